/*
 * Lists each spec attribute of a product as a row with the attribute name and a nested grid of its
 * options. Each bind creates a fresh Grid_Norms_Adapter for that row's options and routes taps on
 * a grid item to adapter.onrefre(position, true). The constructor sets the inherited mContext and
 * datas fields directly.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Specs_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;

import java.util.List;

public class Norms_Adapter extends MyBaseAdapter<Specs_Bean> {
    public Norms_Adapter(Context mContext, List<Specs_Bean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Specs_Bean specs_bean = datas.get(position);
        // A null spec, or a spec with no options, leaves the recycled row's grid and listener as
        // they were.
        if (specs_bean != null) {
            holder.getView(R.id.name, TextView.class).setText(specs_bean.getAtt_name());
            List<Specs_Bean.OptionBean> optionBeans = specs_bean.getOption();
            if (optionBeans != null && optionBeans.size() > 0) {
                MyGridview gridView = holder.getView(R.id.gridView, MyGridview.class);
                final Grid_Norms_Adapter adapter = new Grid_Norms_Adapter(mContext, optionBeans);
                gridView.setAdapter(adapter);
                // The listener captures this row's own adapter, so a tap updates the grid it
                // belongs to rather than that of another row.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter != null) {
                            adapter.onrefre(position, true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every row uses the same layout, whatever its view type.
        return R.layout.norms_item;
    }
}
