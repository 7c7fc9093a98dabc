/*
 * Lists the user's exported card batches page by page and downloads a batch's spreadsheet when a
 * row asks for it. getData posts page and pageSize to card/aexportlist; page 1 replaces allData
 * and later pages append to it, while onLoad moves page forward for scroll loading. The adapter
 * reports a row tap through postData, which reads the row index from the view's tag and looks that
 * entry up in allData. down_f checks for a download URL, and down_file saves the file under
 * external storage and opens it in File_ShowActivity.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Load_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Card_PutBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class Card_PostOut_Activity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, Load_Adapter.Post_CallBack {
    private Card_PostOut_Activity instance;
    private LoadListView loadView;
    private Load_Adapter adapter;
    /**
     * Sent as pageSize, so each request asks for at most 16 rows.
     */
    private int pageSize = 16;
    private int page = 1;
    private UserConfig userConfig;
    /**
     * Rows that postData indexes into. Page 1 swaps in the response list, and later pages addAll
     * onto it.
     */
    private List<Card_PutBean.DataBean> allData = new ArrayList<>();
    /**
     * Row index of the last tap, taken from the clicked view's tag.
     */
    private Integer position;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.card_post;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        loadView = (LoadListView) findViewById(R.id.loadView);
        loadView.setInterface(this);
        adapter = new Load_Adapter(instance, this);
        loadView.setAdapter(adapter);
        // Dismissed in both callbacks of getData.
        showPrograssDialog(instance, getString(R.string.loading));
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        Http_Request.post_Data("card", "aexportlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                loadView.loadComplete();
                // Only pages above 1 are stepped back, so page never drops below 1 after an error.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    Card_PutBean bean = mGson.fromJson(response, Card_PutBean.class);
                    if (bean.getCode() == 200) {
                        List<Card_PutBean.DataBean> dataBeanList = bean.getData();
                        // An empty or missing list changes nothing, page included, so the next
                        // onLoad moves further ahead; for example, an empty page 3 leads to a
                        // request for page 4.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                // Assigning rather than appending starts the list afresh on page
                                // 1, and setData hands this list to the adapter.
                                allData = dataBeanList;
                                adapter.setData(allData);
                            } else {
                                allData.addAll(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (bean.getCode() == 401) {
                        // 401 goes to logout_base, and any other non-200 code shows the server's
                        // msg.
                        logout_base();
                    } else {
                        Toast.makeText(instance, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                // Reached both after a successful parse and after any caught exception, because
                // the catch is empty, so the dialog and the load footer are released either way.
                dismissProgressDialog();
                loadView.loadComplete();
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

    @Override
    public void onLoad() {
        // Advances before fetching; onError steps it back, so a failed page is asked again.
        page++;
        getData();
    }

    @Override
    public void postData(View view) {
        position = (Integer) view.getTag();
        // The tag must be an Integer within allData's range for this lookup to work.
        String file_url = allData.get(position).getDownload_url();
        String batch = allData.get(position).getBatch_num();
        down_f(file_url, batch);
    }


    private void down_f(String file_url, String batch) {
        // An empty download_url shows the making_card message instead of starting a download.
        if (TextUtils.isEmpty(file_url)) {
            Toast.makeText(instance, getString(R.string.making_card), Toast.LENGTH_SHORT).show();
            return;
        }
        down_file(file_url, batch);
    }

    /*下载导出的表格文件*/
    private void down_file(String file_url, final String name) {
        OkHttpUtils.get()
                .url(file_url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloadxls", "File_" + name + ".xlsx") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(instance, "下载出现未知异常，请重试...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The saved path is shown in a toast and then passed, with the batch name,
                        // to File_ShowActivity.
                        final String path = response.getAbsolutePath();
                        Toast.makeText(instance, getString(R.string.making_card_path) + path, Toast.LENGTH_SHORT).show();
                        if (!TextUtils.isEmpty(path)) {
                            File_ShowActivity.show(instance, path, name);
                        }

                        // Redraws the list once the download has finished.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
