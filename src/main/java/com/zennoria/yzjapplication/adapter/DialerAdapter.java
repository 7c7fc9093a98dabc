/*
 * Shows contacts matched on the dialer in contacts_cell rows, with name, number and the name_title
 * text.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.tools.Contact;

import java.util.List;

/**
 * 拨号盘下方的匹配联系人列表：名字和号码。
 */
public class DialerAdapter extends MyBaseAdapter<Contact> {

    public DialerAdapter(Context mContext, List<Contact> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Contact contact = datas.get(position);
        // A null entry skips all setters. A recycled row view would then keep the previous
        // contact's text.
        if (contact != null) {
            holder.getView(R.id.contact_name, TextView.class).setText(contact.name);
            holder.getView(R.id.contact_num, TextView.class).setText(contact.num);
            holder.getView(R.id.name_title, TextView.class).setText(contact.name_title);
            // The separator is hidden on every row, so this flat match list shows no section
            // headers.
            holder.getView(R.id.separator, TextView.class).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.contacts_cell;
    }
}
