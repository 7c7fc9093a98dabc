/*
 * Shows the user's score breakdown from the mallsnatch myscore request and links to the score log
 * and the withdrawal screen. myscore passes the response to init_Data, which fills five text views
 * and keeps the withdrawable amount in can_tq. can_tq is then handed to Salf_TX_Activity.
 * Returning from that screen with result -2 reloads the scores, and pull-to-refresh reloads them
 * with a 1200 ms spinner.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Cash_LogActivity;
import com.zennoria.yzjapplication.activity.Salf_TX_Activity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Salf_Score_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SalfShop_JF_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SalfShop_JF_Activity instance;
    private TextView tx_jf_detail, tx_tip;
    private TextView tx_all_num;
    private TextView tx_jf_1;
    private TextView tx_jf_2;
    private TextView tx_jf_3;
    //可提取的积分
    private String can_tq;
    private SwipeRefreshLayout swipeLayout;
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.salf_shop_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_all_num = (TextView) find_ViewById(R.id.tx_all_num);
        tx_jf_detail = (TextView) find_ViewById(R.id.tx_jf_detail);
        tx_jf_detail.setOnClickListener(this);
        tx_jf_1 = (TextView) find_ViewById(R.id.tx_jf_1);
        tx_jf_2 = (TextView) find_ViewById(R.id.tx_jf_2);
        tx_jf_3 = (TextView) find_ViewById(R.id.tx_jf_3);
        tx_tip = (TextView) find_ViewById(R.id.tx_tip);
        TextView tx_tx = (TextView) find_ViewById(R.id.tx_tx);
        tx_tx.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setDistanceToTriggerSync(300);
        swipeLayout.setOnRefreshListener(this);
        // The first load happens only after every view above is bound, because init_Data writes to
        // them.
        myscore();
    }

    private void myscore() {
        // Errors are ignored, so the views keep their previous values and no message is shown.
        Http_Request.post_Data("mallsnatch", "myscore", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Salf_Score_Bean salf_score_bean = mGson.fromJson(res, Salf_Score_Bean.class);
                        Salf_Score_Bean.DataBean dataBean = salf_score_bean.getData();
                        if (dataBean != null)
                            init_Data(dataBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init_Data(Salf_Score_Bean.DataBean dataBean) {
        // can_tq stays null until the first successful load, so tapping tx_tx earlier passes a
        // null "get_score" extra.
        can_tq = dataBean.getCan_with_score();

        tx_all_num.setText(dataBean.getTotal_score());
        tx_jf_1.setText(dataBean.getWait_with_score());
        tx_jf_2.setText(dataBean.getCan_with_score());
        tx_jf_3.setText(dataBean.getWait_com_score());
        tx_tip.setText(dataBean.getDesc());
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
            case R.id.tx_jf_detail:
                // The js_score flag is passed as true to Cash_LogActivity.
                startActivity(new Intent(instance, Cash_LogActivity.class).putExtra("js_score",true));
                break;
            case R.id.tx_tx:
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(new Intent(instance, Salf_TX_Activity.class).putExtra("get_score", can_tq), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result -2 with request code 1 reloads the scores; any other return leaves them as
        // they were.
        if (requestCode == 1 && resultCode == -2) {
            myscore();
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh is cleared only by the timer or when no network is available, so a new pull is
        // ignored for 1200 ms.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            myscore();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }
}
