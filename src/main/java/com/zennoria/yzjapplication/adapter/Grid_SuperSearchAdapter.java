/*
 * Renders super-search history keywords as tags and lets the caller swap in a new list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SuperSearch_HisBean;

import java.util.List;

/**
 * 超级搜索的历史关键字标签。
 */
public class Grid_SuperSearchAdapter extends MyBaseAdapter<SuperSearch_HisBean.DataBean> {

    public Grid_SuperSearchAdapter(Context mContext, List<SuperSearch_HisBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setData(List<SuperSearch_HisBean.DataBean> datas) {
        // Only replaces the list reference. The caller must still call notifyDataSetChanged to
        // refresh the grid.
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        SuperSearch_HisBean.DataBean bean = datas.get(position);
        // A null bean leaves the recycled cell's previous keyword in place.
        if (bean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(bean.getKeyword());
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.tag_item;
    }
}
