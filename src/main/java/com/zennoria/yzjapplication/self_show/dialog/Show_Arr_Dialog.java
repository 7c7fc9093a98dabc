/*
 * Lets the user choose one child value per product attribute group and a quantity, showing the
 * resulting price and image. The constructor restores a previous selection from sel_txt or, if
 * none, preselects the first child of each group. ShowAttrAdapter reports taps through txt_sel,
 * which updates map, price_map, the tag text and the image, then calls make_price. The OK button
 * requires a choice for every group before handing text, quantity, map, price and image to
 * SelCallBack.
 */
package com.zennoria.yzjapplication.self_show.dialog;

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
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_adapter.ShowAttrAdapter;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Show_Arr_Dialog extends Dialog implements View.OnClickListener, ShowAttrAdapter.Meua_SelCallBack {
    private List<Show_Arr_Bean> all_goods_attrs;//所有的商品属性
    /**
     * Maps a parent attribute id to its selected value. Its size is compared with the attribute
     * count to decide whether every group is chosen. When the caller passes a HashMap, this field
     * is that same object, so selections change the caller's map.
     */
    private HashMap<String, String> map;

    private Context context;
    /**
     * Fallback image used when a tapped child has no image of its own.
     */
    private String the_pic;
    /**
     * Stays null until an attribute is tapped, so OK can hand back null.
     */
    private String new_sel_img;
    private float new_price;
    private HashMap<String, String> price_map = new HashMap<>();//所有金额 key 是  parentid  value 是子id 的 金额
    private String goods_pri;
    private final ImageView img_pic;
    private TextView tx_price;
    private TextView tx_msg_tag;//选中商品属性标签
    private TextView tx_num;

    public Show_Arr_Dialog(@NonNull Context context, String sel_txt, String goods_num, String pri, String pic, List<Show_Arr_Bean> goods_attrs, HashMap<String, String> hashMap) {
        super(context, R.style.sel_dialog);
        this.context = context;
        this.goods_pri = pri;
        this.the_pic = pic;
        this.all_goods_attrs = goods_attrs;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_arr_dialog, null);

        tx_price = (TextView) view.findViewById(R.id.price);
        img_pic = (ImageView) view.findViewById(R.id.img_pic);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);

        ImageView img_cut = (ImageView) view.findViewById(R.id.img_cut);
        ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
        tx_num = (TextView) view.findViewById(R.id.tx_num);
        tx_num.setText(goods_num);
        tx_msg_tag = (TextView) view.findViewById(R.id.tx_msg_tag);

        tx_price.setText(pri);

        Image_load.loadImg(context,pic,img_pic,12);

        if (hashMap != null) {
            map = hashMap;
        } else {
            map = new HashMap<>();
        }

        if (!TextUtils.isEmpty(sel_txt)) {
            // replace removes every "，" in the text, not only the trailing one. For example,
            // "a，b，" is shown as "ab".
            if (sel_txt.endsWith("，")) {
                tx_msg_tag.setText(sel_txt.replace("，", ""));
            } else {
                tx_msg_tag.setText(sel_txt);
            }

            if (goods_attrs != null && goods_attrs.size() > 0) {
                for (Show_Arr_Bean bean : goods_attrs) {
                    String the_parent_id = bean.getId();
                    List<Show_Arr_Bean.ChildBean> childBeans = bean.getChildren();
                    // For each group, the first child whose id appears within sel_txt supplies
                    // that group's price. Every match reloads the image, so the last matching
                    // group's image is shown. The map itself is left as the caller gave it.
                    for (Show_Arr_Bean.ChildBean childBean : childBeans) {
                        String child_id = childBean.getId();
                        if (sel_txt.contains(child_id)) {
                            price_map.put(the_parent_id, childBean.getPrice());
                            Image_load.loadImg(context, childBean.getImg(), img_pic, 12);
                            break;
                        }
                    }
                }
                make_price();
            }
        } else {//默认选择第一个属性
            // With no prior text, each non-empty group gets its first child in both map and
            // price_map, and the tag lists those child ids joined by "，".
            if (goods_attrs != null && goods_attrs.size() > 0) {
                List<String> list_str = new ArrayList<>();
                for (Show_Arr_Bean bean : goods_attrs) {
                    String the_parent_id = bean.getId();
                    List<Show_Arr_Bean.ChildBean> childBeans = bean.getChildren();
                    if (childBeans != null && childBeans.size() > 0) {
                        list_str.add(childBeans.get(0).getId());
                        map.put(the_parent_id, childBeans.get(0).getId());
                        price_map.put(the_parent_id, childBeans.get(0).getPrice());
                        Image_load.loadImg(context, childBeans.get(0).getImg(), img_pic, 12);
                    }
                }
                if (list_str.size() > 0) {
                    tx_msg_tag.setText(Util.listToString(list_str, "，"));
                }
            }
        }

        TextView tx_ok = (TextView) view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);


        img_cut.setOnClickListener(this);
        img_add.setOnClickListener(this);


        MyList listview = (MyList) view.findViewById(R.id.listview);
        ShowAttrAdapter attrAdapter = new ShowAttrAdapter(context, goods_attrs, sel_txt);
        attrAdapter.setCallBack(this);
        listview.setAdapter(attrAdapter);


        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.tx_ok:
                //选完属性 的回调
                if (all_goods_attrs != null && all_goods_attrs.size() > 0) {
                    // OK passes only when map has at least one entry per attribute group. For
                    // example, 3 groups with 2 chosen shows the "not yet selected" toast and keeps
                    // the dialog open.
                    int s = map.size();
                    if (s > 0) {
                        if (s < all_goods_attrs.size()) {
                            Toast.makeText(context, "您还有商品属性未选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(context, "请先选择商品属性", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String txt = tx_msg_tag.getText().toString();
                    String num = tx_num.getText().toString();
                    if (TextUtils.isEmpty(txt)) {
                        Toast.makeText(context, "请选择商品属性", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (callBack != null) {
                        callBack.set_pick(txt, num, map, tx_price.getText().toString(), new_sel_img);
                    }
                }
                // With no attributes at all, OK just closes the dialog without calling back.
                dismiss();
                break;
            case R.id.img_cut:
                String num_cut = tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_cut)) {
                    int count_cut = Integer.valueOf(num_cut);
                    // The quantity never drops below 1. make_price is re-run, but quantity does
                    // not enter the price.
                    if (count_cut > 1) {
                        --count_cut;
                        tx_num.setText(String.valueOf(count_cut));
                        make_price();
                    }
                }
                break;
            case R.id.img_add:
                String num_dd = tx_num.getText().toString();
                if (!TextUtils.isEmpty(num_dd)) {
                    int count = Integer.valueOf(num_dd);
                    ++count;
                    tx_num.setText(String.valueOf(count));
                    make_price();
                }
                break;
        }
    }

    @Override
    public void txt_sel(String id, String txt, String price, String img) {
        if (!TextUtils.isEmpty(img)) {
            new_sel_img = img;
            Image_load.loadImg(context, img, img_pic, 12);
        } else {
            if (!TextUtils.isEmpty(the_pic)) {
                new_sel_img = the_pic;
                Image_load.loadImg(context, the_pic, img_pic, 12);
            }
        }

        // A later tap in the same group overwrites that group's entry, so map keeps one value per
        // group.
        map.put(id, txt);
        price_map.put(id, price);

        String color_sel = "";//分类名称，用于显示
        // The tag is rebuilt from all map values in HashMap iteration order, which need not match
        // the attribute list order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            color_sel += value + "，";
        }
        if (!TextUtils.isEmpty(color_sel)) {
            if (color_sel.endsWith("，")) {
                // Only the single trailing separator is cut here. For example, "red，L，" becomes
                // "red，L".
                color_sel = color_sel.substring(0, color_sel.length() - 1);
            }
        }
        tx_msg_tag.setText(color_sel);
        make_price();
    }

    /**
     * Unit price is the base price plus each selected child's extra price, whatever the quantity.
     * For example, base 10, extras 2 and 3 give 15.0. A child price that is not a number counts as
     * 0, but a base price that is not a number throws.
     */
    private void make_price() {
        new_price = 0.0f;
        if (!TextUtils.isEmpty(goods_pri)) {
            new_price = Float.valueOf(goods_pri);
        } else {
            new_price = 0.0f;
        }
        if (price_map != null) {
            for (Map.Entry<String, String> code_p : price_map.entrySet()) {
                String value = code_p.getValue();
                float p = 0.0f;
                if (!TextUtils.isEmpty(value)) {
                    try {
                        p = Float.valueOf(value);
                    } catch (Exception e) {
                        p = 0.0f;
                    }
                }
                new_price += p;
            }
        }
        tx_price.setText(String.valueOf(new_price));
    }


    /**
     * Receives the final selection from OK. If it is null, OK just closes the dialog.
     */
    public SelCallBack callBack;

    public interface SelCallBack {
        void set_pick(String txt, String num, HashMap<String, String> map, String price, String new_sel_img);
    }

    public void setCallBack(SelCallBack cb) {
        this.callBack = cb;
    }
}
