/*
 * Adds News_Fragment to a bare host activity and serves one news item carrying three image URLs.
 * It waits for the list to fill, then checks that the picture grid in that item's row holds
 * exactly three entries, with no extra tile.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news list: a news item with several pictures shows exactly those pictures. */
@RunWith(RobolectricTestRunner.class)
public class News_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aNewsItemShowsItsPicturesAndNoAddTile() throws Exception {
        server.answer("news/list", "{\"code\":200,\"data\":{\"data\":[{\"title\":\"t\",\"url\":\"http://127.0.0.1:1/n\","
                + "\"imgs\":[\"http://127.0.0.1:1/1.jpg\",\"http://127.0.0.1:1/2.jpg\",\"http://127.0.0.1:1/3.jpg\"]}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        News_Fragment news = new News_Fragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        final ListView list = news.getView().findViewById(R.id.load_listview);
        // Polls until the adapter reports more than one entry, which is taken as the served item
        // having arrived; row 0 is then read as that item.
        ServerRule.settleUntil(() -> list.getAdapter().getCount() > 1);

        // A null convertView makes the adapter inflate a fresh row, so the grid reflects item 0
        // alone and no recycled state.
        GridView pictures = list.getAdapter().getView(0, null, list).findViewById(R.id.my_news_list);
        assertEquals(3, pictures.getAdapter().getCount());
    }
}
