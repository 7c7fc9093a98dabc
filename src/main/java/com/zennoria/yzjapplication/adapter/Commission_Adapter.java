/*
 * Fills comment rows of another layout with the same fields as the comment list: avatar, name,
 * time, text, optional reply, star rating and up to three thumbnails that open
 * MyImage_showActivity at the tapped index. The list is handed in through the constructor and kept
 * by reference, so the adapter and its caller share one list, and clean empties it for both.
 * setView looks views up from the holder each time it touches them. Before reading the level it
 * resets the stars to a single one, so every row starts from a known rating.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class Commission_Adapter extends MyBaseAdapter<SJ_Commit_Bean.DataBeanX.DataBean> {

    /**
     * Stores the caller's list itself, not a copy, so a change made by either side is seen by the
     * other after a refresh.
     */
    public Commission_Adapter(Context context, List<SJ_Commit_Bean.DataBeanX.DataBean> datas) {

        this.mContext = context;
        this.datas = datas;

    }

    /**
     * Clears the shared list in place, which also empties the caller's list, then redraws so the
     * rows disappear at once.
     */
    public void clean() {
        datas.clear();

        this.notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.sj_sub_item;
    }

    @Override
    public void setView(CommonViewHolder commonViewHolder, int position) {
        // A null entry leaves the recycled row showing the previous record.
        SJ_Commit_Bean.DataBeanX.DataBean commitBean = datas.get(position);
        if (commitBean != null) {
            CircleImageView cir_img = commonViewHolder.getView(R.id.cir_img, CircleImageView.class);
            Image_load.loadImg_person(mContext, commitBean.getIcon(), cir_img);

            commonViewHolder.getView(R.id.tx_name, TextView.class).setText(commitBean.getUsername());

            commonViewHolder.getView(R.id.tx_time, TextView.class).setText(commitBean.getCreate_at());

            commonViewHolder.getView(R.id.tx_commit, TextView.class).setText(commitBean.getComment());

            // An empty or null reply hides the reply line, so it takes no space.
            String strret = commitBean.getReply();
            if (!TextUtils.isEmpty(strret)) {
                commonViewHolder.getView(R.id.tx_restore, TextView.class).setVisibility(View.VISIBLE);
                commonViewHolder.getView(R.id.tx_restore, TextView.class).setText(strret);
            } else {
                commonViewHolder.getView(R.id.tx_restore, TextView.class).setVisibility(View.GONE);
            }

            String strStar = commitBean.getLevel();
            // Because the stars are reset to one before the level is read, an empty level shows
            // one star and a recycled row never keeps a higher count from its last record.
            commonViewHolder.getView(R.id.img_star_1, ImageView.class).setVisibility(View.VISIBLE);
            commonViewHolder.getView(R.id.img_star_2, ImageView.class).setVisibility(View.GONE);
            commonViewHolder.getView(R.id.img_star_3, ImageView.class).setVisibility(View.GONE);
            commonViewHolder.getView(R.id.img_star_4, ImageView.class).setVisibility(View.GONE);
            commonViewHolder.getView(R.id.img_star_5, ImageView.class).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(strStar)) {
                // A non-numeric level makes Integer.valueOf throw NumberFormatException; for
                // example, "4" shows stars one to four and hides the fifth.
                Integer gradeNum = Integer.valueOf(strStar);

                // Levels other than 2 to 5 keep the single star set above.
                if (gradeNum == 2) {
                    commonViewHolder.getView(R.id.img_star_1, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_2, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_3, ImageView.class).setVisibility(View.GONE);
                    commonViewHolder.getView(R.id.img_star_4, ImageView.class).setVisibility(View.GONE);
                    commonViewHolder.getView(R.id.img_star_5, ImageView.class).setVisibility(View.GONE);
                } else if (gradeNum == 3) {

                    commonViewHolder.getView(R.id.img_star_1, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_2, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_3, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_4, ImageView.class).setVisibility(View.GONE);
                    commonViewHolder.getView(R.id.img_star_5, ImageView.class).setVisibility(View.GONE);
                } else if (gradeNum == 4) {

                    commonViewHolder.getView(R.id.img_star_1, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_2, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_3, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_4, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_5, ImageView.class).setVisibility(View.GONE);
                } else if (gradeNum == 5) {

                    commonViewHolder.getView(R.id.img_star_1, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_2, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_3, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_4, ImageView.class).setVisibility(View.VISIBLE);
                    commonViewHolder.getView(R.id.img_star_5, ImageView.class).setVisibility(View.VISIBLE);
                }

            }

            final ImageView img_1 = commonViewHolder.getView(R.id.img_1, ImageView.class);
            ImageView img_2 = commonViewHolder.getView(R.id.img_2, ImageView.class);
            ImageView img_3 = commonViewHolder.getView(R.id.img_3, ImageView.class);
            String imgurl = commitBean.getPic();

            // Util.stringtoList turns the pic field into the list of image addresses that decides
            // how many thumbnails show and is passed whole to the viewer.
            final List<String> strList = Util.stringtoList(imgurl);

            // One image shows only img_1, two add img_2, and three or more show all three slots.
            // Extra images reach the viewer but get no thumbnail.
            if (strList.size() > 0) {
                commonViewHolder.getView(R.id.lin_img_all, LinearLayout.class).setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext, strList.get(0), img_1, 10);

                if (strList.size() >= 2) {
                    img_2.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(1), img_2, 10);

                } else {
                    // INVISIBLE keeps the empty slot's space, so the shown images stay in place.
                    img_2.setVisibility(View.INVISIBLE);
                }


                if (strList.size() >= 3) {

                    img_3.setVisibility(View.VISIBLE);

                    Image_load.loadImg(mContext, strList.get(2), img_3, 10);
                } else {
                    img_3.setVisibility(View.INVISIBLE);

                }

                // The listeners capture this bind's strList, so a recycled row always opens the
                // images of the record it now shows.
                img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The cast requires stringtoList to return an ArrayList, which the extra
                        // demands; position 0 starts the viewer on the first image.
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", (ArrayList<String>) strList).putExtra("position", 0));

                    }
                });


                img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position 1 starts the viewer on the second image; the slot takes no taps
                        // while it is invisible.
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", (ArrayList<String>) strList).putExtra("position", 1));

                    }
                });


                img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", (ArrayList<String>) strList).putExtra("position", 2));

                    }
                });
            } else {
                // Without images, the whole strip is removed from the layout.
                commonViewHolder.getView(R.id.lin_img_all, LinearLayout.class).setVisibility(View.GONE);
            }
        }


    }
}
