/*
 * Shows one merchant order passed in by the launching Intent and lets the merchant change its
 * delivery way or view its tracking. initView binds the views, reads the "is_User" flag and the
 * serialized order, then initBean fills the goods list, totals, contact and address rows. initBean
 * also builds two parallel lists of delivery-way names and type codes. Tapping the delivery row
 * opens a picker over those names, and the chosen index selects the matching code that
 * shippingstatus sends. Tapping the status row fetches tracking entries and shows them in a
 * dialog; both requests use the order number saved by initBean.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_Order_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Tread_OrderBean;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.exchange.Express_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Order_Detail_Activity extends BaseActivity {

    /**
     * Assigned in getLayoutId and used as the Context for the adapter, dialogs and pickers,
     * including inside anonymous callbacks where this would mean the callback.
     */
    private SJ_Order_Detail_Activity instance;
    private TextView order_sn, time, locat, user_msg, sj_name, txt_1, txt_2, txt_3, txt_4, tx_status;
    private MyList my_list;
    private TextView tx_des;
    /**
     * Delivery-way names and their type codes, appended together in initBean so the same index in
     * both lists refers to the same way; the picker relies on this to turn a chosen name into a
     * code.
     */
    private List<String> strList = new ArrayList<>();
    private List<String> strList_code = new ArrayList<>();
    private String sj_type;
    private RelativeLayout rel_status;
    /**
     * Order number kept from the bean; the tracking request is skipped while it is empty, and the
     * status update leaves it out.
     */
    private String order_sn_code;
    private ImageView img_next;
    private TextView phone;
    private RelativeLayout rel_locat;
    private RelativeLayout rel_msg;
    private TextView time_yy;
    /**
     * True when the "is_User" extra is set; it disables changing the delivery way.
     */
    private boolean is_user;
    /**
     * Current shipping status from the bean, sent back as "status" together with the newly chosen
     * type.
     */
    private String ship_status;

    @Override
    protected int getLayoutId() {
        this.instance = this;
        return R.layout.sj_order_de_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        my_list = (MyList) find_ViewById(R.id.my_list);
        sj_name = (TextView) find_ViewById(R.id.sj_name);
        txt_1 = (TextView) find_ViewById(R.id.txt_1);
        txt_2 = (TextView) find_ViewById(R.id.txt_2);
        txt_3 = (TextView) find_ViewById(R.id.txt_3);
        txt_4 = (TextView) find_ViewById(R.id.txt_4);
        tx_des = (TextView) find_ViewById(R.id.des);
        locat = (TextView) find_ViewById(R.id.locat);
        user_msg = (TextView) find_ViewById(R.id.user_msg);
        order_sn = (TextView) find_ViewById(R.id.order_sn);
        time = (TextView) find_ViewById(R.id.time);
        rel_locat = (RelativeLayout) find_ViewById(R.id.rel_locat);
        rel_msg = (RelativeLayout) find_ViewById(R.id.rel_msg);
        rel_status = (RelativeLayout) find_ViewById(R.id.rel_status);
        rel_status.setOnClickListener(this);
        tx_status = (TextView) find_ViewById(R.id.tx_status);
        phone = (TextView) find_ViewById(R.id.phone);
        img_next = (ImageView) find_ViewById(R.id.img_next);
        time_yy = (TextView) find_ViewById(R.id.time_yy);
        // A missing Intent or a missing "order_de" extra leaves every field unfilled and both way
        // lists empty.
        Intent intent = getIntent();
        if (intent!=null){
            is_user = intent.getBooleanExtra("is_User", false);
            // For the user side the delivery row is disabled and the arrow hidden; initBean
            // applies the same choice again for orders that are not in-store.
            if (is_user){
                tx_des.setEnabled(false);
                img_next.setVisibility(View.GONE);
            }else {
                tx_des.setEnabled(true);

            }
            Tread_OrderBean.DataBeanX.DataBean dataBean = (Tread_OrderBean.DataBeanX.DataBean) intent.getSerializableExtra("order_de");
            if (dataBean!=null){
                initBean(dataBean);
            }
        }
    }

    /**
     * Fills the screen from one order. Goods go into an adapter only when there is at least one.
     * Each delivery way adds its name and its type at the same position in strList and
     * strList_code.
     */
    private void initBean(Tread_OrderBean.DataBeanX.DataBean dataBean) {
        List<Tread_OrderBean.DataBeanX.DataBean.GoodsBean> goodsBeans = dataBean.getGoods();
        if (goodsBeans!=null&&goodsBeans.size()>0){
            SJ_Order_Adapter adapter = new SJ_Order_Adapter(instance, goodsBeans);
            my_list.setAdapter(adapter);
        }
        List<Tread_OrderBean.DataBeanX.DataBean.DeliverType_Way> ways = dataBean.getDeliverTypeList();
        if (ways!=null&&ways.size()>0){
            for (Tread_OrderBean.DataBeanX.DataBean.DeliverType_Way way : ways) {
                strList.add(way.getName());
                strList_code.add(way.getType());
            }

        }
        order_sn_code = dataBean.getOrder_sn();
        sj_name.setText(dataBean.getTrader_nickname());
        txt_1.setText("实付款：¥"+dataBean.getPaymoney());
        // Counts goods entries: an order with three goods records shows 共3件, and a null list shows
        // 共0件.
        txt_2.setText("共"+(goodsBeans!=null?goodsBeans.size():0)+"件");
        txt_3.setText("¥"+dataBean.getDiscount());
        phone.setText(dataBean.getShipping_phone());
        String appoint_time = dataBean.getAppoint_time();
        // The literal text "null" is treated like an empty value, so both fall back to the time_no
        // string.
        if (!TextUtils.isEmpty(appoint_time)&&!appoint_time.equals("null")){
            time_yy.setText(appoint_time);
        }else {
            time_yy.setText(getString(R.string.time_no));
        }
        String des = dataBean.getDesc();
        dataBean.getOrder_status();
     ship_status = dataBean.getShipping_status();

        // An order whose desc is exactly 店内 (in store) hides the arrow, address, contact and
        // status rows and disables the delivery row, so neither the picker nor tracking can be
        // opened.
        if (!TextUtils.isEmpty(des)&&des.equals("店内")){
            tx_des.setText(des);
            img_next.setVisibility(View.GONE);
            rel_locat.setVisibility(View.GONE);
            rel_msg.setVisibility(View.GONE);
            rel_status.setVisibility(View.GONE);
            tx_des.setEnabled(false);
        }else {//发货或邮寄模式
            // Only the merchant side gets a click listener on the delivery row; for the user side
            // the row stays disabled with no listener.
            if (!is_user){
                img_next.setVisibility(View.VISIBLE);
                tx_des.setEnabled(true);
                tx_des.setOnClickListener(this);
            }else {
                img_next.setVisibility(View.GONE);
                tx_des.setEnabled(false);
            }
            // The first delivery way becomes the initial label; with no ways the label keeps its
            // previous text.
            if (!strList.isEmpty()){
                tx_des.setText(strList.get(0));
            }
            rel_locat.setVisibility(View.VISIBLE);
            rel_msg.setVisibility(View.VISIBLE);
            tx_status.setText(dataBean.getShipping_string());
        }


        // These rows are filled in every mode, including when the in-store branch has hidden them.
        locat.setText(dataBean.getShipping_address());
        user_msg.setText(dataBean.getShipping_name()+"    "+dataBean.getShipping_phone());
        order_sn.setText(dataBean.getOrder_sn());
        time.setText(dataBean.getCreate_at());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {


    }

    @Override
    public void viewClick(View v) {
        // Back closes the screen, the delivery row opens the way picker, and the status row loads
        // tracking only when an order number is known.
        switch (v.getId()){
            case R.id.img_back :
                finish();
                break;
            case R.id.des :
                showMyDialog(strList);
                break;
            case R.id.rel_status :
                if (TextUtils.isEmpty(order_sn_code)){
                    return;
                }
                getShippinginfo();
                break;
        }
    }

    /**
     * Posts the order number to trader/shippinginfo. Only a reply with code 200 and a non-empty
     * "data" array produces a dialog. Each element is converted with Gson into a tracking state,
     * in order, and the list goes to Express_Dialog, which cannot be closed by touching outside.
     * Any other code, a parse failure or a network error shows nothing.
     */
    private void getShippinginfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn",order_sn_code);
        Http_Request.post_Data("trader", "shippinginfo", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        String com = "";
                        String nu = "";
                        if (jsonObject.has("shipping_sn")){
                            com =jsonObject.getString("shipping_sn");
                        }
                        if (jsonObject.has("shipping_sn")){
                            nu  =jsonObject.getString("shipping_sn");
                        }
                        if (jsonObject.has("data")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data.length()>0){
                                List<WuLiu_Bean.DataBean.ShippingStateBean> beanList = new ArrayList<>();
                                for (int i = 0;i<data.length();i++){
                                    JSONObject json = (JSONObject) data.get(i);
                                    WuLiu_Bean.DataBean.ShippingStateBean bean = mGson.fromJson(json.toString(), WuLiu_Bean.DataBean.ShippingStateBean.class);
                                    beanList.add(bean);
                                }
                                if (beanList.size()>0){
                                    Express_Dialog dialog = new Express_Dialog(instance, beanList,"","");
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sends the chosen delivery type for this order to trader/shippingstatus while a loading
     * dialog is shown. order_sn, status and type are each added only when non-empty, so an empty
     * value is dropped rather than sent blank.
     */
    private void shippingstatus(String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(order_sn_code)){
            map.put("order_sn",order_sn_code);
        }
        if (!TextUtils.isEmpty(ship_status)){
            map.put("status",ship_status);
        }
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        Http_Request.post_Data("trader", "shippingstatus", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A 200 reply toasts the "data" text and any other code toasts "msg". The
                    // loading dialog closes after the try block, so it closes even when parsing
                    // throws; onError closes it too.
                    if (jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Copies the names so the listener indexes a fixed list. Example: with ways A (type "1") and B
     * (type "2"), choosing index 1 labels the row B and posts type "2". The picker cannot be
     * dismissed by tapping outside.
     */
    private void showMyDialog(List<String> meusList) {
        final List<String> strList = new ArrayList<>();
        strList.addAll(meusList);

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sj_type = strList.get(options1);
                // An empty name is ignored, leaving the label unchanged and sending nothing.
                if (!TextUtils.isEmpty(sj_type)){
                    tx_des.setText(sj_type);
                      shippingstatus(strList_code.get(options1));
                }
            }
        }).setTitleText(getString(R.string.sel_meua))
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(strList);//条件选择器
        pvOptions.show();
    }
}
