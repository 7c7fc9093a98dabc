/*
 * Adapts a list of picture paths or URLs to a grid of image cells, adding one trailing add-picture
 * cell while there are fewer than four pictures. Each cell is inflated fresh and filled by Picasso
 * with a 300 by 300 center-cropped RGB_565 bitmap. Entries without "http" are loaded as local
 * files.
 */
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

public class Img_GridviewAdapter extends BaseAdapter {
    private List<String>list=new ArrayList<>();
    private Context context;
    public Img_GridviewAdapter(Context con){
        context=con;
    }
    public void addList(List<String>lists){
        // Swaps in the given list itself. getCount reads its size directly, so the list must not
        // be null, and no refresh is requested here.
        this.list=lists;
    }
    @Override
    public int getCount() {
        // one extra cell for the "add image" button while fewer than four images are shown
        if (list.size()<4){
            // With two images this returns 3: positions 0 and 1 show the images and position 2
            // shows the add button. With four images it returns 4 and there is no add cell.
            return list.size()+1;
        }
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
    private ImageView mImageView;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new cell.
        View view=LayoutInflater.from(context).inflate(R.layout.img_adapter_item,null);
        mImageView= (ImageView) view.findViewById(R.id.img_pic);
        if (list.size() == 4){
            String pic_url=list.get(position);
            if (!TextUtils.isEmpty(pic_url)){
                String imgurl = "";
                if (!pic_url.contains("http")){
                    imgurl="file://"+pic_url;
                }else {
                    imgurl=pic_url;
                }
                Picasso.with(context).load(imgurl).config(Bitmap.Config.RGB_565)
                        .resize(300, 300).centerCrop().into(mImageView);
            }
        }else {
            // A position past the last image can only be the extra cell, which shows the add icon.
            if(position<list.size()){
                String pic_url=list.get(position);
                if (!TextUtils.isEmpty(pic_url)){
                    String imgurl = "";
                    if (!pic_url.contains("http")){
                        imgurl="file://"+pic_url;
                    }else {
                        imgurl=pic_url;
                    }
                    Picasso.with(context).load(imgurl).config(Bitmap.Config.RGB_565).
                            centerCrop().resize(300, 300).into(mImageView);
                }

            }else {
                mImageView.setImageResource(R.mipmap.img_post_add);
            }
        }

        return view;
    }

    public class ImagHolder{
        public ImageView img_pic;
    }
}
