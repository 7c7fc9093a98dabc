/*
 * Tests TB_NewFragment's paging for a scroll to the bottom, with a stub server answering the first
 * page and a base URL that has no stubs making the next page fail. The open method serves a full
 * first page of 18 goods for the given path and hosts the fragment with the list code that picks
 * that path. scrollToTheEnd lays the list out at its last row and calls its scroll listeners by
 * hand. The tests then check the page number asked for, the loading footer, the failure toast, and
 * that the failed page is requested again.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.net_http.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The hot goods list, paged as it is scrolled to the bottom. */
@RunWith(RobolectricTestRunner.class)
public class TB_NewFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the list of the given code, its first page a full one of 18 goods from path. */
    private RecyclerView open(int code, String path) throws Exception {
        // The page starts with one "{}" and the loop adds 17 more, giving 18 items, the number the
        // helper's comment calls a full page.
        StringBuilder page = new StringBuilder("{\"code\":200,\"data\":[{}");
        for (int i = 1; i < 18; i++) {
            page.append(",{}");
        }
        server.answer(path, page.append("]}").toString());
        TB_NewFragment goods = new TB_NewFragment();
        Bundle args = new Bundle();
        args.putString("TBCate", "");
        // The code picks the list and its path: 1 for dayofrecom, 2 for tblist, and 3 for tb9list
        // in these tests.
        args.putInt("code", code);
        goods.setArguments(args);
        Views.host(goods);
        // The first page is requested as soon as the fragment is hosted, and its arrival is
        // awaited before the list is returned.
        assertNotNull(server.awaitHit("/" + path, 1));
        return goods.getView().findViewById(R.id.recycleview);
    }

    /** Lays the list out at its end and lets its scroll listeners see that, as a scroll to the bottom does. */
    private static void scrollToTheEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View decor = list.getRootView();
        // Measuring and laying out the root view at a fixed 720 by 1280 makes the RecyclerView
        // place the rows around the last position, so findViewByPosition can find them later.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // The scroll listeners are kept in a private RecyclerView field, so they are read by
        // reflection and each one gets a downward scroll of 10 followed by the idle state.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            listener.onScrolled(list, 0, 10);
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void aFailedNextPageTakesAwayTheLoadingFooter() throws Exception {
        RecyclerView list = open(2, "goods/tblist");

        // the next page fails (no answer: 404)
        Api.BIZ = server.base() + "gone/";
        // Rows 0 to 17 hold the first page, so the scroll reaches the loading row at the end.
        scrollToTheEnd(list);
        // The last adapter position is the loading footer, and this same view is checked again
        // after the retry.
        View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Awaiting the failed request for page 2 comes before the footer and toast checks, which
        // expect the failure to have been handled by then.
        assertEquals("2", server.awaitHit("/gone/goods/tblist", 1).form.get("page"));
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("网络异常，请检查重试...", ShadowToast.getTextOfLatestToast());

        // scrolled to the bottom again, the same page is asked for
        Api.BIZ = server.base();
        scrollToTheEnd(list);
        // This is the second tblist hit on the working base, after the first page, and it asks for
        // page "2" again because the failed page did not advance the count.
        assertEquals("2", server.awaitHit("/goods/tblist", 2).form.get("page"));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void aFailedNextPageOfTheDailyOrTb9ListSaysSoAndIsAskedForAgain() throws Exception {
        // Each path is checked with a freshly opened fragment, while the rule's server keeps its
        // hits, so the second wait counts per path.
        for (String path : new String[] {"goods/dayofrecom", "goods/tb9list"}) {
            // Code 1 opens the daily list on dayofrecom, and code 3 opens the tb9 list.
            RecyclerView list = open(path.endsWith("dayofrecom") ? 1 : 3, path);
            Api.BIZ = server.base() + "gone/";
            scrollToTheEnd(list);
            assertEquals(path, "2", server.awaitHit("/gone/" + path, 1).form.get("page"));
            assertEquals(path, "网络异常，请检查重试...", ShadowToast.getTextOfLatestToast());
            // Clearing the toast keeps the next path's toast assertion from passing on this one.
            ShadowToast.reset();

            Api.BIZ = server.base();
            scrollToTheEnd(list);
            assertEquals(path, "2", server.awaitHit("/" + path, 2).form.get("page"));
        }
    }
}
