/*
 * Hosts Member_Center_Fragment through Views.host against different member answers. One test
 * checks the privilege pager and the level grid. One checks that empty-string fields hide their
 * sections while the coupons still fill. One checks that the coupon group tabs bring the list
 * back. Each test waits for the fragment's first request before inspecting views.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member tab: a level's privilege icons fill pages of ten, and a tap on another level shows its own. */
@RunWith(RobolectricTestRunner.class)
public class Member_Center_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds one level's JSON with the given number of privilege entries. Each entry is described
     * as the title plus its index, so "Silver 1" is the first Silver icon.
     */
    private static String level(String title, int icons) {
        StringBuilder content = new StringBuilder();
        for (int i = 1; i <= icons; i++) {
            // The first entry gets no leading comma, which keeps the array valid JSON.
            content.append(i == 1 ? "" : ",").append("{\"desc\":\"").append(title).append(" ").append(i).append("\",\"isProfit\":\"1\"}");
        }
        return "{\"title\":\"" + title + "\",\"content\":[" + content + "]}";
    }

    private static GridView page(ViewPager pager, int position) {
        // instantiateItem builds the page view for a position directly, so any page can be checked
        // without swiping to it.
        return ((View) pager.getAdapter().instantiateItem(pager, position)).findViewById(R.id.gridview_meua);
    }

    @Test
    public void everyPrivilegePageShowsItsOwnIcons() throws Exception {
        server.answer("usercenter/come", "{\"code\":200,\"data\":{\"agent_level\":["
                + level("Gold", 12) + "," + level("Silver", 3) + "]}}");
        Member_Center_Fragment tab = new Member_Center_Fragment();
        Views.host(tab);
        server.awaitHit("/usercenter/come", 1);
        ViewPager pages = tab.getView().findViewById(R.id.viewpagemeua);

        assertEquals(2, pages.getAdapter().getCount());
        // Gold has 12 icons in pages of ten, so the first page holds 10 and the second holds 12 -
        // 10 = 2.
        assertEquals(10, page(pages, 0).getAdapter().getCount());
        assertNotNull("the second page has no icons", page(pages, 1).getAdapter());
        assertEquals(2, page(pages, 1).getAdapter().getCount());

        GridView levels = tab.getView().findViewById(R.id.vip_grid);
        // Clicks the second level, Silver, in the level grid.
        levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);

        // Silver's 3 icons fit one page, so the pager drops to a single page.
        assertEquals(1, pages.getAdapter().getCount());
        GridView silver = page(pages, 0);
        assertEquals(3, silver.getAdapter().getCount());
        Views.text(silver.getAdapter().getView(0, null, silver), "Silver 1");
    }

    @Test
    public void emptyLevelFieldsHideTheirSectionsAndTheRestStillShows() throws Exception {
        // level, agent_level and user_tlj_goods are empty strings where objects or lists would go.
        // Only 365quan carries data: one coupon.
        server.answer("usercenter/come", "{\"code\":200,\"data\":{\"user\":{\"level\":\"\"},\"agent_level\":\"\","
                + "\"user_tlj_goods\":\"\",\"365quan\":[{\"id\":\"7\"}]}}");
        Member_Center_Fragment tab = new Member_Center_Fragment();
        Views.host(tab);
        server.awaitHit("/usercenter/come", 1);

        assertEquals(View.GONE, tab.getView().findViewById(R.id.lin_agent).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.lin_member_tlj).getVisibility());
        GridView coupons = tab.getView().findViewById(R.id.grid_365);
        assertNotNull("the coupons are not shown", coupons.getAdapter());
        // One coupon in 365quan gives one grid entry.
        assertEquals(1, coupons.getAdapter().getCount());
    }

    @Test
    public void tappingTheFirstTabAfterScrollingAwayBringsItsCouponsBack() throws Exception {
        StringBuilder groups = new StringBuilder();
        // Ten groups give the list enough rows to scroll five away from the top.
        for (int i = 1; i <= 10; i++) {
            groups.append(i == 1 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"Group ").append(i).append("\"}");
        }
        server.answer("chengquan/index", "{\"code\":200,\"data\":{\"list\":[" + groups + "]}}");
        Member_Center_Fragment tab = new Member_Center_Fragment();
        Views.host(tab);
        server.awaitHit("/chengquan/index", 1);
        RecyclerView coupons = tab.getView().findViewById(R.id.reclycleview);
        LinearLayoutManager rows = (LinearLayoutManager) coupons.getLayoutManager();
        TabLayout tabs = tab.getView().findViewById(R.id.tabs_lay);

        // After this jump, row 5 is first on screen while tab 0 is still selected.
        rows.scrollToPositionWithOffset(5, 0);
        AppStart.settle(200);
        assertEquals(5, rows.findFirstVisibleItemPosition());
        assertEquals(0, tabs.getSelectedTabPosition());

        // Tab 0 is already the selected tab, so select() reaches the tab listener as a reselect,
        // and the list must still scroll back to row 0.
        tabs.getTabAt(0).select();
        AppStart.settle(1000);
        // The position is read only after the pause, so the scroll back must have finished by
        // then.
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }
}
