/*
 * Shows the call history in a swipeable list, where tapping a row dials back and swiping deletes
 * every log entry for that number. The log data lives in the CallsLogUtils singleton. A "date"
 * broadcast starts ChildThread, which reads all logs from CallsLogDB off the main thread, stores
 * them there, and then calls refresh on the main thread. refresh copies the logs into
 * showLogs_new, the list actually displayed, while showLogs stays the full set given to the search
 * box; search results replace only showLogs_new. The receiver is registered once in initView and
 * unregistered in onDestroy.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.CallHistoryAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.ContactBean;
import com.zennoria.yzjapplication.custom_phone.SearchText_TxLog;
import com.zennoria.yzjapplication.custom_phone.SwipeMenu;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuCreator;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuItem;
import com.zennoria.yzjapplication.custom_phone.SwipeMenuListView;
import com.zennoria.yzjapplication.tools.CallManager;
import com.zennoria.yzjapplication.tools.CallsLogDB;
import com.zennoria.yzjapplication.tools.CallsLogUtils;

import java.util.LinkedList;

/**
 * 通讯录
 */
public class TXL_Fragment extends BaseLazyFragment {
    private SwipeMenuListView historyList;
    private CallHistoryAdapter callAdapter;
    /**
     * Full call log read from CallsLogUtils; null until the first refresh.
     */
    private LinkedList<ContactBean> showLogs;
    private SearchText_TxLog searchText_txLog;

    /**
     * True while brocast is registered; it prevents a second registration and guards the
     * unregister.
     */
    private boolean mReceiverTag = false;

    @Override
    protected int setLayout() {
        return R.layout.fragment_txl;
    }

    // 列表实际显示的数据(可能是搜索结果)
    private LinkedList<ContactBean> showLogs_new = new LinkedList<>();

    @Override
    protected void initView(View view) {
        historyList = (SwipeMenuListView) view.findViewById(R.id.historyList);

        // showLogs is still null on this first creation; refresh later hands the adapter
        // showLogs_new through setData.
        callAdapter = new CallHistoryAdapter(getActivity(), showLogs);
        historyList.setAdapter(callAdapter);
        searchText_txLog = (SearchText_TxLog) view.findViewById(R.id.contacts_search);
        searchText_txLog.setContacts(this);// 接口回调
        initListView();
        // 接收通知
        if (!mReceiverTag) {
            mReceiverTag = true;
            // Only the "date" action is received, and onReceive checks for it again.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("date");
            brocast = new Brocast();
            getActivity().registerReceiver(brocast, intentFilter);
        }
    }

    private void initListView() {
        try {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set item title
                    openItem.setTitle("Open");
                    // set item title fontsize
                    openItem.setTitleSize(18);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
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

            // listener item click event
            historyList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position indexes showLogs_new, which may hold a search result. deleteNumAll
                    // removes all entries for that number. Only on success is the row dropped from
                    // the displayed list and the same object dropped from showLogs, so later
                    // searches no longer find it.
                    ContactBean item = showLogs_new.get(position);
                    CallsLogDB mCallsLogDB = new CallsLogDB(getActivity());
                    // delete
                    boolean isdelete = mCallsLogDB.deleteNumAll(item.contactNumber);
                    if (isdelete) {
                        showLogs_new.remove(position);
                        if (showLogs != null) {
                            showLogs.remove(item);
                        }
                        callAdapter.notifyDataSetChanged();
                    }
                }
            });
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dials back the name and number of the tapped row in showLogs_new.
                    ContactBean cBean = showLogs_new.get(position);
                    CallManager call = new CallManager(getActivity());
                    call.DialBack(cBean.contactName, cBean.contactNumber, false);
                }
            });
            historyList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves each touch to the list's own handling, so swipes and
                    // clicks still work.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels for the screen density and truncates: 90 dp at density 2.0 gives 180
     * px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        if (mReceiverTag && (brocast != null)) {
            try {
                mReceiverTag = false;
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored.
                getActivity().unregisterReceiver(brocast);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 刷新数据的方法
     */
    public void refresh() {
        // Reads the logs last stored by ChildThread. A null or empty result leaves the displayed
        // list and adapter untouched.
        showLogs = CallsLogUtils.instance().getCallsLogs();
        if (showLogs != null && showLogs.size() > 0) {
            showLogs_new.clear();
            showLogs_new.addAll(showLogs);
            // A new adapter is built only if none exists; either way, setData below points it at
            // showLogs_new.
            if (callAdapter == null) {
                callAdapter = new CallHistoryAdapter(getActivity(), showLogs_new);
                historyList.setAdapter(callAdapter);
            }
            callAdapter.setData(showLogs_new);
            callAdapter.notifyDataSetChanged();
            if (showLogs != null && showLogs.size() > 0) {
                // The search box searches the full log, not the possibly filtered showLogs_new.
                searchText_txLog.setContactsLists(showLogs);
            }
        }


    }

    /**
     * Called back by the search box with the matching logs; it refills showLogs_new, the list
     * refresh gave to the adapter.
     */
    public void search(LinkedList<ContactBean> list) {
        showLogs_new.clear();
        showLogs_new.addAll(list);
        if (callAdapter != null) {
            callAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只要不为空就不用手动刷新
        if (showLogs != null && showLogs.size() > 0) {

        } else {
            // With no logs yet, the singleton is read again. A non-empty showLogs is kept until
            // the next "date" broadcast.
            refresh();
        }
    }

    /**
     * 异步线程
     */
    public class ChildThread extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // 子线程拿数据存数据
            CallsLogDB db = new CallsLogDB(getActivity());
            // Runs on a background thread, so the database read does not block the UI.
            CallsLogUtils.instance().setCallsLogs(db.getAllCallsLog());
            return null;
        }

        /**
         * onPostExecute runs on the main thread after the read, so refresh may update the views.
         */
        @Override
        protected void onPostExecute(String result) {
            // 更新UI
            refresh();
        }
    }

    private Brocast brocast;

    // 接收广播
    public class Brocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "date" broadcast starts a new ChildThread, so several broadcasts cause several
            // reloads.
            if (intent.getAction().equals("date")) {
                new ChildThread().execute();
            }

        }

    }
}
