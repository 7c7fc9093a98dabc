/*
 * Shows the contacts from ContactDB in a list, with a 27-entry letter strip and a header holding a
 * search box, an add label and a list of phone numbers. The click and strip-touch handlers are set
 * as soon as the view is built. The contact data they read is loaded in onResume, and only while
 * the shown list is still empty. Search matches arrive through search and replace the rows in
 * list_adapter. Each resume also asks the server whether the add label and number list should be
 * shown, and refills the number list.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.ContactDetailActivity;
import com.zennoria.yzjapplication.adapter.Add_Sel_NumAdapter;
import com.zennoria.yzjapplication.adapter.ContactsListAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Phone_Bean;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom_phone.ContactView;
import com.zennoria.yzjapplication.custom_phone.SearchText_bh;
import com.zennoria.yzjapplication.interface_callback.ContactSearchListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;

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
 * 通讯录
 */
public class TXL_List_Fragment extends BaseLazyFragment implements ContactSearchListener {
    private ListView contactsList;
    private ContactView contacts_abc;
    private ContactsListAdapter adapter;
    /**
     * Section keys that have contacts, from os[0]; strip touches jump only to these keys.
     */
    private List<String> list_str;
    /**
     * Section key to starting list row, from os[1]; shared with the list adapter and the letter
     * strip.
     */
    private Map<String, Integer> letterIndex;
    /**
     * ContactDB result with section keys in slot 0, the key-to-row map in slot 1 and the contacts
     * in slot 2, or empty collections when the database returns null.
     */
    private Object[] os;
    private List<Contact> Contactlists;
    /**
     * Rows currently shown. It is created up front so onResume can test its size before any load.
     */
    private List<Contact> list_adapter = new ArrayList<>();
    private TextView tx_add;
    private SearchText_bh contacts_search;

    private MyList num_sel_list;
    private Gson gson;//解析json数据
    private Add_Sel_NumAdapter add_sel_numAdapter;//添加电话变化适配器
    /**
     * Numbers listed under the add label, refilled from the server's phones array.
     */
    private List<Phone_Bean> phone_beans=new ArrayList<>();

    @Override
    protected int setLayout() {
        // Gson parses each phones entry of the server response into a Phone_Bean.
        gson=new Gson();
        return R.layout.fragment_txl_list;
    }

    @Override
    protected void initView(View view) {
        contactsList = (ListView) view.findViewById(R.id.contactsList);
        contacts_abc = (ContactView) view.findViewById(R.id.contacts_abc);

        // This becomes the only header row, so a contact at list position p is list_adapter index
        // p - 1.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.list_head, null);
        tx_add = (TextView) view_head.findViewById(R.id.tx_add);
        contacts_search = (SearchText_bh) view_head.findViewById(R.id.contacts_search);
        contacts_search.setContacts(this);// 接口回调
        num_sel_list = (MyList) view_head.findViewById(R.id.num_sel_list);
        // The adapter gets phone_beans, the list that the server response later clears and
        // refills.
        add_sel_numAdapter = new Add_Sel_NumAdapter(getActivity(), phone_beans);
        num_sel_list.setAdapter(add_sel_numAdapter);

        contactsList.addHeaderView(view_head);

        // Replaced by os[2] once loadContactsAdapter runs.
        Contactlists = new ArrayList<>();
        // The listeners are wired at once here; list_str and letterIndex stay null until
        // loadContactsAdapter runs in onResume, and a touch before that is caught and ignored.
        initListener();


    }

    /**
     * Fills the list only when ContactDB returns at least one contact. With none, list_adapter
     * stays empty, no list adapter is created, and the next onResume tries again.
     */
    private void loadContactsAdapter() {
        setAbcAdapter(0);
        if (os != null) {
            Contactlists = (List<Contact>) os[2];
        }
        if (Contactlists != null && Contactlists.size() > 0) {
            // Clearing first keeps repeated loads from duplicating rows.
            list_adapter.clear();
            list_adapter.addAll(Contactlists);
            adapter = new ContactsListAdapter(getActivity(), list_adapter, letterIndex);
            if (contactsList != null) {
                contactsList.setAdapter(adapter);
            }
            // 设置搜索关联数据
            contacts_search.setContactsLists(Contactlists);
        }
    }

    /**
     * Type 0 fetches fresh data from ContactDB, while other types reuse os. A null os is swapped
     * for an empty key list, an empty map and an empty contact list before its parts are cast and
     * published.
     */
    private void setAbcAdapter(int type) {
        if (type == 0) {
            os = ContactDB.Instance().getAllOb();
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

    // 实现搜索模糊查询所有联系人的回调函数
    @Override
    public void search(List<Contact> list) {
        // The list adapter must exist, which holds only after a load that found contacts.
        list_adapter.clear();
        list_adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void initListener() {
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored; position 1 is the first contact, list_adapter index 0.
                if (position < contactsList.getHeaderViewsCount()) {
                    return;
                }
                startActivity(
                        new Intent(getActivity(), ContactDetailActivity.class).putExtra("ContactDetailActivity", (Serializable) list_adapter.get(position - 1)));
            }
        });
        // Divides the strip's height into 27 bands, one per character of contacts_abc.str, and
        // scrolls to the section under the finger.
        contacts_abc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Touches with a modifier key held are ignored.
                    if (event.getMetaState() == 0) {
                        int h = contacts_abc.getHeight();
                        int t;
                        // t is the band height rounded up: an 810 px strip gives t = 30, and an
                        // 800 px strip gives 29 + 1 = 30.
                        if (h % 27 == 0) {
                            t = h / 27;
                        } else {
                            t = h / 27 + 1;
                        }
                        float s = event.getY();
                        // i is the 1-based band under the finger. With t = 30, y = 95 gives 95 /
                        // 30 + 1 ≈ 4.17, truncated to 4; y = 90 gives exactly 3.
                        int i = (int) (s % t == 0 ? s / t : s / t + 1);
                        if (i > 27) {
                            i = 27;
                        } else if (i < 0) {
                            i = 0;
                        }
                        String key;
                        // This takes the i-th character. For i = 0 the call throws, and the catch
                        // below ignores the touch.
                        key = contacts_abc.str.substring(i - 1, i);
                        // The # entry scrolls to row 0, the header.
                        if ("#".equals(key)) {
                            contactsList.setSelection(0);
                            return true;
                        }
                        // A key with no contacts does nothing. The strip character @ is stored in
                        // letterIndex under #, and letterIndex gives the row where the section
                        // starts.
                        if (list_str.contains(key)) {
                            if ("@".equals(key)) {
                                key = "#";
                            }
                            contactsList.setSelection(letterIndex.get(key));
                        }
                    }
                } catch (Exception e) {

                }
                // Returning true means the strip consumes every touch.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server request starts first; its response arrives later through the callback,
        // independent of the contact load.
        getData_From_Ser();
        // 只要不为空就不用手动刷新
        if (list_adapter != null && list_adapter.size() > 0) {

        } else {
            // Contacts load only while nothing is shown, so returning to the fragment keeps the
            // current rows, including a search result.
            loadContactsAdapter();
        }
    }

    private void getData_From_Ser() {
        HashMap<String, String> map_parent = new HashMap<>();
        // Posts type = 1 through Http_Request with the "call" and "allowphone" arguments.
        map_parent.put("type", "1");
        Http_Request.post_Data("call", "allowphone", map_parent, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                // A network error only closes the progress dialog.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any code other than 200 shows the server's msg as a toast and changes
                    // nothing else.
                    if (jsonObject.getInt("code") == 200) {
                        //成功

                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only the exact string true shows the add label and number list. Any
                        // other value hides them, and a missing key leaves them unchanged.
                        if (data.has("friend_open")) {
                            String friend_open = data.getString("friend_open");
                            if (!TextUtils.isEmpty(friend_open) && friend_open.equals("true")) {
                                tx_add.setVisibility(View.VISIBLE);
                                num_sel_list.setVisibility(View.VISIBLE);

                            } else {
                                tx_add.setVisibility(View.GONE);
                                num_sel_list.setVisibility(View.GONE);
                            }
                        }
                        if (data.has("phones")) {
                            JSONArray dara_arr = data.getJSONArray("phones");
                            // An empty phones array keeps the old numbers. A non-empty array
                            // replaces them all before the adapter is told of the change.
                            if (dara_arr.length() > 0) {
                                phone_beans.clear();
                                for (int i = 0; i < dara_arr.length(); i++) {
                                    JSONObject object = (JSONObject) dara_arr.get(i);
                                    Phone_Bean phone_bean = gson.fromJson(object.toString(), Phone_Bean.class);
                                    phone_beans.add(phone_bean);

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

                    // A malformed response is only logged.
                    e.printStackTrace();
                }

            }
        });


    }
}
