/*
 * Binds upgrade-info rows. Each InfoBean supplies a description, an icon, an optional tag label
 * and a profit flag that picks the row's background and title color. Tapping a row opens an alert
 * dialog, built by showNormalDialog, with the item's content text, unless that content is empty.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class G_Adapter extends MyBaseAdapter<Up_Bean.DataBean.InfoBean> {

    public G_Adapter(Context mContext, List<Up_Bean.DataBean.InfoBean> mData) {
        this.mContext = mContext;
        this.datas = mData;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Up_Bean.DataBean.InfoBean infoBean = this.datas.get(position);
        if (infoBean != null) {
            final TextView up_tag = holder.getView(R.id.up_tag, TextView.class);
            RelativeLayout rel_root = holder.getView(R.id.rel_root, RelativeLayout.class);

            TextView tx_title = holder.getView(R.id.tx_title, TextView.class);
            tx_title.setText(infoBean.getDesc());
            Image_load.loadImg(mContext, infoBean.getIcon(), holder.getView(R.id.img, ImageView.class));
            String tag = infoBean.getTag();
            // The tag label is shown only for a non-empty tag. Otherwise it is set to GONE, so
            // rows without a tag take no space for it.
            if (!TextUtils.isEmpty(tag)) {
                up_tag.setVisibility(View.VISIBLE);
                up_tag.setText(tag);
            } else {
                up_tag.setVisibility(View.GONE);
            }

             String profit = infoBean.getIsProfit();
            // Only an isProfit of exactly "0" gets the plain background with a white title. Any
            // other value, including empty or null, gets the highlighted background with the
            // yellow_del color.
            if (!TextUtils.isEmpty(profit)) {
                if (profit.equals("0")) {
                    rel_root.setBackgroundResource(R.drawable.up_msg_no_bg);
                    tx_title.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    rel_root.setBackgroundResource(R.drawable.up_msg_bg);
                    tx_title.setTextColor(mContext.getResources().getColor(R.color.yellow_del));
                }
            } else {
                rel_root.setBackgroundResource(R.drawable.up_msg_bg);
                tx_title.setTextColor(mContext.getResources().getColor(R.color.yellow_del));
            }

            // The content is captured per row at bind time, so each listener shows the text of the
            // row it was bound for.
            final String content= infoBean.getContent();
            rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null or empty content makes the tap do nothing.
                    if (!TextUtils.isEmpty(content)) {
                        showNormalDialog(mContext, content);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.up_adapter_item;
    }

    /**
     * Builds a dialog titled with the shop_sy_num string and a single OK button that only
     * dismisses it.
     */
    private void showNormalDialog(Context mContext, String msg) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle(mContext.getString(R.string.shop_sy_num));
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton(
                mContext.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog dia = normalDialog.create();
        // The positive button is recolored in onShow because AlertDialog creates its buttons only
        // when the dialog is shown; before that, getButton can return null.
        dia.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dia.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#216bcf"));
            }
        });
        dia.show();
    }
}
