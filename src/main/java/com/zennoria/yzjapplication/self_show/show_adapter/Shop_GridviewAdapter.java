/*
 * Backs a picture grid of at most six cells. Stored pictures come first, and while there are fewer
 * than six, one extra cell with an add icon follows. Entries without "http" are loaded as local
 * files.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Shop_GridviewAdapter extends BaseAdapter {

    /**
     * Starts empty, so a null list passed in is treated as zero pictures.
     */
    private List<String> list = new ArrayList<>();
    private Context context;

    public Shop_GridviewAdapter(Context context, List<String> data) {
        this.context = context;
        if (data != null) {
            // The caller's list is kept by reference, so pictures added to it appear once the grid
            // redraws.
            list = data;
        }
    }

    public void addList(List<String> data) {
        list = data;
    }

    public class ImagHolder {
        public ImageView img_pic;
    }

    @Override
    public int getCount() {
        // 3 pictures give 4 cells, the last being the add cell; 6 pictures give 6 cells.
        if (list.size() < 6) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the view from the latest getView call.
     */
    private ImageView mImageView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.img_add_item, null);
        mImageView = (ImageView) itemView.findViewById(R.id.img_pic);
        // With exactly six pictures there is no add cell, so every position maps to a picture.
        if (list.size() == 6) {
            String str = list.get(position);
            if (!TextUtils.isEmpty(str)) {
                String imgurl;
                if (!str.contains("http")) {
                    imgurl = "file://" + str;
                } else {
                    imgurl = str;
                }
                Image_load.loadImg(context, imgurl, mImageView, 300, 300, 12);
            }

        } else {
            if (position < list.size()) {
                String str = list.get(position);
                if (!TextUtils.isEmpty(str)) {
                    String imgurl;
                    if (!str.contains("http")) {
                        imgurl = "file://" + str;
                    } else {
                        imgurl = str;
                    }
                    Image_load.loadImg(context, imgurl, mImageView, 300, 300, 12);
                }

            } else {
                // Position equal to the picture count is the add cell.
                mImageView.setImageResource(R.mipmap.img_post_add);
            }
        }

        return itemView;
    }

}
