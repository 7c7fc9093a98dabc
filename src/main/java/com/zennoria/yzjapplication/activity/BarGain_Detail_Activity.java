/*
 * Shows the detail screen of one bargain activity, identified by the "act_sn" intent extra. On
 * start it builds two tab fragments and posts a "bargaininfo" request to the "mallshop" module.
 * The response fills the image, title, progress bar and a per-second countdown, hands the bargain
 * list and goods id to the fragments, and stores rule, share_url, goods_title and goods_pic. The
 * click handlers and the share-dialog callback later read those fields, so until the response
 * arrives they only show toasts.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Bargain_Info_B;
import com.zennoria.yzjapplication.custom.Bargain_Rule_Dialog;
import com.zennoria.yzjapplication.custom.Bargain_Share_Dialog;
import com.zennoria.yzjapplication.fragment.Bargain_Log_Frag;
import com.zennoria.yzjapplication.fragment.Bargain_Order_Frag;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Bargain_Share_Dialog confirm callback: confirming in the dialog lands in bargain_ok,
 * which starts the real share.
 */
public class BarGain_Detail_Activity extends BaseActivity implements Bargain_Share_Dialog.Bargain_Ok_Callback {

    /**
     * Key sent with the info request; if it is null or empty, no request is made and the screen
     * stays unfilled.
     */
    private String act_sn;

    /**
     * Set in getLayoutId and used as the Context in dialogs, image loading and sharing, including
     * inside anonymous callbacks.
     */
    private BarGain_Detail_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Material_PagerAdapter adaptersss;
    private boolean isRefresh;
    private Bargain_Log_Frag frag_list;
    private Bargain_Order_Frag frag_add;
    /**
     * Only one countdown may drive the time views, so a previous timer is cancelled before it is
     * replaced and again in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private ImageView img_pic;
    private TextView title;
    private LinearLayout lin_tian;
    private TextView tx_tian;
    private TextView tx_hh;
    private TextView tx_mm;
    private TextView tx_ss;
    private TextView all_bargin;
    private TextView bargain_progress;
    private ProgressBar prigress_bar;
    /**
     * Both are null until a successful response, and the click handlers toast instead of opening
     * dialogs while they are empty.
     */
    private String rule, share_url;
    private String goods_pic;
    private String goods_title;

    @Override
    protected int getLayoutId() {
        instance = this;
        // A translucent status bar lets the layout draw underneath it; initView sizes view_top to
        // the status bar height to make room for this.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.bargain_detail_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            act_sn = intent.getStringExtra("act_sn");
        }
        View view_top = find_ViewById(R.id.view_top);
        // The spacer takes exactly the status bar height, so the header below it starts under the
        // translucent bar instead of behind it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);
        img_pic = (ImageView) find_ViewById(R.id.img_pic);
        title = (TextView) find_ViewById(R.id.title);

        lin_tian = (LinearLayout) find_ViewById(R.id.lin_tian);
        tx_tian = (TextView) find_ViewById(R.id.tx_tian);

        tx_hh = (TextView) find_ViewById(R.id.tx_hh);
        tx_mm = (TextView) find_ViewById(R.id.tx_mm);
        tx_ss = (TextView) find_ViewById(R.id.tx_ss);

        all_bargin = (TextView) find_ViewById(R.id.all_bargin);
        bargain_progress = (TextView) find_ViewById(R.id.bargain_progress);
        prigress_bar = (ProgressBar) find_ViewById(R.id.prigress_bar);
        TextView tx_share = (TextView) find_ViewById(R.id.tx_share);
        tx_share.setOnClickListener(this);
        TextView tx_role = (TextView) find_ViewById(R.id.tx_role);
        tx_role.setOnClickListener(this);

        // The fragments are created before the request is sent, so frag_list and frag_add are
        // non-null when init_bargain_info forwards data to them.
        initFrag();

        get_bargaininfo();

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    private void get_bargaininfo() {
        // Without an activity number there is nothing to query; the tabs still exist but stay
        // empty.
        if (TextUtils.isEmpty(act_sn)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("act_sn", act_sn);
        Http_Request.post_Data("mallshop", "bargaininfo", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    // The status code is read with a plain JSONObject first, and the full Gson
                    // parse runs only when it equals 200; any other code is ignored silently.
                    int code = object.getInt("code");
                    if (code == 200) {
                        Bargain_Info_B bargain_info_b = mGson.fromJson(res, Bargain_Info_B.class);
                        Bargain_Info_B.DataBean dataBean = bargain_info_b.getData();
                        if (dataBean != null) {
                            init_bargain_info(dataBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on each successful response and overwrites the stored share and rule data, so the click
     * handlers always use the latest values.
     */
    private void init_bargain_info(Bargain_Info_B.DataBean dataBean) {
        goods_title = dataBean.getGoods_title();
        goods_pic = dataBean.getGoods_pic();
        Image_load.loadImg(instance, dataBean.getGoods_pic(), img_pic, 16);
        title.setText(dataBean.getGoods_title());
        all_bargin.setText(dataBean.getAl_bargain());
        rule = dataBean.getRule();
        share_url = dataBean.getShare_url();
        String pro = dataBean.getBargain_progress();
        if (!TextUtils.isEmpty(pro)) {
            try {
                // The value is the percentage already cut: the bar shows it, and the label shows
                // what remains. For "35", the bar is set to 35 and the label reads "65.0" followed
                // by the per string. A non-numeric value is caught and leaves both unchanged.
                float progress = Float.valueOf(pro);
                bargain_progress.setText((100 - progress) + getString(R.string.per));
                prigress_bar.setProgress((int) progress);
            } catch (Exception e) {

            }


        }
        String end_time = dataBean.getEnd_time();
        if (!TextUtils.isEmpty(end_time)) {
            // Only a positive parsed time starts a countdown; otherwise the time views keep their
            // layout values.
            long end_t = TimeUtils.Date2ms(end_time);
            if (end_t > 0) {
                long now_time = System.currentTimeMillis();
                long leftMillis = end_t - now_time;
                // An end time already in the past starts no timer, and onFinish never runs to zero
                // the views.
                if (leftMillis > 0) {
                    // Cancels any timer from an earlier response, so two timers never write to the
                    // same text views.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(leftMillis, 1000) {
                        @Override
                        public void onTick(long l) {
                            // The remaining millis are formatted, then split for the separate
                            // views. A string with the day marker is split on it first, so
                            // "2天05:10:30" gives day "2", then "05", "10" and "30".
                            String time = TimeUtils.getTimeStr(l);
                            if (!TextUtils.isEmpty(time)) {
                                if (time.contains("天")) {
                                    lin_tian.setVisibility(View.VISIBLE);
                                    String[] str_arr = time.split("天");
                                    if (str_arr.length > 1) {
                                        String tian = str_arr[0];
                                        tx_tian.setText(tian);
                                        String date = str_arr[1];
                                        if (date.contains(":")) {
                                            String[] date_arr = date.split(":");
                                            if (date_arr.length > 0) {
                                                tx_hh.setText(date_arr[0]);
                                            }
                                            if (date_arr.length > 1) {
                                                tx_mm.setText(date_arr[1]);
                                            }
                                            if (date_arr.length > 2) {
                                                tx_ss.setText(date_arr[2]);
                                            }
                                        }
                                    }
                                } else {
                                    // Without a day part the day block is hidden, and the whole
                                    // string is split on ":" into hours, minutes and seconds.
                                    lin_tian.setVisibility(View.GONE);
                                    if (time.contains(":")) {
                                        String[] date_arr = time.split(":");
                                        if (date_arr.length > 0) {
                                            tx_hh.setText(date_arr[0]);
                                        }
                                        if (date_arr.length > 1) {
                                            tx_mm.setText(date_arr[1]);
                                        }
                                        if (date_arr.length > 2) {
                                            tx_ss.setText(date_arr[2]);
                                        }
                                    }
                                }
                            } else {
                                // An empty string hides only the day block; hours, minutes and
                                // seconds keep their last values.
                                lin_tian.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onFinish() {
                            // When time runs out, the display is forced to a fixed all-zero state.
                            lin_tian.setVisibility(View.GONE);
                            tx_hh.setText("00");
                            tx_mm.setText("00");
                            tx_ss.setText("00");
                        }
                    }.start();
                }
            }
        }

        List<Bargain_Info_B.DataBean.BargainListBean> bargainListBeans = dataBean.getBargain_list();
        // An empty or missing list is not forwarded, so the log fragment keeps whatever it already
        // showed.
        if (bargainListBeans != null && bargainListBeans.size() > 0) {
            if (frag_list != null) {
                frag_list.set_bargain_Data(bargainListBeans);
            }
        }
        // The goods id is always passed through, even when it is null, so the order tab can load
        // its own data.
        if(frag_add!=null){
            frag_add.set_GoodsId(dataBean.getGoods_id());
        }
    }

    @Override
    public void viewClick(View view) {
        // Receives the clicks registered with setOnClickListener(this) in initView.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_share:
                // The share dialog opens only once a share URL is known; its confirmation comes
                // back through bargain_ok.
                if(!TextUtils.isEmpty(share_url)){
                    Bargain_Share_Dialog dialog = new Bargain_Share_Dialog(instance);
                    dialog.setBargain_Ok_Callback(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }else{
                    toast(getString(R.string.bargain_url_null));
                }
                break;
            case R.id.tx_role:
                // Rule text comes only from the response, so before it arrives a toast is shown
                // instead of an empty dialog.
                if (TextUtils.isEmpty(rule)) {
                    toast(getString(R.string.bargain_rule));
                    return;
                }
                Bargain_Rule_Dialog dialog = new Bargain_Rule_Dialog(instance, rule);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initFrag() {
        List<String> listStr = new ArrayList<>();
        // Titles must match the fragment order below: index 0 is the bargain log, index 1 is the
        // order fragment.
        listStr.add(getString(R.string.bargain_kj));// 0
        listStr.add(getString(R.string.bargain_order));// 1

        List<Fragment> fragList = new ArrayList<>();

        frag_list = new Bargain_Log_Frag();
        frag_add = new Bargain_Order_Frag();
        fragList.add(frag_list);
        fragList.add(frag_add);
        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The adapter is built only once; later calls only notify it, and the lists passed in are
        // then ignored.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }

        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Tabs take their titles from the adapter, so this must run after viewpage has its
        // adapter.
        tabs_lay.setupWithViewPager(viewpage);

    }

    /**
     * Shares the given URL together with the title and picture from the last response; both are
     * null if no response has arrived.
     */
    private void go_share(String share_url) {
        Share_Tool.showShare(instance, share_url, goods_title, goods_pic);
    }

    @Override
    public void bargain_ok() {
        // Checked again because the callback can fire independently of the click that opened the
        // dialog.
        if(!TextUtils.isEmpty(share_url)){
            go_share(share_url);
        }else{
            toast(getString(R.string.bargain_url_null));
        }
    }
}
