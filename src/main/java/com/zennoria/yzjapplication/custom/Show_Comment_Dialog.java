/*
 * Shows a paginated list of comments for an order inside a dialog with a loading list. The
 * constructor requests page 1, and each onLoad from the list raises the page and requests the next
 * one. Responses with code 200 and a non-empty list replace the adapter data on page 1 and append
 * on later pages. The list's loading state is cleared after an error and after a response that
 * parses or fails to parse as JSON.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Comment_Adapter;
import com.zennoria.yzjapplication.bean.SJ_Commit_Bean;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Show_Comment_Dialog extends Dialog implements View.OnClickListener, LoadListView.ILoadListener {
    
    /**
     * page counts from 1 and is sent as "page"; pageSize goes out as "pagesize", so page 3 asks
     * for items 29–42.
     */
    private int page = 1, pageSize = 14;//pagesize 每页14个
    private Context context;
    private final LoadListView coupon_listview;
    private Comment_Adapter adapter;
    private final String phone;
    private final String order;
    
    public Show_Comment_Dialog(@NonNull Context context, String phone, String order) {
        super(context, R.style.sel_dialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_dialog, null);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);
        coupon_listview = (LoadListView) view.findViewById(R.id.coupon_listview);
        adapter = new Comment_Adapter(context);
        coupon_listview.setAdapter(adapter);
        coupon_listview.setInterface(this);
        this.phone = phone;
        this.order = order;
        getUser_Comment();//请求网络评论数据
        setContentView(view);
    }
    
    /**
     * 获取订单评价
     */
    private void getUser_Comment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(phone)) map.put("phone", phone);
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            // The order key is always sent, as an empty string when no order was given.
            map.put("order", "");
        }
    
        Http_Request.post_Data("discover", "commit", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading footer is cleared even on failure, so the list can trigger another
                // load.
                coupon_listview.loadComplete();
                // Rolling back from, say, page 3 to 2 makes the next onLoad ask for page 3 again;
                // page 1 is never rolled back.
                if (page > 1) page--;
            }
        
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Gson gson = new Gson();
                        SJ_Commit_Bean sj_commit_bean = gson.fromJson(response, SJ_Commit_Bean.class);
                        SJ_Commit_Bean.DataBeanX dataBeanX = sj_commit_bean.getData();
                        if (dataBeanX != null) {
                            List<SJ_Commit_Bean.DataBeanX.DataBean> dataBean = dataBeanX.getData();
                            // An empty or missing page leaves the adapter unchanged and does not
                            // roll back the page counter, so after an empty page 4 the next load
                            // asks for page 5.
                            if (dataBean != null && dataBean.size() > 0) {
                                // Page 1 replaces the data, which keeps the initial load from
                                // stacking on stale rows.
                                if (page == 1) {
                                    adapter.setData(dataBean);
                                } else {
                                    adapter.addData(dataBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both after success and after a JSON parse failure, so loading ends
                // either way.
                coupon_listview.loadComplete();
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
        }
    }
    
    @Override
    public void onLoad() {
        // The page is raised before the request and rolled back on failure, so a failed page is
        // asked again on the next load.
        page++;
        getUser_Comment();
    }
}
