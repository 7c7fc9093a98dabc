/*
 * Opens the agent poster screen with user_type 2 and a share answer holding four poster addresses.
 * It waits until the pager has its adapter and then jumps to the last page. Advancing the main
 * looper's clock by five seconds lets the screen's auto paging run, and the test expects the pager
 * to wrap back to page 0.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agent's poster screen: one page per poster, and the auto paging comes back to the first. */
@RunWith(RobolectricTestRunner.class)
public class SharePostersTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void fourPostersArePagedAndTheLastLeadsBackToTheFirst() throws Exception {
        UserConfig.instance().app_id = "app1";
        server.answer("extra/share", "{\"code\":200,\"data\":{\"url\":\"http://127.0.0.1:1/i\",\"img\":["
                + "\"http://127.0.0.1:1/1.jpg\",\"http://127.0.0.1:1/2.jpg\",\"http://127.0.0.1:1/3.jpg\",\"http://127.0.0.1:1/4.jpg\"]}}");
        Invite_ShareActivity screen = Robolectric.buildActivity(Invite_ShareActivity.class,
                new Intent().putExtra("user_type", 2)).setup().get();
        final ViewPager pager = screen.findViewById(R.id.ad_viewpage);
        // The posters arrive from a background request, so the test settles until the pager has an
        // adapter.
        ServerRule.settleUntil(() -> pager.getAdapter() != null);

        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to index 3, the last of four, with no animation, so only the timed paging can move
        // it on.
        pager.setCurrentItem(3, false);
        // Five seconds of clock time is expected to cover at least one auto step, which wraps from
        // the last page to index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
    }
}
