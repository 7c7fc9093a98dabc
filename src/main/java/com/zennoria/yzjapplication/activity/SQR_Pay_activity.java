/*
 * Lets a user pay a merchant whose QR code was just scanned. The scanned code arrives in the
 * launching intent, and trader_pay sends it to the server to load the merchant's name, phone and
 * two coupon lists. As the user types an amount, refre_view recomputes the shown payable amount
 * and the qualifying coupons, using the coupon mode picked in a bottom popup that also dims the
 * window. The pay button posts the amount, pay method and coupon mode through post_txt. The reply
 * is either a URL opened in NewWebActivity or an Alipay order string paid on a worker thread,
 * whose result returns through mHandler.
 */
package com.zennoria.yzjapplication.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Sel_List_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Union_Coupon;
import com.zennoria.yzjapplication.bean.User_Coupon;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SQR_Pay_activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack {
    private CircleImageView cir_img;
    private TextView tx_name;
    private TextView phone_num;
    private EditText edit_per;
    private TextView old_price;
    private LinearLayout lin_union_coupon;

    /**
     * Scanned merchant code from the launching intent; it is sent as "code" in both server
     * requests, and when empty no merchant data is fetched.
     */
    private String scanResult = "";
    private PopupWindow popupWindow;
    /**
     * Coupons from the "give_union_coupon" array, which refre_view filters by their cond_full
     * threshold when coupon_type is 1.
     */
    private List<Union_Coupon> get_union_coupons = new ArrayList<Union_Coupon>();
    /**
     * Coupons from the "use_union_coupon" array, converted from User_Coupon; get_coupon_data turns
     * them into full_price, cut_price and price_arr for coupon_type 2.
     */
    private List<Union_Coupon> user_union_coupons = new ArrayList<Union_Coupon>();
    /**
     * Coupons that qualify for the amount currently typed; refre_view clears and refills it on
     * every call and renders it into lin_union_coupon.
     */
    private List<Union_Coupon> sel_union_coupons = new ArrayList<Union_Coupon>();
    private View contentView;
    private TextView tx_way;
    /**
     * The two popup labels; refre_data matches the chosen label against the same string resources
     * to switch coupon_type.
     */
    private List<String> dataBeanList = new ArrayList<>();
    private int coupon_type = 1; //优惠卷类型，1、为满减卷，2、可用优惠卷
    /**
     * Label highlighted in the popup but not yet confirmed; it is written to tx_way only when the
     * confirm view is tapped.
     */
    private String text;
    private List<Integer> full_price = new ArrayList<Integer>();// 条件全额
    private List<Integer> cut_price = new ArrayList<Integer>();// 减少金额
    /**
     * Rows of {threshold, reduction} built by get_coupon_data from full_price and cut_price at the
     * same index; refre_view passes them to TimeUtils.bagSel_2D.
     */
    private int[][] price_arr;
    /**
     * Window alpha shared between the fade-out thread, the fade-in thread and mHandler; it steps
     * by 0.01 between 1 and 0.5.
     */
    private float alpha = 1f;
    private SQR_Pay_activity instance;
    /**
     * Amount captured when pay is tapped, kept so that open_wx and open_zfb can reuse it after the
     * pay-method dialog closes.
     */
    private String txt;
    @Override
    protected int getLayoutId() {
        // instance is assigned here and used as the Context for the progress dialog, inflaters,
        // toasts, PayTask and the pay dialog.
        instance =this;
        return R.layout.sqr_pay_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            scanResult = intent.getStringExtra("scanResult");
        }
        dataBeanList.add(getString(R.string.get_goods_coupon));
        dataBeanList.add(getString(R.string.user_goods_coupon));
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        cir_img = find_ViewById(R.id.cir_img);
        tx_name = find_ViewById(R.id.tx_name);
        phone_num = find_ViewById(R.id.phone_num);
        edit_per = find_ViewById(R.id.edit_per);
        TextView pay_post = find_ViewById(R.id.pay_post);
        pay_post.setOnClickListener(this);
        lin_union_coupon = find_ViewById(R.id.lin_union_coupon);
        //选择类型
        RelativeLayout rel_sel_way = find_ViewById(R.id.rel_sel_way);
        tx_way = find_ViewById(R.id.tx_way);
        rel_sel_way.setOnClickListener(this);
        //实际支付钱数，需要处理优惠卷后实际支付金额
        old_price = find_ViewById(R.id.old_price);
        // The keyboard call is posted 500 ms later through mhandler, and only if that handler
        // exists.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftWorldInput(edit_per,false);
                }
            }, 500);
        }
        edit_per.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reruns the calculation: a non-empty amount goes through refre_view,
                // and clearing the field shows "0" and hides the coupon row.
                if(editable!=null){
                    String txt = editable.toString();
                    if(!TextUtils.isEmpty(txt)){
                        refre_view(txt);
                    }else{
                        old_price.setText(getString(R.string.yuan_)+"0");
                        lin_union_coupon.setVisibility(View.GONE);
                    }
                }else{
                    lin_union_coupon.setVisibility(View.GONE);
                }
            }
        });
        //如果存在扫描得到的code，则去请求商家信息和优惠卷信息
        if(!TextUtils.isEmpty(scanResult)){
            trader_pay(scanResult);
        }

    }

    /**
     * Computes the payable amount shown in old_price and the coupon row for the typed text,
     * branching on coupon_type. Text that does not parse as a float leaves edit_txt at 0, so the
     * label shows "0".
     */
    private void refre_view(String txt) {
        if(TextUtils.isEmpty(txt))return;
        float edit_txt = 0f;
        try {
            edit_txt = Float.valueOf(txt);
        }catch (Exception e){

        }
        sel_union_coupons.clear();
        if (coupon_type == 1) {
            if(edit_txt>0){
                // In receive mode the typed text is echoed unchanged, because receiving coupons
                // does not reduce what is paid now.
                old_price.setText(getString(R.string.yuan_)+txt);
            }else{
                old_price.setText(getString(R.string.yuan_)+"0");
            }
            // Coupons are taken in list order until the first one whose threshold exceeds the
            // amount. With thresholds 50, 100 and 200 and an amount of 120, the first two are kept
            // and the loop stops at 200. A larger threshold placed earlier in the list would hide
            // the cheaper coupons after it.
            if (get_union_coupons.size() > 0) {
                for (Union_Coupon quan : get_union_coupons) {
                    String full = quan.getCond_full();
                    // A coupon with no threshold is skipped rather than ending the loop; a
                    // threshold that fails to parse counts as 0, so it always qualifies.
                    if (TextUtils.isEmpty(full)) continue;
                    float f_full = 0f;
                    try {
                        f_full = Float.valueOf(full);
                    }catch (Exception e){

                    }
                    if (edit_txt >=f_full) {
                        sel_union_coupons.add(quan);
                    } else {
                        break;
                    }
                }
                if(sel_union_coupons.size()>0){
                    init_union_coupons(sel_union_coupons);
                }else{
                    lin_union_coupon.setVisibility(View.GONE);
                }

            } else {
                lin_union_coupon.setVisibility(View.GONE);
            }
        } else {
            // Use mode: the amount is reduced only if it reaches the smallest threshold and
            // bagSel_2D returns a positive discount; otherwise the typed amount is shown as is.
            if (user_union_coupons.size() > 0) {
                if (full_price.size() > 0) {
                    // The thresholds are sorted on a copy so that index 0 is the minimum while
                    // full_price keeps its order, which still lines up with cut_price and
                    // price_arr.
                    List<Integer> new_list = new ArrayList<>();
                    new_list.addAll(full_price);
                    Collections.sort(new_list);
                    if (edit_txt >= new_list.get(0)) {
                        if (price_arr != null&&price_arr.length>0) {
                           // The amount is truncated to int before the lookup, so 88.9 is passed
                           // as 88, while the subtraction below still uses 88.9.
                           float discount = TimeUtils.bagSel_2D(price_arr,(int)edit_txt);
                           if(discount>0){
                               // For example, an amount of 88.5 with a returned discount of 10
                               // gives 78.5, formatted by "##0.00" as "78.50".
                               float pri = edit_txt-discount;
                               DecimalFormat df=new DecimalFormat("##0.00");
                               String str = df.format(pri);
                               old_price.setText(getString(R.string.yuan_)+str);
                           }else{
                               if(edit_txt>0){
                                   old_price.setText(getString(R.string.yuan_)+txt);
                               }else{
                                   old_price.setText(getString(R.string.yuan_)+"0");
                               }
                           }
                        }
                    } else {
                        if(edit_txt>0){
                            old_price.setText(getString(R.string.yuan_)+txt);
                        }else{
                            old_price.setText(getString(R.string.yuan_)+"0");
                        }
                    }
                } else {
                    if(edit_txt>0){
                        old_price.setText(getString(R.string.yuan_)+txt);
                    }else{
                        old_price.setText(getString(R.string.yuan_)+"0");
                    }
                }
                if(sel_union_coupons.size()>0){
                    init_union_coupons(sel_union_coupons);
                }else{
                    lin_union_coupon.setVisibility(View.GONE);
                }
            } else {
                lin_union_coupon.setVisibility(View.GONE);
                if(edit_txt>0){
                    old_price.setText(getString(R.string.yuan_)+txt);
                }else{
                    old_price.setText(getString(R.string.yuan_)+"0");
                }
            }
        }
    }

    /**
     * 商家扫码添加付款
     */
    private void trader_pay(String scanResult) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("code", scanResult);
        map.put("type", "1");
        map.put("mold","traderqrcode");
        Http_Request.post_Data("trader", "pay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data!=null){
                            if(data.has("icon")){
                                String icon = data.getString("icon");

                            }
                            if(data.has("name")){
                                String name = data.getString("name");
                                tx_name.setText(name);
                            }
                            if(data.has("phone")){
                                String phone = data.getString("phone");
                                phone_num.setText(phone);
                            }
                            if(data.has("give_union_coupon")){
                                JSONArray array = data.getJSONArray("give_union_coupon");
                                if(array!=null&&array.length()>0){
                                    for(int i=0;i<array.length();i++){
                                        // Each array element is parsed again by Gson from its JSON
                                        // text into a Union_Coupon, and the results are appended
                                        // to the existing list.
                                        Union_Coupon  union_coupon = mGson.fromJson(array.get(i).toString(),Union_Coupon.class);
                                        get_union_coupons.add(union_coupon);
                                    }
                                }
                            }
                            if(data.has("use_union_coupon")){
                                JSONArray array = data.getJSONArray("use_union_coupon");
                                if(array!=null&&array.length()>0){
                                    for(int i=0;i<array.length();i++){
                                        User_Coupon user_coupon = mGson.fromJson(array.get(i).toString(),User_Coupon.class);
                                        // A usable coupon is rebuilt as a Union_Coupon from its
                                        // id, title, discount and price, so both coupon kinds
                                        // share one type for display and calculation.
                                        Union_Coupon union_coupon = new Union_Coupon(user_coupon.getQid(),user_coupon.getTitle(),user_coupon.getQdiscount(),user_coupon.getQprice());
                                        user_union_coupons.add(union_coupon);
                                    }
                                    if(user_union_coupons.size()>0){
                                        // The threshold tables are built as soon as usable coupons
                                        // arrive, so they exist before the user can switch to use
                                        // mode.
                                        get_coupon_data(user_union_coupons);
                                    }
                                }
                            }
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
     * Parses each coupon's cond_full and num into whole numbers for full_price and cut_price, then
     * pairs them by index into price_arr. For example, cond_full "100.5" and num "20" become the
     * row {100, 20}. A value that fails to parse is stored as 0.
     */
    private void get_coupon_data(List<Union_Coupon> user_union_coupons) {
        for (Union_Coupon quan : user_union_coupons) {
            String full = quan.getCond_full();
            String num = quan.getNum();
            if (!TextUtils.isEmpty(full)) {
                float f_full = 0f;
                try {
                    f_full = Float.valueOf(full);
                }catch (Exception e){

                }
                full_price.add((int) f_full);
            }
            if (!TextUtils.isEmpty(num)) {
                float f_num = 0f;
                try {
                    f_num = Float.valueOf(num);
                }catch (Exception e){

                }
                cut_price.add((int) f_num);
            }
        }
        price_arr = new int[user_union_coupons.size()][];
        for (int i = 0; i < user_union_coupons.size(); i++) {
            int[] arr = {full_price.get(i), cut_price.get(i)};
            price_arr[i] = arr;
        }
    }

    /**
     * Rebuilds the coupon row from scratch; removeAllViews keeps repeated refreshes from stacking
     * duplicate item views.
     */
    private void init_union_coupons(List<Union_Coupon> union_coupons) {
        lin_union_coupon.setVisibility(View.VISIBLE);
        lin_union_coupon.removeAllViews();
        for (Union_Coupon coupon : union_coupons) {
            View view = LayoutInflater.from(instance).inflate(R.layout.union_coupon_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView all = (TextView) view.findViewById(R.id.all);

            title.setText(coupon.getText());
            // The count text comes from the union_coupon_num format string with the coupon's num
            // filled in.
            all.setText(String.format(getString(R.string.union_coupon_num),coupon.getNum()));
            lin_union_coupon.addView(view);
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
            case R.id.rel_sel_way:
                hideSoftWorldInput(edit_per,true);
                show_list(tx_way);
                break;
            case R.id.pay_post:
              // The amount is kept in the field txt because, when both methods are offered, the
              // request is sent later from the dialog callbacks.
              txt = edit_per.getText().toString();
                if (TextUtils.isEmpty(txt)) {
                    toast(getString(R.string.edit_num));
                    return;
                }
                hideSoftWorldInput(edit_per,true);
                // Api.payMod decides the method. If it names both wxpay and alipay, ShowPayDialog
                // asks the user and calls back open_wx or open_zfb. If it names only wxpay, WeChat
                // is used. Any other value, including an empty one, falls back to Alipay.
                if(!TextUtils.isEmpty(Api.payMod)){
                    if(Api.payMod.contains("wxpay")&&Api.payMod.contains("alipay")){
                        ShowPayDialog dialog = new ShowPayDialog(instance);
                        dialog.setSel_Way(this);
                        // 设置dialog 点击外部不能让他消失
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else{
                        if(Api.payMod.contains("wxpay")){
                            post_txt(txt,"wxpay");
                        }else{
                            post_txt(txt,"alipay");
                        }
                    }
                }else{
                    post_txt(txt,"alipay");
                }
                break;

        }
    }

    /**
     * 显示选择的方式
     */
    private void show_list(final TextView tx_cut) {
        if (dataBeanList == null || dataBeanList.size() == 0) {
            return;
        }
        showPopwindow(tx_cut, dataBeanList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (alpha > 0.5f) {
                    try {
                        //6是根据弹出框的速度调节的，刚好和弹出框同步
                        Thread.sleep(6);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 110;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Builds the bottom popup with the current label preselected in the adapter. A row tap only
     * moves the highlight and records text. The add_trader view confirms the choice by writing it
     * to tx_cut and calling refre_data, and the dismiss icon closes the popup without applying it.
     */
    private void showPopwindow(TextView tx_cut, final List<String> dataBeanList) {
        String tag = tx_cut.getText().toString();
        text = tag;
        contentView = LayoutInflater.from(instance).inflate(R.layout.quan_sel_dialog, null);
        final ListView listview = (ListView) contentView.findViewById(R.id.listview);
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.dismiss);
        TextView add_trader = (TextView) contentView.findViewById(R.id.add_trader);
        final Sel_List_Adapter adapter = new Sel_List_Adapter(instance, dataBeanList, tag);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.refreView(i, true);
                text = dataBeanList.get(i);
            }
        });
        add_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applying the choice before dismissing lets refre_data recompute the amount under
                // the new coupon_type.
                tx_cut.setText(text);
                refre_data(text);
                popupWindow.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //创建pop并把布局加进去，宽度铺满，高度随内容而变
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //外部消失
        popupWindow.setOutsideTouchable(true);
        //可触
        popupWindow.setTouchable(true);
        //设置为空，下面方法才有用，点击让它消失的关键
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow弹出和退出时的动画效果
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        // The popup is anchored to the bottom of the screen with a y offset of minus the label's
        // on-screen y position.
        int[] location = new int[2];
        tx_cut.getLocationOnScreen(location);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM , 0, -location[1]);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * Switches coupon_type by matching the label against the two string resources and reruns
     * refre_view on the current amount. A label that matches neither leaves the mode and the
     * display unchanged.
     */
    private void refre_data(String text) {
        if (text.equals(getString(R.string.get_goods_coupon))) {
            coupon_type = 1;
            String txt = edit_per.getText().toString();
            refre_view(txt);
        } else if (text.equals(getString(R.string.user_goods_coupon))) {
            coupon_type = 2;
            String txt = edit_per.getText().toString();
            refre_view(txt);
        }
    }

    /**
     * Mirror of the fade-out in show_list: raises alpha by 0.01 every 6 ms through message 110
     * until it reaches 1.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (alpha < 1f) {
                        try {
                            Thread.sleep(6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 110;
                        alpha = alpha + 0.01f;
                        msg.obj = alpha;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread building the activity, and
     * messages from the pay and fade threads are handled there. Message 1 carries the Alipay
     * result string and 110 carries a window alpha; the other codes show fixed or passed-in
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw string returned by PayTask.pay into its status and
                    // result fields.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();


                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {

                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        //  判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

                        if (TextUtils.equals(resultStatus, "8000")) {

                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {

                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();

                        }

                    }
                    break;
                }
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100: {
                    String message = (String) msg.obj;
                    Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                case 110:
                    backgroundAlpha((Float) msg.obj);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Sets the whole activity window's alpha, so values from 0.5 to 1 fade it behind the popup;
     * FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * 扫码付款
     */
    private void post_txt(String price,String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(scanResult)){
            map.put("code", scanResult);
        }
        map.put("type", "2");
        map.put("money", price);
        map.put("ptype", type);
        map.put("mold","traderqrcode");
        if (coupon_type == 1) {
            map.put("qtype", "union_receive");
        } else {
            map.put("qtype", "union_use");
        }
        Http_Request.post_Data("trader", "pay", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown before the code is checked, so failures show their
                    // message too; a reply without msg raises JSONException and skips payment.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // The reply's data is read according to the requested method: for
                            // wxpay it is a URL to open in the web page, otherwise it is an Alipay
                            // order string.
                            if(!TextUtils.isEmpty(type)&&type.equals("wxpay")){
                                go_wx_pay(data);
                            }else{
                                go_pay(data);
                            }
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
     * 微信支付
     */
    private void go_wx_pay(String data) {
        // Opens the returned URL in NewWebActivity with request code 11.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url",data),11);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and the raw
     * result is handed to mHandler as message 1 for display.
     */
    private void go_pay(String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                //arg1 是否显示loading界面，默认为true
                String result = alipay.pay(data, true);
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
        post_txt(txt,"wxpay");
    }

    @Override
    public void open_zfb() {
        post_txt(txt,"alipay");
    }
}
