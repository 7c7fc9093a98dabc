package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.tools.PicassoRoundTrans;
import com.zennoria.yzjapplication.tools.Util;

import java.util.List;

/**
 * 自定义广告的Adapter适配
 */
public class PicPagerAdapter_banner extends PagerAdapter {
    private Context context;
    private List<String> pic_List, urlList;
    private List<String> nameList;
    private com.zennoria.yzjapplication.tools.PicassoRoundTrans trans;

    /**
     * 构造函数初始化数据
     *
     * @param pic_List 数据源
     */

    public PicPagerAdapter_banner(Context context, List<String> pic_List, List<String> urlList, List<String> nameList) {
        this.context = context;
        this.pic_List = pic_List;
        this.urlList = urlList;
        this.nameList = nameList;
        if (null == trans)
            trans = new PicassoRoundTrans(16);
    }

    /**
     * 返回数据的条数
     */
    @Override
    public int getCount() {
        if (pic_List != null && pic_List.size() > 0) {
            // Reports an effectively endless count so the pager can keep swiping forward;
            // positions are folded back onto the real list in instantiateItem.
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }

    /**
     * 初始化item布局
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int realPosition = 0;
        if (pic_List != null && pic_List.size() > 0) {
            // Wraps the pager position onto the list, e.g. position 7 with 3 pictures gives index
            // 1.
            realPosition = position % pic_List.size();
        } else {
            realPosition = 0;
        }

        ImageView imageView = new ImageView(container.getContext());

        final String pic = pic_List.get(realPosition);
        // urlList is read at the same index, so it must be at least as long as pic_List;
        // positions past the end of nameList get an empty name.
        final String url = urlList.get(realPosition);
        final String name = realPosition < nameList.size() ? nameList.get(realPosition) : "";
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(context).load(pic).fit().placeholder(R.mipmap.img_loading).error(R.mipmap.img_loading).config(Bitmap.Config.RGB_565).transform(trans).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url))
                    return;
                // Links starting with "http" open in NewWebActivity; any other non-empty value goes
                // to Util.getUrl together with the item name.
                if (url.startsWith("http")) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", url));
                } else {
                    Util.getUrl(context, url, name);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    /***
     * 销毁item中的布局
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 设置图片数据
     */
    public void setDataAll(List<String> pic_url, List<String> link_url) {
        // The picture and link lists are replaced here; the name list stays as given to the
        // constructor.
        pic_List = pic_url;
        urlList = link_url;
    }

    /**
     * 获取实际的数据条数
     */
    public int getDataRealSize() {
        if (pic_List != null) {
            return pic_List.size();
        } else {
            return 0;
        }
    }

}
