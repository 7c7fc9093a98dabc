/*
 * Lists benefit entries (Agent_Level_Bean.ContentBean) in power_item rows, filling each row's
 * icon, description and content text. A row's text colors depend on whether the entry's isProfit
 * flag is "1". Tapping the row opens a dialog with the full content. The list given to the
 * constructor or to setData is the one read by position in setView.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Agent_Level_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 权益
 */
public class Power_MeuaAdapter extends MyBaseAdapter<Agent_Level_Bean.ContentBean> {
    public Power_MeuaAdapter(Context context, List<Agent_Level_Bean.ContentBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    /**
     * Only swaps the list reference and refreshes nothing, so the caller must notify the adapter
     * afterwards.
     */
    public void setData(List<Agent_Level_Bean.ContentBean> list) {
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Agent_Level_Bean.ContentBean contentBean = datas.get(position);
        if (null != contentBean) {
            LinearLayout lin_roll = holder.getView(R.id.lin_roll, LinearLayout.class);
            Image_load.loadImg(mContext, contentBean.getIcon(), holder.getView(R.id.img, ImageView.class));
            TextView title = holder.getView(R.id.tx_title, TextView.class);
            title.setText(contentBean.getDesc());
            TextView tx_msg = holder.getView(R.id.tx_msg, TextView.class);
            tx_msg.setText(contentBean.getContent());
            // The content is stored as the row's tag so the click listener reads it back from the
            // clicked view instead of holding the bean itself.
            lin_roll.setTag(contentBean.getContent());//保存点击的详情
            // Only the exact string "1" gives a black title and a gray_new_del message; null,
            // empty or any other value grays out both texts with gray_new.
            String pro = contentBean.getIsProfit();
            if (!TextUtils.isEmpty(pro) && pro.equals("1")) {
                title.setTextColor(mContext.getResources().getColor(R.color.black));
                tx_msg.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.gray_new));
                tx_msg.setTextColor(mContext.getResources().getColor(R.color.gray_new));
            }
            lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = (String) view.getTag();
                    // Entries with no content text ignore the tap, so no empty dialog appears.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    } else {
                        showNormalDialog(mContext, content);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.power_item;
    }

    private void showNormalDialog(Context context, String content) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle(context.getString(R.string.tip_li));
        normalDialog.setMessage(content);
        normalDialog.setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog dia = normalDialog.create();
        // The positive button is recolored in onShow, when the dialog is showing and its buttons
        // exist to be looked up.
        dia.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //修改按钮字体颜色
                dia.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#216bcf"));
            }
        });
        dia.show();
    }
}
