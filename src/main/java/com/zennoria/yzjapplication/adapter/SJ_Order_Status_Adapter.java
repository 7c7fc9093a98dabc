/*
 * Binds order rows showing the title, total price, item count, date and a status label, plus a
 * GridView laid out as a single row of pictures filled by SJ_Order_Status_Adapter's setGridView
 * through SJ_Order_Pic_Adaper. Tapping a row's rel_sel area passes that row's bean to the
 * Order_Status_Sel listener, if one is set. setData swaps in the caller's list and addData appends
 * to it. Neither one refreshes the view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_Order_StatusBean;

import java.util.List;

public class SJ_Order_Status_Adapter extends MyBaseAdapter<SJ_Order_StatusBean.DataBean> {


    /**
     * Display density scale used to turn the dp sizes in setGridView into pixels.
     */
    private float density;
    private Order_Status_Sel status_sel;



    public SJ_Order_Status_Adapter(Context context,float density){
        mContext = context;
        this.density = density;
    }
    /**
     * Keeps the caller's list by reference, so addData later appends into that same list.
     */
    public void setData( List<SJ_Order_StatusBean.DataBean> dataBeans){
        this.datas = dataBeans;
    }
    public void addData( List<SJ_Order_StatusBean.DataBean> dataBeans){
        this.datas.addAll(dataBeans);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        SJ_Order_StatusBean.DataBean dataBean = datas.get(position);
        if (dataBean != null){
            holder.getView(R.id.name,TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.tx_price,TextView.class).setText(dataBean.getTotalPrice());
            holder.getView(R.id.tx_num,TextView.class).setText(String.format(mContext.getString(R.string.goods_num),dataBean.getTotalNum()));
            GridView grid_host = holder.getView(R.id.grid_host, GridView.class);
            List<String> str_pic = dataBean.getGood_pic();
            // When a row has no pictures the grid's adapter is cleared, so a recycled row does not
            // keep the previous row's pictures.
            if (str_pic != null && str_pic.size()>0){
                setGridView(mContext,str_pic, grid_host);
            } else {
                grid_host.setAdapter(null);
            }
            holder.getView(R.id.date,TextView.class).setText(dataBean.getCreate_at());
            TextView tx_status = holder.getView(R.id.tx_status, TextView.class);
            RelativeLayout rel_sel = holder.getView(R.id.rel_sel, RelativeLayout.class);
            // The bean is stored in the tag so the click handler reads whichever row the view
            // holds at click time, since a recycled view is retagged on every bind.
            rel_sel.setTag(dataBean);
            String status = dataBean.getOrder_status();
            if (!TextUtils.isEmpty(status)){
                // Codes "0" and "1" give black text and a clickable row, while "2" and "3" give
                // gray text and disable rel_sel so it delivers no clicks. Any other code leaves
                // the text, color and enabled state from the view's last bind.
                switch (status){
                    case "0":
                        tx_status.setText("未下单");
                        tx_status.setTextColor(mContext.getResources().getColor(R.color.black));
                        rel_sel.setEnabled(true);
                        break;
                    case "1":
                        tx_status.setText("已下单");
                        tx_status.setTextColor(mContext.getResources().getColor(R.color.black));
                        rel_sel.setEnabled(true);
                        break;
                    case "2":
                        tx_status.setText("已取消");
                        tx_status.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                        rel_sel.setEnabled(false);
                        break;
                    case "3":
                        tx_status.setText("已完成");
                        tx_status.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                        rel_sel.setEnabled(false);
                        break;
                }
            }
             // A fresh listener is set on every bind. It reads the bean from the tag and does
             // nothing when the tag or the listener is null.
             rel_sel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     SJ_Order_StatusBean.DataBean dataBean = (SJ_Order_StatusBean.DataBean) v.getTag();
                     if (dataBean != null){
                         if (status_sel != null){
                             status_sel.status_sel(dataBean);
                         }
                     }
                 }
             });
        }
    }

    public void setOrder_Status_Sel(Order_Status_Sel s){
        this.status_sel = s;
    }
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.sj_order_status_item;
    }
    /**
     * Sizes the grid so every picture sits in one row. For example, with 3 pictures and a density
     * of 2, the width is 3 × (80 + 4) × 2 = 504 px and each column is 80 × 2 = 160 px.
     */
    private void setGridView( Context context,List<String> objects,GridView gridView) {
        int size = objects.size();
        int length = 80;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        // These are LinearLayout params, which fits a grid whose parent is a LinearLayout.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        // This spacing is in raw pixels and is not scaled by density.
        gridView.setHorizontalSpacing(16); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        SJ_Order_Pic_Adaper spale_adapter = new SJ_Order_Pic_Adaper(context, objects);
        gridView.setAdapter(spale_adapter);
    }

    /**
     * Receives the bean of the row whose rel_sel area was tapped.
     */
    public interface Order_Status_Sel{
        void status_sel(SJ_Order_StatusBean.DataBean bean);
    }
}
