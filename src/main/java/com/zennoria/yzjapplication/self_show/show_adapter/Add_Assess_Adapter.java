/*
 * Fills one comment row per Comment_Bean with the avatar, name, text, time, like count, product
 * attribute, a star rating, a like icon, an optional shop reply and a grid of photos. The bargain
 * flag chosen at construction hides the like area in every row. Tapping a photo opens
 * MyImage_showActivity on that picture. Tapping the like area passes the row's bean to the
 * Comment_Callback given through setCallBack.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Add_Assess_Adapter extends MyBaseAdapter<Comment_Bean> {


    /**
     * When true, the like area is hidden in every row, so the like callback cannot be reached from
     * this list.
     */
    private boolean bargain = false;

    public Add_Assess_Adapter(Context context){
        mContext = context;
    }

    public Add_Assess_Adapter(Context context,boolean bargain){
        mContext = context;
        this.bargain = bargain;
    }

    /**
     * Stores the given list itself rather than a copy, so addData and clean later change the
     * caller's list too.
     */
    public void setData(List<Comment_Bean> datas){
        this.datas = datas;
    }

    /**
     * Appends to the list last stored, so that list must be non-null and modifiable.
     */
    public void addData(List<Comment_Bean> datas){
        this.datas.addAll(datas);
    }

    public void clean(){
        this.datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // A null entry returns before any view in the row is touched.
        final Comment_Bean bean = datas.get(position);
        if(bean==null){
            return;
        }

        Image_load.loadImg_person(mContext,bean.getIcon(),holder.getView(R.id.cir_img_1,CircleImageView.class));
        holder.getView(R.id.tx_name_1,TextView.class).setText(bean.getUsername());
        holder.getView(R.id.recomment,TextView.class).setText(bean.getComment());
        holder.getView(R.id.tx_time,TextView.class).setText(bean.getCreate_at());
        holder.getView(R.id.tx_like,TextView.class).setText(bean.getLike());
        TextView tx_restore =  holder.getView(R.id.tx_restore,TextView.class);
        ImageView img_like = holder.getView(R.id.img_like,ImageView.class);
        TextView tx_attr = holder.getView(R.id.tx_attr,TextView.class);
        tx_attr.setText(bean.getGoods_attr());

        LinearLayout lin_like_add = holder.getView(R.id.lin_like_add,LinearLayout.class);
        if(bargain){
            lin_like_add.setVisibility(View.GONE);
        }else{
            lin_like_add.setVisibility(View.VISIBLE);
        }

        MyGridview gridView = holder.getView(R.id.gridView,MyGridview.class);

        final List<String> picList = bean.getPic();
        if(picList!=null&&picList.size()>0){
            gridView.setVisibility(View.VISIBLE);
            // Each bind makes a new Pic_Adapter and click listener, and both capture this row's
            // picList.
            Pic_Adapter adapter = new Pic_Adapter(mContext,picList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try{
                        // The cast requires the bean's list to be an ArrayList, and i is the
                        // tapped cell's index, so the third photo sends 2. Any exception while
                        // building or starting the intent is caught, and the tap then does
                        // nothing.
                        mContext.startActivity(new Intent(mContext,MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList<String>) picList).putExtra("position",i));
                    }catch (Exception e){

                    }
                }
            });
        }else{
            gridView.setVisibility(View.GONE);
        }
         //评价等级
        final ImageView img_1 = (ImageView)holder.getView(R.id.img_1);
        final ImageView img_2 = (ImageView)holder.getView(R.id.img_2);
        final ImageView img_3 = (ImageView)holder.getView(R.id.img_3);
        final ImageView img_4 = (ImageView)holder.getView(R.id.img_4);
        final ImageView img_5 = (ImageView)holder.getView(R.id.img_5);

        // Only "1" to "5" set the stars; an empty or other value keeps the single star set
        // here.
        String level = bean.getLevel();
        img_1.setVisibility(View.VISIBLE);
        img_2.setVisibility(View.GONE);
        img_3.setVisibility(View.GONE);
        img_4.setVisibility(View.GONE);
        img_5.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(level)){
            // A level of "3", for example, shows img_1 to img_3 and hides img_4 and img_5.
            if(level.equals("1")){
                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.GONE);
                img_3.setVisibility(View.GONE);
                img_4.setVisibility(View.GONE);
                img_5.setVisibility(View.GONE);
            }else  if(level.equals("2")){
                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.VISIBLE);
                img_3.setVisibility(View.GONE);
                img_4.setVisibility(View.GONE);
                img_5.setVisibility(View.GONE);
            }else  if(level.equals("3")){
                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.VISIBLE);
                img_3.setVisibility(View.VISIBLE);
                img_4.setVisibility(View.GONE);
                img_5.setVisibility(View.GONE);
            }else  if(level.equals("4")){
                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.VISIBLE);
                img_3.setVisibility(View.VISIBLE);
                img_4.setVisibility(View.VISIBLE);
                img_5.setVisibility(View.GONE);
            }else  if(level.equals("5")){
                img_1.setVisibility(View.VISIBLE);
                img_2.setVisibility(View.VISIBLE);
                img_3.setVisibility(View.VISIBLE);
                img_4.setVisibility(View.VISIBLE);
                img_5.setVisibility(View.VISIBLE);
            }
        }
        //点赞状态
        String status = bean.getStatus();
        if(!TextUtils.isEmpty(status)){
            // "1" selects the liked icon and any other non-empty status selects the normal one. An
            // empty status leaves the icon as the view already had it.
            if(status.equals("1")){
                img_like.setImageResource(R.mipmap.ic_liked);
            }else{
                img_like.setImageResource(R.mipmap.ic_liked_normal);
            }
        }
         //商家是否回复
        String is_replay = bean.getIs_replay();
        if(!TextUtils.isEmpty(is_replay)){
            // Only "1" shows the reply text, and any other non-empty value hides it. An empty
            // value leaves the reply's visibility unchanged.
            if(is_replay.equals("1")){
                tx_restore.setVisibility(View.VISIBLE);
                tx_restore.setText(bean.getReply());
            }else{
                tx_restore.setVisibility(View.GONE);
            }
        }

        // The listener captures this row's bean, so the callback gets the comment shown in the
        // tapped row.
        lin_like_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.do_omment(bean);
                }
            }
        });
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Every row uses this layout whatever the viewType.
        return R.layout.assess_item;
    }


    /**
     * Stays null until setCallBack is called, and taps on the like area are ignored until then.
     */
    private Comment_Callback callback;

    public void setCallBack(Comment_Callback Callback){
        this.callback = Callback;
    }

    /**
     * Receives the Comment_Bean of the row whose like area was tapped.
     */
    public interface Comment_Callback{
        void do_omment(Comment_Bean bean);
    }
}
