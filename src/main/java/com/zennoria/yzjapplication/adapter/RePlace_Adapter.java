/*
 * Lists Persent_Bean accounts in persent_item rows, each with an avatar and a masked phone number.
 * The row whose phone matches the signed-in UserConfig phone shows a tag. In edit mode every other
 * row also shows a delete icon. Callers set the list with setData, switch modes with edit and
 * register an Account_del callback, which receives the phone of the tapped row. Neither setData
 * nor edit calls a notify method, so the caller must refresh the list afterwards.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Persent_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class RePlace_Adapter extends MyBaseAdapter<Persent_Bean> {
    /**
     * The singleton is read on every bind, so a change to the user's phone shows on the next
     * rebind.
     */
    private UserConfig userConfig = UserConfig.instance();
    private boolean isEdit;
    private Account_del callback;

    public void setData(List<Persent_Bean> list) {
        this.datas = list;
    }

    public RePlace_Adapter(Context context) {
        this.mContext = context;
    }

    public void edit(boolean isedit) {
        this.isEdit = isedit;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Persent_Bean persent_bean = datas.get(position);
        if (persent_bean != null) {
            CircleImageView img = holder.getView(R.id.img, CircleImageView.class);
            ImageView img_del = holder.getView(R.id.img_del, ImageView.class);
            String pic = persent_bean.getIcon();
            // A null or empty icon URL falls back to a local mipmap image, so the view never keeps
            // a recycled avatar.
            if (!TextUtils.isEmpty(pic)) {
                Image_load.loadImg_fit_cen(mContext, pic, img);
            } else {
                Image_load.loadImg(mContext, R.mipmap.aa, img);
            }

            String phone = persent_bean.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                TextView tag = holder.getView(R.id.tag, TextView.class);
                // Only the signed-in user's own row shows the tag.
                if (phone.equals(userConfig.phone)) {
                    tag.setVisibility(View.VISIBLE);
                } else {
                    tag.setVisibility(View.GONE);
                }
                // Any run of 11 digits keeps its first 3 and last 4 digits, so 13812345678 becomes
                // 138****5678. A shorter number such as 12345 does not match and is shown
                // unchanged.
                String code = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                holder.getView(R.id.name, TextView.class).setText(code);
            }

            // Delete icons show only in edit mode; a row with an empty phone is compared
            // null-safely here.
            if (isEdit) {
                // The signed-in user's own row never gets a delete icon.
                if (TextUtils.equals(phone, userConfig.phone)) {
                    img_del.setVisibility(View.GONE);
                } else {
                    img_del.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind and replaces the one left on the recycled
                    // view, so a tap reports this row's captured phone.
                    img_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps made before setAccount_del is called do nothing.
                            if (callback != null) {
                                callback.del(phone);
                            }
                        }
                    });
                }
            } else {
                img_del.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.persent_item;
    }

    public void setAccount_del(Account_del account_del) {
        this.callback = account_del;
    }

    public interface Account_del {
        void del(String phone);
    }
}
