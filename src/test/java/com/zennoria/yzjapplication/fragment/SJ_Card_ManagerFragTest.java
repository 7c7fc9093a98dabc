/*
 * Checks that the card manager fragment inside SJ_JF_Card_Activity has its merchant list ready for
 * a transfer. The stub serves one merchant and an empty card list. The test waits for both
 * requests, finds the SJ_Card_ManagerFrag among the activity's fragments and taps the transfer
 * button.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.SJ_JF_Card_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A merchant's card manager offers its merchants for a transfer. */
@RunWith(RobolectricTestRunner.class)
public class SJ_Card_ManagerFragTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTransferButtonOffersTheMerchantsLoadedWithThePage() throws Exception {
        server.answer("agent/traderall", "{\"code\":200,\"data\":[{\"id\":\"42\",\"mobile\":\"13800000000\"}]}");
        server.answer("traderscore/cardlist", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":[]}}");
        FragmentActivity screen = Robolectric.buildActivity(SJ_JF_Card_Activity.class).setup().get();
        server.awaitHit("/traderscore/cardlist", 1);
        // A null hit means the merchant list was not requested within the wait.
        assertNotNull("the merchant list is never asked for", server.awaitHit("/agent/traderall", 1));
        Fragment cards = null;
        // Fragments are matched by type because the activity can hold others; the last match wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SJ_Card_ManagerFrag) {
                cards = f;
            }
        }

        cards.getView().findViewById(R.id.tx_huabo).performClick();

        // A toast after the tap means the button found no merchant, and its text goes into the
        // failure message.
        assertNull("no merchant to transfer to: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
    }
}
