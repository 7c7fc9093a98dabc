/*
 * Fills one list row per goods entry with a picture, title, chosen attributes, price and a
 * quantity written as "x" plus the count. The picture is the selected-spec image when it is set,
 * otherwise the first goods picture. The attribute text is built from the bean's selection object.
 * That object is read as JSON when it parses and otherwise cleaned up as plain text.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class Affirm_Adapter extends MyBaseAdapter<Cart_GoodsList.DataBeanX.DataBean> {


    /**
     * Uses the given list as it is, without copying it.
     */
    public Affirm_Adapter(Context context, List<Cart_GoodsList.DataBeanX.DataBean> datas){
        mContext = context;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Cart_GoodsList.DataBeanX.DataBean bean = datas.get(position);
        if(bean!=null){
            String new_sel_img = bean.getNew_sel_img();
            // If neither the selected image nor any goods picture is present, nothing is loaded
            // into the image view.
            if(!TextUtils.isEmpty(new_sel_img)){
                Image_load.loadImg(mContext,new_sel_img,holder.getView(R.id.img_pic,ImageView.class),12);
            }else{
                List<String> pic_str = bean.getGoods_pic();
                if(pic_str!=null&&pic_str.size()>0){
                    String new_img = pic_str.get(0);
                    Image_load.loadImg(mContext,new_img,holder.getView(R.id.img_pic,ImageView.class),12);
                }
            }
            holder.getView(R.id.tx_title,TextView.class).setText(bean.getGoods_title());
            String arr ;
            // Cleared first, so an item with no selection, or a blank one, shows no attribute
            // text.
            holder.getView(R.id.tx_arr,TextView.class).setText("");
            Object object = bean.getGoods_attr_sel();
            if(object!=null){
                arr = object.toString();
                if(!TextUtils.isEmpty(arr)){
                    try{
                        String txt = "";
                        // Each key and value is appended as "key:value" plus four spaces, in the
                        // order the JSONObject iterates its keys. For example
                        // {"color":"red","size":"L"} gives "color:red    size:L    ".
                        JSONObject jsonObject = new JSONObject(arr);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()){
                            //获取属性名
                            String key = iterator.next();
                            //获取属性名对应的值
                            String value = jsonObject.getString(key);
                           txt = txt+key+":"+value+"    ";
                        }
                        holder.getView(R.id.tx_arr,TextView.class).setText(txt);
                    }catch (JSONException e){
                        e.printStackTrace();
                        // Text that is not JSON, such as {color=red, size=L}, is shown as
                        // color:red, size:L after every brace is removed and every = becomes a
                        // colon. replace already changes all occurrences, so the contains checks
                        // only skip needless calls.
                        if(arr.contains("{")){
                            arr = arr.replace("{","");
                        }
                        if(arr.contains("}")){
                            arr = arr.replace("}","");
                        }
                        if(arr.contains("=")){
                            arr = arr.replace("=",":");
                        }
                        holder.getView(R.id.tx_arr,TextView.class).setText(arr);
                    }
                }
            }
            holder.getView(R.id.price,TextView.class).setText(bean.getPrice());
            // A goods_num of 3, for example, shows x3.
            holder.getView(R.id.goods_num,TextView.class).setText("x"+bean.getGoods_num());
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.affirm_order_item;
    }


}
