/*
 * Lists help articles of one category, chosen by the Intent's "type_code" (1, 2 or 3), and opens a
 * tapped article in NewWebActivity. initView maps the code to a search type and a header title,
 * then getData fetches pages from the article/search endpoint. Each later page is appended to
 * dataList through onLoad. The adapter reports taps back through setdataView, which reads the
 * article id from the view's tag.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.AllWorksAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.All_WorksBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class All_Works_Activity extends BaseActivity implements LoadListView.ILoadListener, AllWorksAdapter.Weoks_Callback {
    private All_Works_Activity instance;
    private AllWorksAdapter adapter;
    private LoadListView load_view;
    private List<All_WorksBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * type_code defaults to 1 when the extra is missing. page starts at 1; a failed load steps it back.
     */
    private int type_code, page = 1;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Stays "" when type_code is outside 1 to 3, and that empty value is then sent as the type.
     */
    private String search_code = "";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.all_works_lay;
    }

    @Override
    protected void initView() {
        type_code = getIntent().getIntExtra("type_code", 1);
        userConfig = UserConfig.instance();
        gson = new Gson();
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView main_title = find_ViewById(R.id.main_title);
        load_view = find_ViewById(R.id.load_view);
        load_view.setInterface(this);
        adapter = new AllWorksAdapter(instance, dataList);
        adapter.setCall_back(this);
        load_view.setAdapter(adapter);

        // Maps the category code to the server's search type and the header text, for example 2 →
        // "help" and 帮助中心.
        switch (type_code) {
            case 1:
                search_code = "course";
                main_title.setText("新手教程");
                break;
            case 2:
                search_code = "help";
                main_title.setText("帮助中心");
                break;
            case 3:
                search_code = "official";
                main_title.setText("官方公告");
                break;
        }
        getData(search_code);
    }

    /**
     * Sends a GET with a sign made by Des3.encode over "article,search," plus Configure.sign_key,
     * along with page, type and user id, and authorizes with the user's bearer token.
     */
    private void getData(String code) {
        OkHttpUtils.get().url(Api.BIZ + "article/search")
                .addParams("sign", Des3.encode("article,search," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("type", code)
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                load_view.loadComplete();
                // Only pages above 1 are stepped back, so a failed first load stays at page 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Rows are only ever appended. There is no page-1 reset, so each successful
                    // response adds to what is already shown.
                    if (object.getInt("code") == 200) {
                        All_WorksBean allWorksBean = gson.fromJson(response, All_WorksBean.class);
                        // A null data object throws here; the catch below swallows it, and the
                        // list is left unchanged.
                        List<All_WorksBean.DataBeanX.DataBean> dataBeanList = allWorksBean.getData().getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataList.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after both success and parse failure, so the list's loading state always
                // ends.
                load_view.loadComplete();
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
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Incremented before the fetch; onError steps it back, so a failed page is asked again.
        page++;
        getData(search_code);
    }

    @Override
    public void setdataView(View v) {
        // The adapter is expected to tag the clicked view with the article id as a String. An
        // empty or missing id opens nothing.
        String id = (String) v.getTag();
        String title = "";
        if (!TextUtils.isEmpty(id)) {
            // The page title follows type_code. Code 2 uses 常见问题 here rather than the header's
            // 帮助中心, and any other code leaves the title empty.
            switch (type_code) {
                case 1:
                    title = "新手教程";
                    break;
                case 2:
                    title = "常见问题";
                    break;
                case 3:
                    title = "官方公告";
                    break;
            }
            // The article URL is built from Api.BIZ, the id and the user's app_id, for example
            // Api.BIZ + "detail/article?id=5&app_id=…".
            startActivity(new Intent(instance, NewWebActivity.class)
                    .putExtra("title", title)
                    .putExtra("url", Api.BIZ + "detail/article?id=" + id + "&app_id=" + userConfig.app_id));
        }

    }
}
