/*
 * Lists agent levels with a title and description and highlights one selected row. The selected
 * index lives in post_sel and starts at the first row. set_Sel changes it and redraws the list, so
 * at most one row gets the gold style.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Agent_Level_Bean;

import java.util.List;

public class Agent_Level_Adapter extends MyBaseAdapter<Agent_Level_Bean> {
    private int post_sel = 0;//选中

    public Agent_Level_Adapter(Context context, List<Agent_Level_Bean> datas) {
        super();
        this.datas = datas;
        this.mContext = context;
    }

    public void setData(List<Agent_Level_Bean> datas) {
        this.datas = datas;
    }

    /**
     * Any int is accepted; an index outside the list leaves every row in the normal style.
     */
    public void set_Sel(int sel) {
        this.post_sel = sel;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Agent_Level_Bean agent_level_bean = datas.get(position);
        if (agent_level_bean != null) {
            RelativeLayout rel_root = holder.getView(R.id.rel_root, RelativeLayout.class);
            ImageView img = holder.getView(R.id.img, ImageView.class);
            TextView name = holder.getView(R.id.name, TextView.class);
            TextView msg = holder.getView(R.id.msg, TextView.class);

            name.setText(agent_level_bean.getTitle());
            msg.setText(agent_level_bean.getDsc());

            // Both branches set the background, icon and both text colors, so a reused row does
            // not keep the highlight from its previous position.
            if (post_sel == position) {
                rel_root.setBackgroundResource(R.drawable.agent_level_bg);
                img.setImageResource(R.mipmap.agent_level_icon);
                name.setTextColor(mContext.getResources().getColor(R.color.gold_level));
                msg.setTextColor(mContext.getResources().getColor(R.color.gold_level));
            } else {
                rel_root.setBackgroundResource(R.drawable.agent_level_nor_bg);
                img.setImageResource(R.mipmap.agent_level_nor);
                name.setTextColor(mContext.getResources().getColor(R.color.black));
                msg.setTextColor(mContext.getResources().getColor(R.color.gray_2));
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.agent_level_item;
    }
}
