/*
 * Shows the agent's level-up progress and offers three upgrade paths: opening the upgrade screen,
 * submitting an application, or paying through Alipay. getDL_Exp loads "agent"/"levelindex" into
 * the title, the percentage bar, the level list and the bottom grid. A tap on tx_up_level either
 * opens DL_Up_Activity or calls post_up, depending on id_card and total_pro from that load. The
 * list adapter's up_pay callback runs getAlip_code, which passes the order string to go_pay;
 * go_pay pays on a worker thread and posts the result to mHandler, and a "9000" status reloads the
 * page through getDL_Exp. The inherited mhandler is used only for delayed runnables; mHandler,
 * declared here, receives the payment results.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.G_Adapter;
import com.zennoria.yzjapplication.adapter.Up_Level_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.EXP_Bean;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Up_Activity extends BaseActivity implements Up_Level_Adapter.UP_level_callback {

    private New_Up_Activity instance;
    private ImageView lv_img;
    private MyList listview;
    private TextView txt_all;
    private ProgressBar exp_progress;
    private TextView tx_exp;
    private TextView txt_1;
    private TextView txt_2;
    private MyGridview gridview;
    private UserConfig userConfig;

    /**
     * Filled by initView_data from each load; viewClick reads both to choose the upgrade path.
     */
    private String total_pro, id_card;

    private EXP_Bean exp_bean;
    /**
     * Most recent non-null data block from "levelindex".
     */
    private Up_Bean.DataBean dataBean;
    private TextView tx_txt;
    private TextView tx_search;

    @Override
    protected int getLayoutId() {

        instance = this;
        userConfig = UserConfig.instance();

        setBar_color(R.color.red2);

        return R.layout.new_up_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        CircleImageView cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        Image_load.loadImg_person(instance, userConfig.icon, cir_img);
        listview = (MyList) find_ViewById(R.id.listview);
        lv_img = (ImageView) find_ViewById(R.id.lv_img);
        txt_all = (TextView) find_ViewById(R.id.txt_all);
        exp_progress = (ProgressBar) find_ViewById(R.id.exp_progress);
        tx_exp = (TextView) find_ViewById(R.id.tx_exp);
        txt_1 = (TextView) find_ViewById(R.id.txt_1);
        txt_2 = (TextView) find_ViewById(R.id.txt_2);
        TextView tx_up_level = (TextView) find_ViewById(R.id.tx_up_level);
        tx_up_level.setOnClickListener(this);
        gridview = (MyGridview) find_ViewById(R.id.gridview);
        tx_txt = (TextView) find_ViewById(R.id.tx_txt);
        tx_search = (TextView) find_ViewById(R.id.tx_search);

        // Initial load; a successful Alipay payment calls getDL_Exp again to refresh the page.
        getDL_Exp();
    }

    //获取升级信息
    private void getDL_Exp() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("agent", "levelindex", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // After the code check, the whole response is parsed again with Gson into
                        // Up_Bean.
                        Up_Bean up_bean = mGson.fromJson(res, Up_Bean.class);
                        dataBean = up_bean.getData();
                        // When data is null, every view keeps what it showed before.
                        if (dataBean != null) {
                            //title
                            tx_txt.setText(dataBean.getTitle());
                            tx_search.setText(dataBean.getHeader());
                            initView_data(dataBean);

                            //底部表
                            List<Up_Bean.DataBean.InfoBean> infoBeanList = dataBean.getInfo();
                            if (infoBeanList != null && infoBeanList.size() > 0) {
                                initGride(infoBeanList);
                            }
                        }

                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                // Also reached when parsing fails, because the empty catch swallows every
                // exception.
                dismissProgressDialog();
            }
        });
    }

    //底部表
    private void initGride(List<Up_Bean.DataBean.InfoBean> infoBeanList) {
        G_Adapter g_adapter = new G_Adapter(instance, infoBeanList);
        gridview.setAdapter(g_adapter);
    }

    private void initView_data(Up_Bean.DataBean dataBean) {
        id_card = dataBean.getIdcard();
        total_pro = dataBean.getTotal_progress();
        tx_exp.setVisibility(View.VISIBLE);
        //百分比
        if (!TextUtils.isEmpty(total_pro)) {
            try {
                // A non-numeric value throws and skips this whole block. For example, "87.5" shows
                // "完成度：87" with the per string and sets the bar to 87.
                final float f_pro = Float.valueOf(total_pro);
                txt_all.setText("完成度：" + (int) f_pro + getString(R.string.per));
                //进度，文字
                tx_exp.setText((int) f_pro + getString(R.string.per));
                exp_progress.setProgress((int) f_pro);

                if (mhandler != null) {
                    // The label position needs exp_progress.getWidth(), which is read 600 ms later
                    // in setDL_Exp instead of right away.
                    mhandler.postDelayed(new Runnable() {//延时设置
                        @Override
                        public void run() {
                            // Passing 100 as the maximum leaves the percentage unchanged: 87.5 /
                            // 100 * 100 gives 87.
                            setDL_Exp(f_pro, 100);
                        }
                    }, 600);
                }
            } catch (Exception e) {

            }
        }

        //列表
        List<Up_Bean.DataBean.ListBean> dataBeanList = dataBean.getList();
        // The list and the grid are replaced only when the new data is non-empty; otherwise the
        // earlier adapters stay in place.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            Up_Level_Adapter adapter = new Up_Level_Adapter(instance, dataBeanList);
            // The adapter calls back up_pay, which starts the Alipay flow.
            adapter.setCallback(this);
            listview.setAdapter(adapter);
        }
    }

    /**
     * Places the label over the filled end of the bar. Example: exp 50, f_lv_exp 100, width 600,
     * left 40 gives pro 50, progressX 300, leftMargin 340.
     */
    private void setDL_Exp(float exp, float f_lv_exp) {
        //获取百分比
        int pro = (int) (exp / f_lv_exp * 100);
        //设置当前经验进度条
        exp_progress.setProgress(pro);

        //动态设置 经验值文本 的位置
        int wid = exp_progress.getWidth();              //进度条 总长
        // The multiply comes before the divide, so integer division loses only the last step:
        // width 599 at 87 gives 599 * 87 / 100 = 521.
        int progressX = wid * pro / 100;                    //当前经验  所有占的长度

        int x = exp_progress.getLeft();                 //进度条距离最左边距离

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();
        // leftMargin is measured inside the parent RelativeLayout, so the bar's own left offset is
        // added.
        params.leftMargin = progressX + x;
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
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
            case R.id.tx_up_level:
                // Opens DL_Up_Activity only when id_card is exactly "1" and total_pro contains the
                // substring "100", for example "100" or "100.0"; every other case submits an
                // application.
                if (!TextUtils.isEmpty(id_card) && id_card.equals("1") && !TextUtils.isEmpty(total_pro) && total_pro.contains("100")) {
                    startActivity_to(DL_Up_Activity.class);
                } else {
                    post_up();
                }
                break;
        }
    }

    //提交升级申请
    private void post_up() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("agent", "levelapply", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server msg is shown for every code, before any of the branches below.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // On 200 the result is set to RESULT_OK and the screen closes 600 ms
                        // later.
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 600);
                        }
                    } else if (jsonObject.getInt("code") == 265) { //权益支付升级
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        // Any other code also shows the "data" field, after the msg toast above.
                        toast(jsonObject.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismissProgressDialog();
            }
        });
    }

    //升级支付  回调
    @Override
    public void up_pay() {
        getAlip_code();
    }

    //支付宝升级 弹框 确定支付
    private void getAlip_code() {

        showPrograssDialog(instance, getString(R.string.go_pay));
        //获取支付宝 信息
        Http_Request.post_Data("agent", "levelpay", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");

                        // The loading dialog is closed only on this path, the error branch and
                        // onError; empty data or a parse error leaves it open.
                        if (!TextUtils.isEmpty(data)) {
                            go_pay(data);

                            dismissProgressDialog();
                        }
                    } else {
                        toast(jsonObject.getString("msg"));

                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //支付
    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string goes to mHandler as what 1, and the handler handles it on the thread that created
        // mHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                // The second argument asks the SDK to show its own loading view while paying.
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation, so it belongs to the thread that constructs the
     * activity. go_pay sends what 1; cases 2, 100 and 102 only show a toast, and case 101 also
     * reloads the page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw result string that PayTask.pay returned.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //刷新页面
                        getDL_Exp();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表 支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                case 100:
                    String str = (String) msg.obj;
                    Toast.makeText(instance, str, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新页面
                    getDL_Exp();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
