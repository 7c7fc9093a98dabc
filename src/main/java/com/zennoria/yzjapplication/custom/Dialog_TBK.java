/*
 * Shows one product offer from a TBK_Bean.DataBean in a dialog: picture, title, price, coupon
 * amount and, when a commission is present, an extra earnings line. The constructor fills every
 * view from the bean once; nothing refreshes it later. The dialog handles no clicks itself: the
 * caller attaches handlers to the close image, the details text and the coupon button through the
 * three setters, which work on views already found in the constructor.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.TBK_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

public class Dialog_TBK extends Dialog {


    private ImageView img_cancle;  //取消对话框
    private final TextView tx_up; //立即领券
    private final TextView tx_detail; //查看详情
    private TBK_Bean.DataBean dataBean;

    public Dialog_TBK(Context context, TBK_Bean.DataBean bean) {
        super(context, R.style.mdialog);
        this.dataBean = bean;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mydialog_tbk, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        setContentView(view);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
        TextView tx_title = (TextView) view.findViewById(R.id.tx_title);
        TextView tx_price = (TextView) view.findViewById(R.id.tx_price);
        TextView tx_quan = (TextView) view.findViewById(R.id.tx_quan);
        TextView zhuan = (TextView) view.findViewById(R.id.zhuan);
        tx_detail = (TextView) view.findViewById(R.id.tx_detail);
        tx_up = (TextView) view.findViewById(R.id.tx_up);

        // With a null bean every view keeps its layout defaults, including whatever visibility the
        // layout gives zhuan.
        if (bean != null) {
            Image_load.loadImg(context, bean.getPict_url(), img_icon, 200, 200);
            tx_title.setText(bean.getTitle());
            tx_price.setText(bean.getPrice());
            String quan_price = bean.getQuan_price();
            // The same quan_price string is used twice: with the R.string.much suffix on tx_quan,
            // and after the R.string.sheng_buy prefix on the coupon button.
            tx_quan.setText(quan_price +context.getString(R.string.much) );
            tx_up.setText(context.getString(R.string.sheng_buy)+quan_price);
            String agent_com = bean.getAgent_share_com();  //运营商  服务费
            String share_com = bean.getShare_com();  //大众
            // agent_com wins over share_com. Both tests are plain text comparisons. For example,
            // agent "0.00" with share "1.50" skips the first branch and shows zhuan + "1.50" +
            // Api.str_type. Share also rejects "0", while agent rejects only "0.00".
            if(!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")){
                zhuan.setVisibility(View.VISIBLE);
                zhuan.setText(context.getString(R.string.zhuan)+agent_com + context.getString(R.string.agent_com));
            }else if(!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")){
                zhuan.setVisibility(View.VISIBLE);
                zhuan.setText(context.getString(R.string.zhuan)+share_com+ Api.str_type);
            }else{
                // Neither value is usable, so GONE removes the line and frees its space.
                zhuan.setVisibility(View.GONE);
            }
        }
    }

    //关闭 对话框
    public void setOnListener(View.OnClickListener listener) {
        // The dialog never dismisses itself, so this listener must call dismiss() if the close
        // image should close it.
        img_cancle.setOnClickListener(listener);
    }

    //去详情
    public void setOn_Detail_Listener(View.OnClickListener listener) {
        tx_detail.setOnClickListener(listener);
    }
    /**
     * The pay handler goes on tx_up, the button whose text was built from the coupon amount.
     */
    public void setOn_Pay_Listener(View.OnClickListener listener) {
        tx_up.setOnClickListener(listener);
    }

}
