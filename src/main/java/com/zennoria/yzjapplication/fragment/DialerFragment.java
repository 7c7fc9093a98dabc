/*
 * Runs a dialer screen with two tabs: one shows call history above a numeric keypad, the other a
 * contact list with a letter index and search. Keypad text reaches onTextChange, which swaps the
 * history and banner for matching contacts. The handler field applies UI changes by message code,
 * such as sliding the keypad in or out and reloading contacts. On load the screen asks the server
 * for account fee fields and an allow list, and reads an ad line and a banner list from stored
 * JSON. A "date" broadcast reloads the call log off the main thread and then refreshes the history
 * list.
 */
package com.zennoria.yzjapplication.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Attention_activity;
import com.zennoria.yzjapplication.activity.Call_LogActivity;
import com.zennoria.yzjapplication.activity.Call_SettingActivity;
import com.zennoria.yzjapplication.activity.ContactDetailActivity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.adapter.Add_Sel_NumAdapter;
import com.zennoria.yzjapplication.adapter.CallHistoryAdapter;
import com.zennoria.yzjapplication.adapter.ContactsListAdapter;
import com.zennoria.yzjapplication.adapter.DialerAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Phone_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.AlwaysMarqueeTextView;
import com.zennoria.yzjapplication.custom.Call_Dialog;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom_phone.AddressText;
import com.zennoria.yzjapplication.custom_phone.CallButton;
import com.zennoria.yzjapplication.custom_phone.ContactView;
import com.zennoria.yzjapplication.custom_phone.EraseButton;
import com.zennoria.yzjapplication.custom_phone.Numpad;
import com.zennoria.yzjapplication.custom_phone.SearchText;
import com.zennoria.yzjapplication.custom_phone.SwipeMenu;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuCreator;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuItem;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuListView;
import com.zennoria.yzjapplication.interface_callback.ContactSearchListener;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.CallManager;
import com.zennoria.yzjapplication.tools.CallsLogDB;
import com.zennoria.yzjapplication.tools.CallsLogUtils;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;
import com.zennoria.yzjapplication.tools.IcallUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for keypad text, banner pages and touches, clicks, contact search
 * results, the location dialog callback and location fixes, so all of them run against the same
 * fields.
 */
public class DialerFragment extends BaseLazyFragment implements AddressText.AddressTextListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, ContactSearchListener, MyAd_ViewPager.OnViewPagerTouchListener, Call_Dialog.Call_Set_Back, TencentLocationListener {
    /**
     * Handles messages on the thread that built the fragment, since the no-argument Handler binds
     * to that thread's Looper. Each case changes views directly. Any exception is printed and
     * swallowed, so a message that arrives after the views are gone does not crash the app.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case FRESH:
                        loadContactsAdapter();
                        break;
                    case updateDate:
                        refresh();
                        break;
                    case HIDE_OFF_KEY:
                        // isShow is flipped here, not in sendMsg, so the flag always matches the
                        // last message actually handled.
                        isShow = false;
                        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
                        dialer_num.startAnimation(translateAnimation);
                        dialer_num.setVisibility(View.GONE);
                        viewpage_bg.setVisibility(View.GONE);
                        main_title.setVisibility(View.GONE);
                        dialerText.setVisibility(View.GONE);
                        break;
                    case HIDE_ON_KEY:
                        isShow = true;
                        Animation translateAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                        dialer_num.startAnimation(translateAnimation1);
                        dialer_num.setVisibility(View.VISIBLE);
                        // The banner and title come back only when a non-empty banner list was
                        // loaded, the same rule loadData and onTextChange use.
                        if (call_banner != null && call_banner.size() > 0) {
                            viewpage_bg.setVisibility(View.VISIBLE);
                            main_title.setVisibility(View.VISIBLE);
                        }
                        // The typed number reappears only if it has text; otherwise it stays
                        // hidden, as clean() leaves it.
                        if (!TextUtils.isEmpty(dialerText.getText().toString()))
                            dialerText.setVisibility(View.VISIBLE);
                        break;
                    case CLEAN:
                        clean();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    private LayoutInflater inflater;
    private Brocast brocast;
    private UserConfig userConfig;
    private String url;


    private ContactView contacts_abc;
    private SearchText contacts_search;
    private ContactsListAdapter adapter;
    /**
     * isCall is true while the history tab is selected, and onClick uses it to ignore taps on the
     * tab already shown. isShow is true while the keypad panel is visible, and it chooses which
     * message sendMsg posts.
     */
    private boolean goRun = true, isStart = false, isCall = true, isShow = true;

    private TextView sel_call, sel_phone_list;
    private RelativeLayout rel_call_all, contacts_list_tab, viewpage_bg;
    private MyList num_sel_list;
    private TextView tx_add, balance, center_msg;
    private AlwaysMarqueeTextView main_title;

    public RelativeLayout dialer_num;
    private RelativeLayout rel_historyList;
    private ListView contactsList, dialerList;
    private AddressText dialerText;
    private Numpad dialer_numpad;
    private CallButton dialer_call;
    private SwipeMenuListView historyList;

    private Dialog dialog;
    private DialerAdapter dialerAdapter;
    /**
     * Call history as returned by CallsLogUtils. The history adapter, the swipe delete and the
     * item click all index into this list.
     */
    private LinkedList<ContactBean> showLogs;
    private CallHistoryAdapter callAdapter;
    private LinearLayout lin_tab_sel;

    /**
     * lists holds the keypad search matches behind dialerList, Contactlists holds all contacts
     * from ContactDB, and list_adapter is the list contactsList shows, which search results
     * overwrite.
     */
    private List<Contact> lists, Contactlists, list_adapter;
    /**
     * Three slots as filled by ContactDB or setAbcAdapter: [0] the list of index letters present,
     * [1] a map from letter to list position, and [2] the contacts.
     */
    private Object[] contactData;
    private Map<String, Integer> letterIndex;
    private List<String> list_str;

    private List<String> strList;
    /**
     * Set when Brocast is registered, so loadData registers it at most once and onUnBindReceiver
     * unregisters only what was registered.
     */
    private boolean mReceiverTag = false;
    private List<Lock_Banner> call_banner;

    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager mLoopPager;
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private boolean mIsTouch;
    /**
     * Message codes for handler. HIDE_ON_KEY shows the keypad and HIDE_OFF_KEY hides it.
     */
    public static final int HIDE_ON_KEY = 999;
    public static final int HIDE_OFF_KEY = 998;
    public static final int FRESH = 0, updateDate = 900, CLEAN = 909;

    /**
     * Parallel lists built by initBanner: element i of each holds the picture, link and caption of
     * banner i.
     */
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;

    /**
     * Toggles the keypad. With isShow true it posts HIDE_OFF_KEY, whose handling sets isShow
     * false, so the next call posts HIDE_ON_KEY.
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

    @Override
    protected int setLayout() {
        // Caches the UserConfig singleton before any view is built, so later callbacks can read
        // and write it.
        userConfig = UserConfig.instance();
        return R.layout.fragment_dialer;
    }

    @Override
    protected void initView(View view) {
        // Sizes a spacer view to the status bar height so content starts below the status bar.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        // These lists must exist before loadData: it builds the history adapter from showLogs, and
        // loadContactsAdapter appends into list_adapter.
        showLogs = CallsLogUtils.instance().getCallsLogs();
        lists = new ArrayList<>();
        Contactlists = new ArrayList<>();
        list_adapter = new ArrayList<>();
        loadData(view);
        // Needs contactsList and contacts_abc, which loadData binds.
        initListener();
    }

    /**
     * Re-reads the cached call log and hands the new list to the adapter. The adapter is only
     * created if none exists yet.
     */
    public void refresh() {
        showLogs = CallsLogUtils.instance().getCallsLogs();
        if (callAdapter == null) {
            callAdapter = new CallHistoryAdapter(getActivity(), showLogs);
            historyList.setAdapter(callAdapter);
        }
        callAdapter.setData(showLogs);
        callAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * 这里面写跟fragment有关的业务逻辑
     */
    protected void onVisible() {
        // Runs only with Api.friend_open set, and after a 400 ms delay. Stored coordinates count
        // as known only when both are positive; otherwise dialog type 1 opens. For example, lat 0
        // before any fix shows the dialog.
        if (Api.friend_open) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userConfig.lat > 0 && userConfig.lnt > 0) {

                        } else {
                            showCallDialog(1);
                        }
                    }
                }, 400);
            }
        }
    }

    @Override
    public void call_set(int type) {
        if (type == 1) {
            //权限申请
            requestLocat(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    //权限申请
        private void requestLocat(final String persion) {
            // If the permission is already held, the location request runs at once. Otherwise
            // PermissionsUtil asks for it: a grant leads to getLocat and a denial shows a short
            // toast. Only the coarse-location permission leads to getLocat.
            if (PermissionsUtil.hasPermission(getActivity(), persion)) {
                if (persion.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                    getLocat();
            } else {
                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if (persion.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                            getLocat();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        Toast.makeText(getActivity(), "请打开相关设置获取当前位置", Toast.LENGTH_SHORT).show();
                    }
                }, persion);
            }
        }

    /**
     * Created on the first getLocat call and reused after that; onLocationChanged uses it to
     * unregister.
     */
    private TencentLocationManager locationManager;

    //单次定位
    private void getLocat(){
        // Registers this fragment for updates every 10 s with cached fixes allowed.
        // onLocationChanged unregisters after the first callback, so in practice one fix is taken.
        // If setup throws, it tries to remove any registration it made.
        try {
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(getActivity());
            }

            if (locationManager == null) return;

            TencentLocationRequest request = TencentLocationRequest.create();
            if (request == null) return;
                request.setRequestLevel(3);
                request.setAllowCache(true);
                request.setInterval(10 * 1000);
                request.setAllowDirection(true);

            locationManager.requestLocationUpdates(request, this);
        } catch (Exception ex) {
            try {
                if (locationManager != null)
                    locationManager.removeUpdates(this);
            } catch (Exception ex1) {
                if (locationManager != null)
                    locationManager.removeUpdates(this);
            }
        }

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String reason) {
        // On success the fix is stored in userConfig as floats, narrowing the doubles. On error or
        // success alike updates are removed, so only the first callback counts.
        if (errorNo == TencentLocation.ERROR_OK) {
            if (tencentLocation != null) {
                try {
                    userConfig.lat = (float) tencentLocation.getLatitude();
                    userConfig.lnt = (float) tencentLocation.getLongitude();
                } catch (Exception ex) {
                }
            }
            if (locationManager != null)
                locationManager.removeUpdates(this);
        } else {
            if (locationManager != null)
                locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    public void showCallDialog(int type) {
        // A tap outside cannot close the dialog. Its result comes back through call_set.
        Call_Dialog dialog = new Call_Dialog(getContext(), type);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startRun() {
        isStart = true;
    }

    private void stopRun() {
        isStart = false;
    }

    /**
     * Binds the views and wires the keypad, call button and erase button to one AddressText, whose
     * text is the number being dialed. Then it builds the contacts header, loads contacts, starts
     * the fee request, applies the stored ad JSON and registers the refresh receiver.
     */
    public void loadData(View view) {
        historyList = (SwipeMenuListView) view.findViewById(R.id.historyList);
        main_title = (AlwaysMarqueeTextView) view.findViewById(R.id.main_title);
        rel_historyList = (RelativeLayout) view.findViewById(R.id.rel_historyList);
        viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);

        callAdapter = new CallHistoryAdapter(getActivity(), showLogs);
        // The header is added after the adapter, and it sits at list position 0; the item click in
        // initListView subtracts 1 to skip it.
        historyList.setAdapter(callAdapter);
        strList = new ArrayList<>();
        View vHead = View.inflate(getActivity(), R.layout.item_head_view, null);
        historyList.addHeaderView(vHead);

        sel_call = (TextView) view.findViewById(R.id.sel_call);
        sel_phone_list = (TextView) view.findViewById(R.id.sel_phone_list);
        sel_call.setSelected(true);
        sel_phone_list.setSelected(false);
        sel_call.setOnClickListener(this);
        sel_phone_list.setOnClickListener(this);

        rel_call_all = (RelativeLayout) view.findViewById(R.id.rel_call_all);
        contacts_list_tab = (RelativeLayout) view.findViewById(R.id.contacts_list_tab);

        dialerText = (AddressText) view.findViewById(R.id.dialerText);
        dialerText.setListener(this);
        // Needs historyList, which is bound above.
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
        // dialerList has no header, so the clicked position indexes lists directly. Any failure
        // while dialing is ignored.
        dialerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    CallManager call = new CallManager(getActivity());
                    call.DialBack(lists.get(arg2).name, lists.get(arg2).num, false);
                } catch (Exception e) {
                }
            }
        });

        lin_tab_sel = (LinearLayout) view.findViewById(R.id.lin_tab_sel);
        contactsList = (ListView) view.findViewById(R.id.contactsList);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_phone_head, null);
        tx_add = (TextView) headerView.findViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        contacts_search = (SearchText) headerView.findViewById(R.id.contacts_search);
        contacts_search.setContacts(this);
        num_sel_list = (MyList) headerView.findViewById(R.id.num_sel_list);
        // The allow-list widgets exist only when Api.friend_open_boton is set. The adapter is
        // created before getData_From_Ser so the response has somewhere to go.
        if (Api.friend_open_boton) {
            tx_add.setVisibility(View.VISIBLE);
            num_sel_list.setVisibility(View.VISIBLE);
            add_sel_numAdapter = new Add_Sel_NumAdapter(getActivity());
            num_sel_list.setAdapter(add_sel_numAdapter);
            getData_From_Ser();
        } else {
            tx_add.setVisibility(View.GONE);
            num_sel_list.setVisibility(View.GONE);
        }
        // Added before loadContactsAdapter sets the adapter, so the header is in place from the
        // first draw.
        contactsList.addHeaderView(headerView);

        contacts_abc = (ContactView) view.findViewById(R.id.contacts_abc);
        loadContactsAdapter();

        // Asynchronous: userConfig and the balance text update later, in the callback.
        getUser_Fee();

        //获取广告语
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        // The stored ad JSON drives the marquee text and the banner. With a non-empty call_ad but
        // no banners, the title is shown at first and then hidden again by the banner branch.
        if (!TextUtils.isEmpty(main_logo)) {
            Gson gson = new Gson();
            //解析最新Json数据
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean bean = adBean.getData();
                if (bean != null) {
                    String call_ad = bean.getCall_ad();
                    if (!TextUtils.isEmpty(call_ad)) {
                        main_title.setVisibility(View.VISIBLE);
                        initCall_ad(call_ad);
                    } else {
                        main_title.setVisibility(View.GONE);
                    }

                    call_banner = bean.getCall_banner();
                    if (call_banner != null && call_banner.size() > 0) {
                        viewpage_bg.setVisibility(View.VISIBLE);
                        main_title.setVisibility(View.VISIBLE);
                        mLooperPagerAdapter = new Space_PagerAdapter(getActivity());
                        mLoopPager.setAdapter(mLooperPagerAdapter);
                        mLoopPager.setOnViewPagerTouchListener(this);
                        mLoopPager.addOnPageChangeListener(this);
                        initBanner(call_banner);
                    } else {
                        viewpage_bg.setVisibility(View.GONE);
                        main_title.setVisibility(View.GONE);
                    }
                }
            }

        }
        //通知刷新
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("date");
            brocast = new Brocast();
            getActivity().registerReceiver(brocast, intentFilter);
        }
    }

    private void initCall_ad(String call_ad) {
        // Sets the text, then initialises the marquee with the window manager, then starts
        // scrolling.
        if (main_title != null) {
            main_title.setText(call_ad);
            main_title.init(getActivity().getWindowManager());
            main_title.startScroll();

        }
    }

    private void getUser_Fee() {
        // Posts "call"/"user" and copies each key present in "data" into userConfig; a key that is
        // missing keeps its previous value. Network errors are ignored.
        Http_Request.post_Data("call", "user", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any other code leaves userConfig untouched.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                            // The visible balance text is refreshed here as well as in onResume;
                            // a dialer already left has none, and the other fields are still copied.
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
                            // getInt throws if card_status is not numeric; the catch below then
                            // skips call_active_time as well.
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

    private Add_Sel_NumAdapter add_sel_numAdapter;

    /**
     * 设置viewpager的高度
     */
    public void setsize(RelativeLayout v) {
        // Sets the layout height of the given view to 0.7 times element 1 of IcallUtils.getpx; a
        // value of 1080 gives 756 px.
        int height = (int) getviewpagerheight();
        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        laParams.height = height;
        v.setLayoutParams(laParams);
    }

    /**
     * @return 获取viewpager的高度
     * <p>
     * 获取的是手机总的像素的0.7f;
     */
    public float getviewpagerheight() {
        int width = IcallUtils.getpx(getActivity())[1];
        return (float) (width * 0.7);
    }

    private void initListView() {
        // Sets up the history list: a swipe menu with a delete item, a tap that dials back, and a
        // touch that hides the keypad. Exceptions during setup are printed.
        try {
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // "open" item is built but not added to the menu
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                            0xCE)));
                    openItem.setWidth(dp2px(90));
                    openItem.setTitle("Open");
                    openItem.setTitleSize(18);
                    openItem.setTitleColor(Color.WHITE);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                            63, 37)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setIcon(R.mipmap.ic_delete);
                    // Only the delete item is added, so the menu has a single entry and the click
                    // handler does not look at index.
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            historyList.setMenuCreator(creator);
            // step 2. listener item click event
            historyList
                    .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position, SwipeMenu menu,
                                                    int index) {
                            ContactBean item = showLogs.get(position);
                            CallsLogDB mCallsLogDB = new CallsLogDB(getActivity());
                            // Deletes every log row with this number, not just the tapped row. The
                            // in-memory row is removed only if the database reports success.
                            boolean isdelete = mCallsLogDB.deleteNumAll(item.contactNumber);
                            if (isdelete) {
                                showLogs.remove(position);
                                callAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //回拨功能
                    if (position == 0)
                        return;
                    ContactBean cBean = showLogs.get(position - 1);
                    CallManager call = new CallManager(getActivity());
                    call.DialBack(cBean.contactName, cBean.contactNumber, false);
                    // The keypad slides away after dialing.
                    handler.sendEmptyMessage(HIDE_OFF_KEY);
                }
            });
            historyList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the history hides an open keypad. Returning false leaves
                    // scrolling and clicks to the list.
                    if (dialer_num.getVisibility() == View.VISIBLE)
                        handler.sendEmptyMessage(HIDE_OFF_KEY);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the screen density; 90 dp at density 2.0 is 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    private void onUnBindReceiver() {
        // The flag is cleared first. An IllegalArgumentException for a receiver that is not
        // registered is swallowed.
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

    public void initListener() {
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header row are ignored. The position minus one indexes list_adapter,
                // which assumes one header row.
                if (position < contactsList.getHeaderViewsCount()) {
                    return;
                }
                // The contact is passed as a Serializable extra under the key
                // "ContactDetailActivity".
                startActivity(new Intent(getActivity(), ContactDetailActivity.class)
                        .putExtra("ContactDetailActivity", (Serializable) list_adapter.get(position - 1)));
            }
        });
        contacts_abc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index, t;
                try {
                    // Only events with no modifier meta state move the list.
                    switch (event.getMetaState()) {
                        case 0:
                            // Splits the index strip into 27 slots of height t = ceil(h/27). With
                            // h = 540, t = 20; a touch at y = 45 gives 45/20 + 1 = 3.25, so index
                            // 3, and the key is str.substring(2, 3).
                            int h = contacts_abc.getHeight();
                            if (h % 27 == 0) {
                                t = h / 27;
                            } else {
                                t = h / 27 + 1;
                            }
                            float y = event.getY();
                            index = (int) (y % t == 0 ? y / t : y / t + 1);
                            // With index 0, for example y = 0, substring(-1, 0) throws and the
                            // catch ignores the touch.
                            if (index > 27) {
                                index = 27;
                            } else if (index < 0) {
                                index = 0;
                            }
                            String key = contacts_abc.str.substring(index - 1,
                                    index);
                            if ("#".equals(key)) {
                                // "#" scrolls to position 0, the header.
                                contactsList.setSelection(0);
                            } else {

                                // Only letters present in list_str move the list. The "@" slot is
                                // looked up under the "#" key in letterIndex.
                                if (list_str.contains(key)) {
                                    if ("@".equals(key)) {
                                        key = "#";
                                    }
                                    contactsList.setSelection(letterIndex.get(key));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
                // Consumes every touch, so the strip never passes events on.
                return true;
            }
        });
    }

    private void loadContactsAdapter() {
        // Reloads contact data from ContactDB first, so letterIndex and list_str are always in step with
        // the list being shown.
        setAbcAdapter(0);
        if (contactData != null) {
            // Slot 2 of the data is the full contact list. contactData is never null here, since
            // setAbcAdapter fills in empty slots.
            Contactlists = (List<Contact>) contactData[2];
        }
        list_adapter.addAll(Contactlists);
        adapter = new ContactsListAdapter(getActivity(), list_adapter, letterIndex);
        if (contactsList != null)
            contactsList.setAdapter(adapter);
        // Search runs over the full list and reports matches back through search().
        contacts_search.setContactsLists(Contactlists);
    }

    private void setAbcAdapter(int type) {
        // Type 0 reloads from ContactDB, and any other type reuses the cached data. A null result
        // becomes three empty slots, so the casts and lookups below work on empty data.
        if (type == 0) {
            contactData = ContactDB.Instance().getAllOb();
        }
        if (contactData == null) {
            contactData = new Object[3];
            contactData[0] = new LinkedList<String>();
            contactData[1] = new HashMap<String, Integer>();
            contactData[2] = new LinkedList<Contact>();
        }
        letterIndex = (Map<String, Integer>) contactData[1];
        list_str = (List<String>) contactData[0];
        if (contacts_abc != null)
            contacts_abc.setData(letterIndex);
    }

    @Override
    public void search(List<Contact> list) {
        // The list is refilled in place because the adapter holds this same list object.
        list_adapter.clear();
        list_adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onTextChange(String text) {
        // An empty entry brings back the history, the banner (if any banners exist) and hides the
        // number. Otherwise ContactDB matches for the text, for example "138", fill dialerList,
        // and the banner and title hide.
        if (text == null || "".equals(text)) {
            historyList.setVisibility(View.VISIBLE);
            rel_historyList.setVisibility(View.VISIBLE);
            dialerList.setVisibility(View.GONE);
            if (call_banner != null && call_banner.size() > 0) {
                viewpage_bg.setVisibility(View.VISIBLE);
                main_title.setVisibility(View.VISIBLE);
            }
            if (dialerText != null)
                dialerText.setVisibility(View.GONE);
        } else {
            // Refilled in place because dialerAdapter and the dialerList click handler keep this
            // list object.
            lists.clear();
            lists.addAll(ContactDB.Instance().searchList(text));
            historyList.setVisibility(View.GONE);
            rel_historyList.setVisibility(View.GONE);
            dialerList.setVisibility(View.VISIBLE);
            viewpage_bg.setVisibility(View.GONE);
            main_title.setVisibility(View.GONE);
            initDialerList();
            if (dialerText != null) {
                dialerText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initDialerList() {
        // The adapter is built once. Later calls only invalidate it, so it redraws from the
        // refilled lists.
        if (dialerAdapter == null) {
            dialerAdapter = new DialerAdapter(getActivity(), lists);
            dialerList.setAdapter(dialerAdapter);
        } else {
            dialerAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onResume() {
        // Each return to the screen clears the typed number and opens the keypad. The balance
        // shows from userConfig, with the yuan_no text when it is empty.
        clean();
        handler.sendEmptyMessage(HIDE_ON_KEY);
        super.onResume();
        if (center_msg != null) {
            if (!TextUtils.isEmpty(userConfig.balance)) {
                center_msg.setText(getString(R.string.yue) + userConfig.balance + getString(R.string.yuan));
            } else {
                center_msg.setText(getString(R.string.yue) + getString(R.string.yuan_no));
            }
        }
    }

    public void clean() {
        // Null before loadData has run; the handler's CLEAN case can also call it.
        if (dialerText != null) {
            dialerText.setText("");
            dialerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A finger on the banner cancels the pending auto-advance. Lifting it schedules the next
        // advance 6 s later.
        this.mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }


    /**
     * Advances one page unless the banner is touched, removes any pending copy of itself, then
     * reposts itself for 6 s later. It keeps running until onDestroy removes it.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                int currentItem = mLoopPager.getCurrentItem();
                // Moves forward without wrapping the index; onPageSelected maps each position to a
                // dot with a modulus.
                mLoopPager.setCurrentItem(currentItem + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    private void initBanner(List<Lock_Banner> dataBeanList) {
        // Builds the parallel lists and feeds them to the adapter. Dots and auto-scroll start only
        // with two or more banners: 3 banners give 3 dots and a running loop, while 1 banner gives
        // neither.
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

    private void creatTag(int size) {
        // Builds one 40×40 px dot per banner with 10 px padding. The first dot is marked selected,
        // matching page 0.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }

        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        // For example, position 7 with 3 banners gives index 1, so the second dot lights.
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // Stops the banner loop and unregisters the receiver before the fragment is torn down.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        onUnBindReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_call_set:
                startActivity(new Intent(getActivity(), Call_SettingActivity.class));
                break;
            case R.id.sel_call:
                // Tapping the tab already shown does nothing. History is reloaded only when its
                // list is empty.
                if (isCall) {
                    return;
                } else {
                    isCall = true;
                    sel_call.setSelected(true);
                    sel_phone_list.setSelected(false);
                    rel_call_all.setVisibility(View.VISIBLE);
                    contacts_list_tab.setVisibility(View.GONE);
                    if (showLogs == null || showLogs.size() <= 0) {
                        refresh();
                    }
                }
                break;
            case R.id.sel_phone_list:
                if (isCall) {
                    isCall = false;
                    sel_call.setSelected(false);
                    sel_phone_list.setSelected(true);
                    rel_call_all.setVisibility(View.GONE);
                    contacts_list_tab.setVisibility(View.VISIBLE);
                    // Contacts load on the first switch here, or whenever the shown list is empty.
                    if (list_adapter == null || list_adapter.size() <= 0) {
                        loadContactsAdapter();
                    }
                } else {
                    return;
                }
                break;
            case R.id.tx_add://添加白名单
                // Request code 1 ties the result to onActivityResult, which reloads the allow
                // list.
                startActivityForResult(new Intent(getActivity(), Attention_activity.class), 1);
                break;

            case R.id.deleter:
                dialog.dismiss();
                break;
            case R.id.balance:
                startActivity(new Intent(getActivity(), Call_LogActivity.class));
                break;
            case R.id.center_msg:
                // Without a token, a login screen opens; otherwise the recharge screen opens with
                // the "hf" flag.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("hf", true));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code for request 1, including a cancel.
        if (requestCode == 1)
            getData_From_Ser();
    }

    //获取白名单
    private void getData_From_Ser() {
        // Posts type "1" to "call"/"allowphone". On code 200, each element of a non-empty "phones"
        // array is parsed with Gson and given to the adapter; an empty array leaves the old rows.
        // Other codes toast the server "msg".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        Http_Request.post_Data("call", "allowphone", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error, only the progress dialog is dismissed.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("phones")) {
                            JSONArray dara_arr = data.getJSONArray("phones");
                            if (dara_arr.length() > 0) {
                                List<Phone_Bean> phone_beans = new ArrayList<>();
                                Phone_Bean bean;
                                for (int i = 0; i < dara_arr.length(); i++) {
                                    JSONObject object = (JSONObject) dara_arr.get(i);
                                    bean = new Gson().fromJson(object.toString(), Phone_Bean.class);
                                    phone_beans.add(bean);
                                }
                                if (add_sel_numAdapter != null) {
                                    add_sel_numAdapter.setData(phone_beans);
                                    add_sel_numAdapter.notifyDataSetChanged();

                                }
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts a background reload of the call log on each "date" broadcast.
     */
    public class Brocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("date")) {
                new ChildThread().execute();
            }
        }
    }

    /**
     * Reads every call log row from CallsLogDB off the main thread into the CallsLogUtils cache.
     * onPostExecute then runs refresh on the main thread, which re-reads that cache. The String
     * result is always null and unused.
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
}
