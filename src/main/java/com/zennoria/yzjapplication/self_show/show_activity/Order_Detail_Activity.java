/*
 * Shows one shop order passed in through the Intent and turns its status into up to three action
 * buttons. initView reads the order's order_status (and, for group or bargain orders, the activity
 * end time) and stores an action code and the order in each button's tags. viewClick reads those
 * tags back and routes them to order_do or status_do. Those methods start payment (web page or
 * Alipay), call the shopping server to confirm, refund or cancel, or open other screens.
 * Successful server actions end in finish_view, which returns RESULT_OK to the caller.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.BarGain_Detail_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.exchange.Express_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Shop_Goods_Adapter;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the ShowPayDialog callback, so the bargain pay dialog can report whether WeChat or
 * Alipay was chosen.
 */
public class Order_Detail_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {
    /**
     * tx_order_do and tx_order_status are action buttons whose meaning is set per order status
     * through their tag_first code.
     */
    private TextView tx_order_do, tx_order_status;
    /**
     * The order being shown. It is read from the Intent in initView and used by every action
     * method, whatever order the tags carry.
     */
    private Shop_Order_Bean.DataBeanX.DataBean dataBean;
    private Order_Detail_Activity instance;
    /**
     * Order numbers stashed when a confirm dialog is opened, so dialog_Click can act on them
     * later.
     */
    private String sure_sn, cancle_sn;
    private TextView tra_price;
    /**
     * Selects what dialog_Click does: 1 confirms receipt of sure_sn, 2 cancels cancle_sn. It is
     * overwritten by whichever dialog was opened last.
     */
    private int dialod_type = 1;
    private TextView tx_order_reback;
    /**
     * Activity number for the bargain payment. It is set before ShowPayDialog opens and read by
     * open_wx and open_zfb.
     */
    private String bargain_sn;
    /**
     * Receives results on the main thread. In this class only go_pay posts to it, with what = 1
     * and the raw Alipay result string.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String res = (String) msg.obj;
                    Toast.makeText(instance, res, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    finish_view();
                    break;

                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;

                // The result string is parsed by PayResult, and only the status code decides the
                // outcome.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000": payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish_view();
                    } else {
                        // "8000": result still awaiting confirmation

                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // any other value is treated as a failure
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {

                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected int getLayoutId() {
        // instance is assigned here and is used as the Context everywhere else, so it is null
        // until this method has run.
        instance = this;
        return R.layout.order_detail_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // dataBean must end up non-null, because the lines below call its getters with no
            // guard.
            dataBean = (Shop_Order_Bean.DataBeanX.DataBean) intent.getSerializableExtra("dataBean");
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView name = (TextView) find_ViewById(R.id.name);
        TextView phone = (TextView) find_ViewById(R.id.phone);
        TextView tx_locat = (TextView) find_ViewById(R.id.tx_locat);
        TextView goods_price = (TextView) find_ViewById(R.id.goods_price);
        TextView need_pay = (TextView) find_ViewById(R.id.need_pay);
        RelativeLayout rel_quan = (RelativeLayout) find_ViewById(R.id.rel_quan);
        TextView goods_price_cut = (TextView) find_ViewById(R.id.goods_price_cut);
        tx_order_do = (TextView) find_ViewById(R.id.tx_order_do);
        tx_order_do.setOnClickListener(this);
        tx_order_status = (TextView) find_ViewById(R.id.tx_order_status);
        tx_order_status.setOnClickListener(this);
        tra_price = (TextView) find_ViewById(R.id.tra_price);
        tx_order_reback = (TextView) find_ViewById(R.id.tx_order_reback);
        tx_order_reback.setOnClickListener(this);
        tx_order_reback.setVisibility(View.GONE);
        // The shipping fee is shown only when it parses to more than zero. For "0", or text that
        // fails to parse, the layout's default text is kept.
        String sp = dataBean.getShipping_money();
        if (!TextUtils.isEmpty(sp)) {
            try {
                float f_sp = Float.valueOf(sp);
                if (f_sp > 0f) {
                    tra_price.setText(getString(R.string.yuan_) + sp);
                }
            } catch (Exception e) {
            }
        }
        TextView order_sn = (TextView) find_ViewById(R.id.order_sn);
        TextView order_time = (TextView) find_ViewById(R.id.order_time);
        TextView pay_time = (TextView) find_ViewById(R.id.pay_time);
        order_sn.setText(dataBean.getOrder_sn());
        order_time.setText(dataBean.getCreate_time());
        pay_time.setText(dataBean.getPay_time());
        name.setText(dataBean.getShipping_user());
        phone.setText(dataBean.getShipping_phone());
        tx_locat.setText(dataBean.getAddress());
        goods_price.setText(getString(R.string.yuan_) + dataBean.getOrder_money());
        need_pay.setText(getString(R.string.yuan_) + dataBean.getPayment_money());
        // The discount row is shown only for a positive amount and hidden on zero or bad input. If
        // the string is empty, the layout's own visibility is left as is.
        String dis = dataBean.getDistrict_money();

        if (!TextUtils.isEmpty(dis)) {
            try {
                if (Float.valueOf(dis) > 0f) {
                    rel_quan.setVisibility(View.VISIBLE);
                    goods_price_cut.setText(getString(R.string.yuan_) + dis);
                } else {
                    rel_quan.setVisibility(View.GONE);

                }

            } catch (Exception e) {
                rel_quan.setVisibility(View.GONE);
            }
        }
        // The goods list gets an adapter only when there is at least one detail line, so an empty
        // order leaves the list blank.
        MyList mylist = (MyList) find_ViewById(R.id.mylist);
        List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans = dataBean.getDetail();
        if (detailBeans != null && detailBeans.size() > 0) {
            Shop_Goods_Adapter adapter = new Shop_Goods_Adapter(instance, detailBeans);
            mylist.setAdapter(adapter);
        }
        // Each status branch below writes an action code to tag_first and the order to tag_second.
        // For tx_order_do the codes mean 1 cancel and 2 logistics, handled by order_do. For
        // tx_order_status and tx_order_reback they are handled by status_do.
        String g_type = dataBean.getGtype();
        String order_status = dataBean.getOrder_status();
        String is_comment = dataBean.getIs_comment();
        if (!TextUtils.isEmpty(order_status)) {
            if (order_status.equals("0")) {  //待支付
                tx_order_status.setText(getString(R.string.pay_order_m));
                tx_order_status.setTextColor(getResources().getColor(R.color.black));
                // Code 1 here makes the status button pay, while code 1 on tx_order_do cancels the
                // order.
                tx_order_status.setTag(R.id.tag_first, 1);
                tx_order_status.setTag(R.id.tag_second, dataBean);
                tx_order_status.setEnabled(true);
                tx_order_do.setVisibility(View.VISIBLE);
                tx_order_do.setText(getString(R.string.rel_order));
                tx_order_do.setTag(R.id.tag_first, 1);
                tx_order_do.setTag(R.id.tag_second, dataBean);
                tx_order_do.setEnabled(true);
            } else if (order_status.equals("1")) {   //审核中
                tx_order_status.setText(getString(R.string.req_reback));
                tx_order_status.setTextColor(getResources().getColor(R.color.black));
                tx_order_status.setTag(R.id.tag_first, 2);
                tx_order_status.setTag(R.id.tag_second, dataBean);
                tx_order_status.setEnabled(true);
                tx_order_do.setVisibility(View.GONE);
            } else if (order_status.equals("2")) {    //待收货
                tx_order_status.setText(getString(R.string.pay_order_sh));
                tx_order_status.setTextColor(getResources().getColor(R.color.red3));
                tx_order_status.setTag(R.id.tag_first, 3);
                tx_order_status.setTag(R.id.tag_second, dataBean);
                tx_order_status.setEnabled(true);
                tx_order_do.setVisibility(View.VISIBLE);
                tx_order_do.setText(getString(R.string.wel_order));
                tx_order_do.setTag(R.id.tag_first, 2);
                tx_order_do.setTag(R.id.tag_second, dataBean);
                tx_order_do.setEnabled(true);
                // tx_order_reback starts hidden in initView and is made visible only here and in
                // the active bargain branch.
                tx_order_reback.setText(getString(R.string.req_reback));
                tx_order_reback.setVisibility(View.VISIBLE);
                tx_order_reback.setTag(R.id.tag_first, 9);
                tx_order_reback.setTag(R.id.tag_second, dataBean);
                tx_order_reback.setEnabled(true);
            } else if (order_status.equals("3")) {   //已完成
                // is_comment "0" gives the status button code 4, which opens the comment screen.
                // Any other value, including empty, gives code 5, which reorders.
                if (!TextUtils.isEmpty(is_comment) && is_comment.equals("0")) {
                    tx_order_status.setText(getString(R.string.order_comment));
                    tx_order_status.setTextColor(getResources().getColor(R.color.black));
                    tx_order_status.setTag(R.id.tag_first, 4);
                    tx_order_status.setTag(R.id.tag_second, dataBean);
                    tx_order_status.setEnabled(true);
                } else {
                    tx_order_status.setText(getString(R.string.buy_again));
                    tx_order_status.setTextColor(getResources().getColor(R.color.red3));
                    tx_order_status.setTag(R.id.tag_first, 5);
                    tx_order_status.setTag(R.id.tag_second, dataBean);
                    tx_order_status.setEnabled(true);
                }
                tx_order_do.setVisibility(View.VISIBLE);
                tx_order_do.setText(getString(R.string.wel_order));
                tx_order_do.setTag(R.id.tag_first, 2);
                tx_order_do.setTag(R.id.tag_second, dataBean);
                tx_order_do.setEnabled(true);
            } else if (order_status.equals("4")) {     //已退货
                tx_order_status.setText(getString(R.string.dh_8));
                tx_order_status.setEnabled(false);
                tx_order_do.setVisibility(View.GONE);
            } else if (order_status.equals("5")) {    //已取消
                tx_order_status.setText(getString(R.string.dh_7));
                tx_order_status.setEnabled(false);
                tx_order_do.setVisibility(View.GONE);
            } else if (order_status.equals("6")) {    //拼团状态
                if (!TextUtils.isEmpty(g_type) && g_type.equals("snatch")) {
                    String end_time = dataBean.getAct_end_time();
                    if (!TextUtils.isEmpty(end_time)) {
                        long end_t = TimeUtils.Date2ms(end_time);
                        // Date2ms results of 0 or less are treated as unparsed. The remaining time
                        // is end_t minus now in milliseconds (leftMillis). For
                        // example, an end time 90000 ms away is still active.
                        if (end_t > 0) {
                            long now_time = System.currentTimeMillis();
                            long leftMillis = end_t - now_time;
                            if (leftMillis > 0) {
                                tx_order_status.setText(getString(R.string.invite_group));
                                tx_order_status.setTextColor(getResources().getColor(R.color.red3));
                                tx_order_status.setTag(R.id.tag_first, 8);
                                tx_order_status.setTag(R.id.tag_second, dataBean);
                                tx_order_status.setEnabled(true);
                                // The do button is hidden but still tagged as cancel (1), so it
                                // would cancel the order if it were made visible.
                                tx_order_do.setVisibility(View.GONE);
                                tx_order_do.setText(getString(R.string.rel_order));
                                tx_order_do.setTag(R.id.tag_first, 1);
                                tx_order_do.setTag(R.id.tag_second, dataBean);
                                tx_order_do.setEnabled(true);
                            } else {
                                tx_order_status.setText(getString(R.string.dh_8));
                                tx_order_status.setTextColor(getResources().getColor(R.color.black));
                                tx_order_status.setEnabled(false);
                                tx_order_do.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (order_status.equals("7")) {     //砍价状态
                // Status 7 works the same way for bargain orders. For example, an end time 3600000
                // ms in the future gives leftMillis 3600000, so the order counts as an active
                // bargain.
                if (!TextUtils.isEmpty(g_type) && g_type.equals("bargain")) {
                    String end_time = dataBean.getAct_end_time();
                    if (!TextUtils.isEmpty(end_time)) {
                        long end_t = TimeUtils.Date2ms(end_time);
                        if (end_t > 0) {
                            long now_time = System.currentTimeMillis();
                            long leftMillis = end_t - now_time;
                            if (leftMillis > 0) {
                                tx_order_status.setText(getResources().getString(R.string.bargain_in));
                                tx_order_status.setTextColor(getResources().getColor(R.color.red3));
                                tx_order_status.setTag(R.id.tag_first, 7);
                                tx_order_status.setTag(R.id.tag_second, dataBean);
                                tx_order_status.setEnabled(true);
                                tx_order_do.setVisibility(View.VISIBLE);
                                tx_order_do.setText(getString(R.string.rel_order));
                                tx_order_do.setTag(R.id.tag_first, 1);
                                tx_order_do.setTag(R.id.tag_second, dataBean);
                                tx_order_do.setEnabled(true);
                                // Code 10 on tx_order_reback opens ShowPayDialog to pay for the
                                // bargain activity.
                                tx_order_reback.setText(getString(R.string.bargain_pay));
                                tx_order_reback.setVisibility(View.VISIBLE);
                                tx_order_reback.setTag(R.id.tag_first, 10);
                                tx_order_reback.setTag(R.id.tag_second, dataBean);
                                tx_order_reback.setEnabled(true);
                            } else {
                                tx_order_status.setText(getString(R.string.dh_8));
                                tx_order_status.setTextColor(getResources().getColor(R.color.black));
                                tx_order_status.setEnabled(false);
                                tx_order_do.setVisibility(View.GONE);
                            }
                        }
                    }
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
    public void viewClick(View view) {
        // Buttons hold an int in tag_first and the order in tag_second. If tag_first is missing,
        // unboxing the null throws and the empty catch drops the click.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_order_do:
                try {
                    int do_first = (int) view.getTag(R.id.tag_first);
                    Shop_Order_Bean.DataBeanX.DataBean dataBean = (Shop_Order_Bean.DataBeanX.DataBean) view.getTag(R.id.tag_second);
                    order_do(do_first, dataBean);
                } catch (Exception e) {
                }
                break;
            case R.id.tx_order_reback:
            // Both buttons share status_do, because their tag codes do not overlap (9 and 10 are
            // only set on tx_order_reback).
            case R.id.tx_order_status:
                try {
                    int do_status = (int) view.getTag(R.id.tag_first);
                    Shop_Order_Bean.DataBeanX.DataBean data = (Shop_Order_Bean.DataBeanX.DataBean) view.getTag(R.id.tag_second);
                    status_do(do_status, data);
                } catch (Exception e) {


                }
                break;
        }
    }

    /**
     * Runs the action for a code set in initView. It reads the dataBean field, not the data
     * argument, which the tags always set to that same object.
     */
    private void status_do(int type, Shop_Order_Bean.DataBeanX.DataBean data) {
        if (type == 1) {    //去付款
            String content = dataBean.getPay_content();
            if (!TextUtils.isEmpty(content)) {
                // A pay_content containing "wxpay" is loaded in the web activity. Anything else is
                // treated as an Alipay order string.
                if (content.contains("wxpay")) {   //微信支付
                    go_wx_pay(content);
                } else {  //阿里支付
                    go_pay(content);
                }
            }
        } else if (type == 2) {   //退货
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            refund_order(sn);
        } else if (type == 3) {    //确认收货
            // The order number is saved before the dialog opens, because dialog_Click reads
            // sure_sn once the dialog is confirmed.
            sure_sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sure_sn)) {
                return;
            }
            dialod_type = 1;
            showMyDialog(instance, getString(R.string.getpage_sure));
        } else if (type == 4) {    //去评价
            // Request code 2 is checked in onActivityResult, which closes this screen with
            // RESULT_OK when the comment screen returns RESULT_OK.
            startActivityForResult(new Intent(instance, SelfShop_Goods_Comment_Activity.class)
                    .putExtra("dataBean", dataBean), 2);
        } else if (type == 5) {   //再来一单
            // Reorder opens a detail screen for the first goods line, chosen by gtype: bargain,
            // snatch, or the normal detail screen for any other or empty gtype.
            String gtype = dataBean.getGtype();
            List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans = dataBean.getDetail();
            if (detailBeans != null && detailBeans.size() > 0) {
                if (!TextUtils.isEmpty(gtype)) {
                    if (gtype.equals("bargain")) {
                        startActivity(new Intent(instance, Self_Bargain_DetailActivity.class)
                                .putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    } else if (gtype.equals("snatch")) {
                        startActivity(new Intent(instance, Sale_Group_DetailActivity.class)
                                .putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    } else {
                        startActivity(new Intent(instance, SelfShow_GoodsDetailActivity.class)
                                .putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    }
                } else {
                    startActivity(new Intent(instance, SelfShow_GoodsDetailActivity.class)
                            .putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                }
            }
            // finish runs even when there are no detail lines and nothing was opened.
            finish();
        } else if (type == 7) {    //查看进度
            String sn = dataBean.getAct_sn();
            startActivity(new Intent(instance, BarGain_Detail_Activity.class).putExtra("act_sn", sn));

        } else if (type == 8) {    //邀请好友
            // Sharing uses the first goods line and is skipped when there are no lines or the
            // goods_id is empty.
            List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> goods = dataBean.getDetail();
            if (goods != null && goods.size() > 0) {
                Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean = goods.get(0);
                if (detailBean != null) {
                    String goods_id = detailBean.getGoods_id();
                    if (!TextUtils.isEmpty(goods_id)) {
                        share(detailBean, goods_id, dataBean.getGtype());
                    }
                }
            }

        } else if (type == 9) {    //退货
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            refund_order(sn);
        } else if (type == 10) {  //付款
            // bargain_sn must be set before the dialog opens, since open_wx and open_zfb read it.
            bargain_sn = dataBean.getAct_sn();
            if (TextUtils.isEmpty(bargain_sn)) {
                return;
            }
            ShowPayDialog dialog = new ShowPayDialog(instance);
            dialog.setSel_Way(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }
    }

    /**
     * Asks the mallshop share endpoint for a link and then opens the share sheet. gtype and app_id
     * are sent only when non-empty.
     */
    private void share(final Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean, String goodid, String gtype) {
        final UserConfig userConfig = UserConfig.instance();
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        if (!TextUtils.isEmpty(gtype)) {
            map.put("gtype", gtype);
        }
        if (!TextUtils.isEmpty(userConfig.app_id)) {
            map.put("app_id", userConfig.app_id);
        }
        Http_Request.post_Data("mallshop", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 with a non-empty data.url leads to sharing. Other replies
                    // close the progress dialog and do nothing else.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    go_share(url, detailBean);
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void go_share(String url, Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean) {
        List<String> roll_picList = detailBean.getGoods_pic();
        String goods_title = detailBean.getShort_title();
        String goods_desc = detailBean.getGoods_title();


        // With at least one picture the first one is shared along with the link. With none, the
        // variant without an image is used.
        if (roll_picList != null && roll_picList.size() > 0) {
            Share_Tool.showShare(instance, url, roll_picList.get(0), goods_title, goods_desc);
        } else {
            Share_Tool.showShare_sale(instance, url, goods_title, goods_desc);
        }

    }

    @Override
    public void dialog_Click() {
        super.dialog_Click();
        // Reads dialod_type to find out which dialog was confirmed, so a cancel dialog opened
        // after a confirm-receipt dialog changes the action.
        if (dialod_type == 1) {
            sure_order(sure_sn);
        } else if (dialod_type == 2) {
            cancel_order(cancle_sn);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the comment screen: its RESULT_OK is passed on and this screen closes.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 11) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Handles tx_order_do codes: 1 asks for confirmation before cancelling, 2 fetches logistics.
     * Both stop early on an empty order number.
     */
    private void order_do(int type, Shop_Order_Bean.DataBeanX.DataBean dataBean) {
        if (type == 1) {    //取消订单
            cancle_sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(cancle_sn)) {
                return;
            }
            dialod_type = 2;
            showMyDialog(instance, getString(R.string.sure_cancle));
        } else if (type == 2) {   //查看物流
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            getShippinginfo(sn);
        }
    }

    /**
     * Fetches logistics without a progress dialog, and network errors are ignored. The server msg
     * is shown as a toast before the code is checked.
     */
    private void getShippinginfo(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_id);
        Http_Request.post_Data("mallshopping", "shipping", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // The raw response is parsed again with mGson into WuLiu_Bean, for the
                        // typed shipping-state list.
                        WuLiu_Bean wuLiu_bean = mGson.fromJson(res, WuLiu_Bean.class);
                        WuLiu_Bean.DataBean dataBean = wuLiu_bean.getData();
                        if (dataBean != null) {
                            List<WuLiu_Bean.DataBean.ShippingStateBean> shippingStateBeans = dataBean.getShipping_state();
                            // The logistics dialog opens only when there is at least one shipping
                            // state.
                            if (shippingStateBeans != null && shippingStateBeans.size() > 0) {
                                Express_Dialog dialog = new Express_Dialog(instance,
                                        shippingStateBeans, dataBean.getShipping_sn(),
                                        dataBean.getShipping_com_name());
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms receipt. On code 200 the data field is shown as a toast and the screen closes with
     * RESULT_OK; otherwise msg is shown.
     */
    private void sure_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "sure", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        finish_view();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so the progress dialog also closes when the reply
                // is not valid JSON.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests a refund, with the same reply handling as sure_order: data toast and finish on 200,
     * msg toast otherwise.
     */
    private void refund_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "refund", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        finish_view();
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


    /**
     * Cancels the order, with the same reply handling as sure_order and refund_order.
     */
    private void cancel_order(String sn) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        finish_view();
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

    /**
     * Opens the payment content as a web page under request code 11, which onActivityResult turns
     * into RESULT_OK.
     */
    private void go_wx_pay(String data) {
        startActivityForResult(new Intent(instance, NewWebActivity.class)
                .putExtra("url", data), 11);
    }

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result is sent to
     * mHandler as what = 1 and handled on the main thread.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sets RESULT_OK and finishes after 500 ms, posted through mhandler. If mhandler is null,
     * nothing happens and the screen stays open.
     */
    private void finish_view() {
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 500);
        }
    }

    /**
     * Both pay-way callbacks do nothing unless status_do code 10 has stored a bargain_sn.
     */
    @Override
    public void open_wx() {
        if (!TextUtils.isEmpty(bargain_sn)) {
            barginbuy(bargain_sn, "wxpay");
        }
    }

    @Override
    public void open_zfb() {
        if (!TextUtils.isEmpty(bargain_sn)) {
            barginbuy(bargain_sn, "alipay");
        }
    }

    /**
     * Creates the payment for a bargain activity with ptype "wxpay" or "alipay". On code 200 the
     * returned pay_content is passed to the matching payment path.
     */
    private void barginbuy(String sn, final String pay_type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("act_sn", sn);
        map.put("ptype", pay_type);
        Http_Request.post_Data("mallshopping", "barginbuy", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // msg is shown before the code check. A missing msg or data field throws
                    // JSONException, which is caught and only printed.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("pay_content")) {
                            String pay_content = data.getString("pay_content");
                            if (!TextUtils.isEmpty(pay_content)) {
                                // Any pay_type other than "wxpay" goes to Alipay, so the two
                                // callbacks are the only callers that choose the path.
                                if (pay_type.equals("wxpay")) {
                                    go_wx_pay(pay_content);
                                } else {
                                    go_pay(pay_content);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
