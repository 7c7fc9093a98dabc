/*
 * Adapts home-screen menu icons (AdBean.DataBean.IndexIconBean) to cells with an image and a
 * title, and gives each cell a click action read from the icon's pic1_url. The short codes "tb",
 * "tm", "jd" and "pdd" open in-app screens: TB_Goods_Activity, Main_MeuaActivity with the_code
 * "tm", or Commody_JDPDD_ListActivity with the matching code. Any other non-empty value opens
 * NewWebActivity when it starts with "http", and otherwise goes to Util.getUrl together with the
 * icon's title. setData swaps the list and refreshes the view, while the constructor only stores
 * the list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Commody_JDPDD_ListActivity;
import com.zennoria.yzjapplication.activity.Main_MeuaActivity;
import com.zennoria.yzjapplication.activity.TB_Goods_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.List;

public class Home_MeuaAdapter extends BaseAdapter {
    private List<AdBean.DataBean.IndexIconBean> list;
    private Context context;
    public Home_MeuaAdapter(Context con, List<AdBean.DataBean.IndexIconBean> list){
        context=con;
        this.list=list;
    }
    public void setData(List<AdBean.DataBean.IndexIconBean> list){
        this.list=list;
        notifyDataSetChanged();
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
        MyHolder holder=null;
        if (convertView==null){
            holder=new MyHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.meua_icon_item_page,null);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title= (TextView) convertView.findViewById(R.id.tx_title);
            convertView.setTag(holder);
        }else {
            holder= (MyHolder) convertView.getTag();
        }
        final AdBean.DataBean.IndexIconBean indexIconBean=list.get(position);
        if (indexIconBean!=null){
            String position_name=indexIconBean.getTxt1();
            final String pic_url=indexIconBean.getPic1_url();
            holder.tx_title.setText(position_name);
            Image_load.loadImg_gif(context,indexIconBean.getPic1(),holder.img);
            // A new listener is set on every bind and replaces the one a reused view carried, so
            // each cell acts on the item it currently shows. pic_url and indexIconBean are final
            // so the anonymous class can capture them.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Putting the constant first keeps a null pic_url from throwing. A null value
                    // falls through to the last branch, where TextUtils.isEmpty stops it.
                    if ("tb".equals(pic_url)){
                        context.startActivity(new Intent(context, TB_Goods_Activity.class));
                    }else if ("tm".equals(pic_url)){
                        context.startActivity(new Intent(context, Main_MeuaActivity.class).putExtra("the_code","tm"));
                    }else if ("jd".equals(pic_url)){
                        context.startActivity(new Intent(context, Commody_JDPDD_ListActivity.class).putExtra("the_code","jd"));
                    }else if ("pdd".equals(pic_url)){
                        context.startActivity(new Intent(context, Commody_JDPDD_ListActivity.class).putExtra("the_code","pdd"));
                    }else {
                        try {
                            if (!TextUtils.isEmpty(pic_url)){
                                // A link starting with "https" also starts with "http", so both
                                // kinds go to NewWebActivity under the "url" extra.
                                if (pic_url.startsWith("http")){
                                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url",pic_url));
                                }else {
                                    Util.getUrl(context,pic_url,indexIconBean.getTxt1());
                                }

                            }
                        }catch (Exception e){}

                    }
                }
            });
        }
        return convertView;
    }
    public class MyHolder{
        public ImageView img;
        public TextView tx_title;
    }
}
