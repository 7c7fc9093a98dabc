/*
 * EditText that narrows a contact list as the user types and reports the result to
 * TXL_List_Fragment.search. A fragment must be attached with setContacts before typing triggers
 * any search, and setContactsLists provides the list. An empty query hands back the entire list.
 * Otherwise a contact is kept, in list order, if its name or number contains the query or its
 * pinyin or first-letter field begins with it.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zennoria.yzjapplication.fragment.TXL_List_Fragment;
import com.zennoria.yzjapplication.tools.Contact;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class SearchText_bh extends EditText {
    private TXL_List_Fragment contacts;

    private List<Contact> list;

    public void setContacts(TXL_List_Fragment contacts) {
        this.contacts = contacts;
    }

    public void setContactsLists(List<Contact> list) {
        this.list = list;
    }

    public SearchText_bh(Context context) {
        super(context);
    }

    public SearchText_bh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SearchText_bh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Until setContacts is called, text changes do not search.
        if (contacts != null) {
            search(text.toString());
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
    public synchronized void search(String str) {
        // When no list has been set, or it is empty, the fragment is not called and its old
        // results remain.
        if (list == null || list.size() < 1) {
            return;
        } else if (str == null || "".equals(str)) {
            contacts.search(list);
            return;
        }
        List<Contact> list_search = new ArrayList<Contact>();
        for (Contact contact : list) {
            // Checks fields in order and stops at the first hit, so each contact appears once;
            // e.g. query w hits first-letter wl by prefix.
            if (contact.name.indexOf(str) > -1) {
                if (list.contains(contact))
                    list_search.add(contact);
            } else if (contact.num.indexOf(str) > -1) {
                if (list.contains(contact))
                    list_search.add(contact);
            } else if (contact.name_pinyin != null && contact.name_pinyin.startsWith(str)) {
                if (list.contains(contact))
                    list_search.add(contact);
            } else if (contact.name_first_letter != null && contact.name_first_letter.startsWith(str)) {
                if (list.contains(contact))
                    list_search.add(contact);
            }
        }
        contacts.search(list_search);
    }
}
