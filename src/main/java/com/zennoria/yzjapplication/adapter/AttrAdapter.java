/*
 * Builds one row per goods attribute, showing the attribute id as a tag. When the attribute has
 * children, the row also holds an inner grid of options driven by Color_Meua_Adapter. Tapping an
 * option highlights only that cell within its grid. If the option's id is non-empty and a callback
 * has been set through setCallBack, the tap also reports the attribute id together with the
 * option's id, shop money, score, image and price. The callback field is read at tap time, so it
 * may be set after the adapter is attached.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.custom.MyGridview;

import java.util.List;

public class AttrAdapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr>{

    public AttrAdapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr> list){
        mContext=context;
        datas=list;
    }
    /**
     * Receives option picks; while it is null, taps only change the highlight.
     */
    private Meua_SelCallBack callBack;


    public void setView(CommonViewHolder holder, final int position) {

        final Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr goods_attr= datas.get(position);
        if(goods_attr!=null){

            TextView txt_tag=  holder.getView(R.id.txt_tag,TextView.class);
           // Final so the click listener can capture this row's attribute id.
           final String tag_id=goods_attr.getId();
            txt_tag.setText(tag_id);

           final List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr.ChildBean> childBeans=goods_attr.getChildren();

            // Rows whose attribute has a null or empty child list get no inner adapter or
            // listener.
            if(childBeans!=null&&childBeans.size()>0){

                MyGridview gridview_meua=holder.getView(R.id.gridview_meua, MyGridview.class);
                // A new inner adapter and listener are made on every bind, so a recycled row's
                // grid always shows this position's children.
                Color_Meua_Adapter adapter=new Color_Meua_Adapter(mContext,childBeans);
                gridview_meua.setAdapter(adapter);

                gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Marks the tapped cell selected; earlier selections in the grid are
                        // cleared first.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            parent.getChildAt(i).setSelected(false);
                        }
                        view.setSelected(true);
                        // This position is the inner grid's position, which shadows the outer row
                        // position, so it indexes childBeans.
                        Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr.ChildBean childBean=childBeans.get(position);

                        if(childBean!=null){
                            String txt=childBean.getId();
                            String  shopmoney=childBean.getShopmoney();
                            String  score=childBean.getSocre();
                            String  img=childBean.getImg();
                            String price=childBean.getPrice();

                            // Options with an empty id are still highlighted but are not reported.
                            if(!TextUtils.isEmpty(txt)){

                                if(callBack!=null){

                                    callBack.txt_sel(tag_id, txt,shopmoney,score,img,price);

                                }
                            }
                        }



                        }
                });

            }



        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.attr_item;
    }

    public void setCallBack(Meua_SelCallBack cb) {
        this.callBack=cb;
    }

    /**
     * tagId is the attribute id; the other five arguments are the chosen option's fields, passed
     * on unchanged as strings.
     */
    public interface Meua_SelCallBack{
        void txt_sel(String  tagId,String txt,String shopMoney,String score,String img,String price);
    }
}
