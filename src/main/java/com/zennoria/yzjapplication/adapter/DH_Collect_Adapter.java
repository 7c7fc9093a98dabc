/*
 * Shows collected exchange goods in the dh_collect_item layout with an image, a title and a price
 * followed by Api.shopMoneyName. The picture field holds the entries as list text, each in quotes,
 * and setView strips that text by hand down to the first entry before loading it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Collect_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class DH_Collect_Adapter extends MyBaseAdapter<Collect_Bean.DataBeanX.DataBean> {
    public DH_Collect_Adapter(Context mContext, List<Collect_Bean.DataBeanX.DataBean> listBeanList) {
        this.mContext = mContext;
        this.datas = listBeanList;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        Collect_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {

            Collect_Bean.DataBeanX.DataBean.GoodInfoBean goodInfoBean = dataBean.getGood_info();
            ImageView img = holder.getView(R.id.img, ImageView.class);
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            TextView tx_price = holder.getView(R.id.tx_price, TextView.class);

            String pic = goodInfoBean.getGoods_pic();

            if (!TextUtils.isEmpty(pic)) {
                // Removing brackets and backslashes turns text such as ["a","b"] into "a","b",
                // which still has quotes around each entry.
                String img_icon = pic.replace("[", "").replace("]", "").replace("\\", "");
                if (img_icon.contains(",")) {
                    String[] arr = img_icon.split(",");
                    if (arr.length > 0) {
                        int num = arr[0].length();
                        // Cutting the first and last character of the first entry removes its
                        // quotes, so "a" becomes a.
                        String pic_url = arr[0].substring(1, num - 1);

                        Image_load.loadImg(mContext, pic_url, img);
                    }

                } else {
                    // With a single entry, the whole remaining text is that quoted entry; "a" has
                    // length 3 and yields a.
                    int num = img_icon.length();
                    // A result shorter than two characters has no entry to load and is skipped.
                    if (num > 1) {
                        String pic_url = img_icon.substring(1, num - 1);
                        Image_load.loadImg(mContext, pic_url, img);
                    }
                }
            }
            tx_name.setText(goodInfoBean.getGoods_title());

            // The price text is the money price followed directly by Api.shopMoneyName, with no
            // separator.
            tx_price.setText(goodInfoBean.getMoney_price()+ Api.shopMoneyName);


        }


    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.dh_collect_item;
    }
}
