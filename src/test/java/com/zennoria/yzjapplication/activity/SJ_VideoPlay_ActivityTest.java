/*
 * Checks that the full-screen video pager asks for more videos as the user nears the end of those
 * it was given. The screen gets videos 1 to 12 and starts at position 9, and the server answers
 * the list path with videos 13 to 24. After a layout pass and a fling, the test expects a request
 * for page 2 of size 12 with status 1, and an adapter holding all 24.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.Video_Bean;
import com.zennoria.yzjapplication.server.StubServer;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The merchant's full-screen video pager. */
@RunWith(RobolectricTestRunner.class)
public class SJ_VideoPlay_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Videos first..last as the server lists them. */
    private static String videos(int first, int last) {
        // Builds a JSON array of objects holding an id and a local mp4 URL; videos(1, 2) gives two
        // entries with ids 1 and 2.
        StringBuilder list = new StringBuilder("[");
        for (int i = first; i <= last; i++) {
            // A comma goes before every entry except the first, so the array stays valid JSON.
            list.append(i == first ? "" : ",").append("{\"id\":\"").append(i).append("\",\"playUrl\":\"http://127.0.0.1/v").append(i).append(".mp4\"}");
        }
        return list.append("]").toString();
    }

    @Test
    public void nearingTheEndOfTheListedVideosLoadsTheListsNextPage() throws Exception {
        server.answer("trader/viedolist", "{\"code\":200,\"data\":" + videos(13, 24) + "}");
        // The same JSON is parsed into beans, so the intent carries exactly the videos the server
        // would have listed for page 1.
        ArrayList<Video_Bean.DataBean> shown = new Gson().fromJson(videos(1, 12),
                new TypeToken<ArrayList<Video_Bean.DataBean>>() { }.getType());
        Activity player = Robolectric.buildActivity(SJ_VideoPlay_Activity.class, new Intent()
                .putExtra("index", 1).putExtra("pos", 9).putExtra("sj_video", shown)).setup().get();
        RecyclerView pager = player.findViewById(R.id.recycleview);
        View decor = player.getWindow().getDecorView();
        // Robolectric does not lay out the window by itself; measuring and laying it out at 720 by
        // 1280 gives the pager a size, so scrolling and flinging move it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // Position 9 is two short of the last given video at 11, so one fling reaches the end.
        pager.scrollToPosition(9);
        AppStart.settle(300);

        pager.fling(0, 3000);
        StubServer.Hit more = server.awaitHit("/trader/viedolist", 1);
        assertNotNull("no more videos asked for", more);
        assertEquals("2", more.form.get("page"));
        // A pagesize of 12 matches the 12 videos already held, so page 2 continues from video 13.
        assertEquals("12", more.form.get("pagesize"));
        assertEquals("1", more.form.get("status"));
        // 24 is the 12 passed in plus the 12 answered, which shows the new page was appended and
        // did not replace the old one.
        assertEquals(24, pager.getAdapter().getItemCount());
    }
}
