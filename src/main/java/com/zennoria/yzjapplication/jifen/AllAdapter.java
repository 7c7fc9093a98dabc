/*
 * Shows exchange-goods records as rows of the jifen_goods_item layout in a list. Each row gets the
 * record's first picture, title, points, retail price, monthly sales, stock and an on- or
 * off-shelf icon. The adapter reads whatever list it was last given, so whoever changes that list
 * must notify the adapter afterwards.
 */
package com.zennoria.yzjapplication.jifen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class AllAdapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean> {

    /**
     * The caller's list is kept as the same object; JiFen_DH_Fragment changes that list in place
     * and then notifies this adapter.
     */
    public AllAdapter(Context mContext, List<Exchange_Goods_Bean.DataBeanX.DataBean> datas){
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Only the list reference is replaced; no refresh happens here, so the caller must notify the
     * adapter itself.
     */
    public void setData(List<Exchange_Goods_Bean.DataBeanX.DataBean> mlist){
        this.datas = mlist;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Exchange_Goods_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        // A null entry returns early, so a recycled row keeps the content of the item it showed
        // before.
        if(dataBean==null){
            return;
        }

        //图片
        List<String> pics = dataBean.getGoods_pic();
        // Only the first picture is loaded; with no pictures the image view is not touched, so a
        // recycled row can keep an earlier image.
        if(pics!=null && pics.size()>0){
            Image_load.loadImg(mContext,pics.get(0), holder.getView(R.id.img_pic,ImageView.class),14);
        }

        //标题
        holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getShort_title());
        //积分
        holder.getView(R.id.jf_num, TextView.class).setText(dataBean.getScore());
        //原价
        holder.getView(R.id.old_price,TextView.class).setText(dataBean.getGoodRetail());
        //月销售量
        holder.getView(R.id.sale_num,TextView.class).setText(dataBean.getSales_num());
        //库存量
        holder.getView(R.id.all_num,TextView.class).setText(dataBean.getGoods_num());

        ImageView img_shop =holder.getView(R.id.img_shop,ImageView.class);
        String status = dataBean.getStatus();
        // Status "1" shows the on-shelf icon, any other non-empty value the off-shelf icon; empty
        // or null shows no icon.
        if(!TextUtils.isEmpty(status)){
            if(status.equals("1")){
                img_shop.setImageResource(R.mipmap.ic_uppershelf);
            }else {
                img_shop.setImageResource(R.mipmap.ic_lowershelf);
            }
        }else {
            // Clearing the drawable stops a recycled row from showing the previous item's shelf
            // icon.
            img_shop.setImageDrawable(null);
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.jifen_goods_item;
    }
}
