/*
 * Shows cart lines for goods with title, description, chosen specs, cash price, shop-money amount
 * and a quantity counter. setView binds a row and stores the row's bean and its quantity TextView
 * as tags on the plus and minus icons, so the adapter can be the one click listener for every row.
 * onClick changes the displayed count and reports the new count through the SJ_Goods_Car_CB set
 * with setCallBack. The bean's own num is not changed here.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class ShowCarAdapter extends MyBaseAdapter<SJ_List_Bean.DataBean.GoodBean> implements View.OnClickListener {

    /**
     * Null until setCallBack runs; until then taps still change the shown number but are not
     * reported.
     */
    private SJ_Goods_Car_CB callBack;

    public ShowCarAdapter(Context context,List<SJ_List_Bean.DataBean.GoodBean> list){
        this.mContext = context;
        this.datas = list;
    }
    public void setData(List<SJ_List_Bean.DataBean.GoodBean> list) {
        this.datas = list;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {

        SJ_List_Bean.DataBean.GoodBean goodBean = datas.get(position);

        if (goodBean!=null){

            holder.getView(R.id.des,TextView.class).setText(goodBean.getGdes());

            TextView specs = holder.getView(R.id.specs,TextView.class);
            holder.getView(R.id.tx_title,TextView.class).setText(goodBean.getGtitle());

            TextView price = holder.getView(R.id.price,TextView.class);
            price.setText(mContext.getString(R.string.yuan_)+goodBean.getGprice());

            Image_load.loadImg(mContext,goodBean.getGpic(),holder.getView(R.id.img_pic,ImageView.class),12);

            LinearLayout lin_dhq = holder.getView(R.id.lin_dhq,LinearLayout.class);

            TextView q_num = holder.getView(R.id.q_num,TextView.class);
            String shop = goodBean.getShopmoney();
            // The shop-money panel shows only for a non-empty amount that is neither "0" nor the
            // text "null"; the text "null" counts as missing.
            if (!TextUtils.isEmpty(shop) && !shop.equals("null") && !shop.equals("0")){
                lin_dhq.setVisibility(View.VISIBLE);
                q_num.setText(shop);
            }else {

                lin_dhq.setVisibility(View.GONE);
            }

            ImageView img_subtract = holder.getView(R.id.img_subtract,ImageView.class);//减

            ImageView img_add = holder.getView(R.id.img_add,ImageView.class);//加

            TextView tx_num = holder.getView(R.id.tx_num,TextView.class);

            tx_num.setText(String.valueOf(goodBean.getNum()));

            String sel_specs = goodBean.getSpecs_sel();
            if (!TextUtils.isEmpty(sel_specs)){
                specs.setVisibility(View.VISIBLE);
                specs.setText(mContext.getString(R.string.specs_sel)+sel_specs);
            }else {

                specs.setVisibility(View.GONE);

            }
            // A non-empty payType overrides the panel choice above: "1" shows only the cash price,
            // "2" shows only the shop-money panel, and any other value shows both.
            String payType     = goodBean.getPayType();

            if (!TextUtils.isEmpty(payType)){

                if (payType.equals("1")){

                    lin_dhq.setVisibility(View.GONE);
                    price.setVisibility(View.VISIBLE);

                }else if (payType.equals("2")){

                    lin_dhq.setVisibility(View.VISIBLE);
                    price.setVisibility(View.GONE);
                }else {

                    lin_dhq.setVisibility(View.VISIBLE);
                    price.setVisibility(View.VISIBLE);
                }

            }


            // setTag with resource-id keys lets each icon carry two values, which onClick reads
            // back to find the bean and the counter the tap belongs to.
            img_subtract.setTag(R.id.tag_first,goodBean);
            img_subtract.setTag(R.id.tag_second,tx_num);
            img_subtract.setOnClickListener(this);

            img_add.setTag(R.id.tag_first,goodBean);
            img_add.setTag(R.id.tag_second,tx_num);
            img_add.setOnClickListener(this);
        }
    }




    @Override
    public int getLayoutResId(int position) {
        return R.layout.shop_car_goods_item;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.img_add:

                SJ_List_Bean.DataBean.GoodBean good_bean_add = (SJ_List_Bean.DataBean.GoodBean) view.getTag(R.id.tag_first);

                TextView tx_num_add = (TextView) view.getTag(R.id.tag_second);

                String num_dd = tx_num_add.getText().toString();
                if (!TextUtils.isEmpty(num_dd)){

                    // The count is read from the on-screen text, not from the bean; for example
                    // "3" becomes "4" and add_goods receives 4.
                    int count = Integer.valueOf(num_dd);
                    int count_add = count+1;
                    tx_num_add.setText(String.valueOf(count_add));

                    if (callBack!=null){
                        callBack.add_goods(good_bean_add,count_add);
                    }

                }

                break;


            case R.id.img_subtract:

                final SJ_List_Bean.DataBean.GoodBean good_bean_cut = (SJ_List_Bean.DataBean.GoodBean) view.getTag(R.id.tag_first);
                final TextView tx_num_subtract = (TextView) view.getTag(R.id.tag_second);

                String num_cut = tx_num_subtract.getText().toString();
                if (!TextUtils.isEmpty(num_cut)){

                    int count_cut = Integer.valueOf(num_cut);
                    // At 1 the shown number is not lowered; instead removal is signalled with
                    // update(bean, 0), so without a callback the row keeps showing "1".
                    if (count_cut == 1){

                        if (callBack!=null){    //删除

                            callBack.update(good_bean_cut,0);
                        }
                    }else {
                        // Above 1 the count drops by one; for example "4" becomes "3" and
                        // subtract_goods receives 3.
                        count_cut = count_cut-1;
                        tx_num_subtract.setText(String.valueOf(count_cut));

                        if (callBack!=null){
                            callBack.subtract_goods(good_bean_cut,count_cut);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Receives counter changes: update with 0 when the last unit is removed, and otherwise the new
     * count through add_goods or subtract_goods.
     */
    public interface  SJ_Goods_Car_CB{

        //判断个数
        void update(SJ_List_Bean.DataBean.GoodBean good_bean, int count);

        //减
        void subtract_goods(SJ_List_Bean.DataBean.GoodBean good_bean, int count);
        //加
        void add_goods(SJ_List_Bean.DataBean.GoodBean good_bean, int count);
    }

    public void setCallBack(SJ_Goods_Car_CB callBack){
        this.callBack = callBack;
    }

}
