/*
 * Shows a product's picture, a price and a quantity stepper in a dialog, and lets the user pick
 * options from a SpecsAdapter list. Each pick arrives in txt_sel, which stores it in a map keyed
 * by the id the adapter sends. It then rebuilds the "selected" label and recomputes the price as
 * ceil((base price + sum of picked option prices) × rate). On confirm, when the goods have specs,
 * onClick requires at least as many picks as spec groups before handing the label, quantity, map
 * and computed price to the Specs_SelCallBack, and the dialog then closes.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SpecsAdapter;
import com.zennoria.yzjapplication.bean.Goods_Specs;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.bean.Specs_Sel_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Specs_Order_Dialog extends Dialog implements View.OnClickListener,SpecsAdapter.SpecsMeua_SelCallBack {


    private Context context;
    private TextView tv_price;
    private TextView tx_num;
    private TextView tx_msg_tag;
    private final List<Goods_Specs> goods_attrs;

    /**
     * Parsed once in the constructor and left at 0 when the text is empty or not a number; txt_sel
     * reuses both values for every recomputation.
     */
    private float f_price,shopmoneyRate;
    /**
     * Last price shown and the one handed to the callback, always rounded up to a whole number.
     */
    private int new_pri;
    /**
     * Cash part of the price; it is appended after the rounded price only when it parses to a
     * number above zero.
     */
    private final String pay_money;

    public Specs_Order_Dialog(@NonNull final Context context, Shop_DetailBean.DataBean goodsbean) {
        super(context, R.style.sel_dialog);

        this.context=context;

        View view =LayoutInflater.from(getContext()).inflate(R.layout.pay_order_dialog,null);


        tv_price=view.findViewById(R.id.price);
        ImageView img_pic=view.findViewById(R.id.img_pic);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);

        ImageView img_cut=view.findViewById(R.id.img_cut);
        ImageView img_add=view.findViewById(R.id.img_add);
        tx_num=view.findViewById(R.id.tx_num);
        tx_msg_tag=view.findViewById(R.id.tx_msg_tag);
        TextView tx_ok=view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);

        img_cut.setOnClickListener(this);
        img_add.setOnClickListener(this);
        String price_num=goodsbean.getPrice();
        pay_money= goodsbean.getMoney();
        // An empty or unparsable price leaves f_price at 0, so the shown price becomes 0 whatever
        // the rate.
        if (!TextUtils.isEmpty(price_num)){
            try {
                f_price=Float.valueOf(price_num);
            }catch (Exception e){
                f_price=0;
            }
        }

        String rate=goodsbean.getShopmoneyRate();
        if (!TextUtils.isEmpty(rate)){
            try {
                shopmoneyRate=Float.valueOf(rate);
            }catch (Exception e){
                shopmoneyRate=0;
            }
        }

        // Rounds up, e.g. price 9.9 with rate 1.5 gives ceil(14.85) = 15.
        new_pri = (int) Math.ceil(f_price*shopmoneyRate);
        // An unparsable pay_money leaves the price text as laid out, because the catch sets
        // nothing.
        if (!TextUtils.isEmpty(pay_money)){
            try {
                float f_money=Float.valueOf(pay_money);
                if (f_money>0){
                    tv_price.setText(new_pri+Api.shopMoneyName+"+"+pay_money+context.getResources().getString(R.string.cash));

                }else {
                    tv_price.setText(new_pri+Api.shopMoneyName);
                }
            }catch (Exception e){

            }
        }else {
            tv_price.setText(new_pri+Api.shopMoneyName);
        }

        Image_load.loadImg(context, goodsbean.getPic(),img_pic);
        // The adapter reports each pick back through txt_sel because this dialog registers itself
        // as the adapter's callback.
        goods_attrs=goodsbean.getSpecs();
        MyList listview = view.findViewById(R.id.listview);
        SpecsAdapter attrAdapter=new SpecsAdapter(context,goods_attrs);
        attrAdapter.setCallBack(this);
        listview.setAdapter(attrAdapter);


        setContentView(view);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.img_cut:
                // The minus button never lowers the count below 1, and an empty field is left as
                // it is.
                String num_cut=tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_cut)){
                    int count_cut=Integer.valueOf(num_cut);
                    if (count_cut>1){
                        count_cut--;
                        tx_num.setText(String.valueOf(count_cut));
                    }
                }
                break;
            case R.id.img_add:
                // The plus button has no upper bound.
                String num_dd=tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_dd)){
                    int count=Integer.valueOf(num_dd);
                    count++;
                    tx_num.setText(String.valueOf(count));
                }
                break;
            case R.id.tx_ok:
                // The checks run only when the goods have specs; without specs the dialog just
                // closes and the callback is not called.
                if (goods_attrs!=null && goods_attrs.size()>0){
                    // With zero picks, one toast is shown; with fewer picks than groups, a
                    // different toast is shown. In both cases the method returns early, so the
                    // dialog stays open.
                    int s=map.size();
                    if (s<=0){
                        Toast.makeText(context,"请先选择商品属性",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (s<goods_attrs.size()){
                        Toast.makeText(context,"您还有商品属性未选择",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (callBack!=null) {
                        String txt=tx_msg_tag.getText().toString();
                        String num=tx_num.getText().toString();
                        // Passes the shown label text as skuselid, the quantity as text, this
                        // dialog's own map and the price from the last txt_sel or from the
                        // constructor.
                        callBack.set_pick(txt,num,map,new_pri);
                    }
                }


                dismiss();
                break;
        }

    }

    /**
     * A repeated id replaces the earlier pick, so the size counts distinct ids and the confirm
     * check compares that count with the number of spec groups.
     */
    private HashMap<String,Specs_Sel_Bean> map=new HashMap<>();
    @Override
    public void txt_sel(String id,String txt, String price) {
        Specs_Sel_Bean specs_sel_bean=new Specs_Sel_Bean(id,txt,price);
        map.put(id,specs_sel_bean);


        // Label and option total are rebuilt from scratch over all picks on each call, so the
        // label order follows HashMap iteration order.
        String color_sel="";
        float price_sel=0;
        for (Map.Entry<String, Specs_Sel_Bean> entry : map.entrySet()) {
            String key = entry.getKey();
            Specs_Sel_Bean bean = entry.getValue();
            color_sel += bean.getName()+"、";
            String p=bean.getPrice();
            // Options with an empty or unparsable price add nothing to the total.
            if (!TextUtils.isEmpty(p)){
                try {
                    float f_p=Float.valueOf(p);
                    price_sel+=f_p;
                }catch (Exception e){

                }
            }
        }

        // Drops the trailing separator, e.g. "A、B、" becomes "A、B".
        if (!TextUtils.isEmpty(color_sel) && color_sel.endsWith("、")){
            color_sel=color_sel.substring(0,color_sel.length()-1);
        }
        tx_msg_tag.setText("已选："+color_sel);

        // For example, base 10, option prices 2 and 3, and rate 1.5 give ceil(22.5) = 23.
        new_pri = (int) Math.ceil((f_price+price_sel)*shopmoneyRate);
        if (!TextUtils.isEmpty(pay_money)){
            try {
                float f_money=Float.valueOf(pay_money);
                if (f_money>0){
                    tv_price.setText(new_pri+Api.shopMoneyName+"+"+pay_money+context.getResources().getString(R.string.cash));

                }else {
                    tv_price.setText(new_pri+Api.shopMoneyName);
                }
            }catch (Exception e){

            }
        }else {
            tv_price.setText(new_pri+Api.shopMoneyName);
        }
    }

    /**
     * Public and possibly null; onClick checks it before calling.
     */
    public Specs_SelCallBack callBack;
    public interface Specs_SelCallBack{
        void set_pick(String skuselid,String num,HashMap<String,Specs_Sel_Bean> map,int price);
    }

    public void setCallBack(Specs_SelCallBack callBack) {
        this.callBack = callBack;
    }
}
