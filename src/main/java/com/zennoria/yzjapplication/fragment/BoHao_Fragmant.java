/*
 * The dialer screen shows the call-history list, and once digits are typed into the address field
 * it swaps that list for matching contacts; tapping a row in either list dials through
 * CallManager. A main-thread Handler slides the keypad panel in and out and keeps isShow in step,
 * so sendMsg can flip it. Stored ad JSON sets a scrolling title and a looping banner pager, whose
 * dots follow onPageSelected and whose auto-advance pauses while touched. A "date" broadcast
 * reloads the call log off the main thread and then calls refresh; the receiver is registered in
 * loadData and unregistered in onDestroyView.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Call_SettingActivity;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.adapter.CallHistoryAdapter;
import com.zennoria.yzjapplication.adapter.ContactsListAdapter;
import com.zennoria.yzjapplication.adapter.DialerAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.AlwaysMarqueeTextView;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom_phone.AddressText;
import com.zennoria.yzjapplication.custom_phone.CallButton;
import com.zennoria.yzjapplication.custom_phone.EraseButton;
import com.zennoria.yzjapplication.custom_phone.Numpad;
import com.zennoria.yzjapplication.custom_phone.SwipeMenu;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuCreator;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuItem;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuListView;
import com.zennoria.yzjapplication.interface_callback.ContactSearchListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.CallManager;
import com.zennoria.yzjapplication.tools.CallsLogDB;
import com.zennoria.yzjapplication.tools.CallsLogUtils;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;
import com.zennoria.yzjapplication.tools.IcallUtils;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨号界面
 */

public class BoHao_Fragmant extends BaseLazyFragment implements AddressText.AddressTextListener, ViewPager.OnPageChangeListener, View.OnClickListener, ContactSearchListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private CallHistoryAdapter callAdapter;
    /**
     * Backs the history list and its swipe and click handlers by position. refresh replaces this
     * reference with the shared list from CallsLogUtils, and may set it to null.
     */
    private LinkedList<ContactBean> showLogs = new LinkedList<ContactBean>();
    private SwipeMenuListView historyList;
    private ListView dialerList;
    private RelativeLayout rel_call_all;//通话记录列表父控件
    private TextView sel_call;
    private TextView sel_phone_list;
    private UserConfig userConfig;
    private boolean isCall = true;
    private ContactsListAdapter adapter;
    private RelativeLayout contacts_list_tab;
    private List<String> strList;
    private AddressText dialerText;
    private Numpad dialer_numpad;
    private CallButton dialer_call;
    /**
     * Contacts that match the typed digits. onTextChange clears and refills this same object, and
     * dialerAdapter and the dialerList click handler both read it by position.
     */
    private List<Contact> lists;
    /**
     * Expected to map a name key to its first position in a list, as the existing note says.
     */
    private Map<String, Integer> letterIndex;//存储名字出现的位置
    private List<String> list_str;
    private Object[] os;
    private DialerAdapter dialerAdapter;
    private List<Contact> Contactlists;

    /**
     * search refills this list in place, so anything that holds the reference sees the new rows.
     */
    private List<Contact> list_adapter;
    /**
     * HIDE_ON_KEY slides the panel in. It shows the banner only when call_banner has entries, and
     * the typed field only when it holds text. HIDE_OFF_KEY hides all three. Any exception while
     * handling a message, such as a view field that is still null, is printed and not thrown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case FRESH:
                        break;
                    case CLEAN:
                        clean();
                        break;
                    case HIDE_ON_KEY://菜单可见
                        isShow = true;
                        Animation show = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                        dialer_num.startAnimation(show);
                        dialer_num.setVisibility(View.VISIBLE);
                        if (call_banner != null && call_banner.size() > 0) {
                            viewpage_bg.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(dialerText.getText().toString())) {
                            dialerText.setVisibility(View.VISIBLE);
                        }
                        break;
                    case HIDE_OFF_KEY://菜单不可见
                        isShow = false;
                        Animation show1 = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
                        dialer_num.startAnimation(show1);
                        dialer_num.setVisibility(View.GONE);
                        viewpage_bg.setVisibility(View.GONE);
                        dialerText.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Picks the opposite of the current panel state. isShow changes only when the message is
     * handled, so two calls made before the first is handled both send the same code.
     */
    public void sendMsg() {
        if (handler != null) {
            if (isShow) {
                handler.sendEmptyMessage(HIDE_OFF_KEY);
            } else {
                handler.sendEmptyMessage(HIDE_ON_KEY);
            }
        }
    }

    private AlwaysMarqueeTextView main_title;//标题
    public RelativeLayout dialer_num;//拨号显示框父控件
    private LinearLayout ll_tag;
    private ImageView[] tags;
    private RelativeLayout viewpage_bg;
    private List<Lock_Banner> call_banner;
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private LinearLayout lin_tab_sel;
    private TextView balance;
    private TextView center_msg;
    /**
     * Message codes for handler. FRESH is accepted but does nothing, and CLEAN runs clean().
     */
    public static final int FRESH = 0;
    public static final int CLEAN = 909;
    public static final int updateDate = 900;
    public static final int HIDE_ON_KEY = 999;
    public static final int HIDE_OFF_KEY = 998;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    private boolean mIsTouch;
    /**
     * Starts true, so the first sendMsg sends HIDE_OFF_KEY.
     */
    private boolean isShow = true;
    /**
     * Set while brocast is registered, so registration and unregistration each happen once per
     * view.
     */
    private boolean mReceiverTag = false;
    private String url;
    /**
     * Moves the banner pager one page forward every 6000 ms unless a finger is on it.
     * removeCallbacks before postDelayed keeps one pending copy of the task, even when
     * onPagerTouch has posted it too.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * Caches the UserConfig singleton that getUser_Fee writes the account fields into.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        return R.layout.fragment_bh;
    }

    @Override
    protected void initView(View view) {
        // These lists are created before loadData so that the listeners it installs have non-null
        // lists to read.
        lists = new ArrayList<Contact>();
        Contactlists = new ArrayList<Contact>();
        list_adapter = new ArrayList<Contact>();
        loadData(view);
    }

    /**
     * Updates the view only when the shared log list has entries; null or empty leaves the current
     * rows shown. The adapter is created here only if none exists yet, and then it takes the new
     * list through setData.
     */
    public void refresh() {
        showLogs = CallsLogUtils.instance().getCallsLogs();
        if (showLogs != null && showLogs.size() > 0) {
            if (callAdapter == null) {
                callAdapter = new CallHistoryAdapter(getActivity(), showLogs);
                historyList.setAdapter(callAdapter);
            }
            callAdapter.setData(showLogs);
            callAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the views and wires them together. The numpad, the call button and the erase button
     * all get dialerText as their address widget, so typing, dialling and erasing act on the same
     * field, and its text changes reach onTextChange.
     */
    public void loadData(View view) {
        historyList = (SwipeMenuListView) view.findViewById(R.id.historyList);
        main_title = (AlwaysMarqueeTextView) view.findViewById(R.id.main_title);
        viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        // Bound first to the empty initial showLogs; refresh supplies the rows later.
        callAdapter = new CallHistoryAdapter(getActivity(), showLogs);
        historyList.setAdapter(callAdapter);
        strList = new ArrayList<>();
        sel_call = (TextView) view.findViewById(R.id.sel_call);
        sel_phone_list = (TextView) view.findViewById(R.id.sel_phone_list);
        // The call-history tab starts selected and the contacts tab does not.
        sel_call.setSelected(true);
        sel_phone_list.setSelected(false);
        sel_call.setOnClickListener(this);
        sel_phone_list.setOnClickListener(this);
        rel_call_all = (RelativeLayout) view.findViewById(R.id.rel_call_all);
        contacts_list_tab = (RelativeLayout) view.findViewById(R.id.contacts_list_tab);
        dialerText = (AddressText) view.findViewById(R.id.dialerText);
        dialerText.setListener(this);
        // Needs historyList, found above. Its touch listener reads dialer_num only when a touch
        // arrives, which is after that view is found below.
        initListView();
        dialer_numpad = (Numpad) view.findViewById(R.id.dialer_numpad);
        dialer_numpad.setAddressWidget(dialerText);
        dialer_call = (CallButton) view.findViewById(R.id.dialer_call);
        dialer_call.setAddressWidget(dialerText);
        EraseButton clean_btn = (EraseButton) view.findViewById(R.id.clean_btn);
        clean_btn.setAddressWidget(dialerText);
        ImageView img_call_set = (ImageView) view.findViewById(R.id.img_call_set);
        img_call_set.setOnClickListener(this);
        dialer_num = (RelativeLayout) view.findViewById(R.id.dialer_num);
        balance = (TextView) view.findViewById(R.id.balance);
        balance.setOnClickListener(this);
        center_msg = (TextView) view.findViewById(R.id.center_msg);
        center_msg.setOnClickListener(this);
        dialerList = (ListView) view.findViewById(R.id.dialerList);
        // The tapped position indexes lists, the same list that dialerAdapter shows. Any exception
        // during the dial, such as an index that is no longer valid, is ignored.
        dialerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CallManager call = new CallManager(getActivity());
                    call.DialBack(lists.get(position).name, lists.get(position).num, false);
                } catch (Exception e) {
                }
            }
        });
        lin_tab_sel = (LinearLayout) view.findViewById(R.id.lin_tab_sel);
        // MAIN_LOGO holds AdBean JSON. When it is empty, the title and the banner keep their
        // layout defaults.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = new Gson().fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean bean = adBean.getData();
                if (bean != null) {
                    String call_ad = bean.getCall_ad();//标题
                    if (!TextUtils.isEmpty(call_ad)) {
                        main_title.setVisibility(View.VISIBLE);
                        initCall_ad(call_ad);
                    } else {
                        main_title.setVisibility(View.GONE);
                    }
                    // A non-empty banner list gets an adapter, touch and page listeners, and then
                    // data; initBanner relies on mLooperPagerAdapter being set first.
                    call_banner = bean.getCall_banner();//轮播图
                    if (call_banner != null && call_banner.size() > 0) {
                        viewpage_bg.setVisibility(View.VISIBLE);
                        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
                        mLoopPager.setAdapter(mLooperPagerAdapter);
                        mLoopPager.setOnViewPagerTouchListener(this);
                        mLoopPager.addOnPageChangeListener(this);
                        initBanner(call_banner);
                    } else {
                        viewpage_bg.setVisibility(View.GONE);
                    }
                }
            }

        }

        if (!mReceiverTag) {         // 在mReceiverTag为false的情况下才注册
            mReceiverTag = true;    // 赋值为true 标识已注册
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("date");
            // Each broadcast with action "date" starts a ChildThread that reloads the call log.
            brocast = new Brocast();
            getActivity().registerReceiver(brocast, intentFilter);
        }
    }

    /**
     * Sets the title text, hands the marquee the window manager and starts it scrolling. Nothing
     * happens if the title view is missing.
     */
    private void initCall_ad(String call_ad) {
        if (main_title != null) {
            main_title.setText(call_ad);
            main_title.init(getActivity().getWindowManager());
            main_title.startScroll();
        }
    }

    /**
     * Posts ("call", "user"), and on a code of 200 copies each key that is present into the
     * UserConfig singleton; missing keys leave the old values. Network errors and non-200 codes
     * change nothing. Because one catch wraps every field, a non-integer card_status throws and
     * call_active_time is then never read.
     */
    private void getUser_Fee() {//获取金额等数据
        Http_Request.post_Data("call", "user", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                            // Only the balance reaches the screen here, while the page is still
                            // attached; the other fields are stored for other screens.
                            if (getActivity() != null) {
                                center_msg.setText(getString(R.string.yue) + userConfig.balance + getString(R.string.yuan));
                            }
                        }
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {
                            userConfig.gold = data.getString("shop_money");
                        }
                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        if (data.has("card_status")) {
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the given layout's height from getviewpagerheight, in pixels.
     */
    public void setsize(RelativeLayout v) {//设置viewpager高度
        int height = (int) getviewpagerheight();
        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        laParams.height = height;
        v.setLayoutParams(laParams);
    }

    /**
     * Takes 0.7 of the value at index 1 from IcallUtils.getpx. For example, 1080 gives 756.0,
     * which setsize truncates to 756.
     */
    public float getviewpagerheight() {
        int width = IcallUtils.getpx(getActivity())[1];
        return (float) (width * 0.7);
    }

    /**
     * Gives each history row a swipe menu and installs its delete, click and touch handlers. Any
     * exception during setup is printed.
     */
    private void initListView() {
        try {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                            0xCE)));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set item title
                    openItem.setTitle("Open");
                    // set item title fontsize
                    openItem.setTitleSize(18);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // A red item 90 dp wide with a delete icon, added to each row's menu.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set a icon
                    deleteItem.setIcon(R.mipmap.ic_delete);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
// set creator
            historyList.setMenuCreator(creator);
            // Deletes the row's number from CallsLogDB through deleteNumAll. The row leaves
            // showLogs only when the database reports success, so a failed delete leaves the list
            // unchanged.
            historyList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    ContactBean item = showLogs.get(position);
                    CallsLogDB mCallsLogDB = new CallsLogDB(getActivity());
                    boolean isdelete = mCallsLogDB.deleteNumAll(item.contactNumber);
                    if (isdelete) {
                        showLogs.remove(position);
                        callAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Dials back the logged contact, then hides the keypad panel so the list is in view.
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactBean cBean = showLogs.get(position);
                    CallManager call = new CallManager(getActivity());
                    call.DialBack(cBean.contactName, cBean.contactNumber, false);
                    handler.sendEmptyMessage(HIDE_OFF_KEY);
                }
            });
            // Any touch on the history list hides the panel if it is showing. Returning false lets
            // the list still scroll and receive clicks.
            historyList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialer_num.getVisibility() == View.VISIBLE) {
                        handler.sendEmptyMessage(HIDE_OFF_KEY);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the screen density. At density 2.0, 90 dp becomes 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Paired with the registration in loadData, so a recreated view registers the receiver again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onUnBindReceiver();
    }

    /**
     * The flag is cleared before unregistering. An IllegalArgumentException, which Android throws
     * for a receiver that is not registered, is ignored.
     */
    private void onUnBindReceiver() {
        if (mReceiverTag && brocast != null) {
            try {
                mReceiverTag = false;
                getActivity().unregisterReceiver(brocast);
            } catch (IllegalArgumentException e) {
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void search(List<Contact> list) {

        list_adapter.clear();
        list_adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty or null text brings back the history list, the banner if there are any banners, and
     * hides the field. Any other text fills lists from ContactDB.searchList, shows the contact
     * matches and hides the banner.
     */
    @Override
    public void onTextChange(String text) {
        if (text == null || "".equals(text)) {
            historyList.setVisibility(View.VISIBLE);
            dialerList.setVisibility(View.GONE);
            if (call_banner != null && call_banner.size() > 0) {
                viewpage_bg.setVisibility(View.VISIBLE);
            }
            if (dialerText != null) {
                dialerText.setVisibility(View.GONE);
            }
        } else {
            lists.clear();
            lists.addAll(ContactDB.Instance().searchList(text));
            historyList.setVisibility(View.GONE);
            dialerList.setVisibility(View.VISIBLE);
            viewpage_bg.setVisibility(View.GONE);
            initDialerList();
            if (dialerText != null) {
                dialerText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first call creates the adapter over lists. Later calls invalidate it, so it redraws from
     * the refilled list.
     */
    public void initDialerList() {
        if (dialerAdapter == null) {
            dialerAdapter = new DialerAdapter(getActivity(), lists);
            dialerList.setAdapter(dialerAdapter);
        } else {
            dialerAdapter.notifyDataSetInvalidated();
        }
    }

    public class Brocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "date" action is handled; other actions are ignored.
            if (intent.getAction().equals("date")) {
                new ChildThread().execute();
            }
        }
    }

    /**
     * Reads every call-log row from CallsLogDB on a background thread into CallsLogUtils.
     * onPostExecute then runs refresh on the main thread, which reads that same shared list.
     */
    public class ChildThread extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            CallsLogDB db = new CallsLogDB(getActivity());
            CallsLogUtils.instance().setCallsLogs(db.getAllCallsLog());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            refresh();
        }
    }

    private Brocast brocast;

    /**
     * Each resume clears the digits and shows the panel. Logs are loaded here only if none are
     * held yet; later changes come in through the "date" broadcast.
     */
    @Override
    public void onResume() {
        clean();
        handler.sendEmptyMessage(HIDE_ON_KEY);
        if (showLogs == null || showLogs.size() <= 0) {
            refresh();
        }
        super.onResume();
    }

    /**
     * Empties the typed number and hides the field. This is also the handler's CLEAN action.
     */
    public void clean() {
        if (dialerText != null) {
            dialerText.setText("");
            dialerText.setVisibility(View.GONE);
        }
    }

    /**
     * A touch down cancels the pending advance. Release posts it again with a 6000 ms delay, and
     * mLooperTask then reschedules itself.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Builds three parallel lists, where index i holds banner i's image, link and caption. With
     * three banners there are three entries each, three dots and auto-advance; with one banner
     * there are no dots and no auto-advance. ll_tag is cleared first, so dots do not pile up.
     */
    private void initBanner(final List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    /**
     * Makes one 40 by 40 px dot per banner with 10 px padding. The first dot is marked selected to
     * match the first page.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            // 修改tag的padding, 这里你自己控制就行
            view.setPadding(10, 10, 10, 10);
            // 设置tag的大小, 单位为px
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Removes the pending banner advance, so the looper task does not keep running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the pager position onto a banner index. With 3 banners, position 7 gives 7 % 3 = 1, so
     * the second dot is selected. Nothing happens when there are no dots, as with a single banner.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    /**
     * Tapping the balance does nothing. center_msg opens RechargeActivity with "hf" set to true,
     * and img_call_set opens the call settings screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.balance:
                break;

            case R.id.center_msg:
                startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("hf", true));
                break;
            case R.id.img_call_set:
                startActivity(new Intent(getActivity(), Call_SettingActivity.class));
                break;
        }

    }
}
