/*
 * Checks the exchange fragment's category tabs across several opens. One good answer is followed
 * by two broken ones: one with no data field and one whose data is an empty string. Each open
 * builds a fresh host activity and fragment. A final open against an unanswered base must still
 * show the three tabs from the first answer.
 */
package com.zennoria.yzjapplication.exchange;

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

/** The exchange page (ExChange_Fragment): its category tabs. */
@RunWith(RobolectricTestRunner.class)
public class ExChange_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private TabLayout open(String path, int hits) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExChange_Fragment exchange = new ExChange_Fragment();
        // commitNow attaches the fragment right away, so its view exists when getView is read
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, exchange).commitNow();
        assertNotNull(server.awaitHit(path, hits));
        return exchange.getView().findViewById(R.id.tabs_lay);
    }

    @Test
    public void aNetworkErrorAfterBrokenAnswersShowsTheLastGoodTabs() throws Exception {
        server.answer("category/all", "{\"code\":200,\"data\":[{\"id\":\"1\",\"cid\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"cid\":\"2\",\"name\":\"Toys\"}]}");
        // Two categories give three tabs, one more than the answer lists.
        assertEquals(3, open("/category/all", 1).getTabCount());
        // This answer has a code but no data field at all.
        server.answer("category/all", "{\"code\":200}");
        open("/category/all", 2);
        server.answer("category/all", "{\"code\":200,\"msg\":\"\",\"data\":\"\"}");
        open("/category/all", 3);

        // Moving the static base to a path with no answer makes the next category request fail.
        Api.BIZ = server.base() + "down/";
        assertEquals(3, open("/down/category/all", 1).getTabCount());
    }
}
