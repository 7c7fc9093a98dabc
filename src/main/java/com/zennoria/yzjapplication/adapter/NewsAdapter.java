/*
 * Backs a news feed with two row layouts: rows whose item has more than one image show a thumbnail
 * grid, and all others show a single picture. getItemViewType chooses the layout from the image
 * count, and getView inflates the matching holder and caches it under its own tag key, so the two
 * holder kinds never collide. Tapping either kind of row opens NewWebActivity with the item's url
 * and the current banner list as a Serializable extra. The item list is either replaced through
 * setData or appended to through addData.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.News_ListBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts as an empty list so getCount is valid before any data arrives; after setData, later
     * addData calls append into the list the caller passed in.
     */
    private List<News_ListBean.DataBeanX.DataBean> allList = new ArrayList<>();

    public void addData(List<News_ListBean.DataBeanX.DataBean> branList) {
        allList.addAll(branList);
    }

    public void setData(List<News_ListBean.DataBeanX.DataBean> branList) {
        allList = branList;
    }

    private List<Lock_Banner> banners = new ArrayList<>();

    /**
     * Replaces the banner list that every row click forwards to NewWebActivity.
     */
    public void setBanner(List<Lock_Banner> banner) {
        banners = banner;
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with more than one image is type 1 (grid); zero or one image is type 0. For
        // example, 3 images give 1 and 1 image gives 0.
        int positionTypw = 0;
        List<String> img_list = allList.get(position).getImgs();
        if (img_list != null && img_list.size() > 1)
            positionTypw = 1;
        return positionTypw;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values returned by getItemViewType, so that ListView only hands back a
        // recycled row of the same layout as the one requested.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int currentType = getItemViewType(position);
        ViewHolder viewHolder = null;
        ViewHolderSingle viewHolderSingle = null;
        if (convertView == null) {
            if (currentType == 1) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
                viewHolder.news_title = convertView.findViewById(R.id.news_title);
                viewHolder.list = convertView.findViewById(R.id.my_news_list);
                // The thumbnail grid is made non-focusable, non-clickable and disabled, which
                // leaves row taps to the lin_roll listener.
                viewHolder.list.setFocusable(false);
                viewHolder.list.setPressed(false);
                viewHolder.list.setEnabled(false);
                viewHolder.list.setClickable(false);
                viewHolder.news_author = convertView.findViewById(R.id.news_author);
                viewHolder.news_date = convertView.findViewById(R.id.news_date);
                viewHolder.lin_roll = convertView.findViewById(R.id.lin_roll);
                // Each layout stores its holder under a different tag key, so a lookup under the
                // other key on a recycled row finds nothing.
                convertView.setTag(R.id.tag_first, viewHolder);
            } else {
                viewHolderSingle = new ViewHolderSingle();
                convertView = LayoutInflater.from(context).inflate(R.layout.single_news_item, null);
                viewHolderSingle.tx_single_news = convertView.findViewById(R.id.tx_single_news);
                viewHolderSingle.tx_author = convertView.findViewById(R.id.tx_author);
                viewHolderSingle.tx_date = convertView.findViewById(R.id.tx_date);
                viewHolderSingle.img_single_news = convertView.findViewById(R.id.img_single_news);
                viewHolderSingle.lin_top = convertView.findViewById(R.id.lin_top);
                convertView.setTag(R.id.tag_second, viewHolderSingle);
            }
        } else {
            if (currentType == 1)
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
            else
                viewHolderSingle = (ViewHolderSingle) convertView.getTag(R.id.tag_second);
        }
        News_ListBean.DataBeanX.DataBean data = allList.get(position);
        // A null item returns the row unchanged, so it keeps the content of the row it was
        // recycled from.
        if (data == null)
            return convertView;
        if (currentType == 1) {
            //多图样式
            viewHolder.news_title.setText(data.getTitle());
            viewHolder.news_author.setText(data.getAuthor());
            viewHolder.news_date.setText(data.getCreate_time());
            viewHolder.imgListUrl = data.getImgs();
            // The image adapter is created once per holder and reused whenever the row is
            // recycled; each bind feeds it this item's urls and reattaches it to the grid.
            if (viewHolder.imgAdapter == null)
                viewHolder.imgAdapter = new News_ImageAdapter(context);

            viewHolder.imgAdapter.addList(viewHolder.imgListUrl);
            viewHolder.list.setAdapter(viewHolder.imgAdapter);
            // A new listener is set on each bind, so it captures the item currently shown rather
            // than the one the row first displayed.
            viewHolder.lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", data.getUrl()).putExtra("banner", (Serializable) banners));
                }
            });
        } else {
            viewHolderSingle.tx_single_news.setText(data.getTitle());
            viewHolderSingle.tx_author.setText(data.getAuthor());
            viewHolderSingle.tx_date.setText(data.getCreate_time());
            List<String> img_list = data.getImgs();
            // With no image the ImageView is cleared, so a recycled row does not show the
            // previous picture.
            if (img_list != null && img_list.size() > 0)
                Image_load.loadImg_fit_cen(context, img_list.get(0), viewHolderSingle.img_single_news);
            else {
                // Pending Picasso loads for this view are cancelled, so an earlier load started
                // for a recycled row cannot land after the image has been cleared.
                Picasso.with(context).cancelRequest(viewHolderSingle.img_single_news);
                viewHolderSingle.img_single_news.setImageDrawable(null);
            }

            viewHolderSingle.lin_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", data.getUrl()).putExtra("banner", (Serializable) banners));
                }
            });
        }
        return convertView;

    }

    public class ViewHolder {
        public TextView news_title;
        public GridView list;
        public News_ImageAdapter imgAdapter;
        public List<String> imgListUrl;
        public TextView news_author;
        public TextView news_date;
        public LinearLayout lin_roll;

    }

    public class ViewHolderSingle {
        public TextView tx_single_news;
        public TextView tx_author;
        public TextView tx_date;
        public ImageView img_single_news;
        public LinearLayout lin_top;
    }

}
