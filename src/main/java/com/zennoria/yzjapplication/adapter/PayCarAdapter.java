/*
 * Lists the goods of a merchant's pay-now order. Each row shows title, description, price with a
 * currency prefix, an optional second price from getGaprice, picture, quantity, selected specs and
 * a voucher amount. Each good's pay type decides whether the cash price area, the voucher area or
 * both are visible.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 商家-立即支付-商品列表
 */
public class PayCarAdapter extends MyBaseAdapter<SJ_List_Bean.DataBean.GoodBean> {
    public PayCarAdapter(Context mContext, List<SJ_List_Bean.DataBean.GoodBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        SJ_List_Bean.DataBean.GoodBean goodBean = datas.get(position);
        if (goodBean != null){

            //描述
            holder.getView(R.id.des,TextView.class).setText(goodBean.getGdes());

            //规格
            TextView specs = holder.getView(R.id.specs,TextView.class);

            //标题
            holder.getView(R.id.tx_title,TextView.class).setText(goodBean.getGtitle());

            //价格
            holder.getView(R.id.price,TextView.class).setText(mContext.getString(R.string.yuan_)+goodBean.getGprice());

            String yy = goodBean.getGaprice();
            // An empty second price sets the text to "" rather than leaving it unset, so no
            // earlier value lingers in the row.
            if (!TextUtils.isEmpty(yy)){
                holder.getView(R.id.price_yy,TextView.class).setText(mContext.getString(R.string.yy)+yy);
            } else {
                holder.getView(R.id.price_yy,TextView.class).setText("");
            }

            Image_load.loadImg(mContext,goodBean.getGpic(),holder.getView(R.id.img_pic,ImageView.class), 10);

            //数量
            TextView tx_num = holder.getView(R.id.tx_num,TextView.class);
            // The quantity gets a multiplication-sign prefix, for example num 3 shows "×3".
            tx_num.setText("×"+goodBean.getNum());

            String specs_sel = goodBean.getSpecs_sel();
            // Without a selected spec the spec line is GONE, so the row closes up instead of
            // leaving a blank line.
            if (!TextUtils.isEmpty(specs_sel)){
                specs.setVisibility(View.VISIBLE);
                specs.setText(mContext.getString(R.string.specs_sel)+specs_sel);
            } else {
                specs.setVisibility(View.GONE);
            }

            RelativeLayout rel_price = holder.getView(R.id.rel_price,RelativeLayout.class);
            LinearLayout lin_dhq = holder.getView(R.id.lin_dhq,LinearLayout.class);
            //兑换券
            TextView q_num = holder.getView(R.id.q_num,TextView.class);
            String shop = goodBean.getShopmoney();
            q_num.setText(shop);

            // Any non-empty value other than "1" or "2" shows both areas, not only "3". An empty
            // pay type sets neither area, so both keep their previous visibility.
            String pay_type = goodBean.getPayType();
            //1为只用金额，2只用兑换券，3两者都可
            if (!TextUtils.isEmpty(pay_type)){
                if (pay_type.equals("1")){
                    rel_price.setVisibility(View.VISIBLE);
                    lin_dhq.setVisibility(View.GONE);
                }else if (pay_type.equals("2")){
                    rel_price.setVisibility(View.GONE);
                    lin_dhq.setVisibility(View.VISIBLE);
                } else {
                    rel_price.setVisibility(View.VISIBLE);
                    lin_dhq.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_pay_goods_item;
    }
}
