/*
 * Serves seven hot goods to Super_Meua_Frag in a bare host, then waits for its pager to get an
 * adapter. It checks that the goods are split into pages of three and that the page indicator is
 * shown. A tap on the only item of the last page must start Super_GoodsDetailActivity, with that
 * item's bean under goodsBean.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.exchange.Super_GoodsDetailActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop tab's hot goods: pages of three (ViewPage_Meua_Adapter), and a tap opens that item's detail. */
@RunWith(RobolectricTestRunner.class)
public class Super_Meua_FragTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void sevenHotGoodsMakeThreePagesAndATapOpensTheTappedItem() throws Exception {
        StringBuilder items = new StringBuilder();
        // Builds goods h1 to h7. With three per page this gives pages of 3, 3 and 1, so the pager
        // count is 3 and page 2 holds only h7.
        for (int i = 1; i <= 7; i++) {
            items.append(i == 1 ? "" : ",").append("{\"goods_id\":\"h").append(i)
                    .append("\",\"short_title\":\"Hot ").append(i).append("\",\"money_price\":\"1\",\"cash_price\":\"0\"}");
        }
        server.answer("supershop/list", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":[" + items + "]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Super_Meua_Frag tab = new Super_Meua_Frag();
        Bundle args = new Bundle();
        args.putInt("cate_index", 0);
        // Arguments are set before the fragment is attached, which Android requires; cate_index is
        // 0 here.
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for both the pager view and its adapter, since the view may exist before the
        // server answer is applied.
        ServerRule.settleUntil(() -> {
            ViewPager pager = tab.getView().findViewById(R.id.viewpagemeua);
            return pager != null && pager.getAdapter() != null;
        });
        ViewPager pages = tab.getView().findViewById(R.id.viewpagemeua);

        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.indicator_line).getVisibility());

        pages.setCurrentItem(2, false);
        // instantiateItem is called directly to get page 2's view instead of searching the pager's
        // children; its grid must hold the single leftover item.
        GridView last = ((View) pages.getAdapter().instantiateItem(pages, 2)).findViewById(R.id.gridview_meua);
        assertEquals(1, last.getAdapter().getCount());
        // A click on grid position 0 stands in for a tap on h7.
        last.performItemClick(last.getAdapter().getView(0, null, last), 0, 0);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Super_GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The bean travels in the intent as a Serializable extra, so its goods_id comes through
        // the hand-over.
        assertEquals("h7", ((Exchange_Goods_Bean.DataBeanX.DataBean) opened.getSerializableExtra("goodsBean")).getGoods_id());
    }
}
