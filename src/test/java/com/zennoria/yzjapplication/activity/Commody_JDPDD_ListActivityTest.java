/*
 * Opens Commody_JDPDD_ListActivity with and without the_code and checks its category tabs and its
 * search entry.
 */
package com.zennoria.yzjapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category tabs of one shop source (Commody_JDPDD_ListActivity). */
@RunWith(RobolectricTestRunner.class)
public class Commody_JDPDD_ListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * hits is the running total of category/all requests to wait for, because the rule's server
     * counts across both screens of a test.
     */
    private TabLayout open(int hits) throws Exception {
        Commody_JDPDD_ListActivity screen = Robolectric.buildActivity(Commody_JDPDD_ListActivity.class,
                new Intent().putExtra("the_code", "jd")).setup().get();
        assertNotNull(server.awaitHit("/category/all", hits));
        return screen.findViewById(R.id.tabs_lay);
    }

    @Test
    public void aBrokenAnswerAfterAGoodOneShowsTheLastGoodTabs() throws Exception {
        UserConfig.instance().token = "tok";
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"cid\":\"2\",\"name\":\"Toys\"}]}");
        // Two categories give three tabs, one more than the categories in the answer.
        assertEquals(3, open(1).getTabCount());

        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        // A second screen whose answer has data "" must still show the three tabs, so they cannot
        // come from the first screen's own views.
        assertEquals(3, open(2).getTabCount());
    }

    @Test
    public void theSearchAreaOfAScreenOpenedWithoutACodeOpensTheSearch() {
        // Without the_code, the search that opens must carry "pdd".
        Commody_JDPDD_ListActivity screen = Robolectric.buildActivity(Commody_JDPDD_ListActivity.class).setup().get();
        screen.findViewById(R.id.rel_search).performClick();

        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(JDPDD_SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("pdd", search.getStringExtra("the_code"));
    }
}
