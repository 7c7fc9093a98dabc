/*
 * Renders one row per attribute group, with the group's id as a label and, when the group has
 * children, a grid of options built by Show_Color_Meua_Adapter from the same sel_txt. Tapping an
 * option first highlights it in that grid's adapter. Then, if the option has a non-empty id and a
 * callback is set, the adapter reports the group id and the option's id, price and image to
 * Meua_SelCallBack. The listener reads the callBack field at tap time, so setCallBack also takes
 * effect for rows that were bound earlier.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;

import java.util.List;

public class ShowAttrAdapter extends MyBaseAdapter<Show_Arr_Bean> {

    private Meua_SelCallBack callBack;
    /**
     * Passed unchanged to every child grid adapter, where it decides which options start out
     * highlighted.
     */
    private String sel_txt;

    public ShowAttrAdapter(Context context, List<Show_Arr_Bean> list, String sel_txt) {
        mContext = context;
        datas = list;
        this.sel_txt = sel_txt;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Show_Arr_Bean goods_attr = datas.get(position);
        if (goods_attr != null) {
            TextView txt_tag = holder.getView(R.id.txt_tag, TextView.class);
            final String tag_id = goods_attr.getId();
            txt_tag.setText(tag_id);
            final List<Show_Arr_Bean.ChildBean> childBeans = goods_attr.getChildren();
            // A new child adapter is built on each bind, so a highlight made by tapping is lost
            // when the row is rebound and the grid starts again from sel_txt.
            if ((childBeans != null) && (childBeans.size() > 0)) {
                MyGridview gridview_meua = holder.getView(R.id.gridview_meua,MyGridview.class);
                final Show_Color_Meua_Adapter adapter = new Show_Color_Meua_Adapter(mContext, childBeans, sel_txt);
                gridview_meua.setAdapter(adapter);
                gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The highlight is applied before any check, so an option with an empty id
                        // is still marked but nothing is reported.
                        adapter.set_item(position);
                        Show_Arr_Bean.ChildBean childBean = childBeans.get(position);
                        if (childBean != null) {
                            String txt = childBean.getId();
                            String price = childBean.getPrice();
                            String img = childBean.getImg();
                            if (!TextUtils.isEmpty(txt)) {
                                if (callBack != null) {
                                    // tag_id and childBeans are captured from this bind, so a tap
                                    // always reports the group this grid was built for.
                                    callBack.txt_sel(tag_id,txt,price,img);
                                }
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

    /**
     * Receives the group id and the chosen option's id, price and image, passed as the raw strings
     * from the beans.
     */
    public interface Meua_SelCallBack {
        void txt_sel(String tagId,String txt_choose, String price,String img);
    }

    public void setCallBack(Meua_SelCallBack cb) {
        callBack = cb;
    }
}
