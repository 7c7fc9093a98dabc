/*
 * Lists the numbers of one contact inside a dialog and lets each be added or removed through
 * PhoneSel_Dialog, tagged with the contact's name. Unlike Add_Phone_Adapter, it updates state
 * itself on each tap: it edits the phone_list object it was given and adjusts all_Size, so the
 * caller's list sees those changes. Numbers found in the list passed as phone_li_sel are shown
 * with the ic_unchecked_p marker and cannot be tapped.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class Add_Phone_Dialog_Adapter extends MyBaseAdapter<String> {

    public interface PhoneSel_Dialog {
        /**
         * tojson is passed as true by the one add call in this adapter.
         */
        void addPhone_dialog(String phone, String name, boolean tojson);

        void cutPhone_dialog(String phone, String name);
    }

    private PhoneSel_Dialog dialog_callback;

    private List<String> phone_list = new ArrayList<>();
    private List<String> name_list = new ArrayList<>();
    /**
     * Filled from the constructor's phone_li_sel argument and compared against phone numbers in
     * setView.
     */
    private List<String> name_list_sel = new ArrayList<>();

    private String name;
    private int all_Size;
    private int allow_size = -1;

    /**
     * phones supplies the rows; phone_li and phone_li_sel decide each row's icon; all_Size and
     * allow set the limit, with allow at -1 meaning no limit.
     */
    public Add_Phone_Dialog_Adapter(Context context, List<String> phones, String name, List<String> phone_li, List<String> name_li, List<String> phone_li_sel, int all_Size, int allow) {
        super();
        this.mContext = context;
        this.datas = phones;
        this.phone_list = phone_li;
        this.name_list = name_li;
        this.name_list_sel = phone_li_sel;
        this.name = name;
        this.all_Size = all_Size;
        this.allow_size = allow;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final String phone = datas.get(position);
        TextView tx_phone = holder.getView(R.id.phone, TextView.class);
        tx_phone.setText(phone);
        final ImageView img_sel = holder.getView(R.id.img_sel, ImageView.class);
        // A number in this list gets a disabled icon, so its click listener does not fire.
        if (name_list_sel.contains(phone)) {
            img_sel.setBackgroundResource(R.mipmap.ic_unchecked_p);
            img_sel.setEnabled(false);
        } else {
            // Enabled is reset here because a reused row may have been disabled for a number in
            // name_list_sel.
            img_sel.setEnabled(true);
            if (phone_list.contains(phone)) {
                img_sel.setBackgroundResource(R.mipmap.ic_add_checked);
            } else {
                img_sel.setBackgroundResource(R.mipmap.ic_add_unchecked);
            }
        }
        img_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only when a callback is set; without one the tap changes
                // nothing.
                if (phone_list.contains(phone)) {
                    if (dialog_callback != null) {
                        dialog_callback.cutPhone_dialog(phone, name);
                        phone_list.remove(phone);
                        // Example: with allow_size 2 and all_Size 2, removing one number drops
                        // all_Size to 1, so the next add is allowed.
                        all_Size--;
                        img_sel.setBackgroundResource(R.mipmap.ic_add_unchecked);
                    }
                } else {
                    // all_Size and phone_list follow the adds and removals made inside this
                    // dialog, so they count toward the limit here.
                    if (allow_size >= 0 && all_Size >= allow_size) {
                        Toast.makeText(mContext, "添加的联系人数已达上限...", Toast.LENGTH_SHORT).show();
                    } else {
                        if (dialog_callback != null) {
                            dialog_callback.addPhone_dialog(phone, name, true);
                            phone_list.add(phone);
                            all_Size++;
                            img_sel.setBackgroundResource(R.mipmap.ic_add_checked);
                        }
                    }

                }
            }
        });
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.add_dialog_item;
    }

    public void setCallBack(PhoneSel_Dialog callBack) {
        this.dialog_callback = callBack;
    }
}
