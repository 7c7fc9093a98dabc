/*
 * Lists a product's specification groups: one row per Goods_Specs shows its att_name and a nested
 * grid of its options driven by Specs_Meua_Adapter. A tap on an option makes it the only selected
 * view in that grid. It then reports the group name, option text and price to the
 * SpecsMeua_SelCallBack set with setCallBack.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Goods_Specs;
import com.zennoria.yzjapplication.custom.MyGridview;

import java.util.List;

public class SpecsAdapter extends MyBaseAdapter<Goods_Specs> {

    /**
     * Null until setCallBack; until then taps still show as selected but are not reported.
     */
    private SpecsMeua_SelCallBack callBack;

    public SpecsAdapter(Context context, List<Goods_Specs> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Goods_Specs goods_attr = datas.get(position);
        final String tag_id;
        if (goods_attr != null) {
            TextView txt_tag = holder.getView(R.id.txt_tag, TextView.class);
            // Final so the item-click listener below can report the group name; txt_tag shows the
            // same value.
            tag_id = goods_attr.getAtt_name();
            txt_tag.setText(tag_id);

           final List<Goods_Specs.OptionBean> childBeans = goods_attr.getOption();
            // A null or empty option list skips the grid setup, so a reused row keeps its previous
            // adapter and listener.
            if (childBeans != null && childBeans.size() > 0) {
                MyGridview gridview_meua = holder.getView(R.id.gridview_meua, MyGridview.class);
                // A new Specs_Meua_Adapter is built on each bind from this group's options.
                Specs_Meua_Adapter adapter = new Specs_Meua_Adapter(mContext, childBeans);
                gridview_meua.setAdapter(adapter);

                gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Earlier selected views in this group are cleared before the tapped one
                        // is marked selected.
                        for (int k = 0; k < adapterView.getChildCount(); k++) {
                            adapterView.getChildAt(k).setSelected(false);
                        }
                        view.setSelected(true);
                        // i is the tapped option's index in childBeans, the same list the grid's
                        // adapter was built from.
                        Goods_Specs.OptionBean childBean = childBeans.get(i);
                        if (childBean != null) {
                            String txt = childBean.getAttr();
                            String price = childBean.getPrice();
                            // Options with empty attr text are marked selected on screen but are
                            // never reported.
                            if (!TextUtils.isEmpty(txt) && callBack != null) {
                                callBack.txt_sel(tag_id,txt, price);
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.attr_item;
    }

    public void setCallBack(SpecsMeua_SelCallBack cb) {
        callBack = cb;
    }

    public interface SpecsMeua_SelCallBack {
        void txt_sel(String tagId,String txt, String price);
    }
}
