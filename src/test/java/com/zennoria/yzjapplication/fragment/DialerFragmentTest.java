/*
 * Hosts DialerFragment in a plain FragmentActivity, with call log and contacts permissions granted
 * and a token and uid set on UserConfig. The tests check three things. The contact list's first
 * row opens no screen. The fee answer still updates UserConfig after the fragment is removed.
 * Removing the fragment unregisters its receiver for the "date" action.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialer tab of the main page (DialerFragment): its contact list. */
@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static DialerFragment openedIn(FragmentActivity host) {
        // The permissions are granted before the fragment is added, so they are in place when it
        // first starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        UserConfig.instance().token = "tok";
        UserConfig.instance().uid = "42";
        DialerFragment dialer = new DialerFragment();
        // commitNow attaches the fragment at once, so its view and list exist when the helper
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialer).commitNow();
        return dialer;
    }

    @Test
    public void tappingTheSearchHeaderOfTheContactListOpensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialerFragment dialer = openedIn(host);

        ListView contacts = dialer.getView().findViewById(R.id.contactsList);
        // Position 0 of the contacts adapter is the search header row; clicking it must start no
        // activity.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void feesArrivingAfterTheDialerWasLeftAreAllKept() throws Exception {
        server.answer("call/user", "{\"code\":200,\"data\":{\"user_call_money\":\"12.5\",\"line_money\":\"3.2\"}}");
        // line_money is cleared first, so a value of 3.2 afterwards can only come from this
        // answer.
        UserConfig.instance().line_money = "";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialerFragment dialer = openedIn(host);
        // The fragment is removed right after it is added, before the test waits for the fee
        // request.
        host.getSupportFragmentManager().beginTransaction().remove(dialer).commitNow();

        server.awaitHit("/call/user", 1);
        // The answer's user_call_money ends up in balance, and its line_money in line_money.
        assertEquals("12.5", UserConfig.instance().balance);
        assertEquals("3.2", UserConfig.instance().line_money);
    }

    @Test
    public void aRemovedDialerNoLongerListensForCallLogUpdates() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialerFragment dialer = openedIn(host);
        // Registration is checked through the application shadow, using an intent for the "date"
        // action the fragment listens on.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("date")));

        host.getSupportFragmentManager().beginTransaction().remove(dialer).commitNow();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("date")));
    }
}
