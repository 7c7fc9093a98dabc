/*
 * Runs a merchant's coupon management screen: a two-page ViewPager with a header indicator per
 * page, a three-tab bottom area that swaps panels, and a form that redeems a coupon code typed in
 * or scanned. initView wires the click listeners, builds the pager and sends the daily statistics
 * request. The coupon-setting data and the redemption each go out as separate POSTs, and each
 * updates the UI from its own callback. Tab state is held only in view visibility: updateView and
 * updatBbottomView show the chosen entry of a list and hide the others. A scan result arrives
 * through onActivityResult into the code field, and the redeem button reads that field.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Sj_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Coupon_Dialog;
import com.zennoria.yzjapplication.fragment.Coupon_get_Fragment;
import com.zennoria.yzjapplication.fragment.Coupon_heX_Fragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 商家的优惠券管理 */
public class SJ_Coupon_Activity extends BaseActivity {
    /**
     * The activity itself, used as the Context for dialogs, the scanner intent and the loading
     * indicator; assigned in getLayoutId.
     */
    private SJ_Coupon_Activity instance;
    private UserConfig userConfig;

    private ImageView img_back;

    private LinearLayout lin_sel_one, lin_sel_two;
    private View view_1, view_2;
    /**
     * Indicator lines for the two top tabs; index i belongs to pager page i, so they must be added
     * in the same order as the fragments in initFragment.
     */
    private List<View> viewList = new ArrayList();
    private ViewPager view_pager;

    // 底部标签切换
    private LinearLayout lin_bottom_one, lin_bottom_two, lin_bottom_three;
    private View view_bt1, view_bt2, view_bt3;
    private RelativeLayout rel_bottom_one, rel_bottom_two, rel_bottom_three;
    /**
     * btviewList and bottomtViewList are parallel lists: entry i of each belongs to bottom tab i,
     * and updatBbottomView shows exactly one entry from each.
     */
    private List<View> btviewList = new ArrayList();
    private List<View> bottomtViewList = new ArrayList();

    private EditText edit_code;
    private ImageView tx_code;
    // 优惠券设置
    private TextView tx_coupon_setting;
    // 验证
    private TextView tx_hexiao;

    // 当日优惠金额 未验券数 已验券数
    private TextView tx_all_cash, tx_has_get_num, tx_has_use_num;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here rather than in initView, so any method that
        // uses them depends on this having run first.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.act_coupon_mansger;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_code = (ImageView) findViewById(R.id.tx_code);
        tx_code.setOnClickListener(this);

        lin_sel_one = (LinearLayout) findViewById(R.id.lin_sel_one);
        lin_sel_two = (LinearLayout) findViewById(R.id.lin_sel_two);
        lin_sel_one.setOnClickListener(this);
        lin_sel_two.setOnClickListener(this);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);

        viewList.add(view_1);
        viewList.add(view_2);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // Swiping the pager reaches updateView through this listener, and tapping a header calls
        // it directly, so both routes keep the indicator and the page in step.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换到第position页
                updateView(viewList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 底部的布局
        lin_bottom_one = (LinearLayout) findViewById(R.id.lin_bottom_one);
        lin_bottom_two = (LinearLayout) findViewById(R.id.lin_bottom_two);
        lin_bottom_three = (LinearLayout) findViewById(R.id.lin_bottom_three);
        lin_bottom_one.setOnClickListener(this);
        lin_bottom_two.setOnClickListener(this);
        lin_bottom_three.setOnClickListener(this);
        view_bt1 = findViewById(R.id.view_bt1);
        view_bt2 = findViewById(R.id.view_bt2);
        view_bt3 = findViewById(R.id.view_bt3);
        btviewList.add(view_bt1);
        btviewList.add(view_bt2);
        btviewList.add(view_bt3);

        rel_bottom_one = (RelativeLayout) findViewById(R.id.rel_bottom_one);
        rel_bottom_two = (RelativeLayout) findViewById(R.id.rel_bottom_two);
        rel_bottom_three = (RelativeLayout) findViewById(R.id.rel_bottom_three);
        bottomtViewList.add(rel_bottom_one);
        bottomtViewList.add(rel_bottom_two);
        bottomtViewList.add(rel_bottom_three);

        // 优惠券信息
        edit_code = (EditText) findViewById(R.id.edit_code);
        tx_hexiao = (TextView) findViewById(R.id.tx_hexiao);
        tx_hexiao.setOnClickListener(this);
        tx_all_cash = (TextView) findViewById(R.id.tx_all_cash);
        tx_has_get_num = (TextView) findViewById(R.id.tx_has_get_num);
        tx_has_use_num = (TextView) findViewById(R.id.tx_has_use_num);
        tx_coupon_setting = (TextView) findViewById(R.id.tx_coupon_setting);
        tx_coupon_setting.setOnClickListener(this);

        // 初始化 fragment
        initFragment();
        // 获取信息
        getCoupon_Msg();
    }

    // 获取营销数据
    private void getSj_Coupon_Info() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "cp", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject objec = new JSONObject(res);
                    if (objec.getInt("code") == 200) {
                        // 获取成功
                        try {
                            Sj_QuanBean bean = mGson.fromJson(res, Sj_QuanBean.class);
                            dataBean = bean.getData();
                            showCouponDialog();
                        } catch (Exception e) {
                            showCouponDialog();
                        }
                    }
                } catch (JSONException e) {
                    showCouponDialog();
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Last successfully parsed setting data; it is kept across taps, passed to Coupon_Dialog, and
     * is null until the first success.
     */
    private Sj_QuanBean.DataBean dataBean;

    // 获得优惠卷数据
    private void getCoupon_Msg() {
        Http_Request.post_Data("trader", "couponstate", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("today_deduct")) {
                            String tot_cach = data.getString("today_deduct");
                            tx_all_cash.setText(tot_cach + getString(R.string.yuan));
                        }
                        if (data.has("deduct_number")) {
                            String tot_hexiao_num = data.getString("deduct_number");
                            tx_has_use_num.setText(tot_hexiao_num + getString(R.string.zhang));
                        }
                        if (data.has("un_deduct_number")) {
                            String tot_hexiao_un = data.getString("un_deduct_number");
                            tx_has_get_num.setText(tot_hexiao_un + getString(R.string.zhang));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The order of this list fixes the page indices: index 0 is the first fragment added and index
     * 1 the second.
     */
    private List<Fragment> fragList = new ArrayList<>();

    // 初始化 fragment
    private void initFragment() {
        Coupon_get_Fragment frag_get = new Coupon_get_Fragment();
        Coupon_heX_Fragment frag_heX = new Coupon_heX_Fragment();
        fragList.add(frag_get);
        fragList.add(frag_heX);

        // The list always holds two entries at this point, so the adapter is always set.
        if (fragList.size() > 0) {
            PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragList);
            view_pager.setAdapter(adapter);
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
            case R.id.lin_sel_one:
                updateView(view_1);
                // updateView is called here as well because setCurrentItem does not fire
                // onPageSelected when that page is already current.
                view_pager.setCurrentItem(0);
                break;
            case R.id.lin_sel_two:
                updateView(view_2);
                view_pager.setCurrentItem(1);
                break;
            case R.id.tx_code:
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is the value onActivityResult checks before reading the scan
                // result.
                startActivityForResult(intent, 1);
                break;
            case R.id.lin_bottom_one:
                updatBbottomView(view_bt1, rel_bottom_one);
                break;
            case R.id.lin_bottom_two:
                updatBbottomView(view_bt2, rel_bottom_two);
                break;
            case R.id.lin_bottom_three:
                updatBbottomView(view_bt3, rel_bottom_three);
                break;

            case R.id.tx_coupon_setting:
                getSj_Coupon_Info();
                break;
            case R.id.tx_hexiao:
                // The code is trimmed, and blank input ends here with a toast before any request
                // is sent.
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入优惠券码");
                    return;
                }
                cancleCoupon(code);
                break;

        }
    }

    // 展示优惠券
    private void showCouponDialog() {
        // The dialog receives the current dataBean, which may be null when no fetch has succeeded
        // yet.
        Coupon_Dialog mdialog = new Coupon_Dialog(instance, dataBean);
        // Taps outside do not close the dialog; the listener set below dismisses it.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.show();
    }

    // 验券
    private void cancleCoupon(String code) {
        showPrograssDialog(instance, getString(R.string.loading));
        // Redeems the coupon: sign is Des3 of "trader,deduct," plus Configure.sign_key, the Bearer
        // token comes from userConfig, and coupon_sn is the entered code.
        OkHttpUtils.post().url(Api.BIZ + "trader/deduct")
                .addParams("sign", Des3.encode("trader,deduct," + Configure.sign_key))
                .addParams("coupon_sn", code).addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android").addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's msg is shown whether the redemption succeeded or not; if the
                    // body cannot be parsed, no toast appears and only the indicator is dismissed.
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {

                }
                // On a network error this line is not reached; onError dismisses the progress dialog.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent extras are read only when both the request code and the scanner's result code
        // match.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            // An empty scan result shows the error toast and leaves the code field unchanged.
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                edit_code.setText(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }

    // 切换顶部指示线的显示
    private void updateView(View view) {
        // Views are compared by reference, so passing a view that is not in viewList hides both
        // indicators.
        for (View v : viewList) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    // 点击之后更新布局
    private void updatBbottomView(View view, RelativeLayout layView) {
        // Same rule as updateView, applied to two lists: the matching indicator and the matching
        // panel become visible, and all other entries are hidden.
        for (View v : btviewList) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        for (View rel : bottomtViewList) {
            if (layView == rel) {
                rel.setVisibility(View.VISIBLE);
            } else {
                rel.setVisibility(View.GONE);
            }
        }
    }
}
