/*
 * Checks Member_Center_Activity against stubbed answers. Empty level fields must hide the agent
 * and tlj sections while the 365 coupons still fill their grid. On a tall screen, selecting the
 * first coupon group tab again after scrolling away must bring the list back to the top.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member centre screen: its level, goods and coupon sections, and the coupon group tabs. */
@RunWith(RobolectricTestRunner.class)
public class Member_Center_ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void emptyLevelFieldsHideTheirSectionsAndTheRestStillShows() throws Exception {
        // The level fields arrive as empty strings, and the 365quan list holds one coupon.
        server.answer("usercenter/come", "{\"code\":200,\"data\":{\"user\":{\"level\":\"\"},\"agent_level\":\"\","
                + "\"user_tlj_goods\":\"\",\"365quan\":[{\"id\":\"7\"}]}}");
        Member_Center_Activity screen = Robolectric.buildActivity(Member_Center_Activity.class).setup().get();
        server.awaitHit("/usercenter/come", 1);

        assertEquals(View.GONE, screen.findViewById(R.id.lin_agent).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_member_tlj).getVisibility());
        GridView coupons = screen.findViewById(R.id.grid_365);
        assertNotNull("the coupons are not shown", coupons.getAdapter());
        // One coupon in the answer must give one grid item.
        assertEquals(1, coupons.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "h2000dp")  // the list gets the screen's height below all the sections
    public void tappingTheFirstTabAfterScrollingAwayBringsItsCouponsBack() throws Exception {
        server.answer("chengquan/index", "{\"code\":200,\"data\":{\"list\":" + groups(10) + "}}");
        Member_Center_Activity screen = Robolectric.buildActivity(Member_Center_Activity.class).setup().get();
        server.awaitHit("/chengquan/index", 1);

        scrollAwayAndTapTheFirstTab(screen.findViewById(R.id.reclycleview), screen.findViewById(R.id.tabs_lay));
    }

    /** count coupon groups without coupons, "Group 1" ... */
    public static String groups(int count) {
        StringBuilder groups = new StringBuilder();
        // groups(2) gives [{"id":"1","name":"Group 1"},{"id":"2","name":"Group 2"}], with no
        // coupons in either group.
        for (int i = 1; i <= count; i++) {
            groups.append(i == 1 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"Group ").append(i).append("\"}");
        }
        return "[" + groups + "]";
    }

    /** Scrolls list to its sixth group, which leaves tab 0 selected, and sees a tap on tab 0 scroll back. */
    public static void scrollAwayAndTapTheFirstTab(RecyclerView list, TabLayout tabs) throws InterruptedException {
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Puts row 5, the sixth group, at the top of the list.
        rows.scrollToPositionWithOffset(5, 0);
        AppStart.settle(200);
        assertEquals(5, rows.findFirstVisibleItemPosition());
        // Scrolling the list leaves tab 0 selected, so the later select() on tab 0 is a reselect
        // in TabLayout and not a new selection.
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).select();
        AppStart.settle(1000);
        // The reselect must scroll the list back so that row 0 is the first visible row.
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }
}
