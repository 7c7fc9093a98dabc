/*
 * Shows a confirmation dialog for buying one cart item at its bargain price. It displays the
 * item's picture, title, selected attributes and price. It collects a shipping address through a
 * host callback and posts an order request. The constructor fills the views and calls get_info,
 * which builds the goods JSON that pay_money later sends. The host answers sel_address by calling
 * setAddress. The confirm button only proceeds once the name and address fields are non-empty. A
 * successful response opens the bargain detail screen with the returned act_sn and closes the
 * dialog.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.BarGain_Detail_Activity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class show_Bargain_Dialog extends Dialog implements View.OnClickListener{

    private final TextView phone;
    private final TextView name;
    private final TextView tx_locat;
    private Context context;
    /**
     * A one-element goods list built by get_info and sent as the "goods" field of the order.
     */
    private JSONArray array;
    private Cart_GoodsList.DataBeanX.DataBean card_goods;
    private JSONArray array_quan;
    private Dialog dialog;
    private Sel_Address_Callback callback;
    private String coupon_id_sel;
    private Coupon_Bean bean_sel;
    private String nane_sel;
    private String phone_sel;
    private String address_sel;
    public show_Bargain_Dialog(@NonNull Context context, Cart_GoodsList.DataBeanX.DataBean cart_goods) {
        super(context,R.style.sel_dialog);
        array=new JSONArray();
        array_quan=new JSONArray();
        this.context=context;
        card_goods=cart_goods;
      View  view= LayoutInflater.from(getContext()).inflate(R.layout.bargain_dialog, null,false);
       ImageView dismiss=view.findViewById(R.id.dismiss);
       dismiss.setOnClickListener(this);
        ImageView goods_pic= view.findViewById(R.id.goods_pic);
        List<String> pics = cart_goods.getGoods_pic();
        String new_img = cart_goods.getNew_sel_img();
        // The newly selected image is preferred over the first of goods_pic. If both are missing,
        // no picture is loaded.
        if (!TextUtils.isEmpty(new_img)){
            Image_load.loadImg(context,new_img,goods_pic,12);
        }else if (pics!=null&&pics.size()>0){
            Image_load.loadImg(context,pics.get(0),goods_pic,12);
        }
        TextView title = view.findViewById(R.id.title);
        title.setText(cart_goods.getGoods_title());
       TextView des= view.findViewById(R.id.des);
        // The attribute value is an Object, so its text form is parsed as a JSON object. Each key
        // is written as "key:value" followed by four spaces. For example,
        // {"color":"red","size":"L"} becomes "color:red    size:L    ", in the order the keys
        // iterate.
        Object object = cart_goods.getGoods_attr_sel();
        if (object!=null){
            String arr = object.toString();
            if (!TextUtils.isEmpty(arr)){
                try {
                    JSONObject jsonObject=new JSONObject(arr);
                    Iterator<String> it = jsonObject.keys();
                    String txt="";
                    while (it.hasNext()){
                        String key=it.next();
                        String value = jsonObject.getString(key);
                        txt+=key+":"+value+"    ";
                    }
                    des.setText(txt);
                } catch (JSONException e) {
                    // This is the fallback for text that is not JSON. Braces are stripped and "="
                    // becomes ":". For example, a map's text "{color=red, size=L}" shows as
                    // "color:red, size:L".
                    e.printStackTrace();
                    if (arr.contains("{")){
                        arr=arr.replace("{","");
                    }
                    if (arr.contains("}")){
                        arr=arr.replace("}","");

                    }
                    if (arr.contains("=")){
                        arr=arr.replace("=",":");

                    }
                    des.setText(arr);
                }
            }
        }
        TextView bargain_pri = view.findViewById(R.id.bargain_pri);
        bargain_pri.setText(cart_goods.getBargain_price());
        TextView tx_ok = view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        RelativeLayout rel_address = view.findViewById(R.id.rel_address);
        rel_address.setOnClickListener(this);
        name = view.findViewById(R.id.name);
       phone= view.findViewById(R.id.phone);
            tx_locat= view.findViewById(R.id.tx_locat);
            // Runs before the dialog can be shown, so the goods array is filled before any tap.
            get_info();
        setContentView(view);
    }

    /**
     * Puts the item into the goods list with its sn, quantity and attribute text. If a put throws,
     * the exception is swallowed and the array stays empty, so pay_money sends no goods key.
     */
    private void get_info() {
        List<Cart_GoodsList.DataBeanX.DataBean> list=new ArrayList<>();
        list.add(card_goods);
        JSONObject object=new JSONObject();
        JSONObject object_quan=new JSONObject();
        try {
            object.put("goods_sn",card_goods.getGoods_sn());
            object.put("number",card_goods.getGoods_num());
            // String.valueOf turns a null attribute into the text "null" instead of failing.
            object.put("goods_attr",String.valueOf(card_goods.getGoods_attr_sel()));
            array.put(object);
            object_quan.put("gid",card_goods.getGoods_id());
            object_quan.put("num",card_goods.getGoods_num());
            object_quan.put("price",card_goods.getBargain_price());
            object_quan.put("goods_attr",String.valueOf(card_goods.getGoods_attr_sel()));
            array_quan.put(object_quan);
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dismiss:
                    dismiss();
                break;
            case R.id.tx_ok:
               //直接支付
                nane_sel = name.getText().toString();
                phone_sel = phone.getText().toString();
                 address_sel = tx_locat.getText().toString();
                if (TextUtils.isEmpty(nane_sel)||TextUtils.isEmpty(address_sel)){
                    Toast.makeText(context,"请先选择地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The payment type is always "alipay" from this button.
                pay_money(nane_sel,phone_sel,address_sel,"alipay");
                break;
            case R.id.rel_address://选择地址
                // Without a registered callback, tapping the address row does nothing. The host
                // must call setAddress to fill in the fields.
                if (callback!=null){
                    callback.sel_address();
                }
                break;
        }
    }

    /**
     * Fills the three TextViews that the confirm button reads back when it places the order.
     */
    public void setAddress(String name_sel,String phone_sel,String address){
        this.name.setText(name_sel);
        this.phone.setText(phone_sel);
        this.tx_locat.setText(address);
    }

    public void setSel_Address_Callback(Sel_Address_Callback callback){

        this.callback=callback;
    }

    public interface  Sel_Address_Callback{
        void sel_address();
    }

    /**
     * 支付
     */

    private void pay_money(String name, String phone, String address, final String ptype) {
        //生成订单
        JSONObject object=new JSONObject();
        // The goods key is only added when get_info managed to add the item.
        if( array.length()>0){
            try {
                object.put("goods",array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String url="mallshopping";
        String m="buy";
        HashMap<String, String> map = new HashMap<>();
        //订单类型，固定值:“order”
        map.put("type","order");
        //来源，固定值:“buy”
        map.put("referrer","buy");

        //商品信息
        if (!TextUtils.isEmpty(object.toString())){
            // JSONObject.toString() is at least "{}", so this check always passes and info is
            // always sent.
            map.put("info",object.toString());
        }
        //收货人的姓名
        map.put("name",name);
        //收货人的联系方式
        map.put("phone",phone);
        //收货人的地址
        map.put("address",address);
        //支付方式
        map.put("ptype",ptype);

        // Marks the order as a bargain purchase, which the success path follows by opening the
        // bargain detail screen.
        map.put("act_type","bargain");
        Http_Request.post_Data(url, m, map, new Http_Request.Callback() {
            // Network errors are ignored. The dialog stays open and shows no message.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                      // The server's msg is shown for any parseable response, before the code is
                      // checked. A missing msg or code raises a JSONException, which is only
                      // logged.
                      Toast.makeText(context,object.getString("msg"),Toast.LENGTH_SHORT).show();
                      int code=object.getInt("code");
                      // Only code 200 with a data object leads on. If act_sn is absent, an empty
                      // string is passed. The dialog closes only on this path.
                      if (code==200){
                          if (object.has("data")){
                              JSONObject data = object.getJSONObject("data");
                              String act_sn = "";
                              if (data.has("act_sn")){
                                  act_sn = data.getString("act_sn");
                              }
                              context.startActivity(new Intent(context, BarGain_Detail_Activity.class).putExtra("act_sn",act_sn));
                              dismiss();
                          }
                      }else {
                          object.getInt("code");
                      }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }


        });
    }
}
