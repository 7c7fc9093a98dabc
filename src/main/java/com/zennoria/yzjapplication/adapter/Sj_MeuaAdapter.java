/*
 * Fills a list of menu entries, each with a title and an icon, using the convertView and tag
 * holder pattern so views are looked up once per inflated row. setData swaps in a new list and
 * redraws. A tap on a row opens SuperSearch_MeuaActivity with the entry's name under the key
 * "meua_id", but only when NetWorkUtils reports a network.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SuperSearch_MeuaActivity;
import com.zennoria.yzjapplication.bean.Super_MeuaBean;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class Sj_MeuaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount works before setData; getCount calls size() without a null check,
     * so setData needs a non-null list.
     */
    private List<Super_MeuaBean.DataBean> list = new ArrayList<>();

    public Sj_MeuaAdapter(Context con){
        this.context = con;
    }

    public void setData(List<Super_MeuaBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids do not stay with an entry when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        if (convertView == null){
            holder = new Holder();
            // Inflating with a null parent drops the layout params of the XML root; the holder is
            // stored as the tag so a recycled view skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page,null);
            holder.img = convertView.findViewById(R.id.img);
            holder.tx_title = convertView.findViewById(R.id.tx_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Super_MeuaBean.DataBean bean = list.get(i);
        if (bean != null){
            holder.tx_title.setText(bean.getName());
            String icon = bean.getImage();
            if (!TextUtils.isEmpty(icon)){
                // RGB_565 decodes with 2 bytes per pixel instead of 4 and drops alpha, halving
                // bitmap memory. An empty icon starts no load.
                Picasso.with(context).load(icon).config(Bitmap.Config.RGB_565).into(holder.img);
            }
        }
        // A new listener is set on each call, so a recycled row opens the entry it now shows;
        // without a network the tap does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtils.isNetWorkAvailable(context)){
                    return;
                }
                context.startActivity(new Intent(context, SuperSearch_MeuaActivity.class).putExtra("meua_id",bean.getName()));
            }
        });

        return convertView;
    }

    public class Holder {
        public TextView tx_title;
        public ImageView img;
    }

    public interface ItemClick_CallBack {
        void choujiang_click();

        void qiandao_click();
    }


    private ItemClick_CallBack callBack;

    public void setCallBack(ItemClick_CallBack callBack) {
        this.callBack = callBack;
    }
}
