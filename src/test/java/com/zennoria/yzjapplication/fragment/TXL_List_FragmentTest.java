/*
 * Checks that tapping the search header at the top of the dialer's contacts list starts no
 * activity. The contacts and call log authorities are served by DialerTest.PhoneProvider, and
 * contact permissions are granted. The shared ContactDB is filled if it is empty, and call_content
 * is switched on before the tab is added to a bare FragmentActivity. The test then waits for the
 * list to reach three items and clicks position 0.
 */
package com.zennoria.yzjapplication.fragment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom_phone.DialerTest;
import com.zennoria.yzjapplication.tools.ContactDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialer's contacts tab: the search header above the contacts is not a contact. */
@RunWith(RobolectricTestRunner.class)
public class TXL_List_FragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappingTheSearchHeaderOpensNoContact() throws Exception {
        Robolectric.setupContentProvider(DialerTest.PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DialerTest.PhoneProvider.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        if (ContactDB.Instance().searchList("1").isEmpty()) {  // the address book is read once per run, as the app does
            ContactDB.Instance().setContext(RuntimeEnvironment.getApplication());
            ContactDB.Instance().setContact();
        }
        UserConfig.instance().call_content = true;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TXL_List_Fragment tab = new TXL_List_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView contacts = tab.getView().findViewById(R.id.contactsList);
        // The wait ends only once the adapter is set and holds three items, the search header
        // among them.
        ServerRule.settleUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 3);

        // Position 0 is the search header. The click goes through the list's own item-click path,
        // using the view the adapter builds for that position.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);

        // No started activity means the header was not treated as a contact.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
