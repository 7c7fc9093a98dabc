/*
 * Lists college items for one category, filtered by a type chosen from three tabs, with paging,
 * pull-to-refresh and a category picker. search_meua_id sends "college"/"search" with the shared
 * fields meua_id, type, page and pagesize. A page-1 reply replaces listBeans, while later pages
 * append to it, and the adapter shares that list by reference. Tab clicks, category picks and
 * refresh set page back to 1 before searching, and onLoad advances it. get_cate fills dataBeans
 * for the picker popup, and tapping a row opens either the player or a web page depending on the
 * item's type.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Meua_List_Adapter;
import com.zennoria.yzjapplication.adapter.Shop_School_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Meua_List_Bean;
import com.zennoria.yzjapplication.bean.Shop_School_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_School_Meua_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {


    private Shop_School_Meua_Activity instance;
    private TextView tv_title;
    private String meua_id;
    /**
     * Sent as the "type" parameter; the three tab clicks set it to "0", "1" or "2", and it
     * survives category changes.
     */
    private String type = "0";
    private TextView meua_all;
    private TextView meua_video;
    private TextView meua_pic;
    private LoadListView listview;
    private Shop_School_Meua_Adapter meua_adapter;
    /**
     * The adapter holds this same list and the player receives it whole, so it is changed in place
     * and followed by notifyDataSetChanged instead of being replaced.
     */
    private List<Shop_School_Bean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page sent to the server: onLoad increments it, a failed request steps it back down
     * (never below 1), and tab, category and refresh actions reset it to 1.
     */
    private int page = 1;
    private int pagesize = 18;
    private PopupWindow popupWindow_brand;
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Stays null until a code-200 "cate" reply arrives; until then the meua_sel click does
     * nothing.
     */
    private List<Meua_List_Bean.DataBean> dataBeans;
    private RelativeLayout rel_root;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_school_meua_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent meua_id stays null, so search_meua_id returns at once and the list
        // stays empty.
        if (intent != null) {
            meua_id = intent.getStringExtra("meua_id");
            String meua_name = intent.getStringExtra("meua_name");
            tv_title = (TextView) find_ViewById(R.id.tv_title);
            tv_title.setText(meua_name);
        }
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        TextView iv_title_left = (TextView) find_ViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(this);
        listview = (LoadListView) find_ViewById(R.id.listview);
        // Registers this activity's onLoad as the list's load-more callback.
        listview.setInterface(this);
        meua_adapter = new Shop_School_Meua_Adapter(instance, listBeans);
        listview.setAdapter(meua_adapter);
        meua_all = (TextView) find_ViewById(R.id.meua_all);
        meua_video = (TextView) find_ViewById(R.id.meua_video);
        meua_pic = (TextView) find_ViewById(R.id.meua_pic);
        LinearLayout meua_sel = (LinearLayout) find_ViewById(R.id.meua_sel);
        meua_all.setOnClickListener(this);
        meua_video.setOnClickListener(this);
        meua_pic.setOnClickListener(this);
        meua_sel.setOnClickListener(this);
        rel_root = (RelativeLayout) find_ViewById(R.id.rel_root);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception here, such as an index outside listBeans, is swallowed and the tap
                // does nothing.
                try {
                    if (listBeans.size()>0){
                        Shop_School_Bean.DataBean.ListBean listBean = listBeans.get(i);
                        if (listBean!=null){
                            String is_read = listBean.getIs_read();
                            // Items whose is_read is "2" only show the read_no message and open
                            // nothing.
                            if (!TextUtils.isEmpty(is_read)&&is_read.equals("2")){
                                showMyDialog(instance,getString(R.string.read_no));
                            }else {
                                String type = listBean.getType();
                                // Type "1" opens the player with the item and the whole current
                                // list; any other type opens the item's url in NewWebActivity.
                                if (!TextUtils.isEmpty(type)&&type.equals("1")){
                                    // The Serializable cast holds because listBeans is the
                                    // ArrayList created at the field.
                                    startActivity(new Intent(instance, Shop_School_Play_Activity.class)
                                            .putExtra("video_data",listBean)
                                            .putExtra("video_data_list", (Serializable) listBeans));
                                }else{
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url",listBean.getUrl()));
                                }
                            }
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        // The category and item requests run concurrently; only search_meua_id's paths close this
        // dialog.
        showPrograssDialog(instance,getString(R.string.loading));
        search_meua_id();
        get_cate();
    }

    private void get_cate() {
        // Errors are ignored, leaving dataBeans null and the picker inert for the rest of the
        // screen's life.
        Http_Request.post_Data("college", "cate", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        Meua_List_Bean meua_list_bean = mGson.fromJson(res, Meua_List_Bean.class);
                        dataBeans = meua_list_bean.getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void search_meua_id() {
        // With no category there is nothing to search, so the dialog is closed here, because every
        // caller opens it first.
        if (TextUtils.isEmpty(meua_id)){
            dismissProgressDialog();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cate", meua_id);
        map.put("type", type);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        // Values are captured at send time because the fields may change before the reply arrives.
        final int reqPage = page;
        final String reqType = type;
        final String reqCate = meua_id;
        Http_Request.post_Data("college", "search", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes onLoad's increment so the next load asks for the same page again; on page
                // 1 nothing is changed.
                if (page > 1) {
                    page--;
                }
                listview.loadComplete();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The list's loading state ends before the staleness check, so it is cleared even
                // for a dropped reply.
                listview.loadComplete();
                // A reply for a type or category that has since changed is discarded without
                // closing the dialog; the newer request's reply closes it.
                if (!reqType.equals(type) || !reqCate.equals(meua_id)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // Page 1 means a fresh query, so old rows are cleared before
                            // appending; for example, page 1 with 18 items and then page 2 with 5
                            // leaves 23 rows.
                            if (reqPage == 1) {
                                listBeans.clear();
                                meua_adapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);
                                // Each array element is re-serialized and parsed into a list bean,
                                // and null results are skipped.
                                Shop_School_Bean.DataBean.ListBean listBean = mGson.fromJson(json.toString(), Shop_School_Bean.DataBean.ListBean.class);
                                if (listBean != null) {
                                    listBeans.add(listBean);
                                }
                            }
                            meua_adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 empties the list; an empty later page changes
                            // nothing and leaves page where onLoad set it, so a following load
                            // asks for the next number.
                            if (reqPage == 1) {
                                if (meua_adapter != null) {
                                    listBeans.clear();
                                    meua_adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after any code, including non-200 replies and JSON errors.
                dismissProgressDialog();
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
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.meua_all:
                // Each tab marks itself with meua_1 and white text and the others with meua_2 and
                // black text, then sets type and restarts from page 1.
                meua_all.setBackgroundResource(R.drawable.meua_1);
                meua_video.setBackgroundResource(R.drawable.meua_2);
                meua_pic.setBackgroundResource(R.drawable.meua_2);
                meua_all.setTextColor(getResources().getColor(R.color.white));
                meua_video.setTextColor(getResources().getColor(R.color.black));
                meua_pic.setTextColor(getResources().getColor(R.color.black));
                type = "0";
                showPrograssDialog(instance,getString(R.string.loading));
                page=1;
                search_meua_id();
                break;
            case R.id.meua_video:
                meua_all.setBackgroundResource(R.drawable.meua_2);
                meua_video.setBackgroundResource(R.drawable.meua_1);
                meua_pic.setBackgroundResource(R.drawable.meua_2);
                meua_all.setTextColor(getResources().getColor(R.color.black));
                meua_video.setTextColor(getResources().getColor(R.color.white));
                meua_pic.setTextColor(getResources().getColor(R.color.black));
                type = "1";
                showPrograssDialog(instance,getString(R.string.loading));
                page=1;
                search_meua_id();
                break;
            case R.id.meua_pic:
                meua_all.setBackgroundResource(R.drawable.meua_2);
                meua_video.setBackgroundResource(R.drawable.meua_2);
                meua_pic.setBackgroundResource(R.drawable.meua_1);
                meua_all.setTextColor(getResources().getColor(R.color.black));
                meua_video.setTextColor(getResources().getColor(R.color.black));
                meua_pic.setTextColor(getResources().getColor(R.color.white));
                type = "2";
                showPrograssDialog(instance,getString(R.string.loading));
                page=1;
                search_meua_id();
                break;
            case R.id.meua_sel:
                // Only opens once get_cate has delivered at least one category.
                if (dataBeans!=null&&dataBeans.size()>0){
                    showPopuWindow_Meua(rel_root);
                }
                break;
        }
    }

    public void showPopuWindow_Meua(View view) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.meua_sel_lay, null);
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        Meua_List_Adapter adapter=new Meua_List_Adapter(instance,dataBeans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Picking a category updates the title and meua_id and restarts from page 1
                    // while keeping the current tab's type; any exception is swallowed.
                    Meua_List_Bean.DataBean dataBean = dataBeans.get(i);
                    if (dataBean!=null){
                        String id = dataBean.getId();
                        String name = dataBean.getName();
                        tv_title.setText(name);
                        meua_id = id;
                        page=1;
                        search_meua_id();
                        // popupWindow_brand is assigned just below, before any row can be tapped,
                        // so it refers to the popup that contains this list.
                        if (popupWindow_brand != null && popupWindow_brand.isShowing()) {
                            popupWindow_brand.dismiss();
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        // A new popup is built on every open, and the field keeps only the latest one.
        popupWindow_brand = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_brand.setOutsideTouchable(true);
        popupWindow_brand.setFocusable(true);
        // Outside touch with a background drawable and focus lets a tap outside the popup or the
        // back key close it.
        popupWindow_brand.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_brand.showAsDropDown(view);
    }

    @Override
    public void onRefresh() {
        // Same guard as a list refresh; here the spinner is cleared after 1300 ms whatever the
        // request's outcome.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            } else {
                page=1;
                search_meua_id();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, and onError steps it back if the request fails.
        page++;
        search_meua_id();
    }


}
