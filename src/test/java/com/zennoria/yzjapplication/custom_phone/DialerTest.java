/*
 * Opens the dialer tab of Call_New_Activity over PhoneProvider, a fake content provider serving
 * both the call log and the address book. Setup registers the provider and grants permissions,
 * then waits for the address book, which loads on its own thread. The tests press numpad keys by
 * matching their labels, then check the number field, which of the match list and the call log is
 * visible, and the names of the matches. The last test waits for CallsLogUtils to hold all three
 * calls with their caller locations filled in. CallLogMenuTest and ContactIndexTest reuse the same
 * provider.
 */
package com.zennoria.yzjapplication.custom_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.Call_New_Activity;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.BoHao_Fragmant;
import com.zennoria.yzjapplication.tools.CallsLogUtils;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's dialer page (Call_New_Activity's first tab): the numpad, the contact matches, the caller location of the call log. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The phone's address book and call log. */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One class answers both authorities: call log URIs get three calls, and every other
            // URI gets the two contacts.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER,
                        CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
                // Dates are relative to now, one second apart, so the first row is the newest:
                // incoming, outgoing, then missed.
                long now = System.currentTimeMillis();
                calls.addRow(new Object[]{1, "13800138000", "", now, 60, CallLog.Calls.INCOMING_TYPE});
                calls.addRow(new Object[]{2, "02112345678", "", now - 1000, 30, CallLog.Calls.OUTGOING_TYPE});
                calls.addRow(new Object[]{3, "13912345678", "", now - 2000, 0, CallLog.Calls.MISSED_TYPE});
                return calls;
            }
            // Each contact row has an id, a display name and a number, and each number also
            // appears in the call log.
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            contacts.addRow(new Object[]{"1", "张三", "13800138000"});
            contacts.addRow(new Object[]{"2", "李四", "02112345678"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private View dialer;

    @Before
    public void openDialer() throws Exception {
        // Both registrations use this class; query picks its answer from the URI's authority.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        // call_log is set to false before the activity is built.
        UserConfig.instance().call_log = false;
        // the app reads the address book once a process; the sandbox keeps it between tests
        UserConfig.instance().call_content = !ContactDB.Instance().searchList("1").isEmpty();

        Call_New_Activity screen = Robolectric.buildActivity(Call_New_Activity.class).setup().get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BoHao_Fragmant) {
                dialer = f.getView();
            }
        }
        assertNotNull(dialer);
        // the address book is read on a thread of its own
        ServerRule.settleUntil(() -> ContactDB.Instance().searchList("1").size() > 0);
    }

    /**
     * Every row of the pad is scanned for each character, and each key whose label matches is
     * clicked; a character with no key clicks nothing.
     */
    private void press(String keys) {
        ViewGroup pad = dialer.findViewById(R.id.dialer_numpad);
        for (char key : keys.toCharArray()) {
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    TextView button = (TextView) row.getChildAt(k);
                    if (button.getText().toString().equals(String.valueOf(key))) {
                        button.performClick();
                    }
                }
            }
        }
    }

    /**
     * Reads the names straight from the adapter, so matches outside the visible area are counted
     * too.
     */
    private List<String> shownMatches() {
        ListView matches = dialer.findViewById(R.id.dialerList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < matches.getAdapter().getCount(); i++) {
            names.add(((Contact) matches.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void typingOnTheNumpadShowsTheMatchingContacts() {
        AddressText number = dialer.findViewById(R.id.dialerText);

        press("97");  // Z-S on the keys: 张三's initials
        assertEquals("97", number.getText().toString());
        // Typing shows the match list in place of the call log.
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.dialerList).getVisibility());
        assertEquals(View.GONE, dialer.findViewById(R.id.historyList).getVisibility());
        assertEquals(java.util.Collections.singletonList("张三"), shownMatches());

        // A long press clears the field, so the next digits start from empty.
        dialer.findViewById(R.id.clean_btn).performLongClick();
        press("0211");  // part of 李四's number
        assertEquals("0211", number.getText().toString());
        assertEquals(java.util.Collections.singletonList("李四"), shownMatches());
    }

    @Test
    public void eraseRemovesTheLastDigitAndALongPressGoesBackToTheCallLog() {
        AddressText number = dialer.findViewById(R.id.dialerText);
        press("138");

        // A single click erases one digit, so 138 becomes 13.
        dialer.findViewById(R.id.clean_btn).performClick();
        assertEquals("13", number.getText().toString());

        // A long press empties the field and shows the call log again instead of the matches.
        dialer.findViewById(R.id.clean_btn).performLongClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.historyList).getVisibility());
        assertEquals(View.GONE, dialer.findViewById(R.id.dialerList).getVisibility());
    }

    @Test
    public void theCallLogShowsWhereEachNumberIsFrom() throws Exception {
        // The locations fill in after the logs themselves, so the wait includes the third call's
        // location.
        ServerRule.settleUntil(() -> {
            List<ContactBean> logs = CallsLogUtils.instance().getCallsLogs();
            return logs != null && logs.size() == 3 && logs.get(2).getPhoneAera() != null;
        });
        List<ContactBean> logs = CallsLogUtils.instance().getCallsLogs();

        // The first log is the provider's newest call.
        assertEquals("13800138000", logs.get(0).contactNumber);
        assertEquals("北京", logs.get(0).getPhoneAera());      // mobile segment 1380013
        assertEquals("上海", logs.get(1).getPhoneAera());      // area code 021
        assertEquals("未知地区", logs.get(2).getPhoneAera());  // a segment the table lacks
    }
}
