/*
 * Binds each cart item to a cart_goods_item row: first picture, title, a readable line of the
 * selected attributes, price, quantity and a checked or unchecked icon. The attribute value is
 * parsed as JSON, or rebuilt from key=value text if parsing throws, and the result is written back
 * to the bean as JSON through setGoods_attr_new. The check, minus and plus icons share one
 * onClick, which changes the bean in place, redraws the list and only then reports the bean to the
 * optional Goods_Car_Callback, so the callback sees the new state.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart_Adapter extends MyBaseAdapter<Cart_GoodsList.DataBeanX.DataBean> implements View.OnClickListener {
    public Cart_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference, so clean() empties that same list.
     */
    public void setData(List<Cart_GoodsList.DataBeanX.DataBean> data) {
        datas=data;
    }

    public void clean(){
        datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Cart_GoodsList.DataBeanX.DataBean dataBean = datas.get(position);
        if(dataBean!=null){
            List<String> pic_str=dataBean.getGoods_pic();
            if(pic_str!=null&&pic_str.size()>0){
                Image_load.loadImg(mContext,pic_str.get(0),holder.getView(R.id.img_pic,ImageView.class),12);
            }

            holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getGoods_title());
            // Cleared first so a row whose attribute value is null or empty shows no text instead
            // of what this view showed before.
            holder.getView(R.id.tx_arr,TextView.class).setText("");
            Object object=dataBean.getGoods_attr_sel();
            if(object!=null){
                String arr=object.toString();
                if(!TextUtils.isEmpty(arr)){
                    try {
                        String txt="";
                        JSONObject jsonObject=new JSONObject(arr);
                        // Writes the parsed object back as JSON text, so goods_attr_new holds one
                        // format whichever path below produced it.
                        dataBean.setGoods_attr_new(jsonObject.toString());
                        Iterator<String> it=jsonObject.keys();
                        while (it.hasNext()){
                            //获得key
                            String key=it.next();
                            String value=jsonObject.getString(key);
                            // Each pair becomes key:value plus four spaces, so {"color":"red"}
                            // shows as "color:red    ".
                            txt+=key+":"+value+"    ";
                        }
                        holder.getView(R.id.tx_arr,TextView.class).setText(txt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the text does not parse as JSON: braces are stripped and
                        // the rest is read as key=value pairs, so {a=1,b=2} becomes a=1,b=2 and
                        // then a maps to 1 and b to 2.
                        if(arr.contains("{")){
                            arr= arr.replace("{","");
                        }
                        if(arr.contains("}")){
                            arr= arr.replace("}","");
                        }
                        JSONObject jsonObject=new JSONObject();
                        if(arr.contains(",")){
                            String[] str_arr= arr.split(",");
                            if(str_arr!=null&&str_arr.length>0){
                                for (int i = 0; i < str_arr.length; i++) {
                                    String code=str_arr[i];
                                    // Pieces without "=" are skipped; a piece like "a=" splits
                                    // into one part, so code_arr[1] throws and the catch drops
                                    // just that pair. Spaces after a comma stay in the key.
                                    if(!TextUtils.isEmpty(code)&&code.contains("=")){
                                        String[] code_arr=code.split("=");
                                        try {
                                            jsonObject.put(code_arr[0],code_arr[1]);
                                        }catch (Exception ee){

                                        }
                                    }
                                }
                            }
                        }else{
                            // Without a comma the whole text is one pair; with no "=" at all the
                            // object stays empty, goods_attr_new becomes "{}" and the row shows
                            // nothing.
                            if(arr.contains("=")){
                                String[] code_arr=arr.split("=");
                                try {
                                    jsonObject.put(code_arr[0],code_arr[1]);
                                }catch (Exception ee){

                                }
                            }
                        }
                        String txt="";
                        try {
                            dataBean.setGoods_attr_new(jsonObject.toString());
                            Iterator<String> it=jsonObject.keys();
                            while (it.hasNext()){
                                //获得key
                                String key=it.next();
                                String value=jsonObject.getString(key);
                                txt+=key+":"+value+"    ";
                            }
                        }catch (Exception ee){

                        }

                        holder.getView(R.id.tx_arr,TextView.class).setText(txt);
                    }
                }
            }


            holder.getView(R.id.price,TextView.class).setText(dataBean.getPrice());
            holder.getView(R.id.tx_num,TextView.class).setText(dataBean.getGoods_num());
            ImageView img_check=holder.getView(R.id.img_check,ImageView.class);
            ImageView img_cut=holder.getView(R.id.img_cut,ImageView.class);
            ImageView img_add=holder.getView(R.id.img_add,ImageView.class);

            if(dataBean.getIs_Sel()){
                img_check.setImageResource(R.mipmap.ic_check_s);
            }else{
                img_check.setImageResource(R.mipmap.ic_uncheck_s);
            }

            // The icons carry their bean as tag because one onClick serves every row and all three
            // icons, and the tag is how it finds the item.
            img_check.setTag(dataBean);
            img_cut.setTag(dataBean);
            img_add.setTag(dataBean);

            img_check.setOnClickListener(this);
            img_cut.setOnClickListener(this);
            img_add.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.cart_goods_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_check:
                Cart_GoodsList.DataBeanX.DataBean dataBean= (Cart_GoodsList.DataBeanX.DataBean) v.getTag();
                // Flips selection, redraws so the icon changes, then notifies the callback.
                dataBean.setIs_Sel(!dataBean.getIs_Sel());
                notifyDataSetChanged();
                if(car_callback!=null){
                    car_callback.sel_order(dataBean);
                }
                break;
            case R.id.img_cut:
                Cart_GoodsList.DataBeanX.DataBean dataBean_cut= (Cart_GoodsList.DataBeanX.DataBean) v.getTag();
                String num_cut=dataBean_cut.getGoods_num();
                if(!TextUtils.isEmpty(num_cut)){
                    int num_c=Integer.valueOf(num_cut);
                    // Quantity never goes below 1: "1" returns with no redraw and no callback,
                    // while "3" becomes "2". An empty quantity is ignored.
                    if(num_c<=1)return;
                    num_c--;
                    dataBean_cut.setGoods_num(String.valueOf(num_c));
                    notifyDataSetChanged();
                    if(car_callback!=null){
                        car_callback.cut_order(dataBean_cut);
                    }
                }
                break;
            case R.id.img_add:
                Cart_GoodsList.DataBeanX.DataBean dataBean_add= (Cart_GoodsList.DataBeanX.DataBean) v.getTag();
                String num_add=dataBean_add.getGoods_num();
                if(!TextUtils.isEmpty(num_add)){
                    int num_a=Integer.valueOf(num_add);
                    // No upper limit here: "1" becomes "2", stored back as text before the redraw
                    // and the callback.
                    num_a++;
                    dataBean_add.setGoods_num(String.valueOf(num_a));
                    notifyDataSetChanged();
                    if(car_callback!=null){
                        car_callback.add_order(dataBean_add);
                    }
                }
                break;
        }
    }

    public void setCar_callback(Goods_Car_Callback car_callback) {
        this.car_callback = car_callback;
    }

    /**
     * When null, clicks still change the bean and redraw, but nothing is notified.
     */
    private Goods_Car_Callback car_callback;

    /**
     * Each method receives the already changed bean: sel_order after a selection toggle, add_order
     * after +1, cut_order after -1.
     */
    public interface Goods_Car_Callback {
        void sel_order(Cart_GoodsList.DataBeanX.DataBean dataBean);
        void add_order(Cart_GoodsList.DataBeanX.DataBean dataBean);
        void cut_order(Cart_GoodsList.DataBeanX.DataBean dataBean);
    }
}
