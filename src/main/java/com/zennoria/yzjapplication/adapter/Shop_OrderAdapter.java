/*
 * Binds order records into shop_order_item rows: order number, picture, title, price, buyer, time,
 * a status text, and a line built from a spec object. Lists come from setData and addData, and
 * neither refreshes the view. A status of "0" maps to one string and any other non-empty value to
 * another. The spec is parsed as JSON and flattened into key:value pairs, each followed by four
 * spaces. A missing or empty spec hides that line.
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
import com.zennoria.yzjapplication.bean.Shop_OrderBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_OrderAdapter  extends MyBaseAdapter<Shop_OrderBean.DataBeanX.DataBean> {

    public Shop_OrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Shop_OrderBean.DataBeanX.DataBean> data) {
        this.datas = data;
    }

    /**
     * setData must run first, because the constructor sets no list.
     */
    public void addData(List<Shop_OrderBean.DataBeanX.DataBean> data) {
        this.datas.addAll(data);
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Shop_OrderBean.DataBeanX.DataBean bean = datas.get(position);
        if (bean != null) {
            TextView tx_msg = viewHolder.getView(R.id.tx_msg, TextView.class);
            viewHolder.getView(R.id.title, TextView.class).setText(mContext.getString(R.string.order_num)+bean.getOrder_sn());
            //图标
            ImageView img_icon = viewHolder.getView(R.id.img_icon, ImageView.class);
            Image_load.loadImg(mContext, bean.getPic(), img_icon);
            viewHolder.getView(R.id.tx_title, TextView.class).setText(bean.getTitle());
            //价格
            viewHolder.getView(R.id.money, TextView.class).setText(bean.getPrice());
            //购买人
            viewHolder.getView(R.id.tx_account, TextView.class).setText(mContext.getString(R.string.user_name) + bean.getUsername());
            //购买时间
            viewHolder.getView(R.id.tx_time, TextView.class).setText(mContext.getString(R.string.date_time)+ bean.getCreate_at());
            //状态
            TextView tx_status = viewHolder.getView(R.id.status, TextView.class);
            String status = bean.getOrder_status();
            // A null or empty status leaves the status text the recycled row had before.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    tx_status.setText(mContext.getString(R.string.dh_5));
                } else {
                    tx_status.setText(mContext.getString(R.string.dh_6));
                }
            }
            //信息
            Object object = bean.getSpacs();       //信息
            // The spec may arrive as any object; its toString form is what gets parsed, and null
            // or empty text hides the line.
            if (object != null) {
                String arr = object.toString();
                if (!TextUtils.isEmpty(arr)) {
                    try {
                        JSONObject jsonObject=new JSONObject(arr);
                        // Pairs are joined in the order keys() returns them. For example,
                        // {"color":"red","size":"L"} can give "color:red    size:L    ", with a
                        // trailing gap.
                        String txt="";
                            Iterator<String> it = jsonObject.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = jsonObject.getString(key);
                                txt= txt + key + ":" + value+"    ";
                            }

                            tx_msg.setText(txt);
                            // Made visible again because a recycled row may have been hidden by an
                            // earlier binding.
                            tx_msg.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        // Text that is not a JSON object lands here, and the line keeps its
                        // previous text and visibility.
                        e.printStackTrace();
                    }
                } else {
                    tx_msg.setVisibility(View.GONE);
                }
            } else {
                tx_msg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.shop_order_item;
    }
}
