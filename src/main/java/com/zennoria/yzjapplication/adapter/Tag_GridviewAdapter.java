/*
 * Shows hot search tags in tag_item cells, each with the tag's name. setData swaps the list
 * without redrawing, so a notifyDataSetChanged call must follow for the new tags to show.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SuperSearch_HotBean;

import java.util.List;

public class Tag_GridviewAdapter extends MyBaseAdapter<SuperSearch_HotBean.DataBean> {

    public Tag_GridviewAdapter(Context context, List<SuperSearch_HotBean.DataBean> beans) {
        this.mContext = context;
        this.datas = beans;
    }

    public void setData(List<SuperSearch_HotBean.DataBean> beans) {
        this.datas = beans;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        // A null entry leaves its cell's text as it was last bound.
        SuperSearch_HotBean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(dataBean.getHottag_name());
        }
    }

    /**
     * A single layout, tag_item, serves every view type.
     */
    @Override
    public int getLayoutResId(int type) {
        return R.layout.tag_item;
    }
}
