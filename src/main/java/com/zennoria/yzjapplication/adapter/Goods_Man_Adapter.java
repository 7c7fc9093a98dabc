/*
 * Lists goods beans in sj_goods_m_item rows showing title, picture, price, description, sold and
 * total counts, category name and an optional appoint line, plus delete and edit buttons. The
 * adapter is itself the click listener for both buttons. It takes the row's bean from the button
 * tag and forwards it, according to key_code, to one of three static helper classes: 0 to
 * SJ_GoodsCB_Util, 1 to SJ_GoodsCB_Success_Util, and 2 to SJ_GoodsCB_No_Util.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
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
import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_No_Util;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_Success_Util;
import com.zennoria.yzjapplication.interface_callback.SJ_GoodsCB_Util;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Goods_Man_Adapter extends RecyclerView.Adapter<Goods_Man_Adapter.Goods_ViewHolder> implements View.OnClickListener
{
    private Context mContext;
    private List<SJ_Goods_Bean.DataBeanX.DataBean> list;
    /**
     * Chooses which helper class receives delete and edit taps. Any value other than 0, 1 or 2
     * makes both buttons do nothing.
     */
    private int key_code;
    public Goods_Man_Adapter(Context context, List<SJ_Goods_Bean.DataBeanX.DataBean> list,int key_code)
    {
        this.mContext=context;
        // Stores the list passed in rather than a copy. Goods_RightAdapter hands in a list that it
        // refills in place and then notifies, and those changes show here.
        this.list=list;
        this.key_code=key_code;
    }

    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sj_goods_m_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position)
    {
        SJ_Goods_Bean.DataBeanX.DataBean dataBean = list.get(position);
        if(dataBean!=null)
        {
            holder.title.setText(dataBean.getTitle());
            Image_load.loadImg(mContext,dataBean.getPic(),holder.img_pic,14);
            holder.price.setText(mContext.getString(R.string.yuan_)+dataBean.getPrice());
            holder.des.setText(dataBean.getDes());
            holder.sale_num.setText(mContext.getString(R.string.clother_top)+dataBean.getSell());
            holder.num_all.setText(mContext.getString(R.string.dh_all_n)+dataBean.getTotle());
            holder.title_meua.setText(dataBean.getCname());

            String yy = dataBean.getAppoint();
            // The text is cleared when appoint is empty because holders are reused. Without this,
            // a row would keep the appoint line of the item it showed before.
            if(!TextUtils.isEmpty(yy))
            {
                holder.price_yy.setText(mContext.getString(R.string.yy)+yy);
            }else {
                holder.price_yy.setText("");
            }

            // The tags carry the bean so that the one shared onClick can tell which row was
            // tapped.
            holder.lin_del.setTag(dataBean);
            holder.lin_edit.setTag(dataBean);

            holder.lin_del.setOnClickListener(this);
            holder.lin_edit.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount()
    {
        return list==null? 0: list.size();
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches on the id of the tapped view. Both ids use the same key_code routing, with
        // the del methods for lin_del and the edit methods for lin_edit.
        switch (view.getId())
        {
            case R.id.lin_del:
            {
                SJ_Goods_Bean.DataBeanX.DataBean bean = (SJ_Goods_Bean.DataBeanX.DataBean) view.getTag();
                if(key_code==0)
                {
                    SJ_GoodsCB_Util.del(bean);
                }else if(key_code==1)
                {
                    SJ_GoodsCB_Success_Util.del_success(bean);
                }else if(key_code ==2)
                {
                    SJ_GoodsCB_No_Util.del_no(bean);
                }
            }
            break;

            case R.id.lin_edit:
            {
                SJ_Goods_Bean.DataBeanX.DataBean bean_data = (SJ_Goods_Bean.DataBeanX.DataBean) view.getTag();
                if(key_code==0)
                {
                    SJ_GoodsCB_Util.edit(bean_data);
                }else if(key_code==1)
                {
                    SJ_GoodsCB_Success_Util.edit_success(bean_data);
                }else if(key_code == 2)
                {
                    SJ_GoodsCB_No_Util.edit_no(bean_data);
                }
            }
            break;
        }
    }

    /**
     * Looks up the row's views once per holder so that binding can reuse them.
     */
    public class Goods_ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title,price,des,title_meua,sale_num,num_all,price_yy;
        public ImageView img_pic;
        public LinearLayout lin_del,lin_edit;

        public Goods_ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img_pic = itemView.findViewById(R.id.img_pic);
            price = itemView.findViewById(R.id.price);
            des = itemView.findViewById(R.id.des);
            title_meua = itemView.findViewById(R.id.title_meua);
            sale_num = itemView.findViewById(R.id.sale_num);
            num_all = itemView.findViewById(R.id.num_all);
            price_yy = itemView.findViewById(R.id.price_yy);
            lin_del = itemView.findViewById(R.id.lin_del);
            lin_edit = itemView.findViewById(R.id.lin_edit);
        }
    }
}
