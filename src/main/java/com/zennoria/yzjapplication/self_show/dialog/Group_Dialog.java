/*
 * Builds a popup inviting the user to join another user's group from one
 * Snatch_Info_Bean.ListBean. It shows the owner's name and avatar, a remaining-slots line that
 * either counts down live or shows a fixed time, and up to four avatar slots. Tapping Join passes
 * the item's act_sn to the registered Act_Sn_CallBack and closes the popup. Tapping cancel just
 * closes it. Both taps stop the countdown first. A separate LoadingDialog can be shown and hidden
 * through the two progress methods.
 */
package com.zennoria.yzjapplication.self_show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Snatch_Info_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.LoadingDialog;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.List;

public class Group_Dialog extends Dialog implements View.OnClickListener {
    private final String act_sn;
    private ImageView img_cancle;
    private LoadingDialog progressDialog;
    private Act_Sn_CallBack callBack;
    private CountDownTimer countDownTimer;
    private Context context;
    private UserConfig userConfig = UserConfig.instance();
    private Snatch_Info_Bean.ListBean data;

    /**
     * time is the remaining duration in milliseconds. Zero or less means no live countdown.
     */
    public Group_Dialog(final Context context, Snatch_Info_Bean.ListBean data, long time) {
        super(context, R.style.mdialog);
        this.context = context;
        this.data = data;
        act_sn = data.getAct_sn();

        // The remaining-slot count arrives as a String. It is used both in the text and as the
        // number of avatar slots.
        final String per_num = data.getRest_num();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);


        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("参与 " + data.getUsername() + " 的团");


        CircleImageView cir_img = (CircleImageView) view.findViewById(R.id.cir_img);
        Image_load.loadImg(context, data.getIcon(), cir_img);

        final TextView msg = (TextView) view.findViewById(R.id.msg);
        if (time > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer ticks once per second. For example, time = 90000 gives about 90 ticks,
            // each formatted by TimeUtils.getTimeStr, and onFinish then pins the text at 00:00.
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String time = TimeUtils.getTimeStr(millisUntilFinished);
                    msg.setText("仅剩" + per_num + "名额，" + time + "后结束");
                }

                @Override
                public void onFinish() {
                    msg.setText("仅剩" + per_num + "名额，00:00" + "后结束");
                }
            };
            countDownTimer.start();
        } else {
            // Without a countdown, relea_time is preferred and shown as a duration ("ends after
            // ..."). If it is empty, end_time is shown as the moment it ends.
            if (!TextUtils.isEmpty(data.getRelea_time())) {
                msg.setText("仅剩" + per_num + "名额，" + data.getRelea_time() + "后结束");
            } else {
                msg.setText("仅剩" + per_num + "名额，" + data.getEnd_time() + "结束");
            }
        }

        TextView tx_join = (TextView) view.findViewById(R.id.tx_join);
        tx_join.setOnClickListener(this);
        List<Snatch_Info_Bean.ListBean.JoinInfoBean> joinInfoBeans = data.getJoin_info();
        RelativeLayout rel_add = (RelativeLayout) view.findViewById(R.id.rel_add);
        // An empty count hides the avatar row.
        if(!TextUtils.isEmpty(per_num)){
            try {
                // A count that does not parse is swallowed by the empty catch, leaving rel_add as
                // inflated.
                int num = Integer.valueOf(per_num);
                if(num>0){
                    rel_add.setVisibility(View.VISIBLE);
                    // One avatar view is added per remaining slot, but the break at i == 3 caps
                    // the row at four. For example, num = 10 still adds only four.
                    for (int i = 0; i < num; i++) {
                        View view_img = LinearLayout.inflate(context, R.layout.add_img, null);
                        CircleImageView cir_img_add = (CircleImageView) view_img.findViewById(R.id.cir_img_add);
                        RelativeLayout.LayoutParams image_pams = (RelativeLayout.LayoutParams) cir_img_add.getLayoutParams();
                        int px = SizeUtils.dip2px(context, 34);
                        // Each slot is shifted 34dp further right inside the RelativeLayout, so i
                        // = 2 sits at 68dp.
                        image_pams.leftMargin = px * i;
                        cir_img_add.setLayoutParams(image_pams);
                        // Slot i shows join_info[i + 1], so the first join_info entry is never
                        // drawn here. Slots without a matching entry keep the image from the
                        // add_img layout.
                        if (joinInfoBeans != null && joinInfoBeans.size() > 1) {
                            int index = i + 1;
                            if (joinInfoBeans.size() > index) {
                                Image_load.loadImg(context, joinInfoBeans.get(index).getIcon(), cir_img_add);
                            }
                        }
                        rel_add.addView(view_img);
                        if (i == 3) {
                            break;
                        }
                    }
                }else{
                    rel_add.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }else{
            rel_add.setVisibility(View.GONE);
        }

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Both branches cancel the countdown before dismissing, so ticks stop updating the hidden
        // view.
        switch (v.getId()) {
            case R.id.img_cancle:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dismiss();
                break;
            case R.id.tx_join:
                if (callBack != null) {
                    // act_sn is only delivered if a callback was registered first. The popup
                    // closes either way.
                    callBack.get_act_sn(act_sn);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dismiss();
                break;
        }
    }

    public interface Act_Sn_CallBack {
        void get_act_sn(String sn);
    }

    /**
     * This registers the callback that receives act_sn when Join is
     * tapped.
     */
    public void setAct_Sn_CallBack(Act_Sn_CallBack act_sn_callBack) {
        callBack = act_sn_callBack;
    }


    /**
     * 显示加载提示框
     */
    public void showPrograssDialog(Context mContext, String tip_msg) {
        // The loading dialog is created once. On later calls tip_msg is ignored and the first
        // message is shown again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, tip_msg);
        }
        progressDialog.show();
    }

    /**
     * 移除对话框
     */
    public Boolean dismissProgressDialog() {
        // Returns true only when a visible loading dialog was actually closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }

}
