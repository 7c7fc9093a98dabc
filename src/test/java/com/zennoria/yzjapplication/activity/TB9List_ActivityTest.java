/*
 * Opens the 9.9 list and makes one page request fail by pointing the app at a path the stub never
 * answers. It then pulls again with the address restored. The point is that the page number that
 * failed is requested again rather than skipped. The token and uid are set on the shared
 * UserConfig instance before each test, and the first page's answer is registered there too.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 9.9 list: more goods load when the list is pulled at its end. */
@RunWith(RobolectricTestRunner.class)
public class TB9List_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void start() throws Exception {
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        server.answer("goods/tb9list", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"A\"},{\"id\":\"2\",\"title\":\"B\"}]}");
    }

    /** Scrolls the list to its end and drags on. */
    private static void pullAtTheEnd(ScrollView scroll) {
        // Scrolling by the child's full measured height puts the view at its bottom edge. The
        // single ACTION_MOVE at (0, 0) is the drag that follows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0));
    }

    @Test
    public void aPageThatFailedOnTheNetworkIsAskedForAgainOnTheNextPull() throws Exception {
        TB9List_Activity list = Robolectric.buildActivity(TB9List_Activity.class,
                new Intent().putExtra("code", 3)).setup().get();
        assertNotNull(server.awaitHit("/goods/tb9list", 1));
        ScrollView scroll = list.findViewById(R.id.scroll_view);

        // Adding down/ to the base sends the next page request to /down/goods/tb9list, which has
        // no answer and so fails.
        Api.BIZ = server.base() + "down/";
        pullAtTheEnd(scroll);
        assertNotNull(server.awaitHit("/down/goods/tb9list", 1));

        Api.BIZ = server.base();
        pullAtTheEnd(scroll);
        StubServer.Hit again = server.awaitHit("/goods/tb9list", 2);
        assertNotNull("no page asked for after the failed one", again);
        // The first page came from the load on start, so the page that failed and must be asked
        // for again is 2.
        assertEquals("2", again.form.get("page"));
    }
}
