/*
 * Opens the category goods list with a first page of eighteen empty items and waits for that
 * request. It scrolls the RecyclerView to its last item and calls every scroll listener directly,
 * twice. Exactly one more request must then go out, and it must ask for page 2.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** A category's goods list, paged as it is scrolled to the bottom. */
@RunWith(RobolectricTestRunner.class)
public class TXD_MeuaList_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void scrollEventsAtTheBottomAskForOneNextPage() throws Exception {
        // One item and then seventeen more make eighteen empty objects; only the page length
        // matters, not the content.
        StringBuilder page = new StringBuilder("{\"code\":200,\"data\":[{}");
        for (int i = 1; i < 18; i++) {
            page.append(",{}");
        }
        server.answer("txdgoods/index", page.append("]}").toString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TXD_MeuaList_Activity.class)
                .putExtra("title", "热销专区").putExtra("cid", "3");
        TXD_MeuaList_Activity list = Robolectric.buildActivity(TXD_MeuaList_Activity.class, open).setup().get();
        assertNotNull(server.awaitHit("/txdgoods/index", 1));

        // scrolled to the end, the list reports a scroll; two more come before the next page is in
        RecyclerView view = list.findViewById(R.id.recycleview);
        // The scroll is followed by a measure and layout at the current size, so the last item is
        // laid out when the listeners check what is visible.
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // mScrollListeners is RecyclerView's private listener list. Reflection lets the test call
        // each registered listener without a real fling.
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        // Two bottom scrolls arrive before the second page can be applied, so a repeat request for
        // the same page would show up in the count.
        for (int i = 0; i < 2; i++) {
            for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(view)) {
                listener.onScrolled(view, 0, 0);
            }
        }
        // The hit returned for the second request must carry page 2.
        assertEquals("2", server.awaitHit("/txdgoods/index", 2).form.get("page"));
        AppStart.settle(500);
        // After the settle there are still exactly two requests, so the repeated scroll asked only
        // once.
        assertEquals(2, server.count("/txdgoods/index"));
    }
}
