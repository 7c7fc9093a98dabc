/*
 * Fills rows of a comment list, one DataBean per row: avatar, name, time, comment text, an
 * optional reply text, a star count taken from the level string, and up to three thumbnails that
 * open MyImage_showActivity at the tapped index. The caller supplies the list through setData.
 * MyBaseAdapter runs setView for each position and uses getLayoutResId for the row layout. The
 * adapter itself is the click listener of each row's lin_back: it reads the DataBean stored as
 * that view's tag and hands it to the Replycomment_CB given to setCallback. Most visibilities are
 * set in both branches because row views are reused between positions.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/*
 * 商家评价的对接器的适配器
 * */

public class Sj_Sub_MaAdapter extends MyBaseAdapter<SJ_Commit_Bean.DataBeanX.DataBean> implements View.OnClickListener {
    /**
     * Receives lin_back taps; it stays null until setCallback is called, and until then onClick
     * does nothing.
     */
    private Replycomment_CB callback;

    public Sj_Sub_MaAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here; nothing here asks the list view to redraw.
     */
    public void setData(List<SJ_Commit_Bean.DataBeanX.DataBean> datas) {
        this.datas = datas;
    }

    /**
     * Empties the shared list in place, which also empties the list the caller passed to setData;
     * any redraw is left to the caller.
     */
    public void clean() {
        datas.clear();
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        // position indexes the list given to setData; a null entry leaves the reused row exactly
        // as it was.
        SJ_Commit_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            CircleImageView cir_img = holder.getView(R.id.cir_img, CircleImageView.class);
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            TextView tx_time = holder.getView(R.id.tx_time, TextView.class);
            TextView tx_commit = holder.getView(R.id.tx_commit, TextView.class);
            TextView tx_restore = holder.getView(R.id.tx_restore, TextView.class);

            ImageView img_star_1 = holder.getView(R.id.img_star_1, ImageView.class);
            ImageView img_star_2 = holder.getView(R.id.img_star_2, ImageView.class);
            ImageView img_star_3 = holder.getView(R.id.img_star_3, ImageView.class);
            ImageView img_star_4 = holder.getView(R.id.img_star_4, ImageView.class);
            ImageView img_star_5 = holder.getView(R.id.img_star_5, ImageView.class);

            //图片组合
            ImageView img_1 = holder.getView(R.id.img_1, ImageView.class);
            ImageView img_2 = holder.getView(R.id.img_2, ImageView.class);
            ImageView img_3 = holder.getView(R.id.img_3, ImageView.class);
            LinearLayout lin_img_all = holder.getView(R.id.lin_img_all, LinearLayout.class);

            RelativeLayout rel_back = holder.getView(R.id.rel_back, RelativeLayout.class);
            LinearLayout lin_back = holder.getView(R.id.lin_back, LinearLayout.class);
            // Set on every bind. The adapter itself handles the tap and tells rows apart only
            // through the tag set below.
            lin_back.setOnClickListener(this);

            String is_replay = dataBean.getIs_replay();
            // The tag is replaced on each bind, so a reused lin_back always hands the current
            // row's bean to onClick.
            lin_back.setTag(dataBean);
            // An is_replay of exactly "0" shows rel_back; any other value hides it with GONE.
            if (is_replay.equals("0")) {
                rel_back.setVisibility(View.VISIBLE);
            } else {
                rel_back.setVisibility(View.GONE);
            }
            Image_load.loadImg_person(mContext, dataBean.getIcon(), cir_img);
            tx_name.setText(dataBean.getUsername());
            tx_time.setText(dataBean.getCreate_at());
            tx_commit.setText(dataBean.getComment());

            // An empty or null reply hides tx_restore with GONE, so it takes no space in the row.
            String reply = dataBean.getReply();
            if (!TextUtils.isEmpty(reply)) {
                tx_restore.setVisibility(View.VISIBLE);
                tx_restore.setText(reply);
            } else {
                tx_restore.setVisibility(View.GONE);
            }

            // Integer.valueOf throws NumberFormatException on non-numeric text; values other than
            // 0 to 5 leave the stars as the recycled row had them.
            String level = dataBean.getLevel();
            if (!TextUtils.isEmpty(level)) {
                Integer star = Integer.valueOf(level);
                // Example: level "3" gives star 3, so img_star_1 to img_star_3 are shown and
                // img_star_4 and img_star_5 are GONE.
                if (star == 0) {
                    img_star_1.setVisibility(View.GONE);
                    img_star_2.setVisibility(View.GONE);
                    img_star_3.setVisibility(View.GONE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (star == 1) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.GONE);
                    img_star_3.setVisibility(View.GONE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (star == 2) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.GONE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (star == 3) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.GONE);
                    img_star_5.setVisibility(View.GONE);
                } else if (star == 4) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.VISIBLE);
                    img_star_5.setVisibility(View.GONE);
                } else if (star == 5) {
                    img_star_1.setVisibility(View.VISIBLE);
                    img_star_2.setVisibility(View.VISIBLE);
                    img_star_3.setVisibility(View.VISIBLE);
                    img_star_4.setVisibility(View.VISIBLE);
                    img_star_5.setVisibility(View.VISIBLE);
                }
            }

            String pic = dataBean.getPic();
            // Final because the three click listeners below capture it; the whole list goes to the
            // viewer, even entries past the third that get no thumbnail.
            final List<String> strList = Util.stringtoList(pic);
            // Example: two URLs make lin_img_all visible, load img_1 and img_2, make img_3
            // INVISIBLE, and a tap on img_2 opens the viewer at position 1.
            if (strList.size() > 0) {
                lin_img_all.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext, strList.get(0), img_1, 10);
                if (strList.size() >= 2) {
                    img_2.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(1), img_2, 10);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the shown
                    // thumbnails stay in their places in the row.
                    img_2.setVisibility(View.INVISIBLE);
                }

                if (strList.size() >= 3) {
                    img_3.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(2), img_3, 10);
                } else {
                    img_3.setVisibility(View.INVISIBLE);
                }

                // Listeners are set again on every bind so a reused row opens the current bean's
                // pictures; the position extra is the tapped thumbnail's index in strList.
                img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // putStringArrayListExtra takes only an ArrayList, so this cast holds only
                        // if Util.stringtoList returns an ArrayList at run time.
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 0));

                    }
                });

                img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 1));
                    }
                });

                img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 2));
                    }
                });

            } else {
                // With no pictures the whole strip is GONE; listeners from an earlier bind stay
                // attached, but their views are hidden along with it.
                lin_img_all.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.sj_comment_item;
    }

    @Override
    public void onClick(View view) {
        // Only lin_back is wired to this listener; the id check keeps any other view from being
        // read as carrying a DataBean tag.
        if (view.getId() == R.id.lin_back) {
            SJ_Commit_Bean.DataBeanX.DataBean dataBean = (SJ_Commit_Bean.DataBeanX.DataBean) view.getTag();
            if (callback != null) {
                callback.replycomment(dataBean);
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off reply handling.
     */
    public void setCallback(Replycomment_CB cb) {
        callback = cb;
    }

    /**
     * Implemented by the owner of the list to act on the bean of the row whose lin_back was
     * tapped.
     */
    public interface Replycomment_CB {
        void replycomment(SJ_Commit_Bean.DataBeanX.DataBean dataBean);
    }
}
