/*
 * Binds Taobao and Tmall product entries into "item" rows, using a ViewHolder kept in each row's
 * tag so recycled views skip findViewById. Picasso loads each picture rounded and center-cropped
 * through one PicassoRoundTrans made in the constructor. The title is followed by a Tmall or
 * Taobao logo in its own ImageView. The current price and the struck-through old price get a "¥"
 * prefix and two decimals. setData replaces the list without redrawing, so the caller must notify.
 */
package com.zennoria.yzjapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.tools.PicassoRoundTrans;

import java.util.List;

/**
 * @describe 淘宝商品
 */
public class GridviewAdapter extends BaseAdapter {

    private Context context;
    private List<CommodyList.DataBean> list;
    /**
     * One transformation instance is built in the constructor and reused for every image load.
     */
    private PicassoRoundTrans trans;

    public GridviewAdapter(Context context, List<CommodyList.DataBean> list) {
        this.context = context;
        this.list = list;
        if (null == trans) {
            trans = new PicassoRoundTrans(10);
        }
    }

    public void setData(List<CommodyList.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null passed to the constructor or setData throws here.
        return list.size();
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
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            mHolder.img = (ImageView) convertView.findViewById(R.id.img);
            mHolder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            mHolder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            mHolder.tx_old_price = (TextView) convertView.findViewById(R.id.tx_old_price);
            mHolder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CommodyList.DataBean data = list.get(position);
        if(data!=null){
            String icon_url=data.getPic();
            // With no picture URL the recycled ImageView is cleared.
            if (!TextUtils.isEmpty(icon_url)) {
                // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and drops alpha. fit()
                // waits until the ImageView is measured and sizes the decode to it before the
                // rounding transform and the center crop.
                Picasso.with(context).load(icon_url).config(Bitmap.Config.RGB_565).transform(trans).fit().centerCrop().into(mHolder.img);
            } else {
                Picasso.with(context).cancelRequest(mHolder.img);
                mHolder.img.setImageDrawable(null);
            }
            mHolder.tx_title.setText(data.getD_title());
            // isTmall equal to 1 picks the Tmall logo; any other value, including 0, picks Taobao.
            if(data.getIsTmall()==1){
                mHolder.img_small_icon.setImageResource(R.mipmap.logo_home_tamll);
            }else{
                mHolder.img_small_icon.setImageResource(R.mipmap.logo_home_taobao);
            }
            String pri=data.getPrice();
            // "8" is shown as "¥8.00"; unparseable text is shown raw after "¥". An empty price
            // leaves the recycled row's previous text.
            if(!TextUtils.isEmpty(pri)){
                try {
                    mHolder.tx_money.setText("¥" + String.format("%.2f", Double.valueOf(pri)));
                } catch (Exception e) {
                    mHolder.tx_money.setText("¥" + pri);
                }
            }

            String old_pri=data.getOrg_Price();
            // The old price follows the same format-or-raw rule, but an empty value clears the
            // text.
            if(!TextUtils.isEmpty(old_pri)){
                try {
                    mHolder.tx_old_price.setText("¥"+String.format("%.2f",Double.valueOf(old_pri)));
                } catch (Exception e) {
                    mHolder.tx_old_price.setText("¥"+old_pri);
                }
            } else {
                mHolder.tx_old_price.setText("");
            }
            // Replacing the paint flags draws the old price struck through and anti-aliased on
            // every bind.
            mHolder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView tx_title,tx_money,tx_old_price;
        public ImageView img_small_icon;
    }
}
