/*
 * Shows bargain entries in a ListView through BargainLog_Adapter. set_bargain_Data can be called
 * before or after the view exists: it stores the list, and initView binds a stored list once the
 * ListView is found.
 */
package com.zennoria.yzjapplication.fragment;

import android.view.View;
import android.widget.ListView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.BargainLog_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Bargain_Info_B;

import java.util.List;

public class Bargain_Log_Frag extends BaseLazyFragment {
    private ListView listview;
    private List<Bargain_Info_B.DataBean.BargainListBean> bargainListBeans;
    @Override
    protected int setLayout() {
        return R.layout.bargain_log_lay;
    }

    @Override
    protected void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        if (bargainListBeans != null) {
            set_bargain_Data(bargainListBeans);
        }
    }

    /**
     * Keeps the list; if called before initView has set up the list view, initView shows it.
     */
    public void set_bargain_Data(List<Bargain_Info_B.DataBean.BargainListBean> bargainListBeans) {
        this.bargainListBeans = bargainListBeans;
        if (listview != null) {
            // A new adapter is built on every call instead of updating the previous one.
            BargainLog_Adapter adapter = new BargainLog_Adapter(getActivity(),bargainListBeans);
            listview.setAdapter(adapter);
        }
    }
}
