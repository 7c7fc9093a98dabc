/*
 * Lists merchants page by page from the "agent"/"tradelist" request. Three tabs choose whether the
 * search text goes out as a keyword or as a start date, and scrolling to the end asks for the next
 * page through onLoad. When the starting intent sets isTrader_sel, tapping a row returns that
 * merchant's login name as "sj_phone" with RESULT_OK. Otherwise the adapter's setBL callback opens
 * a 0–100 picker and posts the chosen commission to "tradeset". The fields page, keyword, state
 * and all_BeanList are shared between the click handlers and getData's response handler.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Sj_Search_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SJ-用户管理界面
 */
public class SJ_Manager_Activity extends BaseActivity implements LoadListView.ILoadListener, LoadAdapter.setBL_callback {

    /**
     * Reset to 1 by a new search and raised by onLoad; onError lowers it again only while it is
     * above 1, so it never drops below 1.
     */
    private int page = 1;//当前页数
    private final int pageSize = 16;//每页显示的数量
    /**
     * Changes only when a search is started, so onLoad keeps paging the last searched text; the
     * first load in initView sends it empty.
     */
    private String keyword = "";//搜索的关键词

    private SJ_Manager_Activity instance;
    private EditText edit_search;
    private TextView sj_search_1, sj_search_2, sj_search_3;
    private TextView tx_search_start;

    /**
     * Set by the tab clicks in viewClick and read by getData to choose the request parameter and
     * by the edit_search click to choose date picker or keyboard.
     */
    private int state = 1;//搜索类型 1、2:关键词 3:时间
    private LoadAdapter adapter;
    private LoadListView load_listview;
    private List<String> profit_list;//利润返点
    private UserConfig userConfig;
    /**
     * Read once in initView; when true the commission-setting button is hidden and row clicks
     * return a result instead of doing nothing.
     */
    private boolean isTrader_sel;//是否为选择商家模式,点击条目返回其登录名
    private List<TextView> txList;
    /**
     * Rows from page 1 replace this list and it is handed to the adapter; later pages are appended
     * to the same list, and onItemClick indexes into it by row position.
     */
    private List<Sj_Search_Bean.DataBeanX.DataBean> all_BeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_manager_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent the flag keeps its default false, i.e. normal management mode.
        if (intent != null) isTrader_sel = intent.getBooleanExtra("isTrader_sel", false);

        sj_search_1 = (TextView) find_ViewById(R.id.sj_search_1);
        sj_search_2 = (TextView) find_ViewById(R.id.sj_search_2);
        sj_search_3 = (TextView) find_ViewById(R.id.sj_search_3);
        // Tab 1 starts selected to match the initial state of 1.
        sj_search_1.setSelected(true);
        sj_search_1.setOnClickListener(this);
        sj_search_2.setOnClickListener(this);
        sj_search_3.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        tx_search_start = (TextView) find_ViewById(R.id.tx_search_start);
        tx_search_start.setOnClickListener(this);
        TextView tx_yj_set = (TextView) find_ViewById(R.id.tx_yj_set);
        tx_yj_set.setOnClickListener(this);
        if (isTrader_sel) tx_yj_set.setVisibility(View.GONE);
        else tx_yj_set.setVisibility(View.VISIBLE);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // Holds the three tabs so res_view can clear every tab but the chosen one.
        txList = new ArrayList<>();
        txList.add(sj_search_1);
        txList.add(sj_search_2);
        txList.add(sj_search_3);

        //加载更多
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new LoadAdapter(instance, isTrader_sel);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In management mode row taps are ignored; commission edits go through the adapter
                // callback instead.
                if (!isTrader_sel) return;
                // Any exception here, such as a position outside all_BeanList from get, is
                // swallowed and the screen stays open with no result set.
                try {
                    Sj_Search_Bean.DataBeanX.DataBean dataBean = all_BeanList.get(i);
                    String phone = dataBean.getLogin_name();
                    Intent intent_id = new Intent();
                    intent_id.putExtra("sj_phone", phone);
                    setResult(RESULT_OK, intent_id);
                    finish();
                } catch (Exception e) {
                }
            }
        });
        // Fills the picker choices before any setBL callback can need them, then loads page 1 with
        // the empty keyword.
        getTrade_profit();

        getData(keyword);
    }

    /**
     * 获取可返点的利润
     */
    private void getTrade_profit() {
        profit_list = new ArrayList<>();
        // Builds the 101 commission choices "0" through "100"; each entry's index equals its
        // numeric value, which sel_commission relies on.
        for (int i = 0; i <= 100; i++) {
            profit_list.add(String.valueOf(i));
        }
    }

    /**
     * 获取商家列表数据
     */
    private void getData(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));

        // State 3 sends the text as start_time; states 1 and 2 both send it as keyword.
        if (state == 3) {//时间
            map.put("start_time", keyword);
        } else {
            map.put("keyword", keyword);
        }
        Http_Request.post_Data("agent", "tradelist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getResources().getString(R.string.net_error));
                load_listview.loadComplete();
                // Undoes onLoad's increment so the next scroll retries the same page.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Only a 200 code is parsed into Sj_Search_Bean; a missing data block changes
                    // nothing.
                    if (code == 200) {
                        Sj_Search_Bean bean = mGson.fromJson(res, Sj_Search_Bean.class);
                        Sj_Search_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Sj_Search_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 means a fresh search or the first load, so its rows
                                // replace whatever was shown.
                                if (page == 1) {
                                    all_BeanList = dataBeanList;
                                    adapter.setData(all_BeanList);
                                } else {
                                    all_BeanList.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list and the adapter; an empty
                                // later page leaves the shown rows untouched.
                                if (page == 1) {
                                    all_BeanList.clear();
                                    adapter.clean();
                                }
                            }
                        }
                    } else {
                        // Any code other than 200 shows the server's msg and keeps the current
                        // rows.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                // Runs after success, a non-200 code or a parse failure, so the list's loading
                // state always ends; onError ends it separately on a network failure.
                load_listview.loadComplete();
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
            case R.id.sj_search_1:
                res_view(sj_search_1);
                edit_search.setText("");
                edit_search.setHint(R.string.sj_search_txt_1);
                state = 1;
                edit_search.setFocusable(true);
                edit_search.setFocusableInTouchMode(true);
                break;
            case R.id.sj_search_2:
                res_view(sj_search_2);
                edit_search.setText("");
                edit_search.setHint(R.string.sj_search_txt_2);
                state = 2;
                edit_search.setFocusable(true);
                edit_search.setFocusableInTouchMode(true);
                break;
            // In date mode the field is made non-focusable and given a click listener, so a tap
            // opens the date picker instead of the keyboard.
            case R.id.sj_search_3://时间
                res_view(sj_search_3);
                // The listener stays after leaving date mode; the edit_search case then makes the
                // field focusable and shows the keyboard.
                edit_search.setOnClickListener(this);
                edit_search.setText("");
                edit_search.setHint(R.string.sj_search_txt_3);
                state = 3;
                hideSoftWorldInput(edit_search, true);
                edit_search.setFocusable(false);
                edit_search.setFocusableInTouchMode(false);
                break;
            case R.id.tx_search_start://开始搜索
                String search_txt = edit_search.getText().toString();
                // Empty text is refused with a toast, so the old keyword and rows stay in place.
                if (TextUtils.isEmpty(search_txt)) {
                    toast(getResources().getString(R.string.emty));
                    return;
                }
                keyword = search_txt;
                // Back to page 1 so the response replaces the rows rather than appending to them.
                page = 1;
                getData(keyword);
                hideSoftWorldInput(edit_search, true);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_yj_set://佣金设置
                startActivity_to(SJ_YJ_SetActivity.class);
                break;
            case R.id.edit_search:
                if (state == 3) {
                    //时间
                    hideSoftWorldInput(edit_search, true);
                    startTimeSel();
                } else {
                    edit_search.setFocusable(true);
                    hideSoftWorldInput(edit_search, false);
                }
                break;
        }
    }

    private TimeSelector timeSelectorlector;

    /**
     * 开始时间选择器
     */
    public void startTimeSel() {
        // Keeps only the text before the first space (for "a b" the field gets "a"); a result with
        // no space leaves the field unchanged.
        timeSelectorlector = new TimeSelector(instance, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                    edit_search.setText(time.split(" ")[0]);
                }
            }
        }, DateUtil.getStartTime(), DateUtil.getEndTime());
        timeSelectorlector.setMode(TimeSelector.MODE.YMD);//只显示  年月日
        timeSelectorlector.show();
    }

    /**
     * Marks only the given tab as selected and clears the other two.
     */
    public void res_view(TextView tx) {
        for (TextView view : txList) {
            if (view == tx) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    public void onLoad() {
        // The page counter advances before the request; onError rolls it back, but an empty page
        // keeps it, so the next scroll asks for the page after it.
        page++;
        getData(keyword);
    }

    @Override
    public void setBL(String bl, String trade_id, TextView view) {
        sel_commission(bl, trade_id, view);
    }

    private void sel_commission(String bl, String trade_id, TextView view) {
        if (profit_list == null || profit_list.size() == 0) return;
        //佣金比例选择器

        //筛选出当前选中的位置
        int position = 0;
        // Finds the picker's start row from the current rate: "15.0" parses to 15.0, equals the
        // choice "15", and gives position 15. "12.5" matches nothing and stays at 0, and a
        // non-numeric value throws and falls back to 0.
        if (!TextUtils.isEmpty(bl)) {
            try {
                float f_bl = Float.valueOf(bl);
                for (String l : profit_list) {
                    int l_i = Integer.valueOf(l);
                    if (l_i == f_bl) {
                        // Because each choice's index equals its value, indexOf returns the same
                        // row the loop is on.
                        position = profit_list.indexOf(l);
                    }
                }
            } catch (Exception e) {
                position = 0;
            }
        }

        // A pick sets the row's text at once and then posts the new rate; the view shows the new
        // value even if the request later fails.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(instance, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String commission = profit_list.get(options1);
                view.setText(commission);
                //选择装换值后请求
                tradeset(trade_id, commission);
            }
        }).setTitleText(getString(R.string.sj_yj_set)).setTitleBgColor(Color.WHITE).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).setSubCalSize(16).setTitleSize(16)
                .setSelectOptions(position).setOutSideCancelable(false).build();
        pvOptions.setPicker(profit_list);
        pvOptions.show();
    }

    /**
     * 设置商家佣金比例
     */
    private void tradeset(String trade_id, String commission) {
        // The dialog is dismissed in both callbacks; a network error closes it without any
        // message.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("commission", commission);
        map.put("trader_id", trade_id);
        Http_Request.post_Data("agent", "tradeset", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown whatever code came back; a body that is not JSON
                    // only prints the stack trace.
                    toast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });

    }
}
