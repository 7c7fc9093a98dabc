/*
 * Shows Taobao or Tmall goods in a ListView using the item_grid_tb layout. getView reuses rows
 * through a ViewHolder kept in the view tag. It fills each row with the picture, a logo-prefixed
 * title, prices, sales, coupon value and an optional commission line. The data list comes from
 * either constructor or from setData.
 */
package com.zennoria.yzjapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class ListMore_Adapter extends BaseAdapter {

    private Context context;
    private List<CommodyList.DataBean> list;
    private UserConfig userConfig;

    /**
     * Leaves list null, so getCount reports 0 until setData is called. This constructor also
     * fetches UserConfig.
     */
    public ListMore_Adapter(Context context) {
        this.userConfig = UserConfig.instance();
        this.context = context;
    }

    /**
     * Keeps the given list by reference; userConfig stays null with this constructor.
     */
    public ListMore_Adapter(Context context, List<CommodyList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list; it does not call notifyDataSetChanged. The ListView redraws with the
     * new data only after a notify or a new layout pass.
     */
    public void setData(List<CommodyList.DataBean> datas) {
        this.list = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means a new row is needed: it is inflated, its children are looked up once,
        // and the holder is stored in the tag. Recycled rows get their holder back from the tag
        // instead.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout params from XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_tb, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tx_title = (TextView) view.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) view.findViewById(R.id.tx_money);
            holder.people = (TextView) view.findViewById(R.id.people);
            holder.quan_num = (TextView) view.findViewById(R.id.quan_num);
            holder.zhuan = (TextView) view.findViewById(R.id.zhuan);
            holder.tx_old_price = (TextView) view.findViewById(R.id.tx_old_price);
            holder.img_icon = (TextView) view.findViewById(R.id.img_icon);
            // img_icon is hidden once, when the row is created. Recycled rows keep that state
            // because nothing here shows it again.
            holder.img_icon.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommodyList.DataBean data = list.get(i);
        if (data != null) {
            Image_load.loadImg(context, data.getPic(), holder.img, 20);
            int resour;
            // Only isTmall == 1 selects the Tmall logo; any other value, such as 0, selects the
            // Taobao logo.
            if (data.getIsTmall() == 1) {
                resour = R.mipmap.logo_home_tamll;
            } else {
                resour = R.mipmap.logo_home_taobao;
            }
            // Index 0 becomes the logo through the span and index 1 stays as a space before the
            // title.
            SpannableString spannableString = new SpannableString("  " + data.getTitle());
            Drawable drawable = context.getResources().getDrawable(resour);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            // getPrice goes in the main price field, while getOrg_Price goes in the struck-through
            // field below.
            holder.tx_money.setText(context.getString(R.string.yuan_) + data.getPrice());
            String agent_com = data.getAgent_share_com();//代理佣金
            String share_com = data.getShare_com();//普通佣金
            // The agent commission shows when it is non-empty and not "0.00". Otherwise the
            // ordinary commission shows when it is non-empty and not "0" or "0.00"; if neither
            // applies, the line is hidden. Each branch sets visibility, so recycled rows never
            // keep stale text. For example, agent "2.10" shows 2.10 with the agent_com suffix
            // regardless of share_com.
            if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(context.getString(R.string.yugyj_) + agent_com + context.getString(R.string.agent_com));
            } else if (!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(context.getString(R.string.yugyj_) + share_com + Api.str_type);
            } else {
                holder.zhuan.setVisibility(View.GONE);
            }
            holder.tx_old_price.setText(context.getString(R.string.old_price) + context.getString(R.string.yuan_) + data.getOrg_Price());
            // setFlags replaces all paint flags with strike-through plus anti-alias on every call.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            holder.people.setText(context.getString(R.string.sale_s) + data.getSales_num() + context.getString(R.string.jian));
            holder.quan_num.setText(data.getQuan_price() + context.getString(R.string.much));

        }
        return view;
    }

    /**
     * Holds the row's child views in the view tag so findViewById runs only when a row is first
     * inflated.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView tx_title;//标题
        public TextView tx_money;//券后价
        public TextView zhuan;//转赚
        public TextView tx_old_price;//原价
        public TextView people;//多少人购买
        public TextView quan_num;//优惠券
        public TextView img_icon;
    }
}
