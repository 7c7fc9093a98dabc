/*
 * Renders Comment_Bean entries. Each row shows an avatar, a user name, the comment text, up to
 * three attached pictures, a one-to-five star rating and an optional merchant reply. setView reads
 * one comment and sets the visibility of the picture strip, the stars and the reply from that
 * comment's fields. Pictures go through Image_load's rounded-load call, and the avatar goes
 * through loadImg_person.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Part_Assess_Adapter extends MyBaseAdapter<Comment_Bean>{

    public Part_Assess_Adapter(Context mContext, List<Comment_Bean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Comment_Bean comment_bean = datas.get(position);
        if (comment_bean != null){

            Image_load.loadImg_person(mContext,comment_bean.getIcon(),holder.getView(R.id.cir_img_1,CircleImageView.class));
            holder.getView(R.id.tx_name_1,TextView.class).setText(comment_bean.getUsername());
            holder.getView(R.id.recomment,TextView.class).setText(comment_bean.getComment());

            //图片
            LinearLayout lin_pic = holder.getView(R.id.lin_pic,LinearLayout.class);
            ImageView pic_1 = holder.getView(R.id.pic_1,ImageView.class);
            ImageView pic_2 = holder.getView(R.id.pic_2,ImageView.class);
            ImageView pic_3 = holder.getView(R.id.pic_3,ImageView.class);
            TextView tx_restore = holder.getView(R.id.tx_restore,TextView.class);

            List<String> pic_s = comment_bean.getPic();
            // With no pictures the whole strip is GONE. With one, only pic_1 shows. With two,
            // pic_1 and pic_2 show. With three or more, only the first three are shown.
            if (pic_s != null && pic_s.size()>0){
                lin_pic.setVisibility(View.VISIBLE);
                Image_load.loadImg(mContext,pic_s.get(0),pic_1, 12);
                if (pic_s.size()>=2){
                    pic_2.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext,pic_s.get(1),pic_2, 12);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so a single picture
                    // keeps the same width and position as in a full row. The size>=3 branch below
                    // sets pic_3 again in every case.
                    pic_2.setVisibility(View.INVISIBLE);
                    pic_3.setVisibility(View.INVISIBLE);
                }
                if (pic_s.size()>=3){
                    pic_3.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext,pic_s.get(2),pic_3, 12);
                } else  {
                    pic_3.setVisibility(View.INVISIBLE);
                }
            } else {
                lin_pic.setVisibility(View.GONE);
            }
            //星星和回复
            ImageView img_1 = (ImageView) holder.getView(R.id.img_1);
            ImageView img_2 = (ImageView) holder.getView(R.id.img_2);
            ImageView img_3 = (ImageView) holder.getView(R.id.img_3);
            ImageView img_4 = (ImageView) holder.getView(R.id.img_4);
            ImageView img_5 = (ImageView) holder.getView(R.id.img_5);

            // Only "1" to "5" change the stars; an empty or other value keeps the single star
            // set here.
            String level = comment_bean.getLevel();
            // The stars are first reset to one visible, so every level value starts from the same
            // state before the checks below.
            img_1.setVisibility(View.VISIBLE);
            img_2.setVisibility(View.GONE);
            img_3.setVisibility(View.GONE);
            img_4.setVisibility(View.GONE);
            img_5.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(level)){
                // For example, level "3" shows img_1 to img_3 and hides img_4 and img_5, while "0"
                // or "6" matches no branch and stays at one star.
                if (level.equals("1")){
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.GONE);
                    img_3.setVisibility(View.GONE);
                    img_4.setVisibility(View.GONE);
                    img_5.setVisibility(View.GONE);
                } else  if (level.equals("2")){
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.GONE);
                    img_4.setVisibility(View.GONE);
                    img_5.setVisibility(View.GONE);
                } else  if (level.equals("3")){
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.GONE);
                    img_5.setVisibility(View.GONE);
                } else  if (level.equals("4")){
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    img_5.setVisibility(View.GONE);
                } else  if (level.equals("5")){
                    img_1.setVisibility(View.VISIBLE);
                    img_2.setVisibility(View.VISIBLE);
                    img_3.setVisibility(View.VISIBLE);
                    img_4.setVisibility(View.VISIBLE);
                    img_5.setVisibility(View.VISIBLE);
                }
            }
            //回复
            String is_replay = comment_bean.getIs_replay();
            // When is_replay is "1", the reply text is shown. Any other non-empty value hides it.
            // An empty or null value sets nothing, so tx_restore keeps its previous visibility.
            if(!TextUtils.isEmpty(is_replay)){
                if (is_replay.equals("1")){
                    tx_restore.setVisibility(View.VISIBLE);
                    tx_restore.setText(comment_bean.getReply());
                } else {
                    tx_restore.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.part_assess_item;
    }
}
