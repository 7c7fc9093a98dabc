/*
 * Shows an organisation's joining page for the org_sn passed in the intent and takes the joining
 * fee. search_org_sn posts org_sn to organize/detail, and refre_view fills the title, description,
 * fee and VIP list. The join button picks a payment channel from Api.payMod, either directly or
 * through ShowPayDialog, whose open_wx and open_zfb callbacks come back into join_organize.
 * join_organize posts org_sn and the channel to organize/join. For "wxpay" the returned data opens
 * NewWebActivity; otherwise it goes to PayTask on a worker thread, whose result comes back through
 * mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Organize_VipAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Organize_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

///加入商盟
public class Join_SMMT_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {

    private TextView des_title, des, pay_money;
    private MyList my_list;
    private Join_SMMT_Activity instance;

    private UserConfig userConfig;
    /**
     * Identifies the organisation for both the detail and join requests; when absent, nothing
     * loads and the join button does nothing.
     */
    private String org_sn;

    @Override
    protected int getLayoutId() {
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置状态栏颜色
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        userConfig = UserConfig.instance();
        return R.layout.join_smmt_lay;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            org_sn = intent.getStringExtra("org_sn");
        }

        View view_top = find_ViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height, because the translucent status flag set
        // in getLayoutId lets content draw under the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ImageView img_apply_join = (ImageView) find_ViewById(R.id.img_apply_join);
        img_apply_join.setOnClickListener(this);

        des_title = (TextView) find_ViewById(R.id.des_title);
        des = (TextView) find_ViewById(R.id.des);
        pay_money = (TextView) find_ViewById(R.id.pay_money);

        my_list = (MyList) find_ViewById(R.id.my_list);

        ///联盟信息
        if (!TextUtils.isEmpty(org_sn)) {
            search_org_sn();

        }
    }

    private void search_org_sn() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("org_sn", org_sn);
        Http_Request.post_Data("organize", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Only the data object is parsed, straight into the inner DataBean
                            // rather than a full Organize_Bean.
                            Organize_Bean.DataBean video_bean = mGson.fromJson(data.toString(), Organize_Bean.DataBean.class);
                            if (video_bean != null) {
                                refre_view(video_bean);
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, an error code or a JSON failure, so the loading dialog
                // closes once such a reply has been handled.
                dismissProgressDialog();
            }
        });
    }

    private void refre_view(Organize_Bean.DataBean dataBean) {
        // The title is the organisation name followed by a fixed string resource.
        des_title.setText(dataBean.getOrg_name() + getString(R.string.organize_des));

        des.setText(dataBean.getDesc());
        // The fee is shown exactly as the bean returns it, with no formatting.
        pay_money.setText(dataBean.getJoinFee());


        final List<Organize_Bean.DataBean.VipListBean> vipListBeans = dataBean.getVip_list();
        // With no VIP entries no adapter is set, so the list keeps whatever it showed before.
        if (vipListBeans != null && vipListBeans.size() > 0) {

            Organize_VipAdapter adapter = new Organize_VipAdapter(instance, vipListBeans);
            my_list.setAdapter(adapter);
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
            case R.id.img_apply_join:
                if (!TextUtils.isEmpty(org_sn)) {
                    // Api.payMod is matched by substring. A value containing both "wxpay" and
                    // "alipay" opens the chooser, and one containing only "wxpay" pays that way
                    // directly. Anything else, for example "alipay", uses alipay. An empty value
                    // also falls through to alipay.
                    if (!TextUtils.isEmpty(Api.payMod)) {
                        if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                            ///弹窗，选择支付渠道
                            ShowPayDialog dialog = new ShowPayDialog(instance);
                            dialog.setSel_Way(this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // Leaves the switch here so that a direct payment is not also started;
                            // the dialog's callbacks start it instead.
                            break;
                        }
                        if (Api.payMod.contains("wxpay")) {
                            ///直接微信支付
                            join_organize("wxpay");
                        } else {
                            ///直接支付宝支付
                            join_organize("alipay");
                        }
                    } else {
                        join_organize("alipay");
                    }
                }
                break;
        }
    }

    private void join_organize(final String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("org_sn", org_sn);
        // ptype tells the server which channel to prepare; the same type later decides how the
        // reply's data is used.
        map.put("ptype", type);
        Http_Request.post_Data("organize", "join", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // Only an exact "wxpay" takes the web route; every other type
                                // treats data as an order string for PayTask.
                                if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                    go_wx_pay(data);
                                } else {
                                    go_pay(data);
                                }
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    private void go_wx_pay(String data) {
        // The returned data is used as the page url, and the page is opened for a result with
        // request code 11.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(instance);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);

                // The blocking pay call runs on this worker thread; its raw result string is sent
                // to mHandler so it is parsed and shown on the handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the PayTask result string, and
     * SDK_CHECK_FLAG carries a value shown in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created with no Looper argument while the activity's fields are set up, so it is bound to
     * the looper of the thread that builds the activity, and its toasts run there rather than on
     * the pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw result string, and only its resultStatus decides
                    // which message, if any, is shown.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
                // Codes 100 to 102 are handled as well: 100 shows msg.obj as text, while 101 and
                // 102 show fixed success and failure messages. The default label placed before
                // them does not change which case matches.
                case 100:
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:////支付成功
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102://支付失败
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void open_wx() {
        // Both dialog choices go through join_organize, the same path a direct payment takes.
        join_organize("wxpay");
    }

    @Override
    public void open_zfb() {
        join_organize("alipay");
    }
}
