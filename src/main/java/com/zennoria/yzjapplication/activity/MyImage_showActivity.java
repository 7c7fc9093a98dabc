/*
 * Shows a full-screen swipeable gallery of image URLs passed in the intent. It starts at the
 * "position" extra and keeps an "n/total" counter up to date. An entry containing "sj_vidoe:" is
 * split into a cover image and a video value: the cover is displayed, and a play button opens
 * SJ_Video_Activity with the video value. A long press stores the pressed image's URL in load_pic
 * and shows a confirm dialog. dialog_Click then downloads that URL with Glide on a worker thread
 * and saves it. When opened with "isDeleter", a delete button hands the current index back to the
 * caller.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.PhotoViewPager;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.List;

public class MyImage_showActivity extends BaseActivity {
    private PhotoViewPager mViewPager;
    private RelativeLayout mViewPagerContainer;
    private TextView tx_page, tx_deleter;
    private MyImage_showActivity instance;
    /**
     * Starting page index from the intent; it defaults to 0.
     */
    private int position;
    private List<String> imgList;
    /**
     * URL of the last long-pressed image, or its cover part for a video entry. dialog_Click reads
     * it, so it must be set before the dialog is shown.
     */
    private String load_pic;
    private boolean isDeleter;
    /**
     * Index of the page on screen. It is returned as "data" when the delete button is pressed.
     */
    private int currentPosition ;

    @Override
    protected int getLayoutId() {
        setBar_color(R.color.black);
        return R.layout.imgshow_lay;
    }

    @Override
    protected void initView() {
        instance = this;
        // The caller must supply "imgList", because both the counter and the adapter call size()
        // on it.
        imgList = getIntent().getStringArrayListExtra("imgList");
        position = getIntent().getIntExtra("position", 0);
        isDeleter = getIntent().getBooleanExtra("isDeleter", false);
        // Seeded from position so that pressing delete without swiping returns the starting index.
        currentPosition = position;
        mViewPager = (PhotoViewPager) findViewById(R.id.viewpager);
        mViewPagerContainer = (RelativeLayout) findViewById(R.id.viewPagerContainer);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_page = (TextView) findViewById(R.id.tx_page);
        tx_deleter = (TextView) findViewById(R.id.tx_deleter);
        // The delete button is shown and clickable only when the caller asked for it.
        if (isDeleter) {
            tx_deleter.setVisibility(View.VISIBLE);
            tx_deleter.setOnClickListener(this);
        } else {
            tx_deleter.setVisibility(View.GONE);
        }
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Turning off clipping on both the pager and its container lets neighbouring pages draw
        // beyond the pager's bounds. The offscreen limit keeps two pages kept alive on each side.
        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);
        mViewPager.setAdapter(new MyPagerAdapter(instance));
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(position);
        // The counter is one-based: index 0 of a 5-item list shows "1/5".
        tx_page.setText((position + 1) + "/" + imgList.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tx_page.setText((position + 1) + "/" + imgList.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Touches on the container are forwarded to the pager, so a swipe that starts on a visible
        // neighbouring page still turns pages.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_deleter:
                Intent intent = new Intent();
                // The caller receives the zero-based index of the page being viewed.
                intent.putExtra("data",currentPosition);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void dialog_Click() {
        // Saves whichever URL the most recent long press stored.
        saveBitmapToSD(load_pic);
    }

    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String url = imgList.get(position);
            // The page is inflated with no parent. It is added to the container below and returned
            // as its own key, which is why isViewFromObject compares identity.
            View view = LayoutInflater.from(context).inflate(R.layout.photoview_lay, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.phone_view);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final ImageView start = (ImageView) view.findViewById(R.id.start);
            imageView.enable();
            // For example, "a.jpgsj_vidoe:b.mp4" splits into "a.jpg", the cover that gets loaded,
            // and "b.mp4", which is stored on the play button. A URL that ends with the marker
            // splits into a single element because trailing empty strings are dropped, so nothing
            // is loaded for it.
            if (url.contains("sj_vidoe:")) {
                String[] arr = url.split("sj_vidoe:");
                if (arr.length > 1) {
                    Image_load.loadImg(context, arr[0], imageView);
                    start.setVisibility(View.VISIBLE);
                    start.setTag(arr[1]);
                }
            } else {
                start.setVisibility(View.GONE);
                Image_load.loadImg(context, url, imageView);
            }
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // This repeats the split so that a video entry saves its cover image rather
                    // than the combined string.
                    if (url.contains("sj_vidoe:")) {
                        String[] arr = url.split("sj_vidoe:");
                        if (arr.length > 1) {
                            load_pic = arr[0];
                        }
                    } else {
                        load_pic = url;
                    }
                    showMyDialog(instance, getString(R.string.save_img));
                    return true;
                }
            });
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is set only for video entries, and the play button is visible only
                    // for those.
                    String trader_video = (String) start.getTag();
                    startActivity(new Intent(instance, SJ_Video_Activity.class).putExtra("trader_video", trader_video));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Glide's get() blocks, so the download runs on a new thread, and saving plus the media
     * broadcast are posted back to the UI thread.
     */
    public void saveBitmapToSD(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap myBitmap = Glide.with(instance)
                            .load(url)
                            .asBitmap()
                            .into(800, 800)
                            .get();//   参数2是高   参数1是宽
                    if (myBitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty path means nothing was saved, so no broadcast is sent
                                // and no toast is shown.
                                String pic_url = SaveImageUtils.saveLogo_sd(instance, myBitmap, "JPG_down_");
                                if (!TextUtils.isEmpty(pic_url)) {
                                    Util.sendBro(instance, myBitmap, pic_url);
                                    toast(getString(R.string.down_pic));
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // A failed download or decode is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
