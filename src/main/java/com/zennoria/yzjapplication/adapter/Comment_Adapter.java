/*
 * Binds comment records into list rows, each showing the commenter's avatar, name, time and text,
 * an optional reply line, a one-to-five star rating and up to three thumbnail images. The list is
 * supplied through setData and extended through addData. setView fills one recycled row per call
 * from the record at its position. Tapping a thumbnail opens MyImage_showActivity with the row's
 * whole image list and the index of the tapped image. Because rows are recycled, the reply line
 * and the image parts set their visibility on both branches, so a row does not keep state from the
 * record it showed before.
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

public class Comment_Adapter extends MyBaseAdapter<SJ_Commit_Bean.DataBeanX.DataBean> {

    public Comment_Adapter(Context context) {

        this.mContext = context;
    }

    /**
     * Replaces the list by reference, without copying, and triggers no redraw, so the caller must
     * notify the adapter after changing data.
     */
    public void setData(List<SJ_Commit_Bean.DataBeanX.DataBean> goodsListBeans) {

        datas = goodsListBeans;
    }

    /**
     * Appends into the list last given to setData, so that list must exist and be mutable; the
     * view is not refreshed here.
     */
    public void addData(List<SJ_Commit_Bean.DataBeanX.DataBean> dataBeanXES) {

        datas.addAll(dataBeanXES);
    }

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    public int getLayoutResId(int viewType) {

        return R.layout.comment_item;
    }

    @Override
    public void setView(CommonViewHolder commonViewHolder, int position) {
        // A null entry at this position leaves every view of the recycled row as it was.
        SJ_Commit_Bean.DataBeanX.DataBean commitBean = datas.get(position);
        if (commitBean != null) {
            CircleImageView cir_img = commonViewHolder.getView(R.id.cir_img, CircleImageView.class);
            TextView tx_name = commonViewHolder.getView(R.id.tx_name, TextView.class);
            TextView tx_time = commonViewHolder.getView(R.id.tx_time, TextView.class);
            TextView tx_commit = commonViewHolder.getView(R.id.tx_commit, TextView.class);

            TextView tx_restore = commonViewHolder.getView(R.id.tx_restore, TextView.class);


            ImageView img_star_1 = commonViewHolder.getView(R.id.img_star_1, ImageView.class);
            ImageView img_star_2 = commonViewHolder.getView(R.id.img_star_2, ImageView.class);
            ImageView img_star_3 = commonViewHolder.getView(R.id.img_star_3, ImageView.class);
            ImageView img_star_4 = commonViewHolder.getView(R.id.img_star_4, ImageView.class);
            ImageView img_star_5 = commonViewHolder.getView(R.id.img_star_5, ImageView.class);

            ImageView img_1 = commonViewHolder.getView(R.id.img_1, ImageView.class);
            ImageView img_2 = commonViewHolder.getView(R.id.img_2, ImageView.class);
            ImageView img_3 = commonViewHolder.getView(R.id.img_3, ImageView.class);
            LinearLayout lin_img_all = commonViewHolder.getView(R.id.lin_img_all, LinearLayout.class);

            Image_load.loadImg_person(mContext, commitBean.getIcon(), cir_img);

            tx_name.setText(commitBean.getUsername());

            tx_time.setText(commitBean.getCreate_at());

            tx_commit.setText(commitBean.getComment());

            // An empty or null reply hides the reply line entirely, so it takes no space.
            String strret = commitBean.getReply();
            if (!TextUtils.isEmpty(strret)) {
                tx_restore.setVisibility(View.VISIBLE);
                tx_restore.setText(strret);
            } else {
                tx_restore.setVisibility(View.GONE);
            }

            // The level arrives as text, and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException. An empty level skips the stars and leaves the recycled row's
            // stars unchanged. For example, "3" shows the first three stars and hides the last
            // two.
            String strStar = commitBean.getLevel();
            if (!TextUtils.isEmpty(strStar)) {
                Integer gradeNum = Integer.valueOf(strStar);

                // Only levels 1 to 5 set the stars; any other value leaves the
                // visibility a recycled row had before.
                if (gradeNum == 1) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.GONE);
                    img_star_3.setVisibility(View.GONE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (gradeNum == 2) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.GONE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (gradeNum == 3) {

                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (gradeNum == 4) {

                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.VISIBLE);
                    img_star_5.setVisibility(View.GONE);
                } else if (gradeNum == 5) {

                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.VISIBLE);
                    img_star_5.setVisibility(View.VISIBLE);
                }

            }

            // Util.stringtoList turns the pic field into a list of image addresses, and the size
            // of that list decides how many thumbnails appear.
            String imgurl = commitBean.getPic();
            final List<String> strList = Util.stringtoList(imgurl);

            // One image shows only img_1, two adds img_2, and three or more show all three slots.
            // Images past the third get no thumbnail but are still passed to the viewer.
            if (strList.size() > 0) {
                lin_img_all.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext, strList.get(0), img_1, 10);

                if (strList.size() >= 2) {
                    img_2.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(1), img_2, 10);

                } else {
                    // Missing slots use INVISIBLE rather than GONE, so the images that are shown
                    // keep their places in the row.
                    img_2.setVisibility(View.INVISIBLE);
                }


                if (strList.size() >= 3) {

                    img_3.setVisibility(View.VISIBLE);

                    Image_load.loadImg(mContext, strList.get(2), img_3, 10);
                } else {
                    img_3.setVisibility(View.INVISIBLE);

                }

                // Each listener captures this bind's strList, so rebinding a recycled row replaces
                // the listener and a tap opens the current record's images. Invisible slots get a
                // listener too, but they receive no taps.
                img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The extra must be an ArrayList, so the cast requires stringtoList to
                        // return one; position 0 starts the viewer on the first image.
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class)
                                .putStringArrayListExtra("imgList", (ArrayList<String>) strList).putExtra("position", 0));

                    }
                });


                img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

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
                // With no images, the whole image strip is removed from the layout.
                lin_img_all.setVisibility(View.GONE);

            }
        }


    }
}
