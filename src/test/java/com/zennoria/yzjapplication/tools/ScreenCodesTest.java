/*
 * Runs the app to its main page through AppStart and clicks items built from sample answers: a
 * home icon, the banner tagged "jd", two entries on the fourth tab and a goods task. Each click is
 * checked by the activity named in the next intent the shadow recorded. Util.getUrl is also called
 * directly with an unknown code, which must start nothing. The share task on
 * Super_GoodsDetailActivity is tried only after a token is set, and it opens Invite_ShareActivity.
 * AppStart.stop sits in finally, so a failing assertion still ends the started app.
 */
package com.zennoria.yzjapplication.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.AppStart;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.Commody_JDPDD_ListActivity;
import com.zennoria.yzjapplication.activity.Invite_ShareActivity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.NewGoodsList_Activity;
import com.zennoria.yzjapplication.activity.Shop_School_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.exchange.Super_GoodsDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The codes that the sample answers' home icons, banners, 我的 menu and goods tasks carry open their
 * screens through Util.getUrl (a task for a logged-in user only); an unknown code opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCodesTest {

    private static Intent opened(Activity screen) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
        // therefore yields the next intent, and null once the queue is empty.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void iconBannerMenuAndTaskOpenTheScreensOfTheirCodes() throws Exception {
        AppStart start = new AppStart();
        try {
            Activity main = start.toMainPage();
            // Drains every intent queued while the main page started, so the first check sees only
            // the icon's intent.
            while (opened(main) != null) {
            }
            View page = main.getWindow().getDecorView();

            ((View) Views.text(page, "9块9包邮").getParent()).performClick();
            Intent icon = opened(main);
            assertEquals(NewGoodsList_Activity.class.getName(), icon.getComponent().getClassName());
            // The icon's code reaches the list screen as the int extra "code". The default of 0
            // would show the extra was missing.
            assertEquals(3, icon.getIntExtra("code", 0));

            // Banners are found by their R.id.tag_first tag, and the loop stops at the first view
            // tagged "jd".
            for (View v : Views.all(page, View.class, new ArrayList<>())) {
                if ("jd".equals(v.getTag(R.id.tag_first))) {
                    v.performClick();
                    break;
                }
            }
            Intent banner = opened(main);
            assertEquals(Commody_JDPDD_ListActivity.class.getName(), banner.getComponent().getClassName());
            assertEquals("jd", banner.getStringExtra("the_code"));

            TabLayout tabs = main.findViewById(R.id.tl_tabs);
            ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
            // That tab's menu appears only after switching, so the test waits until the 商学院 label
            // exists before clicking it.
            ServerRule.settleUntil(() -> Views.find(page, TextView.class, "商学院") != null);
            ((View) Views.text(page, "商学院").getParent().getParent()).performClick();
            assertEquals(Shop_School_Activity.class.getName(), opened(main).getComponent().getClassName());
            ((View) Views.text(page, "每日签到").getParent().getParent()).performClick();
            assertEquals(Login_new.class.getName(), opened(main).getComponent().getClassName());

            // An unknown code with an empty extra argument must queue no intent.
            Util.getUrl(main, "nowhere", "");
            assertNull(opened(main));

            UserConfig.instance().token = "tok";
            Activity goods = Robolectric.buildActivity(Super_GoodsDetailActivity.class,
                    new Intent().putExtra("Goods_id", "50001")).setup().get();
            ListView tasks = goods.findViewById(R.id.list_task);
            // The goods screen is expected to list three tasks, with the share task at index 1.
            ServerRule.settleUntil(() -> tasks.getAdapter().getCount() == 3);
            View share = tasks.getAdapter().getView(1, null, tasks);
            // This lookup confirms that row 1 carries the share label before its finish button is
            // clicked.
            Views.text(share, "分享海报给好友");
            share.findViewById(R.id.finish).performClick();
            assertEquals(Invite_ShareActivity.class.getName(), opened(goods).getComponent().getClassName());
        } finally {
            start.stop();
        }
    }
}
