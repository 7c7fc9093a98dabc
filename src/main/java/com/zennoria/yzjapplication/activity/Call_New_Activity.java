/*
 * Hosts the calling section: four fragments in a ViewPager behind a TabLayout with custom tab
 * views, plus title-bar buttons that open the recharge log, call log and add-contact screens.
 * During getLayoutId it checks storage, call-log and contacts permissions in pairs. Once a pair is
 * held it builds the caller-location database, loads the device call log into CallsLogUtils, or
 * loads contacts on a worker thread. The UserConfig flags call_log and call_content stop the last
 * two from running again when the permissions were already held. When Api.friend_open is set, or a
 * Call_Dialog reports type 1, it asks for coarse location and stores one fix's region and
 * coordinates in UserConfig.
 */
package com.zennoria.yzjapplication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Call_Mainpage_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Call_Dialog;
import com.zennoria.yzjapplication.custom.MyViewPage;
import com.zennoria.yzjapplication.db.CallerLocDbOpenHelper;
import com.zennoria.yzjapplication.fragment.BoHao_Fragmant;
import com.zennoria.yzjapplication.fragment.Me_Call_Fragment;
import com.zennoria.yzjapplication.fragment.TXL_Fragment;
import com.zennoria.yzjapplication.fragment.TXL_List_Fragment;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.CallsLogDB;
import com.zennoria.yzjapplication.tools.CallsLogUtils;
import com.zennoria.yzjapplication.tools.ContactDB;
import com.zennoria.yzjapplication.tools.LoadPhone2;

import java.util.ArrayList;
import java.util.List;

public class Call_New_Activity extends BaseActivity implements Call_Dialog.Call_Set_Back,
        TencentLocationListener {

    private Call_New_Activity instance;
    private TextView tx_title; // title
    private TextView tx_recharge_log; // 充值记录
    private TextView tx_call_log; // 通话记录
    private TextView tx_add_phone; // 添加号码

    private TabLayout tl_tabs;
    private MyViewPage vp_viewpage;
    private List<Fragment> fragmentList;
    private String[] tabTitles;
    private Call_Mainpage_Adapter adapter;
    /**
     * Tab last looked up by mTabOnClickListener; used only inside that listener.
     */
    private TabLayout.Tab nextTab;

    private BoHao_Fragmant frag1; // 拨号1
    /**
     * Chooses which pressed icon the dial tab shows on the next repeat tap; starting true makes
     * the first repeat tap show ic_call_pressed2.
     */
    private boolean is_up_call = true; 
    private UserConfig userConfig;
    private TencentLocationManager locationManager;

    @Override
    protected int getLayoutId() {
        instance = this;
        // Read before get_power because the permission paths check and set its call_log and
        // call_content flags.
        userConfig = UserConfig.instance();
        // 权限
        get_power();
        return R.layout.call_new_lay;
    }

    @Override
    protected void initView() {
        // TabLayout
        tl_tabs = find_ViewById(R.id.tl_tabs);
        // 拨号 通话记录 通讯录 我的界面 VIEWPAGE
        vp_viewpage = find_ViewById(R.id.vp_viewpage);
        // 返回
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // title
        tx_title = find_ViewById(R.id.tx_title);
        // 充值
        tx_recharge_log = find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);
        // 通话记录
        tx_call_log = find_ViewById(R.id.tx_call_log);
        tx_call_log.setOnClickListener(this);
        // 添加号码
        tx_add_phone = find_ViewById(R.id.tx_add_phone);
        tx_add_phone.setOnClickListener(this);
        initFragment();
        // Coordinates are set to 0 before the request, so values from an earlier fix are not kept
        // if this one fails, since onLocationChanged writes only on success.
        if (Api.friend_open) {
            if (mhandler != null) {
                // The location request starts 1500 ms later and only if the base class's mhandler
                // exists.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userConfig.new_lat = 0;
                        userConfig.new_lnt = 0;
                        requestLocat(Manifest.permission.ACCESS_COARSE_LOCATION); // 定位
                    }
                }, 1500);
            }
        }
    }

    /**
     * Attached to each tab's own view in initTab, so taps go here rather than straight to the
     * TabLayout.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer index stored in initTab.
            int pos = (int) view.getTag();
            if (pos == 0) { // 拨号
                if (tl_tabs != null) {
                    int pos_index = tl_tabs.getSelectedTabPosition(); // 当前状态
                    // Tapping the dial tab while it is already selected keeps the tab, calls
                    // frag1.sendMsg and swaps the icon: the first repeat tap shows
                    // ic_call_pressed2 and sets is_up_call false, the next shows ic_call_pressed1
                    // and sets it true.
                    if (pos == pos_index) {
                        // 位置选择相同 拨号重新初始化
                        if (frag1 != null) {
                            frag1.sendMsg();
                            nextTab = tl_tabs.getTabAt(pos); // 设置当前状态
                            if (nextTab != null) {
                                if (is_up_call) {
                                    nextTab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed2);
                                    is_up_call = false;
                                } else {
                                    nextTab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed1);
                                    is_up_call = true;
                                }
                            }
                        }
                    } else {
                        // Selecting another tab triggers onTabSelected, which updates the title,
                        // buttons and icons.
                        nextTab = tl_tabs.getTabAt(pos); // 设置当前状态
                        if (nextTab != null) {
                            nextTab.select();
                        }
                    }
                }
            } else {
                if (tl_tabs != null) {
                    nextTab = tl_tabs.getTabAt(pos); // 设置当前状态
                    if (nextTab != null) {
                        nextTab.select();
                    }
                }
            }
        }
    };

    @Override
    protected void setListener() {

    }

    // 权限获取
    private void get_power() {
        //存储权限获取
        String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        //通话记录权限获取
        String writeCallLogPermission = Manifest.permission.WRITE_CALL_LOG;
        String readCallLogPermission = Manifest.permission.READ_CALL_LOG;
        //联系人权限获取
        String writeContactsPermission = Manifest.permission.WRITE_CONTACTS;
        String readContactsPermission = Manifest.permission.READ_CONTACTS;
        request_power(writeStoragePermission, readStoragePermission, writeCallLogPermission
                , readCallLogPermission, writeContactsPermission, readContactsPermission);
    }

    /**
     * Each pair is handled on its own: if both permissions are held it acts at once; otherwise it
     * requests both and acts in permissionGranted only if both are held afterwards. A denial does
     * nothing.
     */
    public void request_power(String writeStoragePermission
            , String readStoragePermission
            , String writeCallLogPermission
            , String readCallLogPermission
            , String writeContactsPermission
            , String readContactsPermission) {
        // 存库
        if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeStoragePermission) &&
                PermissionsUtil.hasPermission(Call_New_Activity.this, readStoragePermission)) {
            // The caller-location database is created only when both storage permissions are held.
            new CallerLocDbOpenHelper(getApplicationContext()).createDataBase();
        } else {
            PermissionsUtil.requestPermission(Call_New_Activity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeStoragePermission) &&
                            PermissionsUtil.hasPermission(Call_New_Activity.this, readStoragePermission)) {
                        new CallerLocDbOpenHelper(getApplicationContext()).createDataBase();
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, writeStoragePermission,
                    readStoragePermission);
        }

        // 通话记录
        if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeCallLogPermission) &&
                PermissionsUtil.hasPermission(Call_New_Activity.this, readCallLogPermission)) {
            // Skipped once call_log is true, so the call log is loaded at most once through this
            // path; the granted callback below calls getCall_log without checking the flag.
            if (!userConfig.call_log) {
                getCall_log();
            }
        } else {
            PermissionsUtil.requestPermission(Call_New_Activity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeCallLogPermission) &&
                            PermissionsUtil.hasPermission(Call_New_Activity.this, readCallLogPermission)) {
                        getCall_log();
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, writeCallLogPermission,
                    readCallLogPermission);
        }


        // 通讯录
        if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeContactsPermission) &&
                PermissionsUtil.hasPermission(Call_New_Activity.this, readContactsPermission)) {
            // Same rule as the call log, using the call_content flag.
            if (!userConfig.call_content) {
                getCall_Content();
            }
        } else {
            PermissionsUtil.requestPermission(Call_New_Activity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (PermissionsUtil.hasPermission(Call_New_Activity.this, writeContactsPermission) &&
                            PermissionsUtil.hasPermission(Call_New_Activity.this, readContactsPermission)) {
                        getCall_Content();
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, writeContactsPermission,
                    readContactsPermission);
        }
    }

    // 通讯录
    private void getCall_Content() {
        // Contacts load on a new thread so the permission path returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set before loading, so a load that throws is still counted as done.
                    userConfig.call_content = true;
                    ContactDB mContactDB = ContactDB.Instance();
                    mContactDB.setContext(getApplicationContext());
                    mContactDB.setContact();
                } catch (Exception e) {

                }
            }
        }).start();
        if (mhandler != null) {
            // LoadPhone2 is built 4000 ms later on the handler, whether or not the contacts thread
            // has finished.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        new LoadPhone2(instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 4000);
        }
    }

    // 通话记录
    private void getCall_log() {
        // Set before reading, so a read that throws still counts as loaded.
        userConfig.call_log = true;
        try {
            CallsLogDB db = new CallsLogDB(getApplicationContext());
            // Reads every call-log entry from CallsLogDB and stores the list in the CallsLogUtils
            // singleton.
            CallsLogUtils.instance().setCallsLogs(db.getAllCallsLog());
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Which title-bar buttons are visible, and so clickable, depends on setViewData for the
        // current tab.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_recharge_log: // 充值记录
                startActivity_to(Quan_Recharge_Log.class);
                break;
            case R.id.tx_call_log: // 通话记录
                startActivity_to(Call_LogActivity.class);
                break;
            case R.id.tx_add_phone: // 添加联系人
                startActivity_to(Attention_activity.class);
                break;
        }
    }

    @Override
    public void call_set(int type) {
        // Only type 1 starts a location request; other types are ignored.
        if (type == 1) {
            // 定位
            requestLocat(Manifest.permission.ACCESS_COARSE_LOCATION); // 定位
        }
    }

    /**
     * Only ACCESS_COARSE_LOCATION leads to getLocat; any other permission passed here is checked
     * or requested, but nothing follows.
     */
    private void requestLocat(String permission) {
        if (PermissionsUtil.hasPermission(instance, permission)) {
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getLocat(); // 定位
            }
        } else {
            PermissionsUtil.requestPermission(instance, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        getLocat(); // 定位
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    // Shows a short toast when location permission is refused.
                    Toast.makeText(instance, "请打开相关设置获取当前位置", Toast.LENGTH_SHORT).show();
                }
            }, permission);
        }
    }

    // 调用定位方法
    private void getLocat() {
        try {
            // The manager is fetched once and reused for later requests and for removing this
            // listener.
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(instance);
            }
            if (locationManager == null) {
                return;
            }

            try {
                // 创建请求对象
                TencentLocationRequest request = TencentLocationRequest.create();
                if (request == null) {
                    return;
                }
                // 设置请求 level
                request.setRequestLevel(3);
                request.setAllowCache(true); // 是否允许使用缓存
                // Updates would repeat every 10000 ms, but onLocationChanged removes them after
                // the first callback.
                request.setInterval(10000); // 设置定位周期
                request.setAllowDirection(true); // 是否需要返回方向
                // 开始定位
                locationManager.requestLocationUpdates(request, this);

            } catch (Exception e) {
                // On any exception this listener is unregistered so no updates arrive from a
                // half-started request.
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
            }

        } catch (Exception e) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    // 定位回调，error 为 0 表示定位成功
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Updates are removed after the first callback, success or failure, so each request gives
        // at most one fix.
        if (error == TencentLocation.ERROR_OK) {
            if (tencentLocation != null) {
                try {
                    // Region names and coordinates go into the shared UserConfig; coordinates are
                    // narrowed from double to float.
                    userConfig.new_country = tencentLocation.getNation(); // 国家
                    userConfig.new_sheng = tencentLocation.getProvince(); // 省
                    userConfig.new_shi = tencentLocation.getCity(); // 市
                    userConfig.new_xian = tencentLocation.getDistrict(); // 县
                    userConfig.new_lat = (float) tencentLocation.getLatitude(); // 纬度
                    userConfig.new_lat = (float) tencentLocation.getLatitude();
                    userConfig.new_lnt = (float) tencentLocation.getLongitude(); // 经度
                } catch (Exception e) {

                }
            }
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } else {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    /**
     * Opens a Call_Dialog with this activity as its callback, so the user's choice reaches
     * call_set; touching outside does not close it.
     */
    public void showCallDialog(int type) {
        Call_Dialog dialog = new Call_Dialog(instance, type);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initFragment() {
        // frag1 is kept in a field for sendMsg; list order is tab order, so index 0 is the dial
        // tab.
        frag1 = new BoHao_Fragmant();
        TXL_Fragment frag2 = new TXL_Fragment();
        TXL_List_Fragment frag3 = new TXL_List_Fragment();
        Me_Call_Fragment frag4 = new Me_Call_Fragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(frag1);
        fragmentList.add(frag2);
        fragmentList.add(frag3);
        fragmentList.add(frag4);
        initTab();
    }

    private void initTab() {
        // 拨号 通话记录 通讯录 我的界面
        if (fragmentList.size() > 0) {
            // Titles are indexed by tab position; setViewData reads them by the same index.
            tabTitles = new String[]{getString(R.string.call_act_1), getString(R.string.call_act_2), getString(R.string.call_act_3)
                    , getString(R.string.call_act_4)};
            adapter = new Call_Mainpage_Adapter(getSupportFragmentManager(), fragmentList, instance, tabTitles);
            vp_viewpage.setAdapter(adapter);
            // setupWithViewPager makes one tab per adapter page, so the loop below covers all
            // four.
            tl_tabs.setupWithViewPager(vp_viewpage);
            for (int i = 0; i < tl_tabs.getTabCount(); i++) {
                // 设置view
                TabLayout.Tab tab = tl_tabs.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                    if (tab.getCustomView() != null) {
                        // The listener goes on the custom view's parent, the tab's own view, so a
                        // tap anywhere on the tab reaches mTabOnClickListener, and the tag carries
                        // the index.
                        View tabView = (View) tab.getCustomView().getParent();
                        tabView.setTag(i);
                        tabView.setOnClickListener(mTabOnClickListener);
                    }
                }
            }
            tl_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("NewApi")
                @Override
                public void onTabSelected(TabLayout.Tab tab) { // 被选中时执行
                    // Each position updates the title and buttons and sets its pressed icon; the
                    // label turns red3, and onTabUnselected restores the normal icon and black
                    // text.
                    switch (tab.getPosition()) {
                        case 0:
                            setViewData(0);
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed1);
                            break;
                        case 1:
                            setViewData(1);
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_callrecord_pressed);
                            break;
                        case 2:
                            setViewData(2);
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_maillist_pressed);
                            break;
                        case 3:
                            setViewData(3);
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_mine_pressed);
                            break;
                    }
                    TextView textView = tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setTextColor(getResources().getColor(R.color.red3));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) { // 被取消时执行
                    switch (tab.getPosition()) {
                        case 0:
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_dial_normal);
                            break;
                        case 1:
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_callrecord_normal);
                            break;
                        case 2:
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_maillist_normal);
                            break;
                        case 3:
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_mine_normal);
                            break;
                    }
                    TextView textView = tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) { // 被重选时执行

                }
            });
        }
    }

    /**
     * Tab 3 shows only the recharge-log button, tab 1 only the call-log button, tab 2 only
     * add-phone and only when Api.friend_open_boton is set, and tab 0 none; for example tab 2 with
     * the flag off hides all three.
     */
    private void setViewData(int i) {
        // 根据页签设置标题和右上角按钮
        tx_title.setText(tabTitles[i]);
        if (i == 3) {
            tx_recharge_log.setVisibility(View.VISIBLE);
            tx_call_log.setVisibility(View.GONE);
            tx_add_phone.setVisibility(View.GONE);
        } else if (i == 1) {
            tx_call_log.setVisibility(View.VISIBLE);
            tx_recharge_log.setVisibility(View.GONE);
            tx_add_phone.setVisibility(View.GONE);
        } else if (i == 2) {
            tx_call_log.setVisibility(View.GONE);
            tx_recharge_log.setVisibility(View.GONE);
            if (Api.friend_open_boton) {
                tx_add_phone.setVisibility(View.VISIBLE);
            } else {
                tx_add_phone.setVisibility(View.GONE);
            }
        } else {
            tx_call_log.setVisibility(View.GONE);
            tx_recharge_log.setVisibility(View.GONE);
            tx_add_phone.setVisibility(View.GONE);
        }
    }
}
