/*
 * Shows paged comments for a bargain goods item in a LoadListView, fetched from the
 * "mallshop/comment" request with gtype "bargain". set_GoodsId stores the id, creates Gson and
 * loads page 1 if the list view exists; otherwise initView loads page 1 once the list is set up.
 * Reaching the end of the list calls onLoad, which requests the next page. Page 1 replaces the
 * adapter data and later pages append to it.
 */
package com.zennoria.yzjapplication.fragment;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Comment_ListBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Add_Assess_Adapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Bargain_Order_Frag extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_listview;
    private Add_Assess_Adapter add_assess_adapter;
    private Gson gson;
    private int page = 1;
    private int pageSize = 16;
    /**
     * Goods id set by set_GoodsId; while it is empty, getAllData sends nothing.
     */
    private String id;

    @Override
    protected int setLayout() {
        return R.layout.bargain_order_lay;
    }

    @Override
    protected void initView(View view) {
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        add_assess_adapter = new Add_Assess_Adapter(getActivity(), true);
        load_listview.setAdapter(add_assess_adapter);
        if (!TextUtils.isEmpty(id)) {
            page = 1;
            getAllData(id);
        }
    }

    public void set_GoodsId(String goodsId) {
        id = goodsId;
        // gson is created only here; getAllData returns early unless id is non-empty, and id is
        // set only here, so gson is ready whenever a response is parsed.
        gson = new Gson();
        if (load_listview != null && !TextUtils.isEmpty(goodsId)) {
            page = 1;
            getAllData(goodsId);
        }
    }

    private void getAllData(String goodid) {
        if (TextUtils.isEmpty(goodid)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        map.put("gtype", "bargain");
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("mallshop", "comment", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading indicator is ended on both outcomes; a failure undoes the increment
                // from onLoad but never takes page below 1.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Comment_ListBean comment_listBean = gson.fromJson(res, Comment_ListBean.class);
                        Comment_ListBean.DataBean dataBean = comment_listBean.getData();
                        List<Comment_Bean> comment_beans = dataBean.getList();
                        // An empty or missing list leaves the comments already shown as they are,
                        // on page 1 as well.
                        if (comment_beans != null && comment_beans.size() > 0) {
                            // For example, after onLoad moves page to 2, the new comments are
                            // added after those from page 1 instead of replacing them.
                            if (page == 1) {
                                add_assess_adapter.setData(comment_beans);
                            } else {
                                add_assess_adapter.addData(comment_beans);
                            }
                            add_assess_adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Each load-more request moves forward one page, even if the previous page was empty; a
        // failed one is stepped back.
        page += 1;
        getAllData(id);
    }
}
