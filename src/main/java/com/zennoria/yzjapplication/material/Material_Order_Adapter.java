/*
 * Binds one order row per item: order number, item counts, prices, the first goods picture and the
 * attribute text with braces removed. It also sets a status area chosen from pay_status and
 * order_status. Both action views carry the row's bean as their tag and use this adapter as their
 * listener. Taps are forwarded to the Order_Do_Call that the owner set, if any.
 */
package com.zennoria.yzjapplication.material;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Material_Order_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Material_Order_Adapter extends MyBaseAdapter<Material_Order_Bean.DataBean> implements View.OnClickListener{

    /**
     * Replaces the list reference. addData then appends in place to whichever list was given here
     * last; neither method calls a notify itself.
     */
    public void setData(List<Material_Order_Bean.DataBean> list) {
        this.datas = list;
    }

    public void addData(List<Material_Order_Bean.DataBean> list) {
        this.datas.addAll(list);

    }

    public Material_Order_Adapter(Context context) {
        this.mContext = context;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // A null entry skips all binding for that row.
        final Material_Order_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_order_sn, TextView.class).setText(dataBean.getOrder_sn());
            // Each call sets every view it may have changed earlier, since rows are recycled; the
            // status views are cleared first and then set from the status table below.
            holder.getView(R.id.goods_all_num, TextView.class).setText("共"+dataBean.getGoods_num()+"件");
            holder.getView(R.id.goods_all_price, TextView.class).setText(mContext.getString(R.string.yuan_)+dataBean.getAll_price());
            TextView tx_order_status = holder.getView(R.id.tx_order_status, TextView.class);
            TextView tx_order_do = holder.getView(R.id.tx_order_do, TextView.class);
            TextView tx_status = holder.getView(R.id.tx_status, TextView.class);
            ImageView img_pic= holder.getView(R.id.img_pic, ImageView.class);
            List<String> pics = dataBean.getGoods_pic();
            if(pics!=null&&pics.size()>0){
                // Only the first picture is loaded; 12 is passed through to Image_load.
                Image_load.loadImg(mContext,pics.get(0),img_pic,12);
            }
            holder.getView(R.id.name, TextView.class).setText(dataBean.getGoods_title());
            String arr = dataBean.getGoods_arr();
            if(!TextUtils.isEmpty(arr)) {
                // Braces are removed from the attribute string. Example: "{size:L}" shows as
                // "size:L".
                if(arr.contains("{")){
                    arr=arr.replace("{","");
                }
                if(arr.contains("}")){
                    arr=arr.replace("}","");
                }
                holder.getView(R.id.tx_arr, TextView.class).setText(arr);
            }
            holder.getView(R.id.price, TextView.class).setText( dataBean.getCash_price());
            // num shows "x" plus the quantity; num_all shows the same quantity as "共N件".
            holder.getView(R.id.num, TextView.class).setText("x" + dataBean.getOrder_num());
            holder.getView(R.id.num_all, TextView.class).setText("共" + dataBean.getOrder_num()+"件");
            holder.getView(R.id.price_all, TextView.class).setText(mContext.getString(R.string.yuan_)+dataBean.getAll_price());
            String pay_status = dataBean.getPay_status();
            String order_status = dataBean.getOrder_status();
            // Both action views are hidden and the status cleared, so a status with no matching
            // case below shows nothing.
            tx_order_status.setVisibility(View.GONE);
            tx_order_do.setVisibility(View.GONE);
            tx_status.setText("");
            if (!TextUtils.isEmpty(pay_status)) {
                // With pay_status "1", order_status picks the state. "1" shows the rel_order
                // action with dh_2. "2" or "3" adds a red pay_order_sh label plus the wel_order
                // action with dh_3. "4" shows wel_order with dh_4. "5" shows a disabled cancel
                // view.
                if (pay_status.equals("1")) {
                    if(!TextUtils.isEmpty(order_status)){
                        if(order_status.equals("1")){
                            tx_order_status.setVisibility(View.GONE);
                            tx_order_do.setVisibility(View.VISIBLE);
                            tx_order_do.setEnabled(true);
                            tx_order_do.setText(mContext.getString(R.string.rel_order));
                            tx_status.setText(mContext.getString(R.string.dh_2));
                        }else if(order_status.equals("2")||order_status.equals("3")){
                            tx_order_status.setVisibility(View.VISIBLE);
                            tx_order_status.setText(mContext.getString(R.string.pay_order_sh));
                            tx_order_status.setTextColor(mContext.getResources().getColor(R.color.red3));
                            tx_order_do.setVisibility(View.VISIBLE);
                            tx_order_do.setEnabled(true);
                            tx_order_do.setText(mContext.getString(R.string.wel_order));
                            tx_status.setText(mContext.getString(R.string.dh_3));
                        }else if(order_status.equals("4")){
                            tx_order_status.setVisibility(View.GONE);
                            tx_order_do.setVisibility(View.VISIBLE);
                            tx_order_do.setEnabled(true);
                            tx_order_do.setText(mContext.getString(R.string.wel_order));
                            tx_status.setText(mContext.getString(R.string.dh_4));
                        }else if(order_status.equals("5")){
                            tx_order_status.setVisibility(View.GONE);
                            tx_order_do.setVisibility(View.VISIBLE);
                            tx_order_do.setText(mContext.getString(R.string.shop_order_cancle));
                            tx_order_do.setEnabled(false);
                            tx_status.setText(mContext.getString(R.string.shop_order_cancle));
                        }
                    }
                } else {
                    // Any other non-empty pay_status: "5" means cancelled and disabled. Anything
                    // else, including a null order_status, shows pay_2 with a black pay_order_m
                    // label and the rel_order action.
                    if("5".equals(order_status)){

                        tx_order_status.setVisibility(View.GONE);
                        tx_order_do.setVisibility(View.VISIBLE);
                        tx_order_do.setText(mContext.getString(R.string.shop_order_cancle));
                        tx_order_do.setEnabled(false);
                        tx_status.setText(mContext.getString(R.string.shop_order_cancle));
                    }else{
                        tx_status.setText(mContext.getString(R.string.pay_2));
                        tx_order_status.setVisibility(View.VISIBLE);
                        tx_order_status.setText(mContext.getString(R.string.pay_order_m));
                        tx_order_status.setTextColor(mContext.getResources().getColor(R.color.black));
                        tx_order_do.setVisibility(View.VISIBLE);
                        tx_order_do.setEnabled(true);
                        tx_order_do.setText(mContext.getString(R.string.rel_order));
                    }

                }
            }
            // Tags carry the bean to onClick, which reads it back instead of using the position.
            tx_order_status.setTag(dataBean);
            tx_order_do.setTag(dataBean);
            tx_order_status.setOnClickListener(this);
            tx_order_do.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.mater_order;
    }

    @Override
    public void onClick(View view) {
        // tx_order_status goes to order_pay and tx_order_do to order_do. Taps are ignored until
        // setOrder_do_call supplies a callback.
        switch (view.getId()){
            case R.id.tx_order_status:
                Material_Order_Bean.DataBean dataBean= (Material_Order_Bean.DataBean) view.getTag();
                if(order_do_call!=null){
                    order_do_call.order_pay(dataBean);
                }
                break;
            case R.id.tx_order_do:
                Material_Order_Bean.DataBean data= (Material_Order_Bean.DataBean) view.getTag();
                if(order_do_call!=null){
                    order_do_call.order_do(data);
                }
                break;
        }
    }
    private Order_Do_Call order_do_call;
    public void setOrder_do_call(Order_Do_Call order_do_call){
        this.order_do_call=order_do_call;
    }
    /**
     * Implemented by the screen that owns this adapter. It receives the bean of the tapped row.
     */
    public interface  Order_Do_Call{
        void order_do(Material_Order_Bean.DataBean dataBean);
        void order_pay(Material_Order_Bean.DataBean dataBean);
    }
}
