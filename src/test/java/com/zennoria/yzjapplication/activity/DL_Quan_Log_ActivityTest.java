/*
 * Opens the recharge records with isRecharge true, then scrolls the list to its end and checks
 * that the list asks for page 2 and adds that page's one row.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.AbsListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agent's recharge records. */
@RunWith(RobolectricTestRunner.class)
public class DL_Quan_Log_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void scrollingToTheEndAddsTheNextPage() throws Exception {
        server.answer("call/prelog", "{\"code\":200,\"data\":[{\"title\":\"充值\",\"createtime\":\"2024-01-03\",\"pre_shop_money\":\"20\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DL_Quan_Log_Activity.class).putExtra("isRecharge", true);
        DL_Quan_Log_Activity log = Robolectric.buildActivity(DL_Quan_Log_Activity.class, open).setup().get();
        assertNotNull(server.awaitHit("/call/prelog", 1));
        LoadListView list = log.findViewById(R.id.load_listview);
        // The second answer is queued before scrolling, so the next page request gets a one-row
        // page.
        server.answer("call/prelog", "{\"code\":200,\"data\":[{\"title\":\"充值\",\"createtime\":\"2024-01-02\",\"pre_shop_money\":\"10\"}]}");

        int rows = list.getAdapter().getCount();
        // First visible 0 with visible and total counts equal to rows puts every row on screen;
        // the idle state that follows is expected to trigger the next load.
        list.onScroll(list, 0, rows, rows);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        StubServer.Hit next = server.awaitHit("/call/prelog", 2);
        assertNotNull("no further page is asked for", next);
        assertEquals("2", next.form.get("page"));
        assertEquals(rows + 1, list.getAdapter().getCount());
    }
}
