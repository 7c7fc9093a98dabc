/*
 * Pages through a carousel of images that wraps around forever, by reporting a huge page count and
 * mapping each page onto the picture list with a modulo. Each page loads its image for display. A
 * background thread fetches the same image as a bitmap, and when palettes are enabled it extracts
 * the dominant color and sends it with the page index to CallBackUtils. Links and titles are kept
 * as tags on the image, and a tap opens the link in NewWebActivity or hands it to Util.getUrl.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.custom.RoundImageView;
import com.zennoria.yzjapplication.interface_callback.CallBackUtils;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 无限轮播的适配器
 */
public class LooperPagerAdapter extends PagerAdapter {
    private Context context;

    /**
     * pic_List, link_List and titleName are read with the same realPosition, so the link and title
     * lists must be at least as long as the picture list whenever they are non-empty.
     */
    private List<String> pic_List = new ArrayList<String>();
    private List<String> link_List = new ArrayList<String>();
    private List<String> titleName = new ArrayList<String>();

    /**
     * Collects dominant colors elsewhere; once it holds one entry per picture, further palette
     * extraction is skipped.
     */
    private HashMap hashMap;

    public void setHashMap(HashMap h) {
        this.hashMap = h;
    }

    private boolean isPalette;

    public LooperPagerAdapter(Context context, int s) {
        this.context = context;
    }

    public LooperPagerAdapter(Context context, int s, boolean isPalette) {
        this.isPalette = isPalette;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (pic_List != null) {
            // A non-null list, even an empty one, reports Integer.MAX_VALUE pages so swiping never
            // reaches an end; getDataRealSize gives the true picture count.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        int realPosition = 0;
        if (pic_List != null && pic_List.size() > 0) {
            // Wraps the virtual page onto the real list; with 3 pictures, page 7 maps to 7 % 3 =
            // 1.
            realPosition = i % pic_List.size();
        }
        View add_view = LinearLayout.inflate(context, R.layout.looper_img, null);
        final RoundImageView imageView = (RoundImageView) add_view.findViewById(R.id.img_pic);
        String pic = "http://";
        if (pic_List != null && pic_List.size() > 0) {
            pic = pic_List.get(realPosition);
        }
        String pic_link;
        if (link_List != null && link_List.size() > 0) {
            pic_link = link_List.get(realPosition);
            // Link and title travel as view tags because the click listener reads them from the
            // clicked view, not from the lists.
            imageView.setTag(R.id.tag_first, pic_link);
        }
        if (titleName != null && titleName.size() > 0) {
            String s = titleName.get(realPosition);
            imageView.setTag(R.id.tag_second, s);
        }
        if (!TextUtils.isEmpty(pic)) {
            if (!TextUtils.isEmpty(pic)) {
                Image_load.loadImg(context, pic, imageView);
            }
            //后台加载bitmap，用于取主色调
            final int index = realPosition;
            final String s = pic;
            new Thread() {
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            // Picasso's get() blocks, which is why it runs on this thread, and
                            // RGB_565 halves the bitmap's memory compared with ARGB_8888.
                            final Bitmap bitmap = Picasso.with(context).load(s).config(Bitmap.Config.RGB_565).get();
                            if (bitmap != null) {
                                // Posting to the image view moves palette work and the callback
                                // back onto the UI thread.
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Palette extraction runs only when isPalette is false.
                                        if (!isPalette) {
                                            //hashMap有数据并且与集合数大小一样，就返回
                                            if ((hashMap != null) && hashMap.size() == pic_List.size()) {
                                                return;
                                            }
                                            palette(index, bitmap);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = (String) view.getTag(R.id.tag_first);
                String name = (String) view.getTag(R.id.tag_second);
                if (TextUtils.isEmpty(link)) {
                    return;
                } else if (link.startsWith("http")) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", link));
                } else {
                    Util.getUrl(context, link, name);
                }
            }
        });
        container.addView(add_view);
        return add_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every page is a fresh view, so destroying a page just detaches it from the container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setDataAll(List<String> list_pic, List<String> list_link) {
        this.pic_List = list_pic;
        this.link_List = list_link;
    }

    public void setDataAll(List<String> list_pic, List<String> list_link, List<String> title_List) {
        this.pic_List = list_pic;
        this.link_List = list_link;
        this.titleName = title_List;
    }

    public int getDataRealSize() {
        if (pic_List != null) {
            return pic_List.size();
        }
        return 0;
    }

    /**
     * Palette generates asynchronously; if no palette or no dominant swatch is found, the red_new
     * color is sent for that index instead.
     */
    private void palette(final int dex, Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {
                if (palette != null) {
                    //取主色调，没有则用默认红色
                    Palette.Swatch dom = palette.getDominantSwatch();
                    if (dom != null) {
                        CallBackUtils.doCallBackMethod(dex, dom.getRgb());
                    } else {
                        CallBackUtils.doCallBackMethod(dex, context.getResources().getColor(R.color.red_new));
                    }
                } else {
                    CallBackUtils.doCallBackMethod(dex, context.getResources().getColor(R.color.red_new));
                }
            }
        });
    }
}
