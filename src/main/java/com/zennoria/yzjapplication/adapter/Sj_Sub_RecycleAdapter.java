/*
 * Binds the same comment rows as a RecyclerView adapter. It inflates sj_sub_item and keeps the
 * looked-up views in Sj_Sub_ViewHolder, so each view is found once per holder and not on every
 * bind. onBindViewHolder fills in the avatar, name, time, comment, optional reply text, stars from
 * the level string, and up to three thumbnails that open MyImage_showActivity at the tapped index.
 * setData supplies the list that getItemCount and onBindViewHolder read; neither setData nor clean
 * notifies the RecyclerView, so the caller must do it. No reply control or callback is wired here.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.List;

/*
 * 商家评价的对接器的适配器
 * */
public class Sj_Sub_RecycleAdapter extends RecyclerView.Adapter<Sj_Sub_RecycleAdapter.Sj_Sub_ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller, not copied; null until setData, and getItemCount treats null as an
     * empty list.
     */
    private List<SJ_Commit_Bean.DataBeanX.DataBean> list;

    public Sj_Sub_RecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<SJ_Commit_Bean.DataBeanX.DataBean> list) {
        this.list = list;
    }

    /**
     * Clears the caller's list in place; the RecyclerView is not told, so the caller has to notify
     * it before the next layout.
     */
    public void clean() {
        list.clear();
    }
    @NonNull
    @Override
    public Sj_Sub_RecycleAdapter.Sj_Sub_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout parameters be resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sj_sub_item, parent, false);
        return new Sj_Sub_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Sj_Sub_RecycleAdapter.Sj_Sub_ViewHolder holder, int position) {
        // position stays within the list because getItemCount reports the list's size.
        SJ_Commit_Bean.DataBeanX.DataBean dataBean = list.get(position);
        if (dataBean != null) {
            Image_load.loadImg_person(mContext, dataBean.getIcon(), holder.cir_img);
            holder.tx_name.setText(dataBean.getUsername());
            holder.tx_time.setText(dataBean.getCreate_at());
            holder.tx_commit.setText(dataBean.getComment());

            String reply = dataBean.getReply();
            // An empty or null reply hides tx_restore with GONE, so it leaves no gap.
            if (!TextUtils.isEmpty(reply)) {
                holder.tx_restore.setVisibility(View.VISIBLE);
                holder.tx_restore.setText(reply);
            } else {
                holder.tx_restore.setVisibility(View.GONE);
            }

            String level = dataBean.getLevel();
            // A non-numeric level throws NumberFormatException; a level outside 1 to 5 keeps
            // whatever stars the recycled holder last showed.
            if (!TextUtils.isEmpty(level)) {
                Integer star = Integer.valueOf(level);
                // Example: level "4" shows img_star_1 to img_star_4 and hides img_star_5; unlike
                // the list adapter, level "0" has no branch here.
                if (star == 1) {
                    holder.img_star_1.setVisibility(View.VISIBLE);
                    holder.img_star_2.setVisibility(View.GONE);
                    holder.img_star_3.setVisibility(View.GONE);
                    holder.img_star_4.setVisibility(View.GONE);
                    holder.img_star_5.setVisibility(View.GONE);
                } else if (star == 2) {
                    holder.img_star_1.setVisibility(View.VISIBLE);
                    holder.img_star_2.setVisibility(View.VISIBLE);
                    holder.img_star_3.setVisibility(View.GONE);
                    holder.img_star_4.setVisibility(View.GONE);
                    holder.img_star_5.setVisibility(View.GONE);
                } else if (star == 3) {
                    holder.img_star_1.setVisibility(View.VISIBLE);
                    holder.img_star_2.setVisibility(View.VISIBLE);
                    holder.img_star_3.setVisibility(View.VISIBLE);
                    holder.img_star_4.setVisibility(View.GONE);
                    holder.img_star_5.setVisibility(View.GONE);
                } else if (star == 4) {
                    holder.img_star_1.setVisibility(View.VISIBLE);
                    holder.img_star_2.setVisibility(View.VISIBLE);
                    holder.img_star_3.setVisibility(View.VISIBLE);
                    holder.img_star_4.setVisibility(View.VISIBLE);
                    holder.img_star_5.setVisibility(View.GONE);
                } else if (star == 5) {
                    holder.img_star_1.setVisibility(View.VISIBLE);
                    holder.img_star_2.setVisibility(View.VISIBLE);
                    holder.img_star_3.setVisibility(View.VISIBLE);
                    holder.img_star_4.setVisibility(View.VISIBLE);
                    holder.img_star_5.setVisibility(View.VISIBLE);
                }
            }

            String pic = dataBean.getPic();
            // Final because the click listeners below capture it; all entries go to the viewer,
            // though only the first three get thumbnails.
            final List<String> strList = Util.stringtoList(pic);
            // Example: one URL shows lin_img_all, loads only img_1, and makes img_2 and img_3
            // INVISIBLE, which keeps their space so img_1 stays in place.
            if (strList.size() > 0) {
                holder.lin_img_all.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext, strList.get(0), holder.img_1, 10);
                if (strList.size() >= 2) {
                    holder.img_2.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(1), holder.img_2, 10);
                } else {
                    holder.img_2.setVisibility(View.INVISIBLE);
                }

                if (strList.size() >= 3) {
                    holder.img_3.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext, strList.get(2), holder.img_3, 10);
                } else {
                    holder.img_3.setVisibility(View.INVISIBLE);
                }

                // Set again on each bind so a recycled holder opens the pictures of the item it
                // now shows; the position extra matches the thumbnail's index in strList.
                holder.img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // putStringArrayListExtra needs an ArrayList, so this cast holds only if
                        // Util.stringtoList returns one.
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 0));

                    }
                });

                holder.img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 1));
                    }
                });

                holder.img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList) strList).putExtra("position", 2));
                    }
                });

            } else {
                // With no pictures the whole strip is hidden, along with any listeners left from
                // an earlier item.
                holder.lin_img_all.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the RecyclerView binds nothing before
        // setData.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds each row's views so onBindViewHolder reads fields instead of searching the layout; as
     * a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class Sj_Sub_ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView cir_img;
        public TextView tx_name, tx_time, tx_commit, tx_restore;
        public ImageView img_star_1, img_star_2, img_star_3, img_star_4, img_star_5;

        public LinearLayout lin_img_all;
        public ImageView img_1, img_2, img_3;

        /**
         * Each id must exist in sj_sub_item; otherwise the field is null and the first bind that
         * touches it throws.
         */
        public Sj_Sub_ViewHolder(View itemView) {
            super(itemView);
            cir_img = itemView.findViewById(R.id.cir_img);
            tx_name = itemView.findViewById(R.id.tx_name);
            tx_time = itemView.findViewById(R.id.tx_time);

            img_star_1 = itemView.findViewById(R.id.img_star_1);
            img_star_2 = itemView.findViewById(R.id.img_star_2);
            img_star_3 = itemView.findViewById(R.id.img_star_3);
            img_star_4 = itemView.findViewById(R.id.img_star_4);
            img_star_5 = itemView.findViewById(R.id.img_star_5);

            tx_commit = itemView.findViewById(R.id.tx_commit);
            tx_restore = itemView.findViewById(R.id.tx_restore);

            lin_img_all = itemView.findViewById(R.id.lin_img_all);
            img_1 = itemView.findViewById(R.id.img_1);
            img_2 = itemView.findViewById(R.id.img_2);
            img_3 = itemView.findViewById(R.id.img_3);
        }
    }
}
