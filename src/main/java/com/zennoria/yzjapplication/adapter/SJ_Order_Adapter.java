/*
 * Binds the goods rows of one order: title, price with a currency prefix, picture, an "×n"
 * quantity and an optional specs line. The list given to the constructor is kept by reference, and
 * setView fills each row through the CommonViewHolder using the sj_order_de_item layout.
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
import com.zennoria.yzjapplication.bean.Tread_OrderBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Order_Adapter extends MyBaseAdapter<Tread_OrderBean.DataBeanX.DataBean.GoodsBean> {


    public SJ_Order_Adapter(Context context, List<Tread_OrderBean.DataBeanX.DataBean.GoodsBean> nodeDatas){
        mContext = context;
        datas = nodeDatas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Tread_OrderBean.DataBeanX.DataBean.GoodsBean goodBean = datas.get(position);
        if (goodBean != null){
            holder.getView(R.id.tx_title, TextView.class).setText(goodBean.getPro_title());
            holder.getView(R.id.price, TextView.class).setText(mContext.getString(R.string.yuan_)+goodBean.getPro_price()+"");
            Image_load.loadImg(mContext,goodBean.getPro_pic(),holder.getView(R.id.img_pic, ImageView.class),10);
            TextView tx_num = holder.getView(R.id.tx_num, TextView.class);
            tx_num.setText("×"+goodBean.getPro_number());
            Object specs = goodBean.getSpecs();
            TextView des = holder.getView(R.id.des, TextView.class);
            // When specs are null or fail to parse, des stays hidden so a recycled row does not
            // show another item's specs.
            des.setVisibility(View.GONE);
            if (specs != null){
                try {
                    // Specs are parsed as a JSON object and written back out, then every brace is
                    // removed; for example {"size":"L"} becomes "size":"L", with its quotes kept.
                    JSONObject jsonObject = new JSONObject(specs.toString());
                    String str = jsonObject.toString();
                    if (!TextUtils.isEmpty(str)){
                        str = str.replace("{","");
                        str = str.replace("}","");
                        // An empty object "{}" leaves an empty string, so the specs line stays
                        // hidden.
                        if (!TextUtils.isEmpty(str)){
                            des.setVisibility(View.VISIBLE);
                            des.setText(str);
                        }else{
                            des.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.sj_order_de_item;
    }
}
