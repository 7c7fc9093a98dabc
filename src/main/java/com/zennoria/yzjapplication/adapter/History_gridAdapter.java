/*
 * Adapts a list of His_Bean history goods to grid cells built from the new_item layout, reusing
 * cells through a ViewHolder kept in the view tag. For each item it loads the picture, shows the
 * original price struck through, and shows sales, the coupon amount and a price line whose prefix
 * depends on ctype. The same ctype picks a platform logo, which is drawn in front of the title
 * through a VerticalImageSpan. For type "5" the sales and coupon views are hidden.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class History_gridAdapter extends BaseAdapter {
    private Context context;
    private List<His_Bean> list;

    public History_gridAdapter(Context con,List<His_Bean> list){
        context=con;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mholder=null;
        // A new cell is inflated only when there is no view to reuse. Otherwise the holder stored
        // with setTag is read back, which saves repeating the findViewById calls.
        if (convertView==null){
            mholder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.new_item,null);
            mholder.tx_title= (TextView) convertView.findViewById(R.id.tx_title);
            mholder.tx_money= (TextView) convertView.findViewById(R.id.tx_money);
            mholder.tx_zhuan= (TextView) convertView.findViewById(R.id.tx_zhuan);
            mholder.tx_yuanj= (TextView) convertView.findViewById(R.id.tx_yuanj);
            mholder.people= (TextView) convertView.findViewById(R.id.people);
            mholder.quan_num= (TextView) convertView.findViewById(R.id.quan_num);
            mholder.img= (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(mholder);
        }else {
            mholder= (ViewHolder) convertView.getTag();
        }
        His_Bean his_bean=list.get(position);
        if (his_bean!=null){
            String type=his_bean.getCtype();
            Image_load.loadImg_fit(context,his_bean.getPic(),mholder.img);
            mholder.tx_yuanj.setText(context.getString(R.string.old_price_1)+his_bean.getOrg_Price());
            // setFlags replaces the paint flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            mholder.tx_yuanj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mholder.people.setText(context.getString(R.string.clother_top)+his_bean.getSales_num());
            mholder.quan_num.setText(his_bean.getQuan_price()+context.getString(R.string.much));
            if (type.equals("5")){
                mholder.tx_money.setText(context.getString(R.string.vip_after)+his_bean.getPrice());
            }else {
                mholder.tx_money.setText(context.getString(R.string.quan_after)+his_bean.getPrice());
            }
            // Any ctype outside "1" to "5" keeps this default logo. It also leaves the visibility
            // of quan_num and people as the reused cell had it.
            int resour=R.mipmap.logo_home_taobao;
            switch (type){
                case "1":
                    resour=R.mipmap.logo_home_taobao;
                    mholder.quan_num.setVisibility(View.VISIBLE);
                    mholder.people.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    resour=R.mipmap.logo_home_tamll;
                    mholder.quan_num.setVisibility(View.VISIBLE);
                    mholder.people.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    resour=R.mipmap.logo_home_jd;
                    mholder.quan_num.setVisibility(View.VISIBLE);
                    mholder.people.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    resour=R.mipmap.logo_home_pindd;
                    mholder.quan_num.setVisibility(View.VISIBLE);
                    mholder.people.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    resour=R.mipmap.vip_logo;
                    mholder.quan_num.setVisibility(View.GONE);
                    mholder.people.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The title is prefixed with two spaces. The span covers the first one (index 0 to 1)
            // and replaces it with the logo, while the second space keeps a gap before the text.
            SpannableString spanString = new SpannableString("  "+his_bean.getTitle());
            Drawable d = context.getResources().getDrawable(resour);
            // A drawable has empty bounds until they are set; here they become its minimum width
            // and height.
            d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(d);
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mholder.tx_title.setText(spanString);
        }
        return convertView;
    }

    /**
     * Holds the child views that are found once, when a cell is inflated, and stored as that
     * cell's tag.
     */
    public class ViewHolder{
        public TextView tx_title,tx_money,tx_zhuan,tx_yuanj,quan_num,people;
        public ImageView img;

    }
}
