/*
 * Checks that a full start from the welcome screen ends on the main page with Api.BIZ equal to the
 * configured server address. It also checks that the app asked /sys/index and that the page shows
 * a four-tab bar whose first tab carries the home_page_gw text.
 */
package com.zennoria.yzjapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.zennoria.yzjapplication.activity.Main_Page_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner supplies the activities and main-looper shadows that AppStart drives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesMainPageWithItsTabBarBuiltFromTheServersAnswer() throws Exception {
        AppStart start = new AppStart();
        try {
            Activity main = start.toMainPage();
            assertTrue(main instanceof Main_Page_Activity);
            assertEquals(main.getString(R.string.server_base_url), Api.BIZ);

            // Any single /sys/index hit among all recorded requests passes; OR-ing keeps the flag
            // true once it is set.
            boolean askedIndex = false;
            for (StubServer.Hit hit : start.server.hits()) {
                askedIndex |= hit.path.equals("/sys/index");
            }
            assertTrue(askedIndex);

            TabLayout tabs = main.findViewById(R.id.tl_tabs);
            assertEquals(4, tabs.getTabCount());
            assertEquals(main.getString(R.string.home_page_gw), tabs.getTabAt(0).getText().toString());
        } finally {
            start.stop();
        }
    }
}
