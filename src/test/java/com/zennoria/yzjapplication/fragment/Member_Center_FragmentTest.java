package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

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

    private static String level(String title, int icons) {
        StringBuilder content = new StringBuilder();
        for (int i = 1; i <= icons; i++) {
            content.append(i == 1 ? "" : ",").append("{\"desc\":\"").append(title).append(" ").append(i).append("\",\"isProfit\":\"1\"}");
        }
        return "{\"title\":\"" + title + "\",\"content\":[" + content + "]}";
    }

    private static GridView page(ViewPager pager, int position) {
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
        assertEquals(10, page(pages, 0).getAdapter().getCount());
        assertNotNull("the second page has no icons", page(pages, 1).getAdapter());
        assertEquals(2, page(pages, 1).getAdapter().getCount());

        GridView levels = tab.getView().findViewById(R.id.vip_grid);
        levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);

        assertEquals(1, pages.getAdapter().getCount());
        GridView silver = page(pages, 0);
        assertEquals(3, silver.getAdapter().getCount());
        Views.text(silver.getAdapter().getView(0, null, silver), "Silver 1");
    }
}
