/*
 * Renders super-search hot words, one per tag_item cell, from each bean's hottag_name.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SuperSearch_HotBean;

import java.util.List;

/**
 * 超级搜索的热词标签。
 */
public class Grid_SuperSearchHotAdapter extends MyBaseAdapter<SuperSearch_HotBean.DataBean> {

    public Grid_SuperSearchHotAdapter(Context mContext, List<SuperSearch_HotBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        SuperSearch_HotBean.DataBean bean = datas.get(position);
        // A null bean leaves the cell's text unchanged. A recycled cell keeps its old word.
        if (bean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(bean.getHottag_name());
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.tag_item;
    }
}
