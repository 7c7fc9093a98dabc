/*
 * Tests how the VIP shop screens build their category tabs when the server refuses, sends a broken
 * menu, or only a cached menu is available. VipShow_Activity's pager has one fixed page plus one
 * page per category. A refused answer with no cached menu leaves just the fixed page. A broken
 * answer after a good one keeps the good tabs. VIP_AllFrag_activity must still open, with no tabs,
 * when the cached menu has no categories.
 */
package com.zennoria.yzjapplication.vipshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.tools.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP shop's category tabs, from the server or from the menu it last sent. */
@RunWith(RobolectricTestRunner.class)
public class VipCategoryTabsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void refusedCategoriesWithNothingCachedStillShowTheFixedTab() throws Exception {
        // Code 500 is a refusal, and at this point nothing has been cached yet.
        server.answer("category/all", "{\"code\":500,\"msg\":\"busy\"}");
        VipShow_Activity shop = Robolectric.buildActivity(VipShow_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/category/all", 1));

        ViewPager pager = shop.findViewById(R.id.jdpdd_viewpage);
        assertNotNull(pager.getAdapter());
        // Only the fixed page remains, and its title is "精选".
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void allGoodsScreenOpensWhenTheCachedMenuHasNoCategories() {
        // The cached menu has code 200 but no data, so there are no categories to make tabs from.
        SPUtils.put(RuntimeEnvironment.getApplication(), "VIP_MEUA", "{\"code\":200}");
        VIP_AllFrag_activity all = Robolectric.buildActivity(VIP_AllFrag_activity.class).setup().get();
        assertEquals(0, ((TabLayout) all.findViewById(R.id.tabs_lay)).getTabCount());
    }

    @Test
    public void aBrokenMenuAfterAGoodOneShowsTheLastGoodTabs() throws Exception {
        // One category gives two pages: the fixed page plus Food.
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"}]}");
        VipShow_Activity shop = Robolectric.buildActivity(VipShow_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/category/all", 1));
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.jdpdd_viewpage)).getAdapter().getCount());

        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        // A new activity reads the broken answer, and the two pages must come from the good menu
        // the first activity received.
        shop = Robolectric.buildActivity(VipShow_Activity.class).setup().get();
        assertNotNull(server.awaitHit("/category/all", 2));
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.jdpdd_viewpage)).getAdapter().getCount());
    }
}
