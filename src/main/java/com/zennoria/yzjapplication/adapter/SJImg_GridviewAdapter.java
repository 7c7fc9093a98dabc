package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;

import java.util.ArrayList;
import java.util.List;

public class SJImg_GridviewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Holds whichever image view was bound last and is overwritten on every getView.
     */
    private ImageView mImageView;

    public SJImg_GridviewAdapter(Context context) {
        this.context = context;
    }

    public SJImg_GridviewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list rather than appending to it, and does not notify. The caller must refresh
     * the grid.
     */
    public void addList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Three paths give four cells, the last being the add tile. Eight paths give eight cells
        // and no add tile.
        if (list.size() < 8) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.img_adapter_item, null);
        mImageView = view.findViewById(R.id.img_pic);
        // At exactly eight paths every position holds an image, so no add tile is checked for.
        if (list.size() == 8) {
            String path = list.get(position);
            if (!TextUtils.isEmpty(path)) {
                String imgurl = "";
                if (!path.contains("http")) {
                    imgurl = "file://" + path;
                } else {
                    imgurl = path;
                }
                // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves
                // the bitmap memory.
                Picasso.with(context).load(imgurl).config(Bitmap.Config.RGB_565).resize(300, 300).centerCrop().into(mImageView);
            }
        } else {
            // The position equal to list.size() is the trailing add tile.
            if (position < list.size()) {
                String path = list.get(position);
                if (!TextUtils.isEmpty(path)) {
                    String imgurl = "";
                    if (!path.contains("http")) {
                        imgurl = "file://" + path;
                    } else {
                        imgurl = path;
                    }
                    Picasso.with(context).load(imgurl).config(Bitmap.Config.RGB_565).centerCrop().resize(300, 300).into(mImageView);
                }

            } else {
                mImageView.setImageResource(R.mipmap.img_add);
            }
        }
        return view;
    }

    public class ImagHolder {
        public ImageView img_pic;
    }
}
