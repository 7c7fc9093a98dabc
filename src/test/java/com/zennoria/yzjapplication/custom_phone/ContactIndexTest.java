/*
 * Opens the address book over DialerTest's fake phone, which has two contacts, and lays out the
 * letter bar and the list at fixed sizes. Touches are then placed at the centre of a letter's
 * slot, and the contacts visible in the list are read back. The list is two rows high and is laid
 * out again after every touch so that its visible positions show the new selection. The screen
 * counts the letter's index among the contacts only, not the header, so the letter's first contact
 * appears as the second visible row.
 */
package com.zennoria.yzjapplication.custom_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.ServerRule;
import com.zennoria.yzjapplication.activity.TXL_List_Activity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address book's letter bar: touching a letter brings that letter's first contact to the top of the list. */
@RunWith(RobolectricTestRunner.class)
public class ContactIndexTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ListView contacts;
    private ContactView letters;

    @Before
    public void openAddressBook() throws Exception {
        // Both authorities map to the same fake provider: two contacts and three calls.
        Robolectric.setupContentProvider(DialerTest.PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DialerTest.PhoneProvider.class, CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        // Matches the dialer tests: the address book is read once a process, so call_content
        // follows whether it is already loaded.
        UserConfig.instance().call_content = !ContactDB.Instance().searchList("1").isEmpty();
        TXL_List_Activity screen = Robolectric.buildActivity(TXL_List_Activity.class).setup().get();
        contacts = screen.findViewById(R.id.contactsList);
        letters = screen.findViewById(R.id.contacts_abc);
        ServerRule.settleUntil(() -> contacts.getAdapter().getCount() == 3);  // the header and two contacts
        // 540 px of height gives each of the 27 letter slots 20 px.
        letters.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        letters.layout(0, 0, 40, 540);
        layoutListTwoRowsHigh();
    }

    /**
     * A list window two contact rows high. The screens select the letter's index among the contacts
     * (the header row not counted), so the letter's first contact shows as the second row.
     */
    private void layoutListTwoRowsHigh() {
        View row = contacts.getAdapter().getView(1, null, contacts);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Math.max keeps the list at least 2 px high even if a row measures 0.
        int height = 2 * Math.max(1, row.getMeasuredHeight());
        contacts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 480, height);
    }

    private void touchLetter(char letter) {
        float slot = 540f / 27;  // 27 slots of 20 px
        // Finds the letter's place in the bar's own string and aims at the centre of its slot;
        // index 0 gives y = 10.
        float y = letters.str.indexOf(letter) * slot + slot / 2;
        long t = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, y, 0));
        // The selection made by the touch shows in the visible positions only after a new layout.
        layoutListTwoRowsHigh();
    }

    private java.util.List<String> shownNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int p = contacts.getFirstVisiblePosition(); p <= contacts.getLastVisiblePosition(); p++) {
            Object item = contacts.getItemAtPosition(p);
            // Any item that is not a Contact is the header row.
            names.add(item instanceof Contact ? ((Contact) item).name : "(header)");
        }
        return names;
    }

    @Test
    public void touchingALetterScrollsToItsFirstContact() {
        touchLetter('Z');
        // After Z, 张三 is the second row as the offset makes it, with 李四 above it.
        assertEquals(java.util.Arrays.asList("李四", "张三"), shownNames());

        touchLetter('L');
        assertEquals(0, contacts.getFirstVisiblePosition());
        assertTrue(shownNames().contains("李四"));

        // Moves the list back down so the # touch below has a scrolled list to bring up.
        touchLetter('Z');

        touchLetter('#');  // the top of the list
        assertEquals(0, contacts.getFirstVisiblePosition());
    }

    @Test
    public void aLetterWithoutContactsLeavesTheListWhereItIs() {
        touchLetter('Z');
        int before = contacts.getFirstVisiblePosition();
        assertTrue(before > 0);
        // Neither contact files under B, so the touch leaves the list where Z put it.
        touchLetter('B');
        assertEquals(before, contacts.getFirstVisiblePosition());
    }
}
