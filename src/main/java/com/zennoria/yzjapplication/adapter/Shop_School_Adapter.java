/*
 * Binds a list of course categories, each row showing the category name, a horizontal strip of its
 * entries and a "more" link. setView fills one row and hands the entries to init_up_Goods, which
 * sizes a GridView to one column per entry and gives it a Shop_School_Gridview_Adapter. Tapping an
 * entry either shows the not-readable notice from show_no_dialog, opens Shop_School_Play_Activity,
 * or loads its url in NewWebActivity. Tapping "more" opens Shop_School_Meua_Activity for the whole
 * category.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Shop_School_Meua_Activity;
import com.zennoria.yzjapplication.activity.Shop_School_Play_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;

import java.io.Serializable;
import java.util.List;

public class Shop_School_Adapter extends MyBaseAdapter<Shop_School_Bean.DataBean> {

    /**
     * Created on the first locked-entry tap and reused afterwards, so it stays tied to the Context
     * passed on that first call.
     */
    private Dialog dialog;
    private float density;

    public Shop_School_Adapter(Context context, List<Shop_School_Bean.DataBean> list, float density){
        this.mContext = context;
        this.datas = list;
        this.density = density;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {

        final Shop_School_Bean.DataBean dataBean = datas.get(position);

        if (dataBean != null){

            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getName());

            GridView vip_grid = holder.getView(R.id.vip_grid,GridView.class);

            LinearLayout lin_more = holder.getView(R.id.lin_more,LinearLayout.class);

            final List<Shop_School_Bean.DataBean.ListBean> listBeans = dataBean.getList();

            // A category with a null or empty entry list hides its grid, leaving only the title
            // and the "more" link.
            if (listBeans!=null && listBeans.size()>0){

                vip_grid.setVisibility(View.VISIBLE);
                init_up_Goods(vip_grid,listBeans,dataBean);
            }else {

                vip_grid.setVisibility(View.GONE);
            }

            lin_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes only the category id and name, not the entry list.
                    mContext.startActivity(new Intent(mContext,Shop_School_Meua_Activity.class)
                    .putExtra("meua_id",dataBean.getId())
                    .putExtra("meua_name",dataBean.getName()));
                }
            });
        }
    }



    @Override
    public int getLayoutResId(int position) {
        return R.layout.shop_school_item;
    }

    /**
     * Builds a single-row grid in which each entry becomes one column, and makes the GridView as
     * wide as all its columns so the entries stay on one row instead of wrapping.
     */
    private void init_up_Goods(GridView up_grid,final List<Shop_School_Bean.DataBean.ListBean> tlj_goods,final Shop_School_Bean.DataBean dataBean) {

        int size = tlj_goods.size();
        int lengtd = 170;

        // Each column is given 170 units plus 4 for spacing, scaled by density. For example, 3
        // entries at density 2.0 give a grid width of (170+4)*3*2 = 1044 px and a column width of
        // 170*2 = 340 px.
        int gridviewWidth = (int) ((lengtd+4) * size * density);
        int gridItemWidth = (int) (lengtd * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        up_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        up_grid.setColumnWidth(gridItemWidth); // 设置列表项宽
        up_grid.setHorizontalSpacing(10); // 设置列表项水平间距
        // NO_STRETCH keeps each column at the set width instead of spreading the columns over the
        // grid, so the computed total width holds.
        up_grid.setStretchMode(GridView.NO_STRETCH);
        up_grid.setNumColumns(size); // 设置列数量=列表集合数
        up_grid.setFocusable(true);

        // A new grid adapter is made on every bind, so a reused row always shows the entries of
        // its current category.
        Shop_School_Gridview_Adapter user_goods_adapter = new Shop_School_Gridview_Adapter(mContext ,tlj_goods);

        up_grid.setAdapter(user_goods_adapter);

        up_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    Shop_School_Bean.DataBean.ListBean listBean = tlj_goods.get(i);
                    if(listBean!=null){

                        String is_read = listBean.getIs_read();

                        // A locked entry stops here and no screen opens; is_read is compared as
                        // text, so null or empty counts as readable.
                        if (!TextUtils.isEmpty(is_read) && is_read.equals("2")){  //1、可读  2、 不可读
                            show_no_dialog(mContext);
                        } else {

                            // Any type other than "1", including null or empty, falls through to
                            // the web screen with the entry's url.
                            String type = listBean.getType();
                            //1,视频 2.网页
                            if (!TextUtils.isEmpty(type) && type.equals("1")){

                                // Sends both the tapped entry and its whole category, so the
                                // player screen also receives the other entries of the category.
                                mContext.startActivity(new Intent(mContext, Shop_School_Play_Activity.class)
                                        .putExtra("video_data",(Serializable) tlj_goods.get(i))
                                        .putExtra("video_data_all",dataBean));
                            }else {

                                mContext.startActivity(new Intent(mContext, NewWebActivity.class)
                                        .putExtra("url",tlj_goods.get(i).getUrl()));
                            }
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }


    /**
     * Shows a two-button notice, and both buttons only dismiss it. The layout is inflated again on
     * each call and set as the window content after show(), so the listeners belong to the views
     * actually on screen.
     */
    private void show_no_dialog(Context mContext) {

        RelativeLayout reLay = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.act_dialog, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext, R.style.mdialog).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(reLay);

        Button dialog_cancel = reLay.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialog_ok = reLay.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView dialog_text_about = reLay.findViewById(R.id.dialog_text_about);
        TextView dialog_text = reLay.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);

        dialog_text_about.setText(R.string.read_no);

    }
}
