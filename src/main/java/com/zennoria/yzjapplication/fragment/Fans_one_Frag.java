/*
 * Shows a list of fans from the account/fans endpoint, filtered by relation value "1", inside the
 * pager page given by fragmentID. Each trigger updates the shared query fields (page, sort_time,
 * sort_num, ctime, search_str) and then calls getFansData. The triggers are the first view setup,
 * a tap on a sort header, a non-empty change of tx_txt, and a broadcast whose action equals
 * fragmentID. getFansData reads those fields to build the request. The callback then fills,
 * appends to or clears the adapter's rows. The receiver is registered at the end of initView and
 * unregistered in onDestroy.
 */
package com.zennoria.yzjapplication.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.FansAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.FansBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.NewCustomViewPager;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fans_one_Frag extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Kept as a field because the filter click uses it both as the popup anchor and for its width.
     */
    private LinearLayout lin_3;
    private UserConfig userConfig;
    private ImageView img_1, img_2;
    private MyList my_list;
    private FansAdapter adapter;
    private Gson gson;

    /**
     * Key and value put last into every request map by getFansData, choosing which relation this
     * page lists.
     */
    private String fs_key = "relation";
    private String fs_code = "1";
    /**
     * Read by getFansData when the request is built; every trigger here sets page to 1 first, so
     * pageSize asks for up to 400 rows in one request.
     */
    private int page = 1;
    private int pageSize = 400;
    /**
     * Sent as the "mobile" parameter; filled from a broadcast's search_code and emptied by any
     * sort or date change.
     */
    private String search_str = "";
    /**
     * Only one sort is sent with a value: choosing a header sets the other sort to the empty
     * string. Time sort starts as "desc".
     */
    private String sort_time = "desc";
    private String sort_num = "";
    /**
     * Toggle flags for the two headers; both start false, so the first tap on a header yields
     * "asc".
     */
    private boolean isTime, isTema;
    private TextView tx_txt;
    /**
     * Sent as "ctime": "1" for the today text, "2" for the yesterday text, empty for anything
     * else.
     */
    private String ctime = "";

    private NewCustomViewPager vp;
    /**
     * Pager position, also used as text for the broadcast action this fragment listens for.
     */
    private int fragmentID = 0;


    @SuppressLint("ValidFragment")
    public Fans_one_Frag(NewCustomViewPager vp, int f_id) {
        this.vp = vp;
        fragmentID = f_id;
    }

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.fans_one_frag;
    }


    @Override
    protected void initView(View view) {
        // Registers the root view with the pager under this fragment's position.
        vp.setObjectForPosition(view, fragmentID);
        my_list = (MyList) view.findViewById(R.id.my_list);
        adapter = new FansAdapter(getActivity());
        my_list.setAdapter(adapter);
        my_list.setFocusable(false);

        LinearLayout lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        LinearLayout lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) view.findViewById(R.id.lin_3);
        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);
        lin_3.setOnClickListener(this);

        img_1 = (ImageView) view.findViewById(R.id.img_1);
        img_2 = (ImageView) view.findViewById(R.id.img_2);
        tx_txt = (TextView) view.findViewById(R.id.tx_txt);

        // Reacts to tx_txt's text: each non-empty value is mapped to a ctime, the phone search is
        // cleared, and the list reloads from page 1.
        tx_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Empty text is ignored, so clearing the label sends no request.
                if (!TextUtils.isEmpty(str)) {
                    // Compared with string resources, so the match follows the wording of the
                    // current locale.
                    if (str.equals(getString(R.string.tx_today))) {
                        ctime = "1";
                        search_str = "";
                        page = 1;
                        getFansData(fs_key, fs_code);
                    } else if (str.equals(getString(R.string.tx_yestoday))) {
                        ctime = "2";
                        search_str = "";
                        page = 1;
                        getFansData(fs_key, fs_code);
                    } else {
                        ctime = "";
                        search_str = "";
                        page = 1;
                        getFansData(fs_key, fs_code);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // First load uses the defaults: page 1, time descending, no search and no date filter.
        getFansData(fs_key, fs_code);
        // Starts listening for search broadcasts sent to this fragment's ID.
        regisBro();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no receiver was ever created.
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }

    private MyBrocast bro;

    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is the position as text, e.g. "0" for position 0, so each pager page has its
        // own broadcast channel.
        intentFilter.addAction(String.valueOf(fragmentID));
        bro = new MyBrocast();
        getActivity().registerReceiver(bro, intentFilter);
    }

    public class MyBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ac = intent.getAction();
            if (!TextUtils.isEmpty(intent.getAction())) {
                // Re-checks the action against this fragment's ID before acting.
                if (ac.equals(String.valueOf(fragmentID))) {
                    String search_code = intent.getStringExtra("search_code");
                    // A missing or empty search_code is ignored rather than clearing the current
                    // search.
                    if (!TextUtils.isEmpty(search_code)) {
                        page = 1;
                        search_str = search_code;
                        getFansData(fs_key, fs_code);
                    }
                }
            }
        }
    }


    /**
     * 获取数据
     */
    private void getFansData(String key, final String rankCode) {
        // Builds the form map from the field values at call time, so callers must set the fields
        // first. The key and rankCode pair goes in last and would replace any earlier entry with
        // the same key.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Map<String, String> map = new HashMap<>();
        // The sign is derived from a fixed prefix plus Configure.sign_key and does not depend on
        // the other parameters.
        map.put("sign", Des3.encode("account,fans," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("mobile", search_str);
        map.put("sort_time", sort_time);
        map.put("sort_num", sort_num);
        map.put("ctime", ctime);
        map.put("exchange_gold", "true");
        map.put(key, rankCode);

        // Posts the map as form fields, with the user's token sent as a bearer Authorization
        // header.
        OkHttpUtils.post().url(Api.BIZ + "account/fans").params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only closes the dialog; the list keeps its previous rows.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The raw code field is read first; only a 200 is parsed into FansBean with
                    // Gson, and any other code leaves the list unchanged.
                    JSONObject js = new JSONObject(response);
                    int code = js.getInt("code");
                    if (code == 200) {
                        FansBean fansBean = gson.fromJson(response, FansBean.class);
                        FansBean.DataBean dataBean = fansBean.getData();
                        if (dataBean != null) {
                            List<FansBean.DataBean.ListBean> listBean = dataBean.getList();
                            if (listBean != null && listBean.size() > 0) {
                                // Page 1 replaces the adapter's rows; a later page appends to
                                // them.
                                if (page == 1) {
                                    adapter.setData(listBean);
                                } else {
                                    adapter.addtData(listBean);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // An empty first page clears the list, so rows from the previous
                                // filter do not stay visible; an empty later page changes nothing.
                                if (page == 1) {
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Runs after the try whether parsing succeeded or threw, so the dialog opened at
                // the start is closed on every response.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_1:
                //开始日期
                isTime = !isTime;
                // Each tap flips the time direction: the first tap gives isTime true and "asc",
                // the second gives "desc".
                if (isTime) {
                    img_1.setImageResource(R.mipmap.ic_sort_up);
                    sort_time = "asc";
                } else {
                    img_1.setImageResource(R.mipmap.ic_sort_down);
                    sort_time = "desc";
                }
                // Resets the other header's icon and value so only the time sort carries a
                // direction.
                img_2.setImageResource(R.mipmap.ic_home_sort_no);
                sort_num = "";
                search_str = "";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_2:
                // Same toggle for sort_num; the time sort is cleared and its icon reset.
                isTema = !isTema;
                if (isTema) {
                    img_2.setImageResource(R.mipmap.ic_sort_up);
                    sort_num = "asc";
                } else {
                    img_2.setImageResource(R.mipmap.ic_sort_down);
                    sort_num = "desc";
                }
                img_1.setImageResource(R.mipmap.ic_home_sort_no);
                sort_time = "";
                search_str = "";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            // Opens the filter popup anchored to lin_3 at its width and passes tx_txt. No request
            // is made here; any reload follows from the text watcher.
            case R.id.lin_3:
                //筛选
                TUtils.showPopuWindow(getActivity(), lin_3.getWidth(), lin_3, tx_txt);
                break;
        }
    }
}
