/*
 * Adds JD_Fragment twice with the argument "key_code" set to "jd". The first time it meets a good
 * category answer, the second time an answer whose data is an empty string. Both opens must show
 * three tabs, so the second fragment falls back to the categories from the first.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jd / pdd tab of the main page (JD_Fragment): its category tabs. */
@RunWith(RobolectricTestRunner.class)
public class JD_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private TabLayout open(int hits) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JD_Fragment jd = new JD_Fragment();
        Bundle args = new Bundle();
        // The argument bundle is attached before the fragment is added, so it is there when the
        // fragment builds its view.
        args.putString("key_code", "jd");
        jd.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, jd).commitNow();
        assertNotNull(server.awaitHit("/category/all", hits));
        return jd.getView().findViewById(R.id.tabs_lay);
    }

    @Test
    public void aBrokenAnswerAfterAGoodOneShowsTheLastGoodTabs() throws Exception {
        UserConfig.instance().token = "tok";
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"cid\":\"2\",\"name\":\"Toys\"}]}");
        // Two categories give three tabs, one more than the answer lists.
        assertEquals(3, open(1).getTabCount());

        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        // Same count as before even though this answer has no categories.
        assertEquals(3, open(2).getTabCount());
    }
}
