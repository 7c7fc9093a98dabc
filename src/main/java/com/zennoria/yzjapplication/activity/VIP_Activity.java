/*
 * Shows a member screen with the user's avatar, nickname and level name from UserConfig under a
 * translucent status bar. Four entries open card management, card posting, finance and line
 * management screens. One section is shown only when the user's card status is 1.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

public class VIP_Activity extends BaseActivity {
    private VIP_Activity instance;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        // Translucent status lets the layout draw behind the status bar; the view_top spacer in
        // initView makes room for it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Loaded here, before initView reads it for visibility and texts.
        userConfig = UserConfig.instance();

        return R.layout.vip_lay;
    }

    @Override
    protected void initView() {
        View view_top = find_ViewById(R.id.view_top);
        // The spacer is given exactly the status bar's height so the content below starts under
        // the bar instead of beneath it.
        ViewGroup.LayoutParams params
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams((RelativeLayout.LayoutParams) params);


        // Only a card status of 1 shows view_di and lin_all; any other value, including 0, removes
        // them from layout with GONE.
        if (userConfig.card_status_be == 1)
        {
            find_ViewById(R.id.view_di).setVisibility(View.VISIBLE);
            find_ViewById(R.id.lin_all).setVisibility(View.VISIBLE);

        }else
        {
            find_ViewById(R.id.view_di).setVisibility(View.GONE);
            find_ViewById(R.id.lin_all).setVisibility(View.GONE);
        }

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ImageView img_msg = (ImageView) find_ViewById(R.id.img_msg);
        img_msg.setOnClickListener(this);

        LinearLayout lin_1 = (LinearLayout) find_ViewById(R.id.lin_1);
        LinearLayout lin_2 = (LinearLayout) find_ViewById(R.id.lin_2);
        LinearLayout lin_3 = (LinearLayout) find_ViewById(R.id.lin_3);
        LinearLayout lin_4 = (LinearLayout) find_ViewById(R.id.lin_4);

        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);
        lin_3.setOnClickListener(this);
        lin_4.setOnClickListener(this);

        CircleImageView cir_img = (CircleImageView) find_ViewById(R.id.cir_img);

        TextView tx_name = (TextView) find_ViewById(R.id.tx_name);
        TextView tx_vip = (TextView) find_ViewById(R.id.tx_vip);

        // Name, level name and the round-cropped avatar load only when the singleton is non-null.
        // The card-status check above has already read it.
        if (userConfig != null)
        {
            tx_name.setText(userConfig.nickname);
            tx_vip.setText(userConfig.level_name);
            Image_load.setRound_trans(instance,userConfig.icon,cir_img);
        }


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.img_back :
                finish();
                break;
            // The message icon is clickable but has no action here.
            case R.id.img_msg :
                break;
            case R.id.lin_1 :
                // lin_1 to lin_4 each open one screen through the base class helper
                // startActivity_to.
                startActivity_to(SJDL_Card_Manager_Activity.class);
                break;
            case R.id.lin_2:
                startActivity_to(Card_PostOut_Activity.class);
                break;
            case R.id.lin_3 :
                startActivity_to(Finance_Activity.class);
                break;
            case R.id.lin_4 :
                startActivity_to(Line_Manager_Activity.class);
                break;
        }
    }
}
