/*
 * Tests the merchant card manager fragment as hosted by SJ_JF_Card_Activity, with its page,
 * merchant list, search and unfreeze requests answered by a stub server. Each test builds the
 * activity, waits until the first card list request has arrived, and then finds the
 * SJ_Card_ManagerFrag among the activity's fragments. The first test checks that the transfer
 * button uses the merchants fetched while the page loaded. The second test checks that the type
 * and state picked in the filter popups reach the server's form fields.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.Views;
import com.zennoria.yzjapplication.activity.SJ_JF_Card_Activity;
import com.zennoria.yzjapplication.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A merchant's card manager: its filters and the merchants it offers for a transfer. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Card_ManagerFragTest {

    /**
     * The stub server answers registered paths, and the tests wait on it per path and hit count
     * with awaitHit.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTransferButtonOffersTheMerchantsLoadedWithThePage() throws Exception {
        // A single merchant with id 42 is enough for the transfer button to have something to
        // offer.
        server.answer("agent/traderall", "{\"code\":200,\"data\":[{\"id\":\"42\",\"mobile\":\"13800000000\"}]}");
        server.answer("traderscore/cardlist", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":[]}}");
        FragmentActivity screen = Robolectric.buildActivity(SJ_JF_Card_Activity.class).setup().get();
        // Setting up the activity sends the first card list request, so waiting for it lets the
        // merchant list assertion run after the page has loaded.
        server.awaitHit("/traderscore/cardlist", 1);
        assertNotNull("the merchant list is never asked for", server.awaitHit("/agent/traderall", 1));
        Fragment cards = null;
        // If more than one SJ_Card_ManagerFrag is attached, the last one in the fragment manager's
        // list is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SJ_Card_ManagerFrag) {
                cards = f;
            }
        }

        // The transfer button is clicked only after the merchant list has been fetched, so a toast
        // here would mean the loaded merchants were not used.
        cards.getView().findViewById(R.id.tx_huabo).performClick();

        // The latest toast's text is added to the failure message so that a stray toast explains
        // itself.
        assertNull("no merchant to transfer to: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
    }

    @Test
    public void aSearchAndAnUnfreezeCarryTheChosenTypeAndState() throws Exception {
        server.answer("traderscore/cardlist", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":[]}}");
        server.answer("traderscore/carddo", "{\"code\":200,\"msg\":\"ok\"}");
        FragmentActivity screen = Robolectric.buildActivity(SJ_JF_Card_Activity.class).setup().get();
        server.awaitHit("/traderscore/cardlist", 1);
        View cards = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SJ_Card_ManagerFrag) {
                cards = f.getView();
            }
        }
        // Row 2 of each popup is expected to send type "2" and status "3" below, so the state
        // filter's rows map to status values one above their index, while the type filter's rows
        // map one to one.
        choose(cards.findViewById(R.id.tx_card_type), 2);
        choose(cards.findViewById(R.id.tx_card_state), 2);
        ((EditText) cards.findViewById(R.id.edit_start_num)).setText("1001");

        cards.findViewById(R.id.tx_card_search).performClick();
        // The page load was the first card list hit, so the search is the second.
        StubServer.Hit search = server.awaitHit("/traderscore/cardlist", 2);
        cards.findViewById(R.id.tx_jied_all).performClick();
        // The unfreeze-all button posts to carddo and should reuse the filters that the search
        // used.
        StubServer.Hit unfreeze = server.awaitHit("/traderscore/carddo", 1);

        assertEquals("2", search.form.get("type"));
        assertEquals("3", search.form.get("status"));
        assertEquals("2", unfreeze.form.get("type"));
        assertEquals("3", unfreeze.form.get("status"));
    }

    /**
     * Clicking the filter must open a popup whose content view is the ListView itself, because the
     * latest popup window is cast to ListView before Views.pick selects the row.
     */
    private static void choose(View filter, int row) {
        filter.performClick();
        Views.pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row);
    }
}
