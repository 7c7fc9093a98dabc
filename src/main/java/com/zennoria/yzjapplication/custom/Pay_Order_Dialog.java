/*
 * Lets the user pick attributes and a quantity for a goods item before ordering. The constructor
 * shows a base price: points when the item has a score, otherwise the money price plus an optional
 * cash part, which is the cash price minus the shipping fee. AttrAdapter calls txt_sel for each
 * pick. That method records the pick per attribute id, rebuilds the "已选" summary and recomputes
 * the integer total and the cash text. The OK button requires a pick for every attribute, then
 * passes the summary, quantity, picks, total, image and cash text to SelCallBack and dismisses.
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
import com.zennoria.yzjapplication.adapter.AttrAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Pay_Order_Dialog extends Dialog implements View.OnClickListener, AttrAdapter.Meua_SelCallBack {
    /**
     * Public and also set through setCallBack; when null, OK still dismisses but reports nothing.
     */
    public SelCallBack callBack;
    private Context context;
    private final List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> goods_attrs;
    /**
     * Attribute id to chosen text. Its size is compared with the number of attributes to tell
     * whether every attribute has a pick.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Attribute id to that pick's add-on, in points when the item has a score, otherwise in money.
     */
    private HashMap<String, String> price_map = new HashMap<>();
    /**
     * Attribute id to that pick's cash add-on, summed onto goods_pri.
     */
    private HashMap<String, String> cash_map = new HashMap<>();
    private final TextView price;
    private final ImageView img_pic;
    private TextView tx_msg_tag;
    private TextView tx_num;
    private final String score;
    private final String m_price;
    private final List<String> pics;
    /**
     * Integer total last computed by txt_sel; it stays 0 until the first pick.
     */
    private int sel_money;
    /**
     * Image URL of the latest pick, or the first goods picture as a fallback; null if no pick has
     * loaded an image.
     */
    private String new_sel_img;
    /**
     * Base cash part, 0 unless cash price minus shipping fee is positive.
     */
    private float goods_pri;
    private String cash_txt;

    public Pay_Order_Dialog(@NonNull Context context, Exchange_Goods_Bean.DataBeanX.DataBean goodsbean) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_order_dialog, null);
        price = (TextView) view.findViewById(R.id.price);
        img_pic = (ImageView) view.findViewById(R.id.img_pic);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);
        ImageView img_cut = (ImageView) view.findViewById(R.id.img_cut);
        ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
        tx_num = (TextView) view.findViewById(R.id.tx_num);
        tx_msg_tag = (TextView) view.findViewById(R.id.tx_msg_tag);
        TextView tx_ok = (TextView) view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        img_cut.setOnClickListener(this);
        img_add.setOnClickListener(this);
        score = goodsbean.getScore();
        m_price = goodsbean.getMoney_price();
        // A non-empty score puts the dialog in points mode for both the initial label and every
        // later total.
        if (!TextUtils.isEmpty(score)) {
            price.setText(score + context.getResources().getString(R.string.jf));
        } else {
            String cash = goodsbean.getCash_price();
            String fee = goodsbean.getShipping_fee();
            if (!TextUtils.isEmpty(cash)) {//商品配送费和商品加价
                try {
                    float cash_m = Float.valueOf(cash);
                    // A null or non-numeric fee throws here and is swallowed, leaving no cash
                    // part. For example, cash "15.00" and fee "5.00" give pay 10.0, shown as
                    // "+10.00" plus the cash label.
                    float fee_f = Float.valueOf(fee);
                    float pay = cash_m - fee_f;
                    if (pay > 0) {
                        goods_pri = pay;
                        // "##0.00" keeps at least one integer digit and exactly two decimals, so
                        // 3.5 formats as "3.50".
                        DecimalFormat df = new DecimalFormat("##0.00");
                        String str_pay = df.format(goods_pri);
                        cash_txt = "+" + str_pay + context.getResources().getString(R.string.cash);
                    }
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(cash_txt)) {
                price.setText(m_price + Api.shopMoneyName + cash_txt);
            } else {
                price.setText(m_price + Api.shopMoneyName);
            }
        }
        pics = goodsbean.getGoods_pic();
        if (pics != null && pics.size() > 0) {
            Image_load.loadImg(context, pics.get(0), img_pic);
        }
        goods_attrs = goodsbean.getGoods_attr();
        MyList listview = (MyList) view.findViewById(R.id.listview);
        AttrAdapter attrAdapter = new AttrAdapter(context, goods_attrs);
        attrAdapter.setCallBack(this);
        listview.setAdapter(attrAdapter);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.tx_ok:
                // With no attributes the OK button skips all checks and dismisses without calling
                // the callback.
                if (goods_attrs != null && goods_attrs.size() > 0) {
                    int s = map.size();
                    if (s > 0) {
                        // Example: two attributes but only one picked gives s = 1 < 2, so the "not
                        // all selected" toast shows and the dialog stays open.
                        if (s < goods_attrs.size()) {
                            Toast.makeText(context, "您还有商品属性未选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (callBack != null) {
                            String txt = tx_msg_tag.getText().toString();
                            String num = tx_num.getText().toString();
                            // The map passed is this dialog's own HashMap field, so later picks
                            // change what the receiver holds.
                            callBack.set_pick(txt, num, map, sel_money, new_sel_img,cash_txt);
                        }
                    } else {
                        Toast.makeText(context, "请先选择商品属性", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                dismiss();
                break;
            case R.id.img_cut:
                String num_cut = tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_cut)) {
                    int count_cut = Integer.valueOf(num_cut);
                    // The quantity never goes below 1.
                    if (count_cut <= 1) {
                        return;
                    }
                    count_cut--;
                    tx_num.setText(String.valueOf(count_cut));
                }
                break;
            case R.id.img_add:
                String num_dd = tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_dd)) {
                    // There is no upper limit on the quantity.
                    int count = Integer.valueOf(num_dd);
                    count++;
                    tx_num.setText(String.valueOf(count));
                }
                break;
        }
    }


    @Override
    public void txt_sel(String id, String txt, String money, String score_p, String img,String cash_pri) {
        // A pick's own image replaces the picture; without one, the first goods picture is shown
        // again.
        if (!TextUtils.isEmpty(img)) {
            new_sel_img = img;
            Image_load.loadImg(context, img, img_pic);
        } else {
            if (pics != null && pics.size() > 0) {
                new_sel_img = pics.get(0);
                Image_load.loadImg(context, pics.get(0), img_pic);
            }
        }
        // Keyed by attribute id, so picking again within the same attribute replaces the earlier
        // choice in all three maps instead of adding to it.
        map.put(id, txt);
        cash_map.put(id,cash_pri);
        if (!TextUtils.isEmpty(score)) {
            price_map.put(id, score_p);
        } else {
            price_map.put(id, money);
        }
        // Values are joined with "、" in HashMap iteration order, not pick order, so picks "红" and
        // "XL" may show as "XL、红".
        String color_sel = "";
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        while ((iterator.hasNext())) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            color_sel = color_sel + value + "、";
        }
        if (!TextUtils.isEmpty(color_sel) && color_sel.endsWith("、")) {
            color_sel = color_sel.substring(0, color_sel.length() - 1);
        }
        tx_msg_tag.setText("已选：" + color_sel);
        // Non-numeric add-ons are skipped, so they count as 0.
        float add_price = 0;
        Set<Map.Entry<String, String>> entryset_price = price_map.entrySet();
        Iterator<Map.Entry<String, String>> iterator_price = entryset_price.iterator();
        while ((iterator_price.hasNext())) {
            Map.Entry<String, String> price_code = iterator_price.next();
            String value = price_code.getValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    float add_num = Float.valueOf(value);
                    add_price += add_num;
                } catch (Exception e) {
                }
            }

        }


        float add_cash = 0;
        Set<Map.Entry<String, String>> entry_price_cash = cash_map.entrySet();
        Iterator<Map.Entry<String, String>> price_iterator_cash = entry_price_cash.iterator();
        while ((price_iterator_cash.hasNext())) {
            Map.Entry<String, String> price_code = price_iterator_cash.next();
            String value = price_code.getValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    float a_cash = Float.valueOf(value);
                    add_cash += a_cash;
                } catch (Exception e) {
                }
            }

        }

        // Attribute cash is added to the base cash part: base 10.00 and picks of 1.50 and 2.00
        // give "+13.50". When the total is not positive, no cash part is shown.
        float all = goods_pri + add_cash;
        if (all > 0) {
            DecimalFormat df = new DecimalFormat("##0.00");
            String str_pay = df.format(all);
            cash_txt = "+" + str_pay + context.getResources().getString(R.string.cash);
        } else {
            cash_txt = null;
        }

        if (!TextUtils.isEmpty(score)) {
            try {
                float f_score = Float.valueOf(score);
                // The cast truncates toward zero: score "100" plus add-ons totalling 2.5 gives
                // 102. If the base fails to parse, sel_money keeps its previous value.
                sel_money = (int) (f_score + add_price);
            } catch (Exception e) {

            }
            price.setText(sel_money + context.getResources().getString(R.string.jf));
        } else {
            try {
                float f_money = Float.valueOf(m_price);
                sel_money = (int) (f_money + add_price);
            } catch (Exception e) {

            }

            // Money mode uses the integer total and appends the cash text only when the combined
            // cash part is positive.
            if (!TextUtils.isEmpty(cash_txt)) {
                price.setText(sel_money + Api.shopMoneyName + cash_txt);
            } else {
                price.setText(sel_money + Api.shopMoneyName);
            }
        }
    }


    public void setCallBack(SelCallBack cb) {
        this.callBack = cb;
    }

    public interface SelCallBack {
        /**
         * Receives the summary text, the quantity as text, the pick map, the integer total, the
         * chosen image and the cash text, which may be null.
         */
        void set_pick(String color, String size, HashMap<String, String> selMap, int money, String new_img,String cash_txt);
    }
}
