/*
 * Shows the purchase page for one coupon category and takes the user through ordering and paying
 * for the chosen coupon. The category id and the sibling categories come in through the launching
 * Intent and become a scrollable row of tabs. Each tab loads its coupons into a one-row horizontal
 * grid. Picking a coupon copies its price, limits and flags into the activity's string fields. The
 * plus and minus buttons and the pay flow then read those fields. Paying may first ask for an
 * account and show a notice, then posts an order and hands the returned data to a web page or to
 * the Alipay SDK.
 */
package com.zennoria.yzjapplication.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Card_GridviewAdapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Quan_ListBean;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Dialog_Pay;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TB_Quan_Detail extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack{
    private TextView tx_all_num, txt_num;
    private UserConfig userConfig;
    private GridView grid_host;
    private TextView tx_last_time, tx_price, tx_pay_price, tx_msg, pay;
    /**
     * These hold the selected coupon's server values as raw strings and are parsed only when
     * needed; goods_no is set by refreView or cleared when a category is empty, and an empty
     * goods_no blocks payment.
     */
    private String cid, goods_no, max_num, q_price, price, old_price, info, tip, is_account,edit_phone_code;
    private AlertDialog dialog;
    private Dialog_Pay dialog_pay;
    private TabLayout tabs_lay;
    /**
     * Kept in the same order as the tabs, so a tab's position indexes straight into this list.
     */
    private List<TB_QuanBean.DataBean.HotBean> listBeanXES;
    private TB_Quan_Detail instance;
    /**
     * Built in a field initializer while the activity is created on the main thread, so messages
     * posted to it from the payment thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw result string that pay_money's thread gets back from
                    // PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            //支付结果确认中
                            Toast.makeText(instance, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误原因
                            Toast.makeText(instance, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Codes 2, 100 and 101 only show msg.obj or a fixed text; the code shown here
                // sends only code 1.
                case 2:
                    Toast.makeText(instance, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    String out_trade_no = (String) msg.obj;
                    Toast.makeText(instance, out_trade_no, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5546\u5bb6", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // The instance and userConfig fields are set here; the Toasts, dialogs and requests in the
        // rest of the class read them.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.tb_quan_detail;
    }

    @Override
    protected void initView() {
        grid_host = (GridView) find_ViewById(R.id.grid_host);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        txt_num = (TextView) find_ViewById(R.id.txt_num);
        tx_all_num = (TextView) find_ViewById(R.id.tx_all_num);
        ImageView img_add = (ImageView) find_ViewById(R.id.img_add);
        ImageView img_cut = (ImageView) find_ViewById(R.id.img_cut);
        img_add.setOnClickListener(this);
        img_cut.setOnClickListener(this);
        tx_last_time = (TextView) find_ViewById(R.id.tx_last_time);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_pay_price = (TextView) find_ViewById(R.id.tx_pay_price);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        pay = (TextView) find_ViewById(R.id.pay);
        pay.setOnClickListener(this);
        RelativeLayout rel_card_list = (RelativeLayout) find_ViewById(R.id.rel_card_list);
        rel_card_list.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        // The tapped category only supplies cid, which later selects the matching tab and drives
        // the first load.
        TB_QuanBean.DataBean.HotBean goodsBean = (TB_QuanBean.DataBean.HotBean) getIntent().getSerializableExtra("goodsBean");
        if (goodsBean != null) {
            cid = goodsBean.getId();
        }
        // The sibling categories become the tabs; the tabs are built only when this list is
        // present and non-empty.
        TB_QuanBean.DataBean.ListBeanX goodsBean_list = (TB_QuanBean.DataBean.ListBeanX) getIntent().getSerializableExtra("goodsBean_list");
        if (goodsBean_list != null) {
            listBeanXES = goodsBean_list.getList();
            if (listBeanXES != null && listBeanXES.size() > 0) {
                initTabLay(listBeanXES);
            }
        }
        // This loads the initial category directly, because initTabLay only moves the tab
        // indicator and does not trigger a selection.
        if (!TextUtils.isEmpty(cid)) {
            getListData(cid);
        }
    }

    /**
     * Tabs are added in list order, which keeps tab position and listBeanXES index in step.
     */
    private void initTabLay(List<TB_QuanBean.DataBean.HotBean> nodes) {
        for (TB_QuanBean.DataBean.HotBean beanX : nodes) {
            TabLayout.Tab tab = tabs_lay.newTab();
            tab.setText(beanX.getName());
            tabs_lay.addTab(tab);
        }
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is registered only after all tabs are added, so adding them does not start
        // any loads.
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TB_QuanBean.DataBean.HotBean beanX = listBeanXES.get(position);
                if (beanX != null) {
                    String card_id = beanX.getId();
                    if (TextUtils.isEmpty(card_id)) {
                        return;
                    }
                    getListData(card_id);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab repeats the same request, so the user can reload the
            // category.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TB_QuanBean.DataBean.HotBean beanX = listBeanXES.get(position);
                if (beanX != null) {
                    String card_id = beanX.getId();
                    if (TextUtils.isEmpty(card_id)) {
                        return;
                    }
                    getListData(card_id);
                }
            }
        });
        // This finds the first entry whose id equals cid. It moves the indicator to that tab
        // without selecting it, so no second request is made. If no id matches, the first tab
        // keeps the indicator.
        if (!TextUtils.isEmpty(cid)) {
            for (TB_QuanBean.DataBean.HotBean nodesBean : listBeanXES) {
                if (!TextUtils.isEmpty(nodesBean.getId())) {
                    if (cid.equals(nodesBean.getId())) {
                        int index = listBeanXES.indexOf(nodesBean);
                        tabs_lay.setScrollPosition(index, 0, true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The request fetches page 1, with up to 40 coupons, for the category card_id. A code other
     * than 200, or a JSONException, leaves the grid and the selected fields as they were.
     */
    private void getListData(String card_id) {
        if (TextUtils.isEmpty(card_id)) {
            return;
        }
        // The progress dialog is dismissed in both onResponse and onError.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pagesize", "40");
        map.put("cate_id", card_id);
        map.put("chengquan_model", "1");
        Http_Request.post_Data("chengquan", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        Quan_ListBean quan_listBean = mGson.fromJson(response, Quan_ListBean.class);
                        List<Quan_ListBean.DataBean> list = quan_listBean.getData();
                        if (list != null && list.size() > 0) {
                            grid_host.setVisibility(View.VISIBLE);
                            setGridView(list);
                        } else {
                            // An empty category clears goods_no, so the pay button then asks the
                            // user to pick a coupon instead of ordering the previous category's
                            // item.
                            goods_no="";
                            grid_host.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The grid is laid out as one row with one column per coupon, so it scrolls sideways inside
     * its parent. The first coupon is selected automatically.
     */
    private void setGridView(List<Quan_ListBean.DataBean> list) {
        int size = list.size();
        int length = 140;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each column takes 140 dp plus 4 dp. With 3 coupons at density 2.0, the grid is (140 + 4)
        // * 3 * 2 = 864 px wide and each column is 140 * 2 = 280 px.
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_host.setLayoutParams(params);
        grid_host.setColumnWidth(itemWidth);
        grid_host.setHorizontalSpacing(0); // 间距
        grid_host.setStretchMode(GridView.NO_STRETCH);
        grid_host.setNumColumns(size);
        Card_GridviewAdapter adapter = new Card_GridviewAdapter(instance, list,false);
        grid_host.setAdapter(adapter);

        // The adapter is told to mark the tapped item, and then the page fields are reloaded from
        // that coupon. Any exception in this path is swallowed, so a failed tap leaves the
        // previous selection.
        grid_host.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    adapter.refreView(position);
                    Quan_ListBean.DataBean dataBean = list.get(position);
                    if (dataBean != null) {
                       refreView(dataBean);
                    }
                }catch (Exception e){

                }
            }
        });
        // This needs list to be non-empty, which getListData checks before calling.
        refreView(list.get(0));

    }

    /**
     * This copies one coupon into the shared fields and views, and resets the quantity to 1. The
     * prices shown are therefore per-unit until plus or minus is pressed.
     */
    private void refreView(Quan_ListBean.DataBean dataBean) {
        q_price = dataBean.getQuan_price();
        tip = dataBean.getBuy_tips();
        info = dataBean.getBuy_info();
        is_account = dataBean.getIs_account();
        goods_no = dataBean.getGoodsID();
        txt_num.setText("1");

        max_num = dataBean.getGoodBuyMaxNum();
        tx_all_num.setText("\uff08\u6700\u591a\u53ef\u8d2d\u4e70" + max_num + "\u5f20\uff09");
        tx_last_time.setText(dataBean.getGoodExpiry());
        price = dataBean.getPrice();
        old_price = dataBean.getGoodOriPrice();
        if (!TextUtils.isEmpty(old_price)) {
            try {
                // An original price that parses is shown with two decimals, so "12.5" becomes
                // 12.50. One that does not parse is shown as given.
                tx_price.setText(getString(R.string.yuan_) + String.format("%.2f", Double.valueOf(old_price)));
            } catch (Exception e) {
                tx_price.setText(getString(R.string.yuan_) + old_price);
            }
        }
        tx_pay_price.setText(getString(R.string.yuan_) + price);
        tx_msg.setText(dataBean.getGoodNote());

        // Only a sell status of exactly "1" enables the pay button. A null or any other value
        // greys it out and disables it.
        String status = dataBean.getSellStatus();
        if (!TextUtils.isEmpty(status) && status.equals("1")) {
            pay.setBackgroundResource(R.color.red3);
            pay.setEnabled(true);
        } else {
            pay.setBackgroundResource(R.color.gray_new_del);
            pay.setEnabled(false);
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
            case R.id.rel_card_list:
                startActivity_to(OrderSearch_Activity.class);
                break;
            case R.id.pay:
                // goods_no is empty until a coupon has been selected, or after an empty category
                // was loaded.
                if (TextUtils.isEmpty(goods_no)) {
                    toast(getString(R.string.sel_coupon_id));
                    return;
                }
                // The order of steps is: account entry when is_account is "1", then the notice
                // dialog when info is non-empty, then the choice of payment method in go_pay.
                if (!TextUtils.isEmpty(is_account) && is_account.equals("1")) {//需要输入帐号
                    show_edit_account();
                } else {
                    if (!TextUtils.isEmpty(info)) {
                        showPayDialog();
                    } else {
                        go_pay();
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                // Both values default to 0 when missing or unparseable. An empty or bad max_num
                // therefore blocks any increase, because the count of 1 is already at least 0.
                float max_num_f = 0;
                float card_num_f = 0;
                String card_num = txt_num.getText().toString();
                if (!TextUtils.isEmpty(max_num)) {
                    try {
                        max_num_f = Float.valueOf(max_num);
                    } catch (Exception e) {

                    }
                }
                if (!TextUtils.isEmpty(card_num)) {
                    try {
                        card_num_f = Float.valueOf(card_num);
                    } catch (Exception e) {

                    }
                }
                // The count stops at the limit. With max "5", a count of 4 goes to 5, and the next
                // press returns here.
                if (card_num_f >= max_num_f) {
                    return;
                }
                card_num_f++;
                // String.valueOf on a float writes the count as "2.0", not "2", and orderPay later
                // sends that text as the count.
                txt_num.setText(String.valueOf(card_num_f));
                if (!TextUtils.isEmpty(price)) {
                    try {
                        float price_f = Float.valueOf(price);
                        // Both totals are unit price times the count, for example 9.9 * 3 = 29.70.
                        // If old_price is missing or does not parse, the exception skips only the
                        // original-price update.
                        tx_pay_price.setText(getString(R.string.yuan_) + String.format("%.2f", price_f * card_num_f));
                        float old_price_f = Float.valueOf(old_price);
                        tx_price.setText(getString(R.string.yuan_) + String.format("%.2f", old_price_f * card_num_f));
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.img_cut:
                float card_num_newf = 0;
                String card_num_new = txt_num.getText().toString();
                if (!TextUtils.isEmpty(card_num_new)) {
                    try {
                        card_num_newf = Float.valueOf(card_num_new);
                    } catch (Exception e) {

                    }
                }
                // The count never drops below 1. An unparseable count reads as 0 and also returns
                // here.
                if (card_num_newf <= 1) {
                    return;
                }
                card_num_newf--;
                txt_num.setText(String.valueOf(card_num_newf));
                // Same recalculation as the plus button: unit price times the new count, where
                // old_price only affects the original-price line.
                if (!TextUtils.isEmpty(price)) {
                    try {
                        float price_f = Float.valueOf(price);
                        tx_pay_price.setText(getString(R.string.yuan_) + String.format("%.2f", price_f * card_num_newf));
                        float old_price_f = Float.valueOf(old_price);
                        tx_price.setText(getString(R.string.yuan_) + String.format("%.2f", old_price_f * card_num_newf));
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * The notice dialog shows info and tip. Confirming closes it and continues to go_pay;
     * cancelling just closes it.
     */
    private void showPayDialog() {
        dialog_pay = new Dialog_Pay(instance, info, tip);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
                go_pay();
            }
        });
        dialog_pay.setOn_Cancle_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_pay.dismiss();
            }
        });
        dialog_pay.show();
    }

    /**
     * Api.payMod decides the method. If it names both wxpay and alipay, the user picks through
     * ShowPayDialog, which calls back open_wx or open_zfb. If it names only wxpay, that is used
     * directly.
     */
    private void go_pay() {
        if (!TextUtils.isEmpty(Api.payMod)) {
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                ShowPayDialog dialog = new ShowPayDialog(instance);
                dialog.setSel_Way(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }

            if (Api.payMod.contains("wxpay")) {
                orderPay("wxpay");
                return;
            }

            // Alipay is the default whenever payMod is empty or does not mention wxpay.
            orderPay("alipay");
        } else {
            orderPay("alipay");
        }
    }

    /**
     * The account entered here is kept in edit_phone_code for orderPay. The dialog cannot be
     * dismissed by touching outside it, and an empty entry keeps it open with a Toast.
     */
    private void show_edit_account() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.edit_ac_dialog, null);
        dialog = new AlertDialog.Builder(instance).create();
        // Giving the AlertDialog an EditText before show() lets its window take soft-keyboard
        // input. The inflated layout then replaces that placeholder through the window after
        // show().
        dialog.setView(new EditText(instance));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(contentView);
        final EditText edit_phone = (EditText) contentView.findViewById(R.id.edit_phone);
        TextView shangjia_ok = (TextView) contentView.findViewById(R.id.shangjia_ok);
        TextView shangjia_cancle = (TextView) contentView.findViewById(R.id.shangjia_cancle);
        shangjia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_phone_code = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(edit_phone_code)) {
                    Toast.makeText(instance, getString(R.string.account_code), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(info)) {
                        showPayDialog();
                    } else {
                        go_pay();
                    }
                }
            }
        });

        shangjia_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The order sends goods_no, the quantity text and the user's phone from UserConfig. The
     * account is added only when the coupon needs one and one was entered.
     */
    private void orderPay(String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        String num = txt_num.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_no", goods_no);
        map.put("count", num);
        map.put("mobile", userConfig.phone);
        map.put("ptype", type);
        map.put("chengquan_model", "1");
        if (!TextUtils.isEmpty(is_account)&&is_account.equals("1")){
            if (!TextUtils.isEmpty(edit_phone_code)){
                map.put("account", edit_phone_code);
            }
        }
        Http_Request.post_Data("chengquan", "orderpay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // With code 200 the "data" string is the payment payload: a page address for
                    // wxpay, or an Alipay order string otherwise. Empty data only shows the
                    // message.
                    if (object.getInt("code") == 200) {
                        toast(object.getString("msg"));
                        String data = object.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                go_wx_pay(data);
                            } else {
                                pay_money(data);
                            }
                        }
                    } else if (object.getInt("code") == 265) {
                        // Code 265 sends the user to the equity screen instead of paying.
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSONException as well, because the catch falls through to it.
                dismissProgressDialog();
            }
        });
    }

    /**
     * The web page is opened with request code 11; the code shown here does not read the result.
     */
    private void go_wx_pay(String data) {
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    private void pay_money(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on its
                // own thread. The second argument asks the SDK to show its own loading indicator.
                String result = alipay.pay(orderInfo, true);

                // The result goes back to the UI thread as message 1 on mHandler, where PayResult
                // reads the status code.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void open_wx() {
        // This is the ShowPayDialog callback for the user's choice, and it places the order with
        // that payment method.
        orderPay("wxpay");
    }

    @Override
    public void open_zfb() {
        orderPay("alipay");
    }
}
