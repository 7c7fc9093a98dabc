/*
 * Shows history groups: each New_HistoryBean row gets its key as a heading and an embedded
 * MyGridview filled by History_gridAdapter with that group's His_Bean items. Tapping a grid cell
 * picks a detail screen from the item's ctype. "1" or "2" builds a CommodyList.DataBean for
 * Goods_DetailActivity, and "5" builds a VIP_Goods_Bean.DataBean for VIP_GoodsDetailActivity; both
 * send it in the "goodsBean" extra. Any other non-empty value opens JDPDD_GoodsDetailActivity with
 * the goods id and a platform code.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.His_Bean;
import com.zennoria.yzjapplication.bean.New_HistoryBean;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.vipshop.VIP_GoodsDetailActivity;

import java.util.List;

public class LoadListViewAda extends MyBaseAdapter<New_HistoryBean> {

    private final Gson gson=new Gson();

    public LoadListViewAda(Context context) {
        this.mContext=context;
    }

    /**
     * Replaces the list rather than appending.
     */
    public void setData(List<New_HistoryBean> list){
        datas= list;
    }

    /**
     * Throws if setData was never called, and does not refresh the view.
     */
    public void clean(){
        datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final New_HistoryBean dataBean = datas.get(position);
        if(dataBean!=null){
            String str = dataBean.getKey();
            // The heading is set only when the key contains an underscore, with each one swapped
            // for a hyphen, so "a_b" shows as "a-b"; a key without one leaves the txt view unset
            // by this method.
            if (!TextUtils.isEmpty(str)){
                if (str.contains("_")){
                    str=str.replace("_","-");
                    holder.getView(R.id.txt,TextView.class).setText(str);
                }
            }
            final List<His_Bean> list = dataBean.getBeanList();
            if (list!=null&&list.size()>0){
                MyGridview gridView = holder.getView(R.id.grid_item,MyGridview.class);
                // A new History_gridAdapter is attached on every bind, and the listener captures
                // this row's list, so the click indexes it with the grid's own position parameter,
                // which shadows the outer row position.
                gridView.setAdapter(new History_gridAdapter(mContext,list));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        His_Bean bean = list.get(position);
                        if (bean!=null){
                            String type = bean.getCtype();
                            // An empty or null ctype makes the tap do nothing; "3", "4" and any
                            // other value fall through to initBean.
                            if(!TextUtils.isEmpty(type)){
                                if (type.equals("1")||type.equals("2")){
                                    startAc(bean);
                                }else if(type.equals("5")){
                                    initVipBean(bean);
                                }else{
                                    initBean(bean);
                                }
                            }
                        }

                    }
                });
            }

        }

    }

    /**
     * Copies only goods id, price and commission into the VIP bean before starting the detail
     * screen.
     */
    private void initVipBean(His_Bean bean) {
        VIP_Goods_Bean.DataBean dataBean=new VIP_Goods_Bean.DataBean();
        dataBean.setGoodsID(bean.getGid());
        dataBean.setVipPrice(bean.getPrice());
        dataBean.setCommission(bean.getCommission());
        mContext.startActivity(new Intent(mContext,VIP_GoodsDetailActivity.class).putExtra("goodsBean",dataBean));
    }

    private void startAc(His_Bean dataBean) {
        CommodyList.DataBean bean=new CommodyList.DataBean();
        // Fields are copied in order inside one try, so an exception stops the copying at that
        // field, but the activity below still starts with whatever was set so far.
        try{
            bean.setGoodsID(dataBean.getGid());
            bean.setPic(dataBean.getPic());
            bean.setD_title(dataBean.getTitle());
            bean.setOrg_Price(dataBean.getOrg_Price());
            bean.setPrice(dataBean.getPrice());
            bean.setSales_num(dataBean.getSales_num());
            bean.setQuan_price(dataBean.getQuan_price());
            bean.setQuan_link(dataBean.getQuan_link());
            // On the click path ctype is always "1" or "2" here, so this parse succeeds.
            bean.setCtype(Integer.valueOf(dataBean.getCtype()));
            bean.setTitle(dataBean.getTitle());
            bean.setQuan_time(dataBean.getQuan_time());
            bean.setImgs(dataBean.getGoods_imgs());
            // The inner try blocks let a non-numeric istmall or cid leave just that field unset
            // while the copying continues.
            if(!TextUtils.isEmpty(dataBean.getIstmall())){
                try{
                    bean.setIsTmall(Integer.valueOf(dataBean.getIstmall()));
                }catch (Exception e){ }
            }

            bean.setCommission(dataBean.getCommission());

            if(!TextUtils.isEmpty(dataBean.getCid())){
                try{
                    bean.setCid(Integer.valueOf(dataBean.getCid()));
                }catch (Exception e){ }
            }
            bean.setShare_com(dataBean.getShare_com());
            bean.setMax_share_com(dataBean.getMax_share_com());
            bean.setAgent_share_com(dataBean.getAgent_share_com());
            bean.setIntroduce(dataBean.getGoods_desc());

        }catch (Exception e){ }

        mContext.startActivity(new Intent(mContext, Goods_DetailActivity.class).putExtra("goodsBean",bean));
    }

    private void initBean(His_Bean bean) {
        try{
            // Ctype "3" gives "jd" and every other non-empty value gives "pdd"; the "jd" default
            // only survives an empty ctype, which the click handler never passes.
            String the_code="jd";
            String str = bean.getCtype();
            if(!TextUtils.isEmpty(str)){
                if (str.equals("3")){
                    the_code="jd";
                }else{
                    the_code="pdd";
                }
            }
            mContext.startActivity(new Intent(mContext, JDPDD_GoodsDetailActivity.class).putExtra("GoodsId",bean.getGid()).putExtra("the_code",the_code));
        }catch (Exception e){ }
    }

    @Override
    public int getLayoutResId( int type) {
        return R.layout.new_history_item;
    }

}
