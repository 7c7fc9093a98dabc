/*
 * Tests the category tabs of Super_Shop_Fragment when the category answer is good, broken or never
 * arrives. Each call to open hosts a new fragment in a plain FragmentActivity, waits for its
 * category request, and returns the tab layout. A broken answer followed by a network failure must
 * leave the tabs built from the last good answer.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.net_http.Api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The super shop tab of the main page (Super_Shop_Fragment): its category tabs. */
@RunWith(RobolectricTestRunner.class)
public class Super_Shop_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The hits count lets a later call wait for its own request, because requests to the same path
     * accumulate on the rule's server.
     */
    private TabLayout open(String path, int hits) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Super_Shop_Fragment shop = new Super_Shop_Fragment();
        // commitNow attaches the fragment right away, so its view exists before the method
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        assertNotNull(server.awaitHit(path, hits));
        return shop.getView().findViewById(R.id.tabs_lay);
    }

    @Test
    public void aNetworkErrorAfterABrokenAnswerShowsTheLastGoodTabs() throws Exception {
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"cid\":\"2\",\"name\":\"Toys\"}]}");
        // Two categories give three tabs, which is one tab more than the number of categories.
        assertEquals(3, open("/category/all", 1).getTabCount());
        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        // The broken answer has a string where the category array should be, and this open only
        // waits for it to arrive.
        open("/category/all", 2);

        // Nothing is stubbed under the down/ prefix, so this request fails while the tab count
        // must still be 3, from the two good categories.
        Api.BIZ = server.base() + "down/";
        assertEquals(3, open("/down/category/all", 1).getTabCount());
    }
}
