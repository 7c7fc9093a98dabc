/*
 * Feeds a list of daily sign-in entries to a list view, one row per entry, each showing a coin
 * icon and a day label. addData swaps in the list, and getCount reports its size, which is zero
 * until a list is set. getView inflates sign_item only when no row is offered for reuse, and
 * caches the row's two views in a Viewholder tag. Each bind shows the pressed coin only when the
 * entry's sign flag is exactly "1".
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SignDataBean;

import java.util.List;

public class SignAdapter extends BaseAdapter {

    private List<SignDataBean.DataBean.ListBean> beanList;
    private Context context;

    public SignAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying or appending to it. It does not notify the
     * view, so the caller has to trigger the refresh.
     */
    public void addData(List<SignDataBean.DataBean.ListBean> list) {
        beanList = list;
    }

    @Override
    public int getCount() {
        return (beanList == null) ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Viewholder viewholder;
        // The lookups run only on a new inflation; a reused row gets its cached views back from
        // the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_item, null);
            viewholder.img_icon = convertView.findViewById(R.id.img_icon);
            viewholder.tx_day_num = convertView.findViewById(R.id.tx_day_num);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        //设置值
        SignDataBean.DataBean.ListBean bean = beanList.get(position);
        if (bean != null) {
            String isSign = bean.getSign();
            String day = bean.getDay();
            // This is true unless sign equals "1", so null, "", "0" and "2" all show the normal
            // coin.
            if (TextUtils.isEmpty(isSign) || (!TextUtils.isEmpty(isSign) && (!isSign.equals("1")))) {
                //未签到
                viewholder.img_icon.setImageResource(R.mipmap.ic_coin_normal);
            } else {
                //签到了
                viewholder.img_icon.setImageResource(R.mipmap.ic_coin_pressed);
            }
            // The label is the raw day string followed by the day resource text, so day "5" shows
            // 5 with that suffix.
            viewholder.tx_day_num.setText(day + context.getResources().getString(R.string.day));
        }

        return convertView;
    }

    public class Viewholder {
        public ImageView img_icon;
        public TextView tx_day_num;
    }
}
