/*
 * Shows one category of shop orders, chosen by the "index" argument and sent as "type", in a list
 * that loads 20 rows per page from the order endpoint and uses page to track which page is
 * showing. Pull-to-refresh resets to page 1, and scrolling to the end requests the next page. Row
 * buttons reach order_do and status_do with an integer action code, which leads to a confirm
 * dialog, a network action, a payment or another screen. Each successful change reloads page 1.
 * Alipay results come back through mHandler, and WeChat payments come back through
 * onActivityResult with request code 11.
 */
package com.zennoria.yzjapplication.self_show.show_frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.BarGain_Detail_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Meua_Bean;
import com.zennoria.yzjapplication.bean.Shop_Order_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.exchange.Express_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_activity.Order_Detail_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.Sale_Group_DetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShop_Goods_Comment_Activity;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;
import com.zennoria.yzjapplication.self_show.show_activity.Self_Bargain_DetailActivity;
import com.zennoria.yzjapplication.self_show.show_adapter.Shop_Order_Adapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Share_Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商城订单
 */

public class Shop_Order_frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Shop_Order_Adapter.Shop_Order_CallBack, ShowPayDialog.Sel_Way_CallBack {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private boolean isRefresh;
    /**
     * One-based page number sent with every list request. onLoad raises it before fetching, and a
     * failed fetch lowers it again.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Sent as the "type" field of every list request. It is read once from the arguments and stays
     * 0 when there are none.
     */
    private int index;
    private Shop_Order_Adapter adapter;
    private Gson gson;
    // 集合
    private List<Shop_Order_Bean.DataBeanX.DataBean> all_data = new ArrayList<>();
    /**
     * Order numbers saved when the confirm dialog opens, because the request is only sent later
     * from dialog_Click.
     */
    private String cancle_sn;
    private String sure_sn;
    /**
     * Activity serial of the bargain being bought, kept until the user picks a payment way in
     * ShowPayDialog.
     */
    private String bargain_sn;
    /**
     * Chooses what dialog_Click does: 1 confirms receipt of sure_sn, 2 cancels cancle_sn. Each
     * dialog sets it just before it opens.
     */
    private int dialod_type = 1;
    /**
     * Receives the menu list from each successful fetch whose menu list is non-empty. It may stay
     * null.
     */
    public Salf_Meua_Num_CallBack salf_meua_num_callBack;


    @Override
    protected int setLayout() {
        return R.layout.shop_order_frag;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", 0);
        }
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Shop_Order_Adapter(getActivity());
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row position indexes all_data directly. Any exception from the lookup,
                    // such as a position past the end, is ignored, so the tap does nothing.
                    Shop_Order_Bean.DataBeanX.DataBean dataBean = all_data.get(position);
                    if (dataBean != null) {

                        // Request code 1 lets onActivityResult reload page 1 when the detail
                        // screen returns RESULT_OK.
                        startActivityForResult(new Intent(getActivity(), Order_Detail_Activity.class).putExtra("dataBean", dataBean), 1);

                    }
                }catch (Exception e){

                }

            }
        });
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (order detail) and 2 (comment) reload only on RESULT_OK. Code 11 (WeChat payment
        // page) reloads whatever the result, so the payment state is re-read after every return.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                getData();
            }
        }else if(requestCode==2){
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                getData();
            }
        }else if(requestCode==11){
            page = 1;
            getData();
        }
    }

    /**
     * Sends page, pagesize and type to the order endpoint and merges the reply into all_data and
     * the adapter according to the current page.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("type", String.valueOf(index));
        Http_Request.post_Data("mallshopping", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The load-more footer is cleared on failure too. Otherwise the list would stay in
                // its loading state.
                load_listview.loadComplete();
                // Undoes the increment from onLoad so the next scroll asks for the same page
                // again. For example, page 3 fails, page becomes 2, and the next onLoad requests 3
                // again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Cleared before parsing, so a reply that is not JSON still ends the loading
                // state.
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Shop_Order_Bean shop_order_bean = gson.fromJson(res, Shop_Order_Bean.class);
                        Shop_Order_Bean.DataBeanX dataBeanX = shop_order_bean.getData();
                        if (dataBeanX != null) {
                            List<Meua_Bean> meua_beans = dataBeanX.getMenu_list();
                            if (meua_beans != null && meua_beans.size() > 0) {
                                if (salf_meua_num_callBack != null) {
                                    salf_meua_num_callBack.set_salf_meua_num(meua_beans);
                                }
                            }
                            List<Shop_Order_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 replaces the whole list, and later pages are appended to
                                // it. Any reset to page 1 (refresh, payment, cancel) therefore
                                // drops rows loaded from later pages.
                                if (page == 1) {
                                    all_data = dataBeanList;
                                    adapter.setData(all_data);
                                } else {
                                    all_data.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the rows. An empty later page changes
                                // nothing, but page keeps its raised value.
                                if (page == 1) {
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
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

    public void setSalf_Meua_num_callBack(Salf_Meua_Num_CallBack callBack) {
        this.salf_meua_num_callBack = callBack;
    }

    @Override
    public void onRefresh() {
        // isRefresh stops a second swipe from starting another fetch while one is in progress.
        if (!isRefresh) {
            isRefresh = true;
            boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
            // With no network the spinner is hidden at once and no request is sent.
            if (!netWorkAvailable) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1200 ms, not when the reply arrives, so a slow
            // reply can land after the spinner has gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void onLoad() {
        // The page number is raised before the request and lowered again by getData's onError if
        // the request fails.
        page++;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is only created in initView, hence the null check.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void order_do(int type, Shop_Order_Bean.DataBeanX.DataBean dataBean) {
        if (type == 1) {// 取消订单
            cancle_sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(cancle_sn)) {
                return;
            }
            // The cancel itself is sent only when dialog_Click runs, which reads cancle_sn and
            // dialod_type.
            dialod_type = 2;
            showMyDialog(getActivity(), getString(R.string.sure_cancle));
        } else if (type == 2) {
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            getShippinginfo(sn);
        }
    }

    @Override
    public void status_do(int type, Shop_Order_Bean.DataBeanX.DataBean dataBean) {
        if (type == 1) {// 付款
            String content = dataBean.getPay_content();
            if (!TextUtils.isEmpty(content)) {

                // Payment content that contains "wxpay" is opened as a web page. Anything else is
                // passed to the Alipay SDK as an order string.
                if(content.contains("wxpay")){
                    go_wx_pay(content);
                }else{
                    go_pay(content);
                }
            }
        } else if (type == 2) {
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            refund_order(sn);
        } else if (type == 3) {// 确认收货
            sure_sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sure_sn)) {
                return;
            }
            dialod_type = 1;
            showMyDialog(getActivity(), getString(R.string.getpage_sure));
        } else if (type == 4) {// 商品评论
            // Request code 2 reloads page 1 when the comment screen returns RESULT_OK.
            startActivityForResult(new Intent(getActivity(),SelfShop_Goods_Comment_Activity.class).putExtra("dataBean",dataBean),2);
        } else if (type == 5) {// 去购物
            // The goods page is chosen by gtype: "bargain" and "snatch" have their own screens,
            // and anything else, or an empty value, opens the normal goods page. Each uses the
            // goods id of the first detail row.
            String gtype=dataBean.getGtype();
            List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> detailBeans = dataBean.getDetail();
            if (detailBeans != null && detailBeans.size() > 0) {
                if(!TextUtils.isEmpty(gtype)){
                    if(gtype.equals("bargain")){
                        startActivity(new Intent(getActivity(), Self_Bargain_DetailActivity.class).putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    }else if(gtype.equals("snatch")){
                        startActivity(new Intent(getActivity(), Sale_Group_DetailActivity.class).putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    }else{
                        startActivity(new Intent(getActivity(), SelfShow_GoodsDetailActivity.class).putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                    }
                }else{
                    startActivity(new Intent(getActivity(), SelfShow_GoodsDetailActivity.class).putExtra("Goods_id", detailBeans.get(0).getGoods_id()));
                }


            }
        } else if (type == 7) {// 砍价详情
            String sn = dataBean.getAct_sn();
            startActivity(new Intent(getActivity(), BarGain_Detail_Activity.class).putExtra("act_sn",sn));
        } else if (type == 8) {// 分享
            List<Shop_Order_Bean.DataBeanX.DataBean.DetailBean> goods = dataBean.getDetail();
            if (goods != null && goods.size() > 0) {
                Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean = goods.get(0);
                if (detailBean != null) {
                    String goods_id=detailBean.getGoods_id();
                    if(!TextUtils.isEmpty(goods_id)){
                       // Runs only when the first detail row exists and has a goods id, because
                       // the share request needs one.
                       share(detailBean,goods_id,dataBean.getGtype(),dataBean.getAct_sn());
                    }
                }
            }
        } else if (type == 9) {// 砍价退款
            String sn = dataBean.getOrder_sn();
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            refund_order(sn);
        }  else if (type == 10) {// 砍价购买
            bargain_sn =dataBean.getAct_sn() ;
            if (TextUtils.isEmpty(bargain_sn)) {
                return;
            }
            // Nothing is bought here. The dialog calls open_wx or open_zfb, and these send
            // bargain_sn with the chosen way.
            ShowPayDialog dialog = new ShowPayDialog(getActivity());
            dialog.setSel_Way(Shop_Order_frag.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Asks the server to create a payment for a bargain activity. On success it starts the payment
     * that matches pay_type.
     */
    private void barginbuy(final String sn,final String pay_type) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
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
                    // The server message is shown before the code is checked, so it appears on
                    // failure as well as success.
                    toast(jsonObject.getString("msg"));
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // getJSONObject throws when "data" is missing. The catch below absorbs
                        // this, and the progress dialog has already been dismissed.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("pay_content")) {
                            String pay_content = data.getString("pay_content");
                            if (!TextUtils.isEmpty(pay_content)) {

                                // The payment path follows the way the user chose, not the content
                                // of the reply as in status_do.
                                if(pay_type.equals("wxpay")){
                                    go_wx_pay(pay_content);
                                }else{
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

    /**
     * Requests a share link for one goods item. gtype, app_id and act_sn are added only when they
     * are non-empty, so the server never gets empty values for them.
     */
    private void share(final Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean, String goodid, String gtype,String sn) {
        // app_id comes from the shared UserConfig instance.
        UserConfig userConfig = UserConfig.instance();
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        if(!TextUtils.isEmpty(gtype)){
            map.put("gtype", gtype);
        }
        if (!TextUtils.isEmpty(userConfig.app_id)) {
            map.put("app_id", userConfig.app_id);
        }
        if(!TextUtils.isEmpty(sn)){
            map.put("act_sn",sn);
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
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    // The share sheet opens only when the reply has a non-empty
                                    // url. Every other outcome ends silently once the progress
                                    // dialog is gone.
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

    /**
     * The first goods picture becomes the share image. With no pictures the share uses the variant
     * without an image. The short title is the share title, and the full goods title is the
     * description.
     */
    private void go_share(String url, Shop_Order_Bean.DataBeanX.DataBean.DetailBean detailBean) {
        List<String> roll_picList = detailBean.getGoods_pic();
        String goods_title = detailBean.getShort_title();
        String goods_desc = detailBean.getGoods_title();
        if (roll_picList != null && roll_picList.size() > 0) {
            Share_Tool.showShare(getActivity(), url, roll_picList.get(0), goods_title, goods_desc);
        } else {
            Share_Tool.showShare_sale(getActivity(), url, goods_title, goods_desc);
        }
    }

    @Override
    public void dialog_Click() {
        // The base handling runs first. Then dialod_type, set when the dialog was opened, picks
        // which saved order number is sent.
        super.dialog_Click();
        if (dialod_type == 1) {
            sure_order(sure_sn);
        } else if (dialod_type == 2) {
            cancel_order(cancle_sn);
        }
    }

    /**
     * Fetches shipping progress for one order and shows it in Express_Dialog. A network error is
     * ignored without any message.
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
                    int code = jsonObject.getInt("code");
                    // The server message is shown for every parsed reply. The dialog appears only
                    // when the code is 200 and the list of shipping states is non-empty.
                    toast(jsonObject.getString("msg"));
                    if (code == 200) {
                        WuLiu_Bean wuLiu_bean = gson.fromJson(res, WuLiu_Bean.class);
                        WuLiu_Bean.DataBean dataBean = wuLiu_bean.getData();
                        if (dataBean != null) {
                            List<WuLiu_Bean.DataBean.ShippingStateBean> shippingStateBeans = dataBean.getShipping_state();
                            if (shippingStateBeans != null && shippingStateBeans.size() > 0) {
                                // The tracking number and the courier name from the same reply are
                                // passed along with the state list.
                                Express_Dialog dialog = new Express_Dialog(getActivity(), shippingStateBeans, dataBean.getShipping_sn(), dataBean.getShipping_com_name());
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
     * On success the server's "data" field holds the message to show, and on failure "msg" does. A
     * success reloads from page 1. The progress dialog is dismissed after parsing even if parsing
     * throws, and in onError.
     */
    private void sure_order(String sn) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "sure", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A successful confirm shows its message from "data", not "msg".
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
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
     * Works like sure_order against the "refund" action. Both the plain refund (2) and the bargain
     * refund (9) use it.
     */
    private void refund_order(String sn) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "refund", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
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
     * Works like sure_order against the "cancel" action, after the user accepts the dialog that
     * order_do opened.
     */
    private void cancel_order(String sn) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", sn);
        Http_Request.post_Data("mallshopping", "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData();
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
     * Created with no explicit Looper, so it handles messages on the thread that constructs the
     * fragment. go_pay relies on this to bring the Alipay result back from its worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the raw result string from PayTask.pay, which PayResult splits
                // into status and details.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" reloads page 1 with no message, "8000" shows the "result being
                    // confirmed" toast, and any other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        page = 1;
                        getData();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    // The codes not handled above are checked here. 100 shows msg.obj as text, 101
                    // shows success and reloads page 1, 102 shows a failure message, and any other
                    // code is ignored.
                    switch (msg.what) {
                        case 100:
                            String state = (String) msg.obj;
                            Toast.makeText(getActivity(), state, Toast.LENGTH_SHORT).show();
                            break;
                        case 101:
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            page = 1;
                            getData();
                            break;
                        case 102:
                            Toast.makeText(getActivity(), "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                    break;
            }

        }

        ;
    };

    /**
     * The payment content is opened as a URL in the web screen. Request code 11 makes
     * onActivityResult reload page 1 whenever that screen closes.
     */
    private void go_wx_pay(String data) {
       startActivityForResult(new Intent(getActivity(), NewWebActivity.class).putExtra("url",data),11);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result is
     * posted to mHandler as what 1 and handled there on the handler's thread.
     */
    private void go_pay(final String data) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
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

    @Override
    public void open_wx() {
        if (!TextUtils.isEmpty(bargain_sn)) {
            barginbuy(bargain_sn,"wxpay");
        }
    }

    @Override
    public void open_zfb() {
        if (!TextUtils.isEmpty(bargain_sn)) {
            barginbuy(bargain_sn,"alipay");
        }
    }

    /**
     * Implemented by the screen that sets it through setSalf_Meua_num_callBack. getData passes it
     * the menu list from each successful reply whose menu list is non-empty.
     */
    public interface Salf_Meua_Num_CallBack {
        void set_salf_meua_num(List<Meua_Bean> meua_beanList);
    }
}
