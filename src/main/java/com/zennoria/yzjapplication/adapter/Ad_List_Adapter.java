/*
 * Lists ad groups, each with a title row and a nested MyList of that group's ads drawn by
 * Ad_Item_Adapter. Tapping an ad opens New_Add_Activity with the ad, its group name and the isDL
 * flag. Long-pressing an ad passes its id to the registered Del_CallBack. The title row toggles
 * its nested list between shown and hidden, keeping the current state in a view tag that onClick
 * reads back and flips. The constructor takes no list; groups arrive through setData.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.New_Add_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.AD_Bean_Sub;
import com.zennoria.yzjapplication.custom.MyList;

import java.util.List;

public class Ad_List_Adapter extends MyBaseAdapter<AD_Bean_Sub> implements View.OnClickListener {
    /**
     * Receives the id of a long-pressed ad; empty ids are not passed on, and nothing is sent while
     * no callback is set.
     */
    public interface Del_CallBack {
        void del(String value);
    }

    public Del_CallBack callBack;
    /**
     * Passed unchanged to New_Add_Activity as the isDL extra.
     */
    private boolean isDL = false;

    public Ad_List_Adapter(Context context, boolean isDL) {
        super();
        this.mContext = context;
        this.isDL = isDL;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the list only shows the
     * new groups after a refresh is triggered.
     */
    public void setData(List<AD_Bean_Sub> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        AD_Bean_Sub bean_sub = datas.get(position);
        if (bean_sub != null) {
            MyList my_list = holder.getView(R.id.my_list, MyList.class);
            TextView tx_title = holder.getView(R.id.tx_title, TextView.class);
            RelativeLayout rel_top = holder.getView(R.id.rel_top, RelativeLayout.class);
            ImageView img_sel = holder.getView(R.id.img_sel, ImageView.class);
            // name and list are final so the click listeners below can capture this group's
            // values.
            final String name = bean_sub.getName();
            tx_title.setText(name);
            final List<AD_Bean_Sub.ListBean> list = bean_sub.getList();
            // A null or empty group hides the nested list; the listeners below are still attached.
            if (list != null && list.size() > 0) {
                my_list.setVisibility(View.VISIBLE);
                // A new Ad_Item_Adapter is created on each bind, so a reused row shows the current
                // group's ads rather than the previous ones.
                Ad_Item_Adapter adapter = new Ad_Item_Adapter(mContext, list);
                my_list.setAdapter(adapter);
            } else {
                my_list.setVisibility(View.GONE);
            }
            my_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is the nested list's index, which matches list because the nested
                    // adapter was built from that same list; any exception is swallowed and the
                    // press is still consumed.
                    try {
                        AD_Bean_Sub.ListBean listBean = list.get(position);
                        if (listBean != null) {
                            String ad_id = listBean.getId();
                            if (!TextUtils.isEmpty(ad_id)) {
                                if (callBack != null) {
                                    callBack.del(ad_id);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Returning true consumes the long press so the item click does not also fire.
                    return true;
                }
            });
            my_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AD_Bean_Sub.ListBean listBean = list.get(position);
                        // The extras carry the tapped ad, its group name, the isDL flag and isEdit
                        // set to true; any exception from the lookup or launch is swallowed.
                        mContext.startActivity(new Intent(mContext, New_Add_Activity.class)
                                .putExtra("AD_Bean_Sub", listBean)
                                .putExtra("AD_Bean_name", name)
                                .putExtra("isDL",isDL)
                                .putExtra("isEdit", true));
                    } catch (Exception e) {

                    }
                }
            });
            // Each bind resets the toggle tag to true. For an empty group the list starts GONE
            // with the tag true, so the first tap keeps it hidden and the second tap shows it.
            rel_top.setTag(R.id.tag_first, true);//展开收起
            // The row's own MyList is stored on the view so the shared onClick can find it without
            // a holder.
            rel_top.setTag(R.id.tag_second, my_list);
            rel_top.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ad_list_item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_top) {
            // A true tag means the list counts as open: the tap hides it and flips the tag to
            // false, and the next tap shows it again.
            boolean tag = (boolean) v.getTag(R.id.tag_first);
            MyList myList = (MyList) v.getTag(R.id.tag_second);
            if (tag) {
                myList.setVisibility(View.GONE);
            } else {
                myList.setVisibility(View.VISIBLE);
            }
            v.setTag(R.id.tag_first, !tag);
        }
    }

    public void setCallBack(Del_CallBack callBack) {
        this.callBack = callBack;
    }
}
