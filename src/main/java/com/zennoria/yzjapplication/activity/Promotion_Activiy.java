/*
 * Shows one editable discount row per level fetched from the server and submits the edited values.
 * initView binds an adapter over dataBeanList and starts the fetch, which appends the results and
 * notifies the adapter. Tapping confirm walks the list's child rows, reads each row's edit_dis
 * field in order, joins the values and posts them. A 200 reply closes the screen after half a
 * second. Each request shows a progress dialog, and both of its callbacks dismiss it.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Discount_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Vip_Discount_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳入编辑优惠折扣页面promotion_lay
 */
public class Promotion_Activiy extends BaseActivity {

    private Promotion_Activiy instance;
    private MyList vip_listview;
    private Discount_Adapter adapter;
    /**
     * Shared with the adapter by reference; the fetch only appends to it and notifies the adapter,
     * so this list object is never reassigned after getLayoutId.
     */
    private List<Vip_Discount_Bean.DataBean> dataBeanList;
    /**
     * Scratch list of the edited discount strings, cleared and refilled on each confirm tap.
     */
    private List<String> strList;

    @Override
    protected int getLayoutId() {
        instance = this;
        // dataBeanList must already exist when initView hands it to the adapter.
        dataBeanList = new ArrayList<>();
        strList = new ArrayList<>();
        return R.layout.promotion_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        vip_listview = find_ViewById(R.id.vip_listview);
        adapter = new Discount_Adapter(instance, dataBeanList);
        vip_listview.setAdapter(adapter);

        TextView tx_ok = find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        // Loads the levels once per creation; nothing else calls it.
        getDiscount();
    }

    private void getDiscount() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "discount", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {//获取等级折扣
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Vip_Discount_Bean vip_discount_bean = mGson.fromJson(res, Vip_Discount_Bean.class);
                        List<Vip_Discount_Bean.DataBean> dataList = vip_discount_bean.getData();
                        if (dataList != null && dataList.size() > 0) {
                            // Rows are added to the list the adapter already holds, and
                            // notifyDataSetChanged then redraws it.
                            dataBeanList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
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
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tx_ok://确定
                // Values are read from the row views the list currently holds as children, in
                // child order, not from dataBeanList.
                int childs = vip_listview.getChildCount();
                if (childs > 0) {
                    strList.clear();
                    for (int i = 0; i < childs; i++) {
                        // Each child is cast to LinearLayout, so a row whose root view is anything
                        // else throws ClassCastException here.
                        LinearLayout linearLayout = (LinearLayout) vip_listview.getChildAt(i);
                        EditText et = linearLayout.findViewById(R.id.edit_dis);
                        // Rows without an edit_dis field are skipped; for example, rows holding 9
                        // and 8 collect ["9", "8"].
                        if (et != null) {
                            String str = et.getText().toString();
                            strList.add(str);
                        }
                    }
                    if (strList.size() > 0) {
                        //得到折扣的字符串
                        String discont = Util.listToString(strList, ",");
                        if (!TextUtils.isEmpty(discont)) {
                            post_discont(discont);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the joined discounts under the discont key; the server's reply decides whether the
     * screen closes.
     */
    private void post_discont(String discont) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("discont", discont);//发送折扣
        Http_Request.post_Data("trader", "discountset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only closes the dialog and leaves the edits in place for
                // another try.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {//接收网络返回数据
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        // Closing waits 500 ms so the success toast shows first; with no mhandler
                        // the screen stays open.
                        if (mhandler != null) {
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    } else {
                        // Any other code shows the server's msg and keeps the edited values on
                        // screen.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
