/*
 * Shows the details of one card order passed in through the intent extra "dataBean" and lets the
 * user copy the serial number or the password or link shown. The goods type and whether a password
 * exists decide which fields appear. initView fills the views once, and viewClick later reads back
 * the text of tx_name_sn and tx_name_pw, which is why those two are fields while the other views
 * stay local.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Order_Card_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

public class Card_Detail_Activity extends BaseActivity {
    /**
     * Assigned in getLayoutId; initView passes it to Image_load as the context.
     */
    private Card_Detail_Activity instance;
    private TextView tx_name_sn;
    private TextView tx_name_pw;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.card_detail_lay;
    }

    @Override
    protected void initView() {
        // Null when the extra is absent, and every update below sits inside the null check, so the
        // views then keep their layout contents.
        Order_Card_Bean.DataBean dataBean = (Order_Card_Bean.DataBean) getIntent().getSerializableExtra("dataBean");
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        CircleImageView cir_img = find_ViewById(R.id.cir_img);
        TextView tx_name = find_ViewById(R.id.tx_name);
        TextView tx_time = find_ViewById(R.id.tx_time);
        TextView tx_name_card = find_ViewById(R.id.tx_name_card);
        tx_name_sn = find_ViewById(R.id.tx_name_sn);
        tx_name_pw = find_ViewById(R.id.tx_name_pw);
        TextView tx_copy_pwd = find_ViewById(R.id.tx_copy_pwd);
        TextView tx_copy_sn = find_ViewById(R.id.tx_copy_sn);
        tx_copy_sn.setOnClickListener(this);
        tx_copy_pwd.setOnClickListener(this);
        RelativeLayout lin_sn = find_ViewById(R.id.lin_sn);
        TextView tx_msg = find_ViewById(R.id.tx_msg);
        TextView tx_tag = find_ViewById(R.id.tx_tag);
        if (dataBean != null) {
            Image_load.loadImg(instance, dataBean.getGoodPic(), cir_img);
            tx_name.setText(dataBean.getGoods_name());

            tx_name_card.setText(dataBean.getGoods_name());
            tx_time.setText(getString(R.string.date) + dataBean.getEffective_time());
            tx_msg.setText(dataBean.getGoodNote());
            String pwd = dataBean.getGoods_password();
            String type = dataBean.getGoods_type();
            // There are three display cases. Type "DIRECT" hides the serial row and the password
            // copy button and shows goods_password under the account label. Otherwise a non-empty
            // password shows the serial number plus the password, and an empty one shows
            // goods_link in the password view.
            if (!TextUtils.isEmpty(type) && type.equals("DIRECT")) {
                lin_sn.setVisibility(View.GONE);
                tx_tag.setText(getString(R.string.zc_account));
                tx_name_pw.setText(dataBean.getGoods_password());
                tx_copy_pwd.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(pwd)) {
                    lin_sn.setVisibility(View.VISIBLE);
                    tx_tag.setText(getString(R.string.dh_link_pw));
                    tx_name_sn.setText(dataBean.getGoods_number());
                    tx_name_pw.setText(pwd);

                } else {
                    // With no password the link takes the password view's place, and tx_copy_pwd
                    // stays visible here, so that button copies the link.
                    lin_sn.setVisibility(View.GONE);
                    tx_tag.setText(getString(R.string.dh_link_link));
                    tx_name_pw.setText(dataBean.getGoods_link());
                }
            }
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_copy_sn:
                // Copies what initView put on screen rather than rereading the bean; an empty
                // view, such as one with no serial number set, copies nothing and shows no toast.
                String tx_sn = tx_name_sn.getText().toString();
                if (!TextUtils.isEmpty(tx_sn)) {
                    copy_token(tx_sn);
                    toast(getString(R.string.copy_success));
                }
                break;
            case R.id.tx_copy_pwd:
                String tx_pwd = tx_name_pw.getText().toString();
                if (!TextUtils.isEmpty(tx_pwd)) {
                    copy_token(tx_pwd);
                    toast(getString(R.string.copy_success));
                }
                break;
        }
    }
}
