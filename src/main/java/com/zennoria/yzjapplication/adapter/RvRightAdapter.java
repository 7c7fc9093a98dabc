/*
 * Builds one re_right_item per SJ_Goods_Cate, showing the category name above a nested vertical
 * RecyclerView. The nested list shows that category's goods through SJ_Goods_Recycle_Adapter. The
 * trader phone, order and close status given to the four-argument constructor are passed to every
 * nested adapter. The one-argument constructor leaves them null.
 */
package com.zennoria.yzjapplication.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseRecAdapter;
import com.zennoria.yzjapplication.base.BaseRecViewHolder;
import com.zennoria.yzjapplication.bean.SJ_Goods_Cate;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class RvRightAdapter extends BaseRecAdapter<SJ_Goods_Cate, RvRightAdapter.Re_Right_Holder> {
    private String trader_phone;
    private String trader_order;
    private String close_status;


    public RvRightAdapter(List<SJ_Goods_Cate> data) {
        super(data);
    }

    public RvRightAdapter(List<SJ_Goods_Cate> data, String trader_phone, String trader_order, String close_status) {
        super(data);
        this.trader_phone = trader_phone;
        this.trader_order = trader_order;
        this.close_status = close_status;
    }

    @Override
    public void onHolder(Re_Right_Holder holder, SJ_Goods_Cate item, int position) {
        String cate = item.getCatename();
        holder.tx_txt.setText(cate);
        // The holder may be reused for another category, so its list is cleared before being
        // refilled. item.getData() must not be null, since addAll throws on a null collection.
        holder.list.clear();
        holder.list.addAll(item.getData());
        // A new nested adapter and layout manager are created on every bind, each reading this
        // holder's list.
        holder.mRvAdapter = new SJ_Goods_Recycle_Adapter(context, holder.list, trader_phone, trader_order, close_status);
        holder.mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Turning off nested scrolling lets the outer list handle scroll gestures for the inner
        // one.
        holder.mRv.setNestedScrollingEnabled(false);
        holder.mRv.setAdapter(holder.mRvAdapter);


    }

    @Override
    public Re_Right_Holder onCreateHolder() {
        return new Re_Right_Holder(getViewByRes(R.layout.re_right_item));
    }

    class Re_Right_Holder extends BaseRecViewHolder {
        public View rootView;
        public TextView tx_txt;
        public RecyclerView mRv;
        private SJ_Goods_Recycle_Adapter mRvAdapter;
        /**
         * Each holder has its own goods list, filled from the bound category.
         */
        private List<SJ_List_Bean.DataBean.GoodBean> list = new ArrayList<>();


        public Re_Right_Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tx_txt = rootView.findViewById(R.id.tx_txt);
            mRv = rootView.findViewById(R.id.rv_liandongrightada);
        }
    }
}
