package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import java.lang.reflect.Field;
import java.util.List;

/** The hot goods list, paged as it is scrolled to the bottom. */
@RunWith(RobolectricTestRunner.class)
public class TB_NewFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aFailedNextPageTakesAwayTheLoadingFooter() throws Exception {
        StringBuilder page = new StringBuilder("{\"code\":200,\"data\":[{}");
        for (int i = 1; i < 18; i++) {
            page.append(",{}");
        }
        server.answer("goods/tblist", page.append("]}").toString());
        TB_NewFragment hot = new TB_NewFragment();
        Bundle args = new Bundle();
        args.putString("TBCate", "");
        args.putInt("code", 2);
        hot.setArguments(args);
        FragmentActivity host = Views.host(hot);
        assertNotNull(server.awaitHit("/goods/tblist", 1));

        RecyclerView list = hot.getView().findViewById(R.id.recycleview);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View footer = list.getLayoutManager().findViewByPosition(last);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // the next page fails (no answer: 404)
        Api.BIZ = server.base() + "gone/";
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            listener.onScrolled(list, 0, 10);
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        assertEquals("2", server.awaitHit("/gone/goods/tblist", 1).form.get("page"));
        assertEquals(View.GONE, footer.getVisibility());

        // scrolled to the bottom again, the same page is asked for
        Api.BIZ = server.base();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            listener.onScrolled(list, 0, 10);
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        assertEquals("2", server.awaitHit("/goods/tblist", 2).form.get("page"));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }
}
