/*
 * Binds each merchant row: a logo (or the first listed picture), name, summary text, monthly
 * sales, distance, type label and an optional coupon tag, then a horizontally scrolling strip of
 * up to ten goods. The goods strip is a GridView with one column per good, sized in pixels from
 * the display density and filled by Shop_GoodsAdapter. Tapping the row opens the merchant detail
 * screen with the whole bean attached.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Trader_Shop_Adapter extends MyBaseAdapter<SJ_List_Bean.DataBean> {
    /**
     * Refilled from windowManager on every bind, so the density used for sizing matches the
     * current display.
     */
    private DisplayMetrics dm;
    private WindowManager windowManager;

    /**
     * The list is held directly, not copied; the window manager and metrics are kept for sizing
     * the goods strip.
     */
    public Trader_Shop_Adapter(Context context, List<SJ_List_Bean.DataBean> list, WindowManager windowManager, DisplayMetrics dm) {
        mContext = context;
        datas = list;
        this.windowManager = windowManager;
        this.dm = dm;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final SJ_List_Bean.DataBean bean = datas.get(position);

        if (bean != null) {
            ImageView img_icon = holder.getView(R.id.img_icon, ImageView.class);
            String logo = bean.getLogo();
            // The logo wins; only when it is null or empty does the picture field act as a
            // fallback, and when both are empty no image is loaded.
            if (!TextUtils.isEmpty(logo)) {

                Image_load.loadImg(mContext, logo, img_icon, 12);

            } else {
                String pic = bean.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    // A comma-separated picture list such as "a.jpg,b.jpg" uses only its first
                    // entry; split drops trailing empty strings, so a value made only of commas
                    // yields an empty array, which the length check skips.
                    if (pic.contains(",")) {
                        String[] str = pic.split(",");
                        if (str.length > 0) {
                            Image_load.loadImg(mContext, str[0], img_icon, 12);
                        }
                    } else {
                        Image_load.loadImg(mContext, pic, img_icon, 12);
                    }
                }
            }

            holder.getView(R.id.tx_txt, TextView.class).setText(bean.getName());

            holder.getView(R.id.tx_sj_host, TextView.class).setText(bean.getShot());

            holder.getView(R.id.sale_mon, TextView.class).setText(mContext.getString(R.string.sale_mon) + bean.getSalesNumMon());

            holder.getView(R.id.sj_locat, TextView.class).setText(mContext.getString(R.string.address_locat_me) + bean.getDistance());

            holder.getView(R.id.tx_tip, TextView.class).setText(bean.getUtype_txt());
            TextView tx_quan = holder.getView(R.id.tx_quan, TextView.class);
            String conpon_txt = bean.getConpon_txt();
            // Both branches set the visibility, so a row never keeps the coupon tag state of
            // another merchant.
            if (TextUtils.isEmpty(conpon_txt)) {
                tx_quan.setVisibility(View.GONE);
            } else {
                tx_quan.setVisibility(View.VISIBLE);
                tx_quan.setText(conpon_txt);
            }
            GridView gridview = holder.getView(R.id.gridview, GridView.class);
            HorizontalScrollView hori_sctoll = holder.getView(R.id.hori_sctoll, HorizontalScrollView.class);

            List<SJ_List_Bean.DataBean.GoodBean> goods = bean.getGood();
            List<SJ_List_Bean.DataBean.GoodBean> new_goods;
            if (goods != null && goods.size() > 0) {
                // At most ten goods are shown; subList returns a view over the first ten entries
                // of the bean's own list.
                if (goods.size() > 10) {
                    new_goods = goods.subList(0, 10);
                } else {
                    new_goods = goods;
                }

                hori_sctoll.setVisibility(View.VISIBLE);
                int size = new_goods.size();
                windowManager.getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                LinearLayout.LayoutParams params;
                int gridviewWidth = 0;
                int APP_WIDTH = 105;
                // Each column takes 105 dp plus 4 dp of room, times the count. Example: 3 goods at
                // density 2.0 give 3 * 109 * 2 = 654 px of grid width, with each column 210 px
                // wide.
                gridviewWidth = (int) (size * (APP_WIDTH + 4) * density);


                int itemWidth = (int) (APP_WIDTH * density);
                params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                gridview.setLayoutParams(params); // 重点
                gridview.setColumnWidth(itemWidth); // 重点
                gridview.setHorizontalSpacing(14); // 间距
                gridview.setStretchMode(GridView.NO_STRETCH);
                // One column per good with no stretching puts every good in a single row, which
                // the surrounding HorizontalScrollView then scrolls.
                gridview.setNumColumns(size); // 重点
                gridview.setFocusable(false);
                Shop_GoodsAdapter spale_adapter = new Shop_GoodsAdapter(mContext, new_goods, bean);
                gridview.setAdapter(spale_adapter);
            } else {
                hori_sctoll.setVisibility(View.GONE);
            }
            holder.getView(R.id.rel_roll, RelativeLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean travels as an intent extra, so its type must be Serializable or
                    // Parcelable.
                    mContext.startActivity(new Intent(mContext, SJ_Detail_New_Activity.class).putExtra("sj_Bean", bean));
                }
            });

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.trader_shop_item;
    }
}
