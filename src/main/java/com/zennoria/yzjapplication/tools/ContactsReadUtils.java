/*
 * Runs contact queries through the given ContentResolver and returns the results: a cursor of
 * named phone-or-SIP rows with one row per display name, or a list of all numbers and SIP
 * addresses for one contact id. getContactsCursor builds a selection and hands it to
 * getGeneralContactCursor, which queries the Data table and copies rows into an in-memory cursor.
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("InlinedApi")
public class ContactsReadUtils {
    @SuppressLint("InlinedApi")
    public static Cursor getContactsCursor(ContentResolver cr) {
        // AND binds tighter than OR, so this matches phone rows with a number or SIP rows with an
        // address; the caller wraps the whole string in parentheses.
        String req = "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "' AND " + Phone.NUMBER + " IS NOT NULL";
        req += " OR (mimetype = '" + SipAddress.CONTENT_ITEM_TYPE + "' AND " + SipAddress.SIP_ADDRESS + " IS NOT NULL)";
        return getGeneralContactCursor(cr, req);
    }


    private static Cursor getGeneralContactCursor(ContentResolver cr, String select) {

        String[] projection = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        // Sorts names case-insensitively in descending order, so "bob" and "Bob" sort together.
        String sort_order = Phone.DISPLAY_NAME + " " + " collate NOCASE DESC " + " ";
        // The parentheses make the non-null name check apply to both the phone and the SIP branch.
        String query = Phone.DISPLAY_NAME + " " + "IS NOT NULL AND (" + select + ")";

        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, query, null, sort_order);
        // A null cursor from the provider is passed straight back to the caller.
        if (cursor == null) return cursor;

        // Reuses the source column names so the indexes read below are also valid positions in the
        // new row array.
        MatrixCursor result = new MatrixCursor(cursor.getColumnNames());

        // Rows are deduplicated by display name only; with two rows named "Ann", only the first
        // returned by the sort is kept, and two different contacts with the same name yield one
        // row.
        Set<String> groupBy = new HashSet<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            // distinct
            if (!groupBy.contains(name)) {
                groupBy.add(name);
                Object[] newRow = new Object[cursor.getColumnCount()];
                int contactID = cursor.getColumnIndex(Phone.CONTACT_ID);
                int displayName = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                // Phone.NUMBER and SipAddress.SIP_ADDRESS both map to the DATA1 column, so SIP
                // rows also carry their address in this column.
                int data1 = cursor.getColumnIndex(Phone.NUMBER);
                newRow[contactID] = cursor.getString(contactID);
                newRow[displayName] = cursor.getString(displayName);
                newRow[data1] = cursor.getString(data1);
                result.addRow(newRow);
            }
        }
        // The provider cursor is closed once copied; the returned MatrixCursor belongs to the
        // caller.
        cursor.close();
        return result;
    }

    /**
     * Returns the contact's phone numbers first, then its SIP addresses with a "sip:" prefix; an
     * unknown id gives an empty list.
     */
    public static List<String> extractContactNumbersAndAddresses(String id, ContentResolver cr) {
        List<String> list = new ArrayList<>();
        Uri uri = ContactsContract.Data.CONTENT_URI;

        Cursor c = cr.query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, "contact_id = ?", new String[]{id}, null);
        if (c != null) {
            while (c.moveToNext()) {
                String number = c.getString(c.getColumnIndex(Phone.NUMBER));
                list.add(number);
            }
            c.close();
        }

        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + SipAddress.CONTENT_ITEM_TYPE + "'";
        String[] dataArgs = new String[]{id};

        Cursor c1 = cr.query(uri, new String[]{SipAddress.SIP_ADDRESS}, selection, dataArgs, null);
        if (c1 != null) {
            int nbId = c1.getColumnIndex(SipAddress.SIP_ADDRESS);
            while (c1.moveToNext()) {
                // A stored address "alice@host" is added as "sip:alice@host".
                list.add("sip:" + c1.getString(nbId));
            }
            c1.close();
        }
        return list;
    }

}
