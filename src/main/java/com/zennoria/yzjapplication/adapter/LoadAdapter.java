/*
 * Binds shop search results into rows of the sj_search_item layout, using the datas list and
 * mContext inherited from MyBaseAdapter. setView fills in the logo, shop name, login name,
 * commission and creation time. It hides the rel_bl row when the adapter was built with isTrader
 * true. Tapping the dl_bl text hands its current text, the row id and the view itself to a
 * setBL_callback registered through setCallBack.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Sj_Search_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class LoadAdapter extends MyBaseAdapter<Sj_Search_Bean.DataBeanX.DataBean> {

    /**
     * Fixed at construction; true hides the rel_bl row in every bound item, and the one-argument
     * constructor leaves it false.
     */
    private boolean isTrader_sel;
    private setBL_callback callback;

    public LoadAdapter(Context context) {
        mContext=context;
    }

    public LoadAdapter(Context context,boolean isTrader) {
        mContext=context;
        this.isTrader_sel=isTrader;
    }

    /**
     * Stores the given list by reference and does not call notifyDataSetChanged, so the caller
     * must refresh the view itself.
     */
    public void setData(List<Sj_Search_Bean.DataBeanX.DataBean> data){
        datas=data;
    }

    /**
     * Appends into whatever list datas currently references, also without refreshing the view.
     */
    public void addData(List<Sj_Search_Bean.DataBeanX.DataBean> data){
        datas.addAll(data);
    }

    public void clean(){
        if(datas!=null){
            datas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Sj_Search_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean!=null){
            Image_load.loadImg(mContext,dataBean.getLogo(),holder.getView(R.id.img_pic, CircleImageView.class),12);
            holder.getView(R.id.name,TextView.class).setText(dataBean.getShop_name());
            holder.getView(R.id.id,TextView.class).setText(mContext.getString(R.string.sj_tag_txt_6)+dataBean.getLogin_name());
            final TextView bl =holder.getView(R.id.dl_bl,TextView.class);
            bl.setText(dataBean.getCommission());

            LinearLayout rel_bl=holder.getView(R.id.rel_bl, LinearLayout.class);
            if(isTrader_sel){
                rel_bl.setVisibility(View.GONE);
            }else{
                rel_bl.setVisibility(View.VISIBLE);
            }

            // Only the part before the first space is shown, so a value "A B" is displayed as the
            // sj_tag_txt_5 text followed by "A"; an empty or null value leaves the time view
            // untouched by this method.
            String time =dataBean.getCreatetime();
            String[] str ;
            if(!TextUtils.isEmpty(time)){
                if(time.contains(" ")){
                    str = time.split(" ");
                    holder.getView(R.id.time,TextView.class).setText(mContext.getString(R.string.sj_tag_txt_5)+str[0]);
                }else{
                    holder.getView(R.id.time,TextView.class).setText(mContext.getString(R.string.sj_tag_txt_5)+dataBean.getCreatetime());
                }
            }

            final String id=dataBean.getId();

            bl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback and the text are both read at tap time, so a callback set after
                    // binding still fires, and any text the callback writes into the view is what
                    // the next tap passes.
                    if(callback!=null){
                        callback.setBL(bl.getText().toString(),id,bl);
                    }
                }
            });

        }

    }
    @Override
    public int getLayoutResId( int type) {
        return R.layout.sj_search_item;
    }

    public void setCallBack(setBL_callback back){
        callback=back;
    }

    public interface setBL_callback{
        void setBL(String bl,String id,TextView textView);
    }

}
