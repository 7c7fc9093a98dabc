/*
 * A product search screen: the user types or picks a keyword, and the activity posts it with a
 * sort order, a coupon flag and a page number to a search endpoint, then shows the goods it gets
 * back in a grid. The fields page, order, getQuan and search_code are shared state that
 * getDataSearch reads each time it is called. The sort, coupon and search-button actions first
 * call setDate_type, which resets page to 1 and scrolls to the top, so the next answer replaces
 * the list instead of adding to it. Scrolling to the bottom fetches the next page, and isLoad
 * holds off further loads until the answer is handled. Keyword grids for history and hot terms
 * start a search when tapped, and tapping a result opens a detail screen with that item and the
 * first ten results.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Grid_SuperSearchAdapter;
import com.zennoria.yzjapplication.adapter.Grid_SuperSearchHotAdapter;
import com.zennoria.yzjapplication.adapter.SuperSearch_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SuperSearch_Bean;
import com.zennoria.yzjapplication.bean.SuperSearch_HisBean;
import com.zennoria.yzjapplication.bean.SuperSearch_HotBean;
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

public class Super_SearchActivity extends BaseActivity {
    private EditText edit_search;
    private ImageView deleter, img_type_sel,img1,img2;
    private LinearLayout lin_all_app, lin_all_data;
    private GridView gridview_app, gridview_all;
    private Grid_SuperSearchAdapter adapter;
    private Super_SearchActivity instance;
    private Gson gson;
    private UserConfig userConfig;
    private String order = "popular"; //默认是综合排序 （price1：券后价正序 price2：券后价倒序 sales：销量的高低 popular：综合排序）搜索时需要用到
    private TextView tx_pople, tx_top, tx_price;
    /**
     * Which sort tab is active: 0 for the popular and sales tabs, 1 for price; setView reads it to
     * decide whether the price arrows change.
     */
    private int type_sel = 0;
    /**
     * isCheap picks the next price direction: true sends price1 on the next price tap, then it
     * flips, so taps alternate price1, price2, price1.
     */
    private boolean isOffer = true, isCheap = true;
    private ScrollView scroll_view;//布局
    private int page = 1, each = 14;//加载多少页，多少每页显示内容
    /**
     * Set before a scroll-triggered request and cleared on error or 1200 ms after a response, so a
     * drag at the bottom cannot send a second page request while one is pending.
     */
    private boolean isLoad;//是否加载中
    private MyGridview gridview; //商品集合展示
    private RelativeLayout rel_price;//金额条件选择
    private List<TextView> tx_list;
    private SuperSearch_Adapter gridview_adapter;
    /**
     * Results now on screen: replaced when page 1 comes back and extended when later pages come
     * back; item clicks index into it.
     */
    private List<SuperSearch_Bean.DataBean> dataBeanList = new ArrayList<>();
    private String search_code;
    /**
     * isQuan is the toggle state and getQuan is the same state as the string sent as the hasCoupon
     * parameter; viewClick keeps the two in step.
     */
    private boolean isQuan = false;
    private String getQuan = "false";

    @Override
    protected int getLayoutId() {
        // Keeps a reference to this activity, used as the context for the adapters and intents
        // created below.
        instance = this;
        return R.layout.super_search_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);

        lin_all_app = (LinearLayout) find_ViewById(R.id.lin_all_app);
        lin_all_data = (LinearLayout) find_ViewById(R.id.lin_all_data);

        ImageView img_clean = (ImageView) find_ViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);

        gridview_app = (GridView) find_ViewById(R.id.gridview_app);
        gridview_all = (GridView) find_ViewById(R.id.gridview_all);

        img_type_sel = (ImageView) find_ViewById(R.id.img_type_sel);
        img_type_sel.setOnClickListener(this);

        tx_pople = (TextView) find_ViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_top = (TextView) find_ViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) find_ViewById(R.id.tx_price);

        rel_price = (RelativeLayout) find_ViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) find_ViewById(R.id.img1);
        img2 = (ImageView) find_ViewById(R.id.img2);
        // Both price arrows start in the neutral pair, which setView also restores when a
        // non-price tab is chosen.
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);

        // Order of this list does not matter; setView only compares each entry by identity with
        // the tapped tab.
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the box holds text, so clearing the box
                // through it also hides it.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        gridview = (MyGridview) find_ViewById(R.id.gridview);
        gridview_adapter = new SuperSearch_Adapter(instance);
        gridview.setAdapter(gridview_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (dataBeanList.size() > 0) {
                        // The detail screen receives the tapped item plus at most the first ten
                        // results, taken by getList_TJ.
                        List<SuperSearch_Bean.DataBean> dataBeanList_TJ = getList_TJ();
                        startActivity(new Intent(instance, SuperSearch_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)).putExtra("GoodsBean_List", (Serializable) dataBeanList_TJ));
                    } else {
                        startActivity(new Intent(instance, SuperSearch_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                } catch (Exception e) {
                }
            }
        });
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The end of the content is reached when its measured height is no more
                        // than scrollY plus the visible height; for example content 3000, viewport
                        // 1200 and scrollY 1800 gives 3000 <= 3000, so a load starts.
                        int scrollY = scroll_view.getScrollY();
                        int height = scroll_view.getChildAt(0).getMeasuredHeight();
                        int viewHeight = scroll_view.getHeight();

                        if (height <= scrollY + viewHeight && !isLoad) {
                            // With results already shown the next page is requested; with none,
                            // page 1 is requested again.
                            if (dataBeanList.size() > 0) {
                                page += 1;
                                isLoad = true;
                                getDataSearch();
                            } else {
                                page = 1;
                                isLoad = true;
                                getDataSearch();
                            }
                        }
                        break;
                }
                // Returns false so the ScrollView still handles the touch and scrolls normally.
                return false;
            }
        });
        // A keyword passed in by the launching screen skips the keyword grids and goes straight to
        // results.
        search_code = getIntent().getStringExtra("search_code");
        if (!TextUtils.isEmpty(search_code)) {
            hideSoftWorldInput(edit_search, true);
            lin_all_app.setVisibility(View.GONE);
            lin_all_data.setVisibility(View.VISIBLE);
            edit_search.setText(search_code);
            getDataSearch();
        }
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
            case R.id.deleter:
                edit_search.setText("");
                break;
            case R.id.img_back:
                instance.finish();
                break;
            case R.id.img_type_sel:
                // Flips the coupon filter: from off, the icon is selected and hasCoupon becomes
                // "true"; a second tap sets it back to "false". The list then reloads from page 1.
                if (isQuan) {
                    img_type_sel.setSelected(false);
                    getQuan = "false";
                } else {
                    img_type_sel.setSelected(true);
                    getQuan = "true";
                }
                isQuan = !isQuan;
                setDate_type();
                getDataSearch();
                break;
            case R.id.tx_pople://流行
                type_sel = 0;
                setView(tx_pople);
                // The page reset runs before the request so the answer arrives as page 1 and
                // replaces the old results.
                setDate_type();
                order = "popular";
                getDataSearch();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                setDate_type();
                order = "sales";
                getDataSearch();
                break;
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                // isCheap is read before it flips, so the first price tap sorts by price1 and the
                // next by price2.
                if (isCheap) {
                    order = "price1";
                    getDataSearch();
                } else {
                    order = "price2";
                    getDataSearch();
                }
                isCheap = !isCheap;
                break;
            case R.id.tx_search:
                // An empty keyword shows a toast and returns before any view change or request.
                search_code = edit_search.getText().toString();
                if (TextUtils.isEmpty(search_code)) {
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search, true);
                lin_all_app.setVisibility(View.GONE);
                lin_all_data.setVisibility(View.VISIBLE);
                setDate_type();
                getDataSearch();
                break;
        }
    }

    private void getSearch_His() {
        // Requests the user's past keywords with the bearer token; a code of 200 with a non-empty
        // list fills the history grid, and any other answer or error leaves it unchanged.
        OkHttpUtils.post()
                .url(Api.BIZ + "dtk/history")
                .addParams("sign", Des3.encode("dtk,history," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            SuperSearch_HisBean hisBean = gson.fromJson(response, SuperSearch_HisBean.class);
                            if (hisBean.getCode() == 200) {
                                List<SuperSearch_HisBean.DataBean> dataBeanList = hisBean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    initList(dataBeanList);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Sets up the history grid; tapping a keyword copies it into the box, switches to the results
     * panel and searches with the current page and sort.
     */
    private void initList(List<SuperSearch_HisBean.DataBean> dataBeanList) {
        adapter = new Grid_SuperSearchAdapter(instance, dataBeanList);
        gridview_app.setAdapter(adapter);
        gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search_code = dataBeanList.get(position).getKeyword();
                hideSoftWorldInput(edit_search, true);
                lin_all_app.setVisibility(View.GONE);
                lin_all_data.setVisibility(View.VISIBLE);
                edit_search.setText(search_code);
                getDataSearch();
            }
        });
    }

    private void getHot_Search() {
        // Requests hot keywords the same way as the history call, against a different path and
        // sign string, and fills the hot-keyword grid on success.
        OkHttpUtils.post()
                .url(Api.BIZ + "dtkv/hotkeyword")
                .addParams("sign", Des3.encode("dtkv,hotkeyword," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            SuperSearch_HotBean hisBean = gson.fromJson(response, SuperSearch_HotBean.class);
                            if (hisBean.getCode() == 200) {
                                List<SuperSearch_HotBean.DataBean> dataBeanList = hisBean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    initGridview(dataBeanList);
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * Tapping a hot keyword starts a search only when the tag name is not empty; exceptions from a
     * bad position or item are swallowed.
     */
    private void initGridview(List<SuperSearch_HotBean.DataBean> TJ_List) {
        Grid_SuperSearchHotAdapter gridAllSearchAdapter = new Grid_SuperSearchHotAdapter(instance, TJ_List);
        gridview_all.setAdapter(gridAllSearchAdapter);
        gridview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String code = TJ_List.get(position).getHottag_name();
                    if (!TextUtils.isEmpty(code)) {
                        search_code = code;
                        hideSoftWorldInput(edit_search, true);
                        lin_all_app.setVisibility(View.GONE);
                        lin_all_data.setVisibility(View.VISIBLE);
                        edit_search.setText(search_code);
                        getDataSearch();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Copies at most the first ten results in order: 14 results give 10, and 3 give all 3.
     */
    public List<SuperSearch_Bean.DataBean> getList_TJ() {
        List<SuperSearch_Bean.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            }
        }
        return dataBeanList_TJ;
    }

    private void getDataSearch() {
        // Signed-in users, with a non-empty token, use the dtk path and others the dtkv path; the
        // sign value is built from the same path word.
        String http_code = "dtkv";
        if (!TextUtils.isEmpty(userConfig.token)) {
            http_code = "dtk";
        }
        // Page and sort are captured at send time so the callbacks can tell whether the answer
        // still matches the current state.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post()
                .url(Api.BIZ + http_code + "/supsearch")
                .addParams("sign", Des3.encode(http_code + ",supsearch," + Configure.sign_key))
                .addParams("keyword", search_code)
                .addParams("page", page + "")
                .addParams("pageSize", each + "")
                .addParams("sort", order)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("hasCoupon", getQuan)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Example: a scroll moved page from 2 to 3 and that request failed; if
                        // page and order are unchanged, page goes back to 2 so the next scroll
                        // asks for page 3 again. A failed page 1 is never rolled back.
                        if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                            page -= 1;
                        }
                        isLoad = false;
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 200) {
                                SuperSearch_Bean commodyList = gson.fromJson(json, SuperSearch_Bean.class);
                                List<SuperSearch_Bean.DataBean> list = commodyList.getData();
                                // On later pages an empty or missing data list leaves the
                                // results already on screen unchanged. An answer for a sort that
                                // has since been changed is dropped.
                                if (reqOrder.equals(order) && (reqPage == 1 || (list != null && list.size() > 0))) {
                                    // A page 1 answer, even with no data, replaces the list, and a
                                    // missing list becomes an empty one so the grid clears; later
                                    // pages are appended, so 14 shown plus 14 more gives 28.
                                    if (reqPage == 1) {
                                        dataBeanList = list != null ? list : new ArrayList<SuperSearch_Bean.DataBean>();
                                        gridview_adapter.setData(dataBeanList);
                                    } else {
                                        dataBeanList.addAll(list);
                                    }
                                    gridview_adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A code other than 200 shows the server's msg text; parse errors
                                // are swallowed and fall through to the delayed isLoad reset.
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                        // After a response isLoad is cleared 1200 ms later, so
                        // scroll-triggered loads are throttled to at most one per response plus
                        // that delay.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoad = false;
                            }
                        }, 1200);
                    }
                });
    }

    /**
     * Every new query state goes through here: page returns to 1 and the scroll view jumps to the
     * top, so the bottom-of-scroll check does not fire again at once on a short list.
     */
    private void setDate_type() {
        page = 1;
        scroll_view.fullScroll(View.FOCUS_UP);//拉到顶部
    }

    /**
     * Highlights the tapped tab in black and greys the others; for the price tab it sets the
     * arrows from isCheap before viewClick flips it, and otherwise it resets both arrows to
     * neutral.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx_view.setTextColor(Color.BLACK);
            } else {
                tx_view.setTextColor(Color.GRAY);
            }
            if (tx==tx_view) {
                if (type_sel==1) {
                    // true means the coming sort is price1, shown with the second arrow's
                    // alternate image; false means price2, shown with the first arrow's alternate
                    // image.
                    if(isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    }else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
           }else {
                if (type_sel==2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }else {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }

}
