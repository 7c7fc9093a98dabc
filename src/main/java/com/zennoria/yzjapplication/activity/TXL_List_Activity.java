/*
 * Shows the device contacts in a list whose header holds a search box and a list of selected
 * numbers, with an alphabet side bar for jumping between letters. Loading starts from a check of
 * both contact permissions: once they are held, a background thread fills ContactDB, then the UI
 * thread reads ContactDB's three-part result (letters, letter-to-position map, contacts) into the
 * side bar and the list adapter. Search results and loads both refill the single list_adapter list
 * in place. Picking a contact opens ContactDetailActivity with request code 1, and a non-empty
 * "phone" coming back is returned as this activity's result.
 */
package com.zennoria.yzjapplication.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Add_Sel_NumAdapter;
import com.zennoria.yzjapplication.adapter.ContactsListAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Phone_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom_phone.ContactView;
import com.zennoria.yzjapplication.custom_phone.SearchText_Act;
import com.zennoria.yzjapplication.interface_callback.ContactSearchListener;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;
import com.zennoria.yzjapplication.tools.LoadPhone2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TXL_List_Activity extends BaseActivity implements ContactSearchListener {
    private List<Phone_Bean> phone_beans = new ArrayList<>();
    private Add_Sel_NumAdapter add_sel_numAdapter;
    private MyList num_sel_list;
    private TextView tx_add;
    private SearchText_Act contacts_search;
    private List<Contact> Contactlists;
    private ListView contactsList;
    private Object[] os;
    private Map<String, Integer> letterIndex;
    private ContactView contacts_abc;
    private List<String> list_str;
    private ContactsListAdapter adapter;
    /**
     * The one list the ContactsListAdapter is built on; loading and search clear and refill it
     * rather than replacing it, and a non-empty list stops later loads from rebuilding the
     * adapter.
     */
    private List<Contact> list_adapter = new ArrayList<>();
    private TXL_List_Activity instance;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        // initView inflates the header through instance, and request_power reads userConfig, so
        // both must be set before those run.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.txl_list_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        contactsList = (ListView) find_ViewById(R.id.contactsList);
        contacts_abc = (ContactView) find_ViewById(R.id.contacts_abc);
        View headerView = LayoutInflater.from(instance).inflate(R.layout.txl_head, null);
        tx_add = (TextView) headerView.findViewById(R.id.tx_add);
        contacts_search = (SearchText_Act) headerView.findViewById(R.id.contacts_search);
        contacts_search.setContacts(this);
        num_sel_list = (MyList) headerView.findViewById(R.id.num_sel_list);
        add_sel_numAdapter = new Add_Sel_NumAdapter(instance, phone_beans);
        num_sel_list.setAdapter(add_sel_numAdapter);
        // With the header added, list positions are one ahead of list_adapter indexes, which the
        // item click listener compensates for.
        contactsList.addHeaderView(headerView);
        Contactlists = new ArrayList<>();
        initListener();
        // Runs last so that the listeners and Contactlists are in place before any load can
        // finish.
        get_power();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadContactsAdapter() {
        // Type 0 makes setAbcAdapter fetch a fresh result from ContactDB, so os is never null
        // after this call.
        setAbcAdapter(0);
        if (os != null) {
            Contactlists = (List<Contact>) os[2];
        }
        if (Contactlists != null && Contactlists.size() > 0) {
            list_adapter.clear();
            list_adapter.addAll(Contactlists);//所有联系人
            adapter = new ContactsListAdapter(instance, list_adapter, letterIndex);
            if (contactsList != null) {
                contactsList.setAdapter(adapter);
            }
            // The search box gets the full contact list, so each search filters all contacts and
            // not the currently shown subset.
            contacts_search.setContactsLists(Contactlists);
        }
    }

    /**
     * os holds a letters list at 0, a letter-to-list-position map at 1 and the contacts at 2; a
     * null from ContactDB is replaced by empty containers so the casts below and the side bar
     * still get valid objects.
     */
    private void setAbcAdapter(final int type) {
        if (type == 0) {
            os =  ContactDB.Instance().getAllOb();
        }
        if (os == null) {
            os = new Object[3];
            os[0] = new LinkedList<String>();
            os[1] = new HashMap<String, Integer>();
            os[2] = new LinkedList<Contact>();
        }
        letterIndex = (Map<String, Integer>) os[1];
        list_str = (List<String>) os[0];
        if (contacts_abc != null) {
            contacts_abc.setData(letterIndex);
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
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    private void get_power() {
        request_power(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * With both permissions held, contacts are read into ContactDB once per
     * UserConfig.call_content flag; after that only the adapter is rebuilt, and only while
     * list_adapter is empty. Without them a request is made, and on grant both are rechecked
     * before loading; a denial leaves the list empty.
     */
    public void request_power(final String persion3, final String persion4) {
        if (PermissionsUtil.hasPermission(instance, persion3) && PermissionsUtil.hasPermission(instance, persion4)) {
            if (!userConfig.call_content) {
                getCall_Content();
            } else {
                if (list_adapter == null || list_adapter.size() <= 0) {
                    loadContactsAdapter();
                }
            }
        } else {
            PermissionsUtil.requestPermission(instance, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            if (PermissionsUtil.hasPermission(instance, persion3) && PermissionsUtil.hasPermission(instance, persion4))
                                getCall_Content();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    },
                    persion3, persion4);
        }
    }

    private void getCall_Content() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is set before setContact runs, so a second request_power in the
                    // meantime goes straight to loadContactsAdapter instead of starting another
                    // fill.
                    userConfig.call_content = true;
                    ContactDB mContactDB = ContactDB.Instance();
                    mContactDB.setContext(getApplicationContext());
                    mContactDB.setContact();
                    // The adapter and views may only be touched on the UI thread, so the rebuild
                    // is posted there once the database fill has returned.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list_adapter == null || list_adapter.size() <= 0) {
                                loadContactsAdapter();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();
        // Posted independently of the thread above, so LoadPhone2 starts 3000 ms later whether or
        // not the fill has finished.
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        new LoadPhone2(instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }

    public void initListener() {
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // position - 1 turns the list position into a list_adapter index; request code 1
                // is the one onActivityResult answers.
                startActivityForResult(new Intent(instance, ContactDetailActivity.class)
                        .putExtra("ContactDetailActivity", (Serializable) list_adapter.get(position - 1))
                        .putExtra("is_phone_sel", true), 1);
            }
        });
        // 触摸屏幕的事件监听
        contacts_abc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // Only touches with no meta keys pressed are mapped to a letter.
                    if (event.getMetaState() == 0) {
                        int length = 27;
                        int bottom = contacts_abc.getHeight();
                        // The bar height is split into 27 slots, rounded up; e.g. a height of 540
                        // gives a space of 20.
                        int space = bottom / length;
                        if (bottom % length != 0) {
                            space += 1;
                        }
                        float y = event.getY();
                        // This is the ceiling of y / space: with space 20, y = 45 gives 2.25 + 1 =
                        // 3.25, cast to 3, so substring(2, 3) picks the third character; y = 40
                        // gives exactly 2.
                        int add = (int) (y % space == 0 ? y / space : y / space + 1);
                        if (add > length) {
                            add = length;
                        } else if (add < 0) {
                            add = 0;
                        }
                        String allString = contacts_abc.str;
                        // 集合中的对应的字母，用subString方法，对应第几个字母
                        String one = allString.substring(add - 1, add);
                        // "#" jumps to the top of the list, which is the header.
                        if ("#".equals(one)) {
                            contactsList.setSelection(0);
                            return true;
                        }
                        // Letters that have no contacts are ignored; "@" in the letters list is
                        // stored under the "#" key of letterIndex.
                        if (list_str.contains(one)) {
                            if ("@".equals(one)) {
                                one = "#";
                            }
                            contactsList.setSelection(letterIndex.get(one));
                        }
                    }
                } catch (Exception e) {

                }
                // The touch is always consumed, even when no letter matched or an exception was
                // swallowed.
                return true;
            }
        });
    }

    @Override
    public void search(List<Contact> list) {
        // Filling the existing list and notifying keeps the same adapter and ListView pairing.
        list_adapter.clear();
        list_adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whole returned intent is passed on and this activity closes; any other result leaves
        // it open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
