/*
 * Shows the second relation list of fans, relation value "2", from the account/fans endpoint. It
 * runs inside the pager position given by fragmentID and reuses the fans_one_frag layout. Sort
 * headers, a non-empty change of tx_txt and search broadcasts whose action is fragmentID all write
 * the shared query fields. Each then calls getFansData, which reads those fields when it builds
 * the POST. The response fills, appends to or clears the FansAdapter. The broadcast receiver
 * exists from the end of initView until onDestroy.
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
public class Fans_two_Frag extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Needed again when the filter is tapped, both as the popup anchor and for its width.
     */
    private LinearLayout lin_3;
    private UserConfig userConfig;
    private ImageView img_1, img_2;
    private MyList my_list;
    private FansAdapter adapter;
    private Gson gson;
    /**
     * Added last to each request by getFansData; the value "2" selects this page's relation.
     */
    private String fs_key = "relation";
    private String fs_code = "2";
    /**
     * Every trigger in this class resets page to 1 before requesting, and pageSize allows up to
     * 400 rows in that single page.
     */
    private int page = 1;
    private int pageSize = 400;
    /**
     * Goes out as "mobile"; set only by a broadcast and emptied by every sort or date change.
     */
    private String search_str = "";
    /**
     * Time sort starts descending; picking a header sets the other sort to the empty string, so
     * one direction is sent at a time.
     */
    private String sort_time = "desc";
    private String sort_num = "";
    /**
     * Header toggles starting at false; the first tap on either header sends "asc".
     */
    private boolean isTime, isTema;
    private TextView tx_txt;
    /**
     * Holds "1" for today, "2" for yesterday, or empty, and is sent as "ctime".
     */
    private String ctime = "";

    private NewCustomViewPager vp;
    /**
     * Position in the pager and, converted to text, the broadcast action the receiver filters on.
     */
    private int fragmentID = 1;

    @SuppressLint("ValidFragment")
    public Fans_two_Frag(NewCustomViewPager vp, int f_id) {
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
        // Hands the root view to the pager for this fragment's position.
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
        // Each non-empty text is turned into a ctime value, the phone search is cleared, and the
        // list is requested again from page 1.
        tx_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // An empty string is skipped, so blanking the label sends no request.
                if (!TextUtils.isEmpty(str)) {
                    // The match uses the localized resource strings, so it follows the current
                    // language's wording.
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

        // First request with default state: page 1, newest first, no search, no date filter.
        getFansData(fs_key, fs_code);
        // Begins receiving search broadcasts for this fragment's ID.
        regisBro();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No receiver to remove if regisBro never ran.
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }

    private MyBrocast bro;

    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        // For position 1 the action is "1"; each pager page listens on its own action string.
        intentFilter.addAction(String.valueOf(fragmentID));
        bro = new MyBrocast();
        getActivity().registerReceiver(bro, intentFilter);
    }

    public class MyBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ac = intent.getAction();
            if (!TextUtils.isEmpty(intent.getAction())) {
                // Acts only when the action equals this fragment's ID.
                if (ac.equals(String.valueOf(fragmentID))) {
                    String search_code = intent.getStringExtra("search_code");
                    // An empty or absent search_code leaves the current search untouched.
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
        // Reads page, pageSize, search and sort fields as they are now, so callers set them before
        // calling. The key and rankCode pair is inserted last and overrides any earlier entry with
        // the same key.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Map<String, String> map = new HashMap<>();
        // Signature built from a fixed prefix and Configure.sign_key, the same for every request.
        map.put("sign", Des3.encode("account,fans," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("mobile", search_str);
        map.put("sort_time", sort_time);
        map.put("sort_num", sort_num);
        map.put("ctime", ctime);
        map.put("exchange_gold", "true");
        map.put(key, rankCode);

        // POSTs the map as form data with the user's token in a bearer Authorization header.
        OkHttpUtils.post().url(Api.BIZ + "account/fans").params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog closes and the current rows stay.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Only a JSON code of 200 leads to Gson parsing; other codes leave the adapter
                    // as it is.
                    JSONObject js = new JSONObject(response);
                    int code = js.getInt("code");
                    if (code == 200) {
                        FansBean fansBean = gson.fromJson(response, FansBean.class);
                        FansBean.DataBean dataBean = fansBean.getData();
                        if (dataBean != null) {
                            List<FansBean.DataBean.ListBean> listBean = dataBean.getList();
                            if (listBean != null && listBean.size() > 0) {
                                // A first page replaces all rows; later pages are appended.
                                if (page == 1) {
                                    adapter.setData(listBean);
                                } else {
                                    adapter.addtData(listBean);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // No rows on page 1 empties the list so old results are not shown;
                                // no rows on a later page leaves it alone.
                                if (page == 1) {
                                    adapter.clean();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Placed after the try and catch so that any response, parsed or not, closes the
                // loading dialog.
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
                // Flips the time direction on each tap: first tap "asc", second "desc".
                if (isTime) {
                    img_1.setImageResource(R.mipmap.ic_sort_up);
                    sort_time = "asc";
                } else {
                    img_1.setImageResource(R.mipmap.ic_sort_down);
                    sort_time = "desc";
                }
                // Clears the number sort and its icon so the server gets only the time sort.
                img_2.setImageResource(R.mipmap.ic_home_sort_no);
                sort_num = "";
                search_str = "";
                page = 1;
                getFansData(fs_key, fs_code);
                break;
            case R.id.lin_2:
                // Mirrors the time header for sort_num and clears sort_time and its icon.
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
            // Shows the filter popup at lin_3's width with tx_txt passed in; reloading is left to
            // the text watcher.
            case R.id.lin_3:
                //筛选
                TUtils.showPopuWindow(getActivity(), lin_3.getWidth(), lin_3, tx_txt);
                break;
        }
    }
}
