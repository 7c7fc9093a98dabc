/*
 * Shows one of four goods lists in a grid inside a ScrollView, chosen by the "code" intent extra:
 * 1 daily picks, 2 popularity ranking, 3 the 9.9 list and 4 sales ranking. initView sets the title
 * and fires the first request, and dragging to the bottom of the ScrollView raises page and calls
 * the same endpoint again. getData_hot serves codes 2 and 4 with sort "0" or "1", getData serves
 * code 3, and getData_day serves code 1 without paging. The isLoad flag, shared by the touch
 * listener and the callbacks, keeps scroll-triggered requests from overlapping, and each page 1
 * response replaces dataBeanList while later pages append to it.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TB9List_Activity extends BaseActivity {
    /**
     * Set in getLayoutId; the adapter, item clicks and toasts in this class read it.
     */
    private TB9List_Activity instance;
    private UserConfig userConfig;
    private Gson gson;
    private int page = 1;
    /**
     * Page size sent as each with every paged request.
     */
    private int each = 12;
    /**
     * Read from the intent in initView; it is 1 when the extra is missing.
     */
    private int code_type;
    private MyGridview gridview;
    private GridAdapter adapter;
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private ScrollView scroll_view;
    /**
     * True while a scroll-triggered page is loading, and left true for code 1 so that list never
     * pages.
     */
    private boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.tb9_list_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        TextView tx_title = (TextView) find_ViewById(R.id.tx_title);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        gridview = (MyGridview) find_ViewById(R.id.gridview);
        adapter = new GridAdapter(instance);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An empty list has nothing at the position; any exception from the lookup,
                    // the cast or the launch is swallowed, so the tap does nothing.
                    if (dataBeanList.size() > 0) {
                        startActivity(new Intent(instance, Goods_DetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                }catch (Exception e){

                }
            }
        });
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = scroll_view.getScrollY();
                        // Bottom test example: with content 2000 px, an 800 px view and scrollY
                        // 1200, 2000 <= 2000, so the next page loads; at scrollY 1100 it does not.
                        int contentHeight = scroll_view.getChildAt(0).getMeasuredHeight();
                        int height = scroll_view.getHeight();
                        if (contentHeight <= scrollY + height) {
                            //表示滚动到最底部了
                            if (!isLoad) {
                                // Daily picks are fetched once in full, so reaching the bottom is
                                // ignored for code 1.
                                if (code_type == 1){
                                    //每日推荐没有更多
                                    return false;
                                }else {
                                    // The next page is requested when items are shown; otherwise
                                    // the count restarts at page 1.
                                    if(dataBeanList.size()>0){
                                        page++;
                                    }else{
                                        page=1;
                                    }
                                    // Raised before the request, so further move events at the
                                    // bottom do nothing until a callback clears it.
                                    isLoad = true;
                                    if (code_type == 2) {
                                        getData_hot("0");
                                    } else if (code_type == 4) {
                                        getData_hot("1");
                                    } else {
                                        // Code 3, and any code other than 1, 2 or 4, pages through
                                        // getData.
                                        getData();
                                    }
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the touch to the ScrollView, so scrolling carries on as
                // normal.
                return false;
            }
        });
        //1.每日推荐 2.人气排行 3.9.9 4.热销排行
        code_type = getIntent().getIntExtra("code", 1);
        // A code outside 1 to 4 leaves the title unset and loads nothing until the user drags to
        // the bottom.
        switch (code_type) {
            case 1:
                tx_title.setText("每日推介");
                getData_day();
                // Marks loading as in progress for good, so the touch listener never pages this
                // list.
                isLoad = true;
                break;
            case 2:
                tx_title.setText("人气榜单");
                getData_hot("0");
                break;
            case 3:
                tx_title.setText("9.9包邮");
                getData();
                break;
            case 4:
                tx_title.setText("热销排行");
                getData_hot("1");
                break;
        }
    }

    /**
     * 热销排行/人气榜单  0:人气排行, 1：热销排行
     */
    private void getData_hot(String code) {
        // sign is Des3.encode of the endpoint name pair joined with Configure.sign_key; the uid
        // and token come from UserConfig.
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tblist")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("page", page + "")
                .addParams("each", each + "")
                .addParams("sort", code)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps back the page raised by the touch listener, so the next time the
                        // bottom is reached that page is retried; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        isLoad = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                // An empty page leaves the grid as it is, with page still raised;
                                // a null list throws and the exception is swallowed below.
                                if (list.size() > 0) {
                                    if (page == 1) {
                                        // Page 1 hands the adapter the response list itself, so
                                        // the addAll calls for later pages extend the same list
                                        // the adapter shows.
                                        dataBeanList = list;
                                        adapter.setData(dataBeanList);
                                    } else {
                                        dataBeanList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 reply shows the server's msg text and changes nothing
                                // else.
                                Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        // The isLoad flag is released after a delay on a response.
                        // If onError fires, it steps the page back and releases the flag at once.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoad = false;
                            }
                        }, 1200);
                    }
                });
    }

    private void getData_day() {
        // Loads the daily picks once, with no page or each parameters; a network error is ignored
        // and the grid stays empty.
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/dayofrecom")
                .addParams("sign", Des3.encode("goods,dayofrecom," + Configure.sign_key))
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                if (list.size() > 0) {
                                    // Replaces the grid with the whole list; an empty list leaves
                                    // it unchanged.
                                    dataBeanList = list;
                                    adapter.setData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 9.9包邮商品
     */
    private void getData() {
        // Same request and callback flow as getData_hot, on the tb9list endpoint with type "tb" in
        // place of sort.
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tb9list")
                .addParams("sign", Des3.encode("goods,tb9list," + Configure.sign_key))
                .addParams("page", page + "")
                .addParams("each", each + "")
                .addParams("type", "tb")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps back the page raised by the scroll and frees isLoad at once, so
                        // the next time the bottom is reached that page is retried.
                        if (page > 1) {
                            page--;
                        }
                        isLoad = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                if (list.size() > 0) {
                                    if (page == 1) {
                                        dataBeanList = list;
                                        adapter.setData(dataBeanList);
                                    } else {
                                        dataBeanList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                        // As in getData_hot, the scroll guard is freed 1200 ms after any response,
                        // whether or not it parsed.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoad = false;
                            }
                        }, 1200);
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
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Copies up to the first 10 loaded items into a new list: 25 loaded gives 10, 4 loaded gives
     * 4, and none gives an empty list.
     */
    public List<CommodyList.DataBean> getList_TJ() {
        List<CommodyList.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            } else {
                break;
            }
        }
        return dataBeanList_TJ;
    }
}
