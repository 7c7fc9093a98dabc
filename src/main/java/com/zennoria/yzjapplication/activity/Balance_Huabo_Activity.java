/*
 * Shows the current agent's subordinate users, page by page, from the agent/user endpoint, and
 * lets the operator type a call-credit amount on each row. Tapping the batch button copies the
 * typed amounts from the visible rows into the list beans, then posts only the first filled-in
 * amount to agent/calltransfer. After a successful transfer, account/my is read again to refresh
 * the cached figures in the shared UserConfig and the shown total. Search, pull-to-refresh and
 * load-more all go through getUser and share the page counter. Page 1 replaces the list and any
 * higher page appends to it.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.DL_User_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.DL_User_Bean;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
话费划拨
 */
public class Balance_Huabo_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{

    /**
     * Holds the activity itself so the anonymous callbacks and the adapter get a Context where
     * `this` would mean the callback.
     */
    private Balance_Huabo_Activity instance;
    private SwipeRefreshLayout swipeLayout;//下拉刷新
    private UserConfig userConfig;
    private LoadListView user_listview;
    private DL_User_Adapter adapter;

    private EditText edit_number;//编号输入
    private TextView tx_search;//搜索按钮

    /**
     * One-based page number sent to the server. It is reset to 1 by search and refresh, raised by
     * onLoad, and lowered again by onError so a failed page can be requested again.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Guards onRefresh so a second pull while one is pending does not start another request. It is
     * cleared by the delayed runnable or by the no-network branch.
     */
    private boolean isRefresh;

    /**
     * The same list object is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged. The integer tag on each row's EditText is read as an index into
     * this list.
     */
    private List<DL_User_Bean.DataBean.ListBean> all_data = new ArrayList<>();
    private TextView all_num;//总话费

    @Override
    protected int getLayoutId() {
        // initView reads both instance and userConfig, so they have to be set here before it runs.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.balance_huabo_lay;
    }

    @Override
    protected void initView() {
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Lengthens the pull needed before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
        user_listview = (LoadListView) find_ViewById(R.id.user_listview);
        user_listview.setInterface(this);

        adapter = new DL_User_Adapter(instance,all_data);
        user_listview.setAdapter(adapter);

        edit_number = (EditText) find_ViewById(R.id.edit_number);
        tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        all_num = (TextView) find_ViewById(R.id.all_num);
        TextView tx_hb = (TextView) find_ViewById(R.id.tx_hb);
        TextView tx_huabo = (TextView) find_ViewById(R.id.tx_huabo);
        tx_hb.setOnClickListener(this);
        tx_huabo.setOnClickListener(this);

        // Starts with the cached agent credit total. getBalance replaces it after a successful
        // transfer.
        all_num.setText(userConfig.dl_huafei);
        //进入界面加载全部下级
        getUser("");
    }

    /**
     * Builds the page, pagesize and an optional phone filter; an empty search_code leaves the
     * filter out. The response only changes the list when code is 200 and data is present. A
     * non-empty list is appended, after clearing when page is 1. An empty first page clears the
     * list, and an empty later page leaves it as it is.
     */
    private void getUser(String search_code){
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pagesize));
        if (!TextUtils.isEmpty(search_code)){
            map.put("phone",search_code);
        }
        Http_Request.post_Data("agent","user",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Called in both callbacks before any parsing, so the load-more footer resets even
                // when the response can't be used.
                user_listview.loadComplete();
                // Undoes the increment made by onLoad. For example, page 2 fails and goes back to
                // 1, so the next scroll asks for page 2 again. Page 1 is never lowered below 1.
                if (page > 1){
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                user_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        DL_User_Bean dl_user_bean = mGson.fromJson(res, DL_User_Bean.class);
                        DL_User_Bean.DataBean dataBean = dl_user_bean.getData();
                        if (dataBean != null){
                            List<DL_User_Bean.DataBean.ListBean> listBeanList = dataBean.getList();
                            if (listBeanList != null && listBeanList.size()>0){
                                if (page == 1){
                                    all_data.clear();
                                }
                                all_data.addAll(listBeanList);
                                adapter.notifyDataSetChanged();
                            }else {
                                // A first page with no rows still clears the old rows, so a search
                                // that matches nobody shows an empty list instead of the previous
                                // results.
                                if (page == 1){
                                    all_data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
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
        switch (v.getId()){
            case R.id.tx_hb:
                //批量划拨
                //1.收集每一行输入的划拨金额
                int childs = user_listview.getChildCount();
                if (childs>0){
                    for (int i=0;i<childs;i++){
                        LinearLayout child_lay = (LinearLayout) user_listview.getChildAt(i);
                        EditText et = (EditText) child_lay.findViewById(R.id.edit_num);
                        if (et != null){
                            String txt = et.getText().toString();
                            // The tag is cast to int as the row's index in all_data. The range
                            // check skips any tag that no longer points into the list.
                            int pos = (int) et.getTag();
                            if (pos>=0 && all_data.size()>pos){
                                all_data.get(pos).setEdit_num(txt);
                            }
                        }
                    }

                    //2.找到第一个输入了划拨金额的用户发起划拨
                    if (all_data.size()>0){
                        // Each tap sends at most one transfer. For example, if rows 2 and 5 hold
                        // "50" and "30", only row 2 is sent. Its amount is cleared on success, so
                        // the next tap sends row 5.
                        for (DL_User_Bean.DataBean.ListBean bean:all_data){
                            String code_ed = bean.getEdit_num();
                            if (!TextUtils.isEmpty(code_ed)){
                                //发起请求给接口
                                //phone  id  call_money  role
                                transfer(bean);
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.tx_huabo:
                //我的划拨
                startActivity(new Intent(instance,Transferlog_Activity.class).putExtra("log_type","call_money"));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_search:
                String code = edit_number.getText().toString();
                // An empty box only shows a hint. Reloading everyone goes through pull-to-refresh
                // with the box empty.
                if (TextUtils.isEmpty(code)){
                    toast(getString(R.string.search_user));
                }else {
                    hideSoftWorldInput(edit_number,true);
                    //调用接口
                    page = 1;
                    getUser(code);
                }
                break;
        }
    }

    /**
     * Posts the row's id, phone, type (sent as role) and typed amount. The server's msg is shown
     * as a toast whenever the reply parses, whether or not the transfer succeeded.
     */
    private void transfer(final DL_User_Bean.DataBean.ListBean bean){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("phone",bean.getPhone());
        map.put("role",bean.getType());
        map.put("call_money",bean.getEdit_num());
        Http_Request.post_Data("agent", "calltransfer", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200){
                        // Clearing the bean makes the next batch tap skip this row.
                        bean.setEdit_num("");
                        // Only the sent row's input is emptied, so the other typed amounts stay
                        // for the next taps.
                        for (int i=0;i<user_listview.getChildCount();i++){
                            EditText et = (EditText) user_listview.getChildAt(i).findViewById(R.id.edit_num);
                            // A visible input is blanked only if its tag equals this bean's index,
                            // so recycled rows showing other users keep their text.
                            if (et != null && (int) et.getTag() == all_data.indexOf(bean)){
                                et.setText("");
                            }
                        }
                        //我的余额查询
                        getBalance();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches account/my and copies its fields into the UserConfig singleton for other screens. It
     * also updates all_num from the agent record's pre_card_money. The whole body is wrapped in a
     * catch-all, so any parse error leaves the earlier values.
     */
    private void getBalance(){
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200){
                        My_Bean my_bean = mGson.fromJson(res,My_Bean.class);
                        My_Bean.DataBean dataBean = my_bean.getData();
                        if (dataBean != null){
                            userConfig.user_type = dataBean.getUsertype_id();
                            userConfig.new_money = dataBean.getMoney();
                            userConfig.balance = dataBean.getCall_money();
                            // The invite code is only overwritten when the server sends a
                            // non-empty one.
                            if (!TextUtils.isEmpty(dataBean.getInviteCode())){
                                userConfig.encode_uid = dataBean.getInviteCode();
                                userConfig.invite_code = dataBean.getInviteCode();
                            }

                            My_Bean.DataBean.UsertypeBean usertypeBean = dataBean.getUsertype();
                            if (usertypeBean != null){
                                userConfig.level_tips_name = usertypeBean.getName();
                            }

                            //代理的话费
                            My_Bean.DataBean.AppuserBean agent = dataBean.getAgentusers();
                            if (agent != null){
                                userConfig.dl_huafei = agent.getPre_card_money();
                                all_num.setText(userConfig.dl_huafei);
                            }

                            My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
                            if (appuserBean != null){
                                userConfig.uid = appuserBean.getUid();
                                userConfig.wx_open_id = appuserBean.getApp_wxopen_id();
                                userConfig.wx_num = appuserBean.getWx_num();
                                userConfig.new_gold = appuserBean.getGold();
                                userConfig.level_name = appuserBean.getLevel_name();
                            }

                            // dl_and_sj is set to true only when user_type is "2" and both an
                            // agent record and a trader record exist. This method never sets it
                            // back to false.
                            if (!TextUtils.isEmpty(userConfig.user_type)){
                                if (userConfig.user_type.equals("2")){
                                    //判断当前登录用户  即是代理又是商家
                                    My_Bean.DataBean.AppuserBean agent_bean = dataBean.getAgentusers();
                                    if (agent_bean != null){
                                        userConfig.level_id_dl = agent_bean.getLevel_id();
                                        My_Bean.DataBean.AppuserBean trader_bean = dataBean.getTraderusers();
                                        if (trader_bean != null){
                                            userConfig.dl_and_sj = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isRefresh){
            isRefresh = true;
            // With no network, the spinner stops at once and the guard is released without a
            // request.
            if (!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            // Reuses the text in the search box, so a refresh reloads the filtered list rather
            // than everyone.
            String code = edit_number.getText().toString();
            getUser(code);

            // getUser does not touch the spinner, so it is stopped after a fixed 1200 ms whether
            // or not the response has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            },1200);
        }
    }

    @Override
    public void onLoad() {
        // The page is raised before the request. getUser's onError lowers it again if the load
        // fails.
        page++;
        String code = edit_number.getText().toString();
        getUser(code);
    }
}
