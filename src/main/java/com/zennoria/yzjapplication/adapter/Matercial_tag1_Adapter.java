/*
 * Lists material posts in a BaseAdapter, each row showing author, time, text, title, share count,
 * a grid of pictures and the title of its first goods item. One shared click handler serves all
 * rows: getView stores the row's data on view tags, and the handler reads them back to copy the
 * text, copy goods information, pay or share through TUtils and MaterialUtils. Picture taps open
 * MyImage_showActivity at the tapped index.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.bean.MaterialBean_1;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Matercial_tag1_Adapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<MaterialBean_1.DataBeanX.DataBean> dataBeanList;

    public Matercial_tag1_Adapter(Context context, List<MaterialBean_1.DataBeanX.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    /**
     * Replaces the held list with the given one rather than appending to it, and does not refresh
     * the view.
     */
    public void addData(List<MaterialBean_1.DataBeanX.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * Clears the list passed in from outside, so its owner sees it emptied, then refreshes.
     */
    public void clean() {
        dataBeanList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the post at that position; getItemId is just the position.
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Usual view recycling: a new row is inflated and its views looked up once, then kept in
        // the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.matercial_tag1_item, null);
            holder.tx_txt = convertView.findViewById(R.id.tx_txt);
            holder.tx_name = convertView.findViewById(R.id.tx_name);
            holder.tx_time = convertView.findViewById(R.id.tx_time);
            holder.tx_copy = convertView.findViewById(R.id.tx_copy);
            holder.tx_msg = convertView.findViewById(R.id.tx_msg);
            holder.img_icon = convertView.findViewById(R.id.img_icon);
            holder.lin_fx = convertView.findViewById(R.id.lin_fx);
            holder.lin_gw = convertView.findViewById(R.id.lin_gw);
            holder.img_gridview = convertView.findViewById(R.id.img_gridview);
            holder.tx_share_num = convertView.findViewById(R.id.tx_share_num);
            holder.tx_tip = convertView.findViewById(R.id.tx_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Bound on every call, whether the row is new or recycled.
        final MaterialBean_1.DataBeanX.DataBean dataBean = dataBeanList.get(position);
        if (dataBean != null) {
            holder.tx_name.setText(dataBean.getAuthor());
            holder.tx_time.setText(dataBean.getCreate_time());
            holder.tx_txt.setText(dataBean.getContent());
            holder.tx_tip.setText(dataBean.getTitle());
            String icon = dataBean.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                Image_load.loadImg(context, icon, holder.img_icon);
            }

            String num = dataBean.getShare_num();
            // A count of "0" sets no text, so the view keeps whatever it last showed.
            if (!num.equals("0")) {
                holder.tx_share_num.setText(num);
            }


            final List<String> inglist = dataBean.getImgs();

            if (inglist != null && inglist.size() > 0) {
                holder.img_gridview.setVisibility(View.VISIBLE);
                // A new grid adapter is built on each bind; making the grid non-focusable keeps it
                // from taking focus, and thus clicks, away from the list row.
                holder.img_gridview.setAdapter(new MyGridViewAdapter(context, inglist));
                holder.img_gridview.setFocusable(false);
                holder.img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The cast needs getImgs to return an ArrayList; i is the tapped picture's
                        // index, so the viewer can open at it.
                        context.startActivity(new Intent(context, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList<String>) inglist).putExtra("position", i));
                    }
                });
            } else {
                holder.img_gridview.setVisibility(View.GONE);
            }

            dataBean.getMtype();
            String title = "";
            List<JsonObject> jsonList = dataBean.getGoods();
            // The first goods entry is re-parsed from its Gson text into org.json to read
            // "D_title". Without that key the error is printed and title stays empty, which is
            // what the copy button then gets.
            if (jsonList != null && jsonList.size() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonList.get(0).toString());
                    title = jsonObject.getString("D_title");
                    holder.tx_msg.setText(title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Row data is stored on the views themselves so the single onClick can act on
            // whichever row was tapped; the keyed setTag calls use resource ids as keys, as
            // Android requires.
            holder.tx_txt.setTag(dataBean.getContent());
            holder.tx_txt.setOnClickListener(this);
            holder.tx_copy.setTag(R.id.tag_first, title);
            holder.tx_copy.setTag(R.id.tag_second, holder.tx_msg);
            holder.tx_copy.setTag(R.id.tag_three, dataBean);
            holder.tx_copy.setOnClickListener(this);
            holder.lin_gw.setTag(dataBean);
            holder.lin_gw.setOnClickListener(this);

            holder.lin_fx.setTag(dataBean);
            holder.lin_fx.setOnClickListener(this);

        }
        return convertView;
    }


    /**
     * Caches a row's child views so getView skips repeated lookups on recycled rows.
     */
    public class ViewHolder {
        public TextView tx_txt, tx_name, tx_time, tx_copy, tx_msg;
        public CircleImageView img_icon;
        public LinearLayout lin_fx, lin_gw;
        public GridView img_gridview;
        public TextView tx_share_num, tx_tip;

    }

    @Override
    public void onClick(View v) {
        // Each case reads back the tags set in getView for that view id.
        switch (v.getId()) {
            case R.id.tx_txt:
                String content = (String) v.getTag();
                TUtils.copy_token(content, context);
                break;
            case R.id.tx_copy:
                String txt_title = (String) v.getTag(R.id.tag_first);
                TextView view = (TextView) v.getTag(R.id.tag_second);
                MaterialBean_1.DataBeanX.DataBean databean = (MaterialBean_1.DataBeanX.DataBean) v.getTag(R.id.tag_three);
                MaterialUtils.copy(txt_title, view, databean);
                break;
            case R.id.lin_gw://支付
                MaterialBean_1.DataBeanX.DataBean dataBean = (MaterialBean_1.DataBeanX.DataBean) v.getTag();
                MaterialUtils.pay(dataBean);
                break;
            case R.id.lin_fx://分享
                MaterialBean_1.DataBeanX.DataBean bean = (MaterialBean_1.DataBeanX.DataBean) v.getTag();
                MaterialUtils.share(bean);
                break;

        }
    }

}
