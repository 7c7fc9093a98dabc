/*
 * A dialog where the user picks a product's spec options before adding it, showing its picture,
 * title, price and an amount derived from price times shopmoneyRate. It registers itself with
 * Refre_CallBack_Util, and each refre_view call re-reads the selected options: it joins their
 * names into the msg text and adds their prices to the base price. The add button checks that
 * every spec has a selection, then passes the displayed texts to Add_Goods_Callback and dismisses.
 * The pay type decides which of the two amount rows are visible.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.interface_callback.Refre_CallBack;
import com.zennoria.yzjapplication.interface_callback.Refre_CallBack_Util;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class Norms_Sel_dialog extends Dialog implements View.OnClickListener, Refre_CallBack {
    private final String pay_type;
    public Add_Goods_Callback callback;
    private ImageView img_cancle;
    private Context context;
    private final LinearLayout lin_specs;
    private final LinearLayout lin_dhq;
    private final LinearLayout lin_pri;
    private final TextView q_num;
    private final TextView msg;
    private final TextView money;
    private final String price;
    private final String rate_bl;
    private String specs_sel;
    private List<String> stringList;
    private List<Specs_Bean> specs_beans;
    private SJ_List_Bean.DataBean.GoodBean sel_goods;

    public interface Add_Goods_Callback {
        void add_goods(SJ_List_Bean.DataBean.GoodBean bean, String msg, String price, String num, List<Specs_Bean> specs_beans, int type);

        void add_goods_noSpecs(SJ_List_Bean.DataBean.GoodBean bean, String price, String num, int type);
    }

    public void setAdd_Goods_CallBack(Add_Goods_Callback call) {
        this.callback = call;
    }

    public Norms_Sel_dialog(Context context, SJ_List_Bean.DataBean.GoodBean sel_goods) {
        super(context, R.style.mdialog);
        // Registers this dialog as the refresh target, so option taps reported through
        // Refre_CallBack_Util reach refre_view.
        Refre_CallBack_Util.setCallBack(this);
        this.context = context;
        this.sel_goods = sel_goods;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.norms_dialog, null);
        img_cancle = inflate.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        lin_specs = inflate.findViewById(R.id.lin_specs);
        lin_dhq = inflate.findViewById(R.id.lin_dhq);
        lin_pri = inflate.findViewById(R.id.lin_pri);
        q_num = (TextView) inflate.findViewById(R.id.q_num);

        ImageView goods_pic = inflate.findViewById(R.id.goods_pic);
        TextView name = (TextView) inflate.findViewById(R.id.name);
        msg = (TextView) inflate.findViewById(R.id.msg);
        money = (TextView) inflate.findViewById(R.id.money);
        price = sel_goods.getGprice();
        money.setText(price);
        rate_bl = sel_goods.getShopmoneyRate();
        // With an empty or "0" rate, q_num keeps its layout text. Otherwise the product is
        // truncated, so price "12.5" at rate "10" gives 125. A value that does not parse leaves
        // q_num unchanged.
        if (!TextUtils.isEmpty(rate_bl) && !rate_bl.equals("0")) {
            try {
                float aFloat = Float.valueOf(price);
                float rate_eb = Float.valueOf(rate_bl);
                int i = (int) (aFloat * rate_eb);
                q_num.setText(String.valueOf(i));
            } catch (Exception e) {

            }
        }
        pay_type = sel_goods.getPayType();
        // "1" shows only the price row and "2" only the other amount row. Any other non-empty
        // value shows both, and an empty value keeps the layout defaults.
        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("1")) {
                lin_dhq.setVisibility(View.GONE);
                lin_pri.setVisibility(View.VISIBLE);
            } else if (pay_type.equals("2")) {
                lin_dhq.setVisibility(View.VISIBLE);
                lin_pri.setVisibility(View.GONE);
            } else {
                lin_dhq.setVisibility(View.VISIBLE);
                lin_pri.setVisibility(View.VISIBLE);
            }

        }
        TextView tx_add = (TextView) inflate.findViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);


        ListView listview = (ListView) inflate.findViewById(R.id.listview);

        Image_load.loadImg(context, sel_goods.getGpic(), goods_pic, 12);
        name.setText(sel_goods.getGtitle());
        specs_beans = sel_goods.getSpecs();
        // Initial selections are computed right away, so options already marked selected are
        // reflected in msg and the amounts when the dialog opens.
        if (specs_beans != null && specs_beans.size() > 0) {
            Norms_Adapter adapter = new Norms_Adapter(context, specs_beans);
            listview.setAdapter(adapter);
            refre_specs();
        }
        setContentView(inflate);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_cancle) {
            dismiss();

        } else if (id == R.id.tx_add) {
            if (specs_beans != null && specs_beans.size() > 0) {
                // An empty specs_sel means no option has been chosen yet. A list shorter than
                // specs_beans means at least one spec has none, because refre_specs adds at most
                // one entry per spec.
                if (TextUtils.isEmpty(specs_sel)) {
                    Toast.makeText(context, "请先选择商品属性", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (stringList == null || stringList.size() < specs_beans.size()) {
                    Toast.makeText(context, "您还有商品属性未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callback != null) {
                    // Passes the on-screen texts, so the price and amount are the values last
                    // written by price_add; the final argument is always 1.
                    callback.add_goods(sel_goods, msg.getText().toString(), money.getText().toString(), q_num.getText().toString(), specs_beans, 1);
                }
                dismiss();
            } else {
                if (callback != null) {
                    callback.add_goods_noSpecs(sel_goods, money.getText().toString(),q_num.getText().toString(), 1);
                }
                dismiss();
            }
        }
    }

    @Override
    public void refre_view() {
        refre_specs();
    }

    private void refre_specs() {
        if (specs_beans != null && specs_beans.size() > 0) {
            // The lists are rebuilt on every call, and the break keeps only the first selected
            // option of each spec.
            stringList = new ArrayList<>();
            List<String> price_list = new ArrayList<>();
            for (Specs_Bean specs_bean : specs_beans) {
                List<Specs_Bean.OptionBean> optionBeans = specs_bean.getOption();
                if (optionBeans != null && optionBeans.size() > 0) {
                    for (Specs_Bean.OptionBean bean : optionBeans) {
                        if (bean.getAttr_sel()) {
                            stringList.add(bean.getAttr());
                            price_list.add(bean.getPrice());
                            break;
                        }
                    }
                }
            }
            // When nothing is selected, specs_sel and the msg text keep their previous values, and
            // the size check in onClick still blocks the add.
            if (stringList.size() > 0) {
                // Names are joined with "、"; for example, selections Red and L give "Red、L".
                specs_sel = Util.listToString(stringList, "、");
                if (!TextUtils.isEmpty(specs_sel)) {
                    lin_specs.setVisibility(View.VISIBLE);
                    msg.setText(specs_sel);
                } else
                    lin_specs.setVisibility(View.GONE);
            }
            price_add(price_list);
        }
    }

    private void price_add(List<String> price_list) {
        float all = 0f;
        for (String string : price_list) {
            try {
                // An option price that does not parse is skipped and so counts as zero.
                float aFloat = Float.valueOf(string);
                all = all + aFloat;
            } catch (Exception e) {
            }
        }

        try {
            float pri = Float.valueOf(price);
            float a_add = all + pri;
            // With base "10" and option prices "2" and "3.5", the total shown is 15.50.
            money.setText(String.format("%.2f", a_add));

            if (!TextUtils.isEmpty(rate_bl) && !rate_bl.equals("0")) {
                float all_money = all + pri;
                float rate_eb = Float.valueOf(rate_bl);
                // Here the converted amount is rounded up; for example, a total of 15.5 at rate
                // "1.5" gives 23.25, shown as 24. An unparseable base price or rate leaves both
                // texts unchanged.
                q_num.setText(String.valueOf((int) Math.ceil(all_money*rate_eb)));
            }

        } catch (Exception e) {

        }

    }
}
