/*
 * Shows each goods line of an order read-only: first picture, title, price, quantity and
 * attributes. The attributes are formatted from a JSON object; when the attribute text is not
 * JSON, brace and equals characters are rewritten instead.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Goods_Adapter extends MyBaseAdapter<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> {

    /**
     * The list reference is stored as given; a new adapter is made for each order row that shows
     * goods.
     */
    public Shop_Goods_Adapter(Context context, List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> data) {
        this.mContext = context;
        this.datas = data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean = datas.get(position);
        if (detailBean != null) {
            List<String> pics = detailBean.getGoods_pic();
            if (pics != null && pics.size() > 0) {
                Image_load.loadImg(mContext, pics.get(0), holder.getView(R.id.pic, ImageView.class), 12);
            }

            holder.getView(R.id.name, TextView.class).setText(detailBean.getGoods_title());
            holder.getView(R.id.price, TextView.class).setText(detailBean.getPrice());
            // The quantity is prefixed with "x", so 2 shows as "x2".
            holder.getView(R.id.num, TextView.class).setText("x" + detailBean.getGoods_num());
            // A null attribute becomes the text "null", which the check below filters out.
            String arr = String.valueOf(detailBean.getGoods_attr());
            if (!TextUtils.isEmpty(arr) && !arr.equals("null")) {
                try {
                    JSONObject jsonObject = new JSONObject(arr);
                    Iterator it = jsonObject.keys();        // 获取Json对象下所有的key值
                    String txt = "";
                    while (it.hasNext()) {
                        String key = (String) it.next();    // 获得key
                        String value = jsonObject.getString(key);   // 根据键获得值
                        // {"color":"red"} is shown as "color:red    ", with four spaces after each
                        // pair.
                        txt = txt + key + ":" + value + "    ";
                    }
                    holder.getView(R.id.des, TextView.class).setText(txt);
                } catch (JSONException e) {
                    // Each replace affects every occurrence: "{color=red, size=L}" becomes
                    // "color:red, size:L".
                    if (arr.contains("{")) {
                        arr = arr.replace("{", "");
                    }
                    if (arr.contains("}")) {
                        arr = arr.replace("}", "");
                    }
                    if (arr.contains("=")) {
                        arr = arr.replace("=", ":");
                    }
                    holder.getView(R.id.des, TextView.class).setText(arr);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.goods_de_item;
    }

}
