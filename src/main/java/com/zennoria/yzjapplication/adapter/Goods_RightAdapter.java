/*
 * Shows goods grouped under headings. Each outer row takes one group list from BaseRecAdapter and
 * the heading at the same index of cid_name. It shows the group in a nested vertical RecyclerView
 * run by a Goods_Man_Adapter with the same key_code. The nested adapter is built once per holder
 * and refilled on each later rebind.
 */
package com.zennoria.yzjapplication.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.base.BaseRecViewHolder;
import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

import java.util.ArrayList;
import java.util.List;

public class Goods_RightAdapter extends BaseRecAdapter<List<SJ_Goods_Bean.DataBeanX.DataBean>,Goods_RightAdapter.Re_Right_Holder> {

    /**
     * Indexed in step with the group list. onHolder reads cid_name.get(position), so this list
     * must hold at least as many names as there are groups.
     */
    private List<String> cid_name;
    private List<List<SJ_Goods_Bean.DataBeanX.DataBean>> list;
    private int key_code;
    public Goods_RightAdapter(List<List<SJ_Goods_Bean.DataBeanX.DataBean>> list, List<String> cid_name,int key_code) {
        super(list);
        this.cid_name =cid_name;
        this.list = list;
        this.key_code =key_code;
    }

    /**
     * Clears the name list and the group list passed to the constructor, then refreshes, so the
     * view shows no groups.
     */
    public void clean()
    {
        if(cid_name!=null)
        {
            cid_name.clear();
        }
        if(list!=null)
        {
            list.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onHolder(Re_Right_Holder holder, List<SJ_Goods_Bean.DataBeanX.DataBean> bean, int position)
    {
        holder.tx_txt.setText(cid_name.get(position));

        // The inner adapter keeps a reference to holder.list, so the group's beans are copied into
        // that list instead of the group being passed directly. On a rebind, refilling the list
        // and notifying updates the same inner adapter rather than creating a new one.
        if(holder.mRvAdapter==null)
        {
            holder.list.clear();
            holder.list.addAll(bean);
            holder.mRvAdapter=new Goods_Man_Adapter(context,holder.list,key_code);
            holder.mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Turns off the inner list's nested scrolling so that scrolling is handled by the
            // outer list.
            holder.mRv.setNestedScrollingEnabled(false);
            holder.mRv.setAdapter(holder.mRvAdapter);
        }else {
            holder.list.clear();
            holder.list.addAll(bean);
            holder.mRvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Re_Right_Holder onCreateHolder()
    {
        return new Re_Right_Holder(getViewByRes(R.layout.re_right_item));
    }

    /**
     * Each holder owns its heading view, its inner RecyclerView, the inner adapter and the list
     * that adapter shows.
     */
    class Re_Right_Holder extends BaseRecViewHolder
    {
        public View rootView;
        public TextView tx_txt;
        public RecyclerView mRv;
        private Goods_Man_Adapter mRvAdapter;
        private  List<SJ_Goods_Bean.DataBeanX.DataBean> list = new ArrayList<>();
        public Re_Right_Holder(View rootView)
        {
            super(rootView);
            this.rootView = rootView;
            tx_txt = rootView.findViewById(R.id.tx_txt);
            mRv = rootView.findViewById(R.id.rv_liandongrightada);
        }
    }
}
