/*
 * Fills item_grid rows from CommodyList entries with the ViewHolder pattern. getView inflates a
 * row only when no recycled view is passed in, and keeps its child views in the row's tag. Each
 * bind loads the picture and puts a Tmall or Taobao logo span before the title. It formats the
 * prices to two decimals, picks a commission line from the agent or share commission, and fills in
 * sales and coupon text. setData swaps the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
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

public class GridAdapter extends BaseAdapter {

    private Context context;
    private List<CommodyList.DataBean> list;
    private UserConfig userConfig;

    /**
     * This constructor leaves list null, so getCount reports zero rows until setData supplies one.
     */
    public GridAdapter(Context context) {
        this.context = context;
        userConfig = UserConfig.instance();
    }

    public GridAdapter(Context context, List<CommodyList.DataBean> list) {
        this.context = context;
        this.list = list;
        userConfig = UserConfig.instance();
    }

    /**
     * Replaces the reference only; the grid does not redraw until notifyDataSetChanged is called.
     */
    public void setData(List<CommodyList.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new view gets a fresh holder stored as its tag; a recycled view reuses the holder from
        // its tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
            mHolder.img = (ImageView) convertView.findViewById(R.id.img);
            mHolder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            mHolder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            mHolder.people = (TextView) convertView.findViewById(R.id.people);
            mHolder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            mHolder.zhuan = (TextView) convertView.findViewById(R.id.zhuan);
            mHolder.tx_old_price = (TextView) convertView.findViewById(R.id.tx_old_price);
            mHolder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row showing the previous item's content.
        CommodyList.DataBean data = list.get(position);
        if(data!=null){
            Image_load.loadImg_new(context,data.getPic(),mHolder.img,10);
            int resour;
            if(data.getIsTmall()==1){
                resour=R.mipmap.logo_home_tamll;
            }else{
                resour=R.mipmap.logo_home_taobao;
            }
            // The title gets two leading spaces. The span over index 0..1 replaces the first one
            // with the logo, and the second keeps a gap before the text; e.g. "Tea" becomes "
            // Tea" with character 0 drawn as the image.
            SpannableString spannableString = new SpannableString("  " + data.getTitle());//留两个空格的位置
            Drawable drawable = context.getResources().getDrawable(resour);//组装图片
            // A drawable from getDrawable starts with empty bounds, so the span would draw nothing
            // without setting them to the drawable's own size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//替换空格占位符
            mHolder.tx_title.setText(spannableString);
            String price=data.getPrice();
            // "12.5" is shown as the yuan_ prefix plus "12.50". Text that Double.valueOf cannot
            // parse falls to the catch and is shown raw. An empty price leaves whatever text the
            // recycled view had.
            if(!TextUtils.isEmpty(price)){
                try {
                    mHolder.tx_money.setText(context.getString(R.string.yuan_)+String.format("%.2f",Double.valueOf(price)));
                } catch (Exception e) {
                    mHolder.tx_money.setText(context.getString(R.string.yuan_)+price);
                }
            }
            String agent_com=data.getAgent_share_com();
            String share_com=data.getShare_com();
            // Agent commission takes priority when it is non-empty and not "0.00"; otherwise the
            // share commission is used if it is not "0" or "0.00", with Api.str_type appended;
            // otherwise the label is hidden. E.g. agent "0.00" and share "1.5" shows the share
            // line.
            if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                mHolder.zhuan.setVisibility(View.VISIBLE);
                mHolder.zhuan.setText(context.getString(R.string.zhuan) + agent_com + context.getString(R.string.agent_com));
            }else if (!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")) {
                mHolder.zhuan.setVisibility(View.VISIBLE);
                mHolder.zhuan.setText(context.getString(R.string.zhuan) + share_com + Api.str_type);
            }else{
                mHolder.zhuan.setVisibility(View.GONE);
            }
            String old_pri=data.getOrg_Price();
            // An empty original price clears the text so a recycled row does not keep the old
            // value.
            if(!TextUtils.isEmpty(old_pri)){
                try {
                    mHolder.tx_old_price.setText(context.getString(R.string.old_price_2)+String.format("%.2f",Double.valueOf(old_pri)));
                } catch (Exception e) {
                    mHolder.tx_old_price.setText(context.getString(R.string.old_price_2)+old_pri);
                }
            } else {
                mHolder.tx_old_price.setText("");
            }
            // setFlags replaces all paint flags with strike-through plus anti-aliasing; it runs on
            // every bind, whatever the text.
            mHolder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Sales count and coupon price are concatenated as received, with no number
            // formatting.
            mHolder.people.setText(context.getString(R.string.mouth_sale)+ data.getSales_num());
            mHolder.quan_num.setText(data.getQuan_price() + context.getString(R.string.much));
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row; it is stored as the row's tag so later binds skip
     * findViewById.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView tx_title,tx_money,people,quan_num,zhuan,tx_old_price;
        public ImageView img_small_icon;
    }
}
