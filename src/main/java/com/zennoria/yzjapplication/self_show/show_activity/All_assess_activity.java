/*
 * Shows the paged comment list for one goods item, whose id comes from the launching intent, and
 * lets the user filter it with five tag views and like or unlike single comments. Tag clicks,
 * pull-to-refresh and the first load all go through refreData or getAllData. getAllData posts
 * goods_id, order, page and pagesize, then replaces or appends adapter rows, while LoadListView's
 * load callback advances page instead. The page and order fields are shared by every request, so
 * each reply is checked against the page and order it was sent with before it touches them or the
 * list. Liking runs from the adapter callback do_omment to post_comment, which edits the given
 * Comment_Bean after a successful reply.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Comment_ListBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_adapter.Add_Assess_Adapter;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//全部评论
public class All_assess_activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadListView.ILoadListener, Add_Assess_Adapter.Comment_Callback {
    /**
     * Assigned in getLayoutId and used as the Context for the adapter and the network check, so
     * getLayoutId has to run before initView.
     */
    private All_assess_activity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set while a pull-to-refresh is pending, so further refresh gestures inside the 1500 ms
     * spinner window start no new request.
     */
    private boolean isRefresh;
    private Add_Assess_Adapter add_assess_adapter;
    /**
     * 1-based page number; refreData resets it to 1, onLoad increments it, and a failed later-page
     * request steps it back.
     */
    private int page = 1;
    private int pageSize = 18;
    private LoadListView load_listview;
    private String goodid;
    private TextView tx_tag_1;
    private TextView tx_tag_2;
    private TextView tx_tag_3;
    private TextView tx_tag_4;
    private TextView tx_tag_5;
    /**
     * Filter code sent as "order": "1" to "5" for tx_tag_1 to tx_tag_5, starting at "1" to match
     * tx_tag_1 being selected by default in initView.
     */
    private String order = "1";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.all_assess;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        add_assess_adapter = new Add_Assess_Adapter(instance);
        add_assess_adapter.setCallBack(this);
        load_listview.setAdapter(add_assess_adapter);
        tx_tag_1 = (TextView) find_ViewById(R.id.tx_tag_1);
        tx_tag_2 = (TextView) find_ViewById(R.id.tx_tag_2);
        tx_tag_3 = (TextView) find_ViewById(R.id.tx_tag_3);
        tx_tag_4 = (TextView) find_ViewById(R.id.tx_tag_4);
        tx_tag_5 = (TextView) find_ViewById(R.id.tx_tag_5);
        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        tx_tag_4.setOnClickListener(this);
        tx_tag_5.setOnClickListener(this);
        //默认 第一个是选中的
        tx_tag_1.setSelected(true);

        // The extra key is read as "goodd_id"; if it is missing or empty, getAllData returns
        // before every request and the list stays empty.
        goodid = getIntent().getStringExtra("goodd_id");
        getAllData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    //不同的查询类型不同的标记
    @Override
    public void viewClick(View v) {
        // Each tag case selects only its own view, stores its filter code in order and reloads
        // from page 1; the tag texts are later overwritten with counts from the reply.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_tag_1://全部
                tx_tag_1.setSelected(true);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "1";
                refreData();
                break;
            case R.id.tx_tag_2://最新
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(true);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "2";
                refreData();
                break;
            case R.id.tx_tag_3://有图
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(true);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(false);
                order = "3";
                refreData();
                break;
            case R.id.tx_tag_4://好评
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(true);
                tx_tag_5.setSelected(false);
                order = "4";
                refreData();
                break;
            case R.id.tx_tag_5://差评
                tx_tag_1.setSelected(false);
                tx_tag_2.setSelected(false);
                tx_tag_3.setSelected(false);
                tx_tag_4.setSelected(false);
                tx_tag_5.setSelected(true);
                order = "5";
                refreData();
                break;
        }

    }

    /**
     * Restarts from the first page with the current order; used by tag clicks, pull-to-refresh and
     * when a like count cannot be parsed.
     */
    private void refreData() {
        page = 1;
        getAllData();
    }

    private void getAllData() {
        if (TextUtils.isEmpty(goodid)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        map.put("order", order);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        // Snapshot of the page and filter this request was built with; the callbacks compare them
        // with the fields, which may change before the reply arrives.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("mallshop", "comment", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes onLoad's increment only if neither page nor filter has moved since; e.g.
                // a failed page 3 with page still 3 sets page to 2, so the next load asks for 3
                // again. Page 1 is never decremented.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                // Called before parsing so the loading footer is released even when the reply
                // cannot be parsed.
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A successful reply for a filter the user has since left is dropped whole, so
                    // it can neither relabel the tags nor mix its rows into the new list.
                    if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                        Comment_ListBean comment_listBean = mGson.fromJson(res, Comment_ListBean.class);
                        Comment_ListBean.DataBean dataBean = comment_listBean.getData();
                        String all_num = dataBean.getTotal_num();
                        String nest_num = dataBean.getNest_num();
                        String pic_num = dataBean.getPic_num();
                        String good_num = dataBean.getNice_num();
                        String bad_num = dataBean.getBad_num();
                        // Each tag gets its count only when that count is non-empty, otherwise the
                        // previous text stays; e.g. total "12" gives 全部(12).
                        if (!TextUtils.isEmpty(all_num)) {
                            tx_tag_1.setText("全部(" + all_num + ")");
                        }
                        if (!TextUtils.isEmpty(nest_num)) {
                            tx_tag_2.setText("最新(" + nest_num + ")");
                        }
                        if (!TextUtils.isEmpty(pic_num)) {
                            tx_tag_3.setText("有图(" + pic_num + ")");
                        }
                        if (!TextUtils.isEmpty(good_num)) {
                            tx_tag_4.setText("好评(" + good_num + ")");
                        }
                        if (!TextUtils.isEmpty(bad_num)) {
                            tx_tag_5.setText("差评(" + bad_num + ")");
                        }
                        List<Comment_Bean> comment_beans = dataBean.getList();
                        if (comment_beans != null && comment_beans.size() > 0) {
                            // reqPage, not the current page, decides between replace and append,
                            // so a page-1 reply arriving after onLoad raised page to 2 still
                            // replaces the rows.
                            if (reqPage == 1) {
                                add_assess_adapter.setData(comment_beans);
                            } else {
                                add_assess_adapter.addData(comment_beans);
                            }
                            add_assess_adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page leaves the rows as they are; only an empty first
                            // page clears them.
                            if (reqPage == 1) {
                                add_assess_adapter.clean();
                                add_assess_adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (jsonObject.getInt("code") != 200) {
                        // A non-200 code clears the list for a first-page request; this branch
                        // does not compare reqOrder with order.
                        if (reqPage == 1) {
                            add_assess_adapter.clean();
                            add_assess_adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // Unparsable text or a missing "code" field lands here and leaves list and
                    // labels unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without network the spinner closes at once; otherwise refreData reloads page 1 and a
        // 1500 ms timer, not the reply, closes the spinner and clears isRefresh.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            //refresh data here
            refreData();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * Advances the page before requesting. A failed response rolls it back; an empty one does not,
     * so the next load asks for the page after that.
     */
    @Override
    public void onLoad() {
        page++;
        getAllData();
    }

    //点赞
    @Override
    public void do_omment(Comment_Bean bean) {
        // Called by the adapter for a like tap: status "1" means already liked and sends "del",
        // any other non-empty status sends "add", and an empty or null status sends nothing.
        String comment_id = bean.getId();
        String like_num = bean.getLike();
        String status = bean.getStatus();
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {//如果是已赞   就 取消
                post_comment(comment_id, like_num, "del", bean);
            } else {
                post_comment(comment_id, like_num, "add", bean);
            }
        }
    }

    /**
     * Sends the like or unlike for one comment id and, on code 200, updates the bean it was given
     * and redraws the list. The new count is derived from like_num as read before the request,
     * e.g. "5" becomes "6" on add.
     */
    private void post_comment(String comment_id, String like_num, final String type, final Comment_Bean bean) {
        if (TextUtils.isEmpty(comment_id)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", comment_id);
        map.put("type", type);
        Http_Request.post_Data("mallshop", "like", map, new Http_Request.Callback() {
            // A failed request changes neither the bean nor the list.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is shown for any parsable reply, whatever its code; a
                    // reply without "msg" throws here and skips the update.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (type.equals("add")) {
                            bean.setStatus("1");
                            if (!TextUtils.isEmpty(like_num)) {
                                try {
                                    // A count that is not an integer throws, and the catch reloads
                                    // page 1 instead of adjusting the number; the status set just
                                    // above still stands.
                                    int num = Integer.valueOf(like_num);
                                    num++;
                                    bean.setLike(String.valueOf(num));
                                } catch (Exception e) {
                                    refreData();
                                }
                            }
                        } else {
                            bean.setStatus("0");
                            if (!TextUtils.isEmpty(like_num)) {
                                try {
                                    int num = Integer.valueOf(like_num);
                                    // The count never goes below zero: "0" stays "0" while the
                                    // status still becomes "0".
                                    if (num > 0) {
                                        num--;
                                        bean.setLike(String.valueOf(num));
                                    }
                                } catch (Exception e) {
                                    refreData();
                                }
                            }
                        }
                        if (add_assess_adapter != null) {
                            add_assess_adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
