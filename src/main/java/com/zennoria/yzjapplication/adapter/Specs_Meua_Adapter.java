/*
 * Shows one specification option per grid cell, putting its attr text into tx_txt of the
 * color_item layout.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Goods_Specs;

import java.util.List;

public class Specs_Meua_Adapter extends MyBaseAdapter<Goods_Specs.OptionBean> {

    public Specs_Meua_Adapter(Context context, List<Goods_Specs.OptionBean> datas){
        this.mContext=context;
        this.datas=datas;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
      // A null option leaves the reused cell with its earlier text; the parent SpecsAdapter
      // handles taps and selection.
      Goods_Specs.OptionBean childBean=datas.get(position);
      if(childBean!=null){
          TextView tx_txt=holder.getView(R.id.tx_txt,TextView.class);
          tx_txt.setText(childBean.getAttr());
      }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.color_item;
    }

}
