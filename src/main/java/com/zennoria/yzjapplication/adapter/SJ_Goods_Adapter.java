/*
 * Binds goods rows into the sj_goods_item layout, each with a title, a price behind a currency
 * label, a picture and a count, and lets the user step each count up or down. The adapter itself
 * is the click listener for every button. Each button therefore carries its row position and that
 * row's count TextView in tags written during setView. onClick reads those tags back, updates both
 * the view and the item's num, and then calls the optional callback.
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
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * Counter buttons report taps by row position through SJ_Goods_CB; each item's num holds its
 * count, which tx_num shows.
 */
public class SJ_Goods_Adapter extends MyBaseAdapter<SJ_List_Bean.DataBean.GoodBean> implements View.OnClickListener {

    /**
     * Set through setCallBack; while it is null, taps only change the counts.
     */
    private SJ_Goods_CB callBack;

    public SJ_Goods_Adapter(Context context, List<SJ_List_Bean.DataBean.GoodBean> list) {
        mContext = context;
        this.datas = list;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        SJ_List_Bean.DataBean.GoodBean goodBean = datas.get(position);
        if (goodBean != null) {

            ImageView img_subtract = holder.getView(R.id.img_subtract, ImageView.class);

            ImageView img_add = holder.getView(R.id.img_add, ImageView.class);

            TextView tx_num = holder.getView(R.id.tx_num, TextView.class);
            tx_num.setText(String.valueOf(goodBean.getNum()));

            String goods_title = goodBean.getGtitle();
            TextView tx_title = holder.getView(R.id.tx_title, TextView.class);
            tx_title.setText(goods_title);

            // The tx_title variable is reused for the price view; the title itself was already set
            // above.
            tx_title = holder.getView(R.id.price, TextView.class);
            tx_title.setText(mContext.getString(R.string.yuan_) + goodBean.getGprice());

            String img_pic = goodBean.getGpic();
            Image_load.loadImg(mContext, img_pic, holder.getView(R.id.img_pic, ImageView.class), 10);


            // The tags are rewritten on every bind because views are reused, so the stored
            // position is always the row this view shows now.
            img_subtract.setTag(R.id.tag_first, position);
            img_subtract.setTag(R.id.tag_second, tx_num);
            img_subtract.setOnClickListener(this);


            img_add.setTag(R.id.tag_first, position);
            img_add.setTag(R.id.tag_second, tx_num);
            img_add.setOnClickListener(this);


        }

    }


    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_goods_item;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_add:

                int pos = (int) view.getTag(R.id.tag_first);
                TextView tx_num = (TextView) view.getTag(R.id.tag_second);

                String num_dd = tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_dd)) {

                    // The count is read back from the TextView, not from the item, and non-numeric
                    // text would throw NumberFormatException. For example, "4" becomes "5" and the
                    // item's num is set to 5.
                    int count = Integer.valueOf(num_dd);
                    tx_num.setText(String.valueOf(count + 1));
                    datas.get(pos).setNum(count + 1);
                }

                // add is reported even when the text was empty and nothing changed.
                if (callBack != null) {
                    callBack.add(pos);
                }

                break;

            case R.id.img_subtract:

                int position = (int) view.getTag(R.id.tag_first);

                TextView tx_num_subtract = (TextView) view.getTag(R.id.tag_second);
                String num_cut = tx_num_subtract.getText().toString();
                if (!TextUtils.isEmpty(num_cut)) {

                    int count_cut = Integer.valueOf(num_cut);
                    // Zero is the floor: the method returns with no change and no callback. A
                    // count of "3" becomes "2" and is followed by subtract(position).
                    if (count_cut == 0) {
                        return;
                    } else {
                        count_cut--;
                    }

                    tx_num_subtract.setText(String.valueOf(count_cut));
                    datas.get(position).setNum(count_cut);

                    if (callBack != null) {
                        callBack.subtract(position);
                    }
                }


                break;


        }

    }

    public interface SJ_Goods_CB {

        void add(int pos);

        void subtract(int position);
    }

    public void setCallBack(SJ_Goods_CB cb) {
        this.callBack = cb;
    }
}
