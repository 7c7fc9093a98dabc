/*
 * Opens the money record screen against a stub that answers every page with the same two rows. It
 * then plays the two scroll callbacks LoadListView listens to, so the list believes the user
 * stopped at the bottom. The tests check that such a stop requests the next page number and
 * appends its rows. They also check that a repeated stop while a load is running, or a stop short
 * of the bottom, sends no extra request.
 */
package com.zennoria.yzjapplication.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.AbsListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Cash_LogActivity;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A paged list screen (the money record) whose LoadListView asks the server for the next page at the bottom. */
@RunWith(RobolectricTestRunner.class)
public class LoadListViewTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every request, whatever its page, gets these two rows, so one more page takes the adapter
     * from 2 to 4 items.
     */
    private static final String PAGE = "{\"code\":200,\"data\":{\"data\":["
            + "{\"note\":\"充值\",\"create_at\":\"2024-05-01\",\"change\":\"10\"},"
            + "{\"note\":\"提现\",\"create_at\":\"2024-05-02\",\"change\":\"-5\"}]}}";

    private LoadListView openFirstPage() throws Exception {
        server.answer("account/moneyrecord", PAGE);
        Cash_LogActivity screen = Robolectric.buildActivity(Cash_LogActivity.class).setup().get();
        LoadListView list = screen.findViewById(R.id.load_listview);
        // The first page arrives asynchronously; the count reaching 2 shows it has been bound.
        ServerRule.settleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        return list;
    }

    /** The user's scroll comes to rest at the end of the list. */
    private static void stopAtBottom(LoadListView list) {
        // Reports a visible window from item 0 spanning all items, so the last item is visible,
        // then the idle state that ends a scroll.
        int count = list.getAdapter().getCount();
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void reachingTheBottomLoadsAndAppendsTheNextPage() throws Exception {
        LoadListView list = openFirstPage();

        stopAtBottom(list);

        // Waits for the second request on this path, the first being the page loaded at open.
        StubServer.Hit hit = server.awaitHit("/account/moneyrecord", 2);
        assertNotNull(hit);
        // After page 1 the list asks for page 2.
        assertEquals("2", hit.form.get("page"));
        ServerRule.settleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aSecondStopWhileThePageLoadsAsksOnlyOnceAndStoppingAboveTheBottomAsksNothing() throws Exception {
        LoadListView list = openFirstPage();

        // One visible item of two means the bottom is not in view, so this idle stop must request
        // nothing.
        list.onScroll(list, 0, 1, 2);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        stopAtBottom(list);
        // A second bottom stop while page 2 is still on its way must not start another load.
        stopAtBottom(list);  // before page 2 has come back

        server.awaitHit("/account/moneyrecord", 2);
        ServerRule.settleUntil(() -> list.getAdapter().getCount() == 4);
        // Two requests in all: the opening page and exactly one next page.
        assertEquals(2, server.count("/account/moneyrecord"));
    }
}
