/*
 * EditText that filters call-log entries on each text change and hands the matches to
 * TXL_Fragment.search. setContacts attaches the fragment, and until then no search runs.
 * setContactsLists supplies the LinkedList of ContactBean entries. An empty query returns the
 * whole list. Otherwise, entries whose name or number contains the query are kept in order, and
 * there is no pinyin matching.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.fragment.TXL_Fragment;

import java.util.LinkedList;

@SuppressLint("AppCompatCustomView")
public class SearchText_TxLog extends EditText {
    private TXL_Fragment contacts;

    private LinkedList<ContactBean> list;

    public void setContacts(TXL_Fragment contacts) {
        this.contacts = contacts;
    }

    public void setContactsLists(LinkedList<ContactBean> showLogs) {
        this.list = showLogs;
    }

    public SearchText_TxLog(Context context) {
        super(context);
    }

    public SearchText_TxLog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SearchText_TxLog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Without a fragment, text changes skip the search entirely.
        if (contacts != null) {
            search(text.toString());
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
    public synchronized void search(String str) {
        // A null or empty log list leaves the fragment untouched.
        if (list == null || list.size() < 1) {
            return;
        } else if (TextUtils.isEmpty(str) || "".equals(str)) {
            contacts.search(list);
            return;
        }
        LinkedList<ContactBean> list_search = new LinkedList<ContactBean>();
        for (ContactBean contact : list) {
            // Substring match on name, then number, adding each entry at most once; e.g. 555
            // matches number 0105551234.
            if (contact.contactName.indexOf(str) > -1) {
                if (list.contains(contact))
                    list_search.add(contact);
            } else if (contact.contactNumber.indexOf(str) > -1) {
                if (list.contains(contact))
                    list_search.add(contact);
            }
        }
        contacts.search(list_search);
    }
}
