/*
 * Lets the user pick phone numbers from the device contacts for an allowed-phone list and save it
 * to the server. On start it loads contacts from ContactDB into an indexed, searchable list. It
 * also posts type 1 to call/allowphone to get the saved numbers and a limit. map_all (phone to
 * name) holds the working selection: every add, remove or popup confirm edits it and calls
 * getData_map, which rebuilds the parallel phone_list/name_list and refreshes both adapters. A
 * contact with several numbers is edited in a bottom popup whose picks are staged in map_dialog
 * and remove_phone until OK merges them; the done button posts the selection as type 2.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Add_Phone_Adapter;
import com.zennoria.yzjapplication.adapter.Add_Phone_Dialog_Adapter;
import com.zennoria.yzjapplication.adapter.Phone_Sel_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Phone_Bean;
import com.zennoria.yzjapplication.custom.Search_Phone;
import com.zennoria.yzjapplication.custom_phone.ContactView;
import com.zennoria.yzjapplication.interface_callback.ContactSearchListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Contact;
import com.zennoria.yzjapplication.tools.ContactDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attention_activity extends BaseActivity implements ContactSearchListener,
        Add_Phone_Adapter.PhoneSel, Add_Phone_Dialog_Adapter.PhoneSel_Dialog, Phone_Sel_Adapter.DelCallback {
    /**
     * Assigned in getLayoutId and used as the Context for the adapters, the progress dialog and
     * the popup inflater.
     */
    private Attention_activity instance;
    private ContactView contacts_abc;
    private ListView contactsList;
    private Search_Phone contacts_search;
    private List<Contact> Contactlists;
    private Add_Phone_Adapter adapter;
    private Add_Phone_Dialog_Adapter car_adapter;
    private List<String> phone_list = new ArrayList<>();
    private List<String> name_list = new ArrayList<>();
    /**
     * Numbers loaded from the server, filled by getData_map_Ser and passed to every adapter as the
     * already-saved set.
     */
    private List<String> sel_phone_list = new ArrayList<>();
    private List<String> sel_name_list = new ArrayList<>();
    /**
     * Numbers unticked in the current popup session; cleared whenever the popup opens and removed
     * from map_all before map_dialog is merged on OK.
     */
    private List<String> remove_phone = new ArrayList<>();
    /**
     * Working selection keyed by phone number, so adding a number already present only replaces
     * its name; HashMap order is unspecified, so the lists built from it come out in arbitrary but
     * mutually aligned order.
     */
    private HashMap<String, String> map_all = new HashMap<>();
    /**
     * Staging copy for the popup: the map_all entries of the contact being edited plus the popup's
     * ticks, merged into map_all only on OK.
     */
    private HashMap<String, String> map_dialog = new HashMap<>();
    private int all_size;
    /**
     * Limit from the server's allow_num; stays -1 until a response carries a non-empty value, and
     * is passed unchanged to the adapters.
     */
    private int allow_num = -1;
    /**
     * Name of the contact whose numbers the popup shows; getData_from_map matches map_all entries
     * against it.
     */
    private String name_dialog;
    private LinearLayout lin_sel;
    private ListView listview_check;
    private Phone_Sel_Adapter sel_adapter;
    private TextView tx_recharge_log;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.attention_lay;
    }

    @Override
    protected void initView() {
        contacts_search = (Search_Phone) find_ViewById(R.id.contacts_search);
        contacts_search.setContacts(this);
        contactsList = (ListView) find_ViewById(R.id.contactsList);
        contacts_abc = (ContactView) find_ViewById(R.id.contacts_abc);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        lin_sel = (LinearLayout) find_ViewById(R.id.lin_sel);
        listview_check = (ListView) find_ViewById(R.id.listview_check);
        sel_adapter = new Phone_Sel_Adapter(instance);
        sel_adapter.setDelCallback(this);
        listview_check.setAdapter(sel_adapter);

        tx_recharge_log = (TextView) find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);

        Contactlists = new ArrayList<>();
        // list_adapter must exist before loadContactsAdapter, which copies the contacts into it.
        list_adapter = new ArrayList<>();
        loadContactsAdapter();// 加载数据适配器

        initListener();// 初始化监听事件

        // Runs after the adapters are built so getData_map_Ser can push the server selection into
        // them.
        getData_From_Ser();
    }

    private void getData_From_Ser() {
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");

        Http_Request.post_Data("call", "allowphone", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // onDestroy nulls map_all, so a response arriving after the activity is gone stops
                // here.
                if (map_all == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // allow_num arrives as a string; an absent or empty value leaves allow_num
                        // at -1.
                        String num = "";
                        if (data.has("allow_num")) {
                            num = data.getString("allow_num");
                            if (!TextUtils.isEmpty(num)) {
                                allow_num = Integer.valueOf(num);
                            }
                        }

                        if (data.has("phones")) {
                            JSONArray dara_arr = data.getJSONArray("phones");
                            if (dara_arr.length() > 0) {
                                for (int i = 0; i < dara_arr.length(); i++) {
                                    JSONObject object = (JSONObject) dara_arr.get(i);
                                    Phone_Bean bean = mGson.fromJson(object.toString(), Phone_Bean.class);
                                    map_all.put(bean.getPhone(), bean.getName());
                                }
                                // Only reached when the server returned at least one phone; with
                                // none, the selection panel and the adapters keep their initial
                                // state.
                                getData_map_Ser();
                            }
                        }

                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_cancle:// 关闭弹窗
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ok://确认
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Removals go first so a number unticked and then ticked again in one popup
                // session ends up present: remove_phone [A] and map_dialog {A: Ann} remove A, then
                // putAll restores it.
                if (remove_phone.size() > 0) {
                    for (String p : remove_phone) {
                        map_all.remove(p);
                    }
                }
                map_all.putAll(map_dialog);
                getData_map();
                break;
            case R.id.tx_recharge_log:
                //确认保存
                if (phone_list.size() <= 0) {
                    toast("请先选择电话白名单");
                    return;
                }
                List<Phone_Bean> beanList = new ArrayList<>();
                // phone_list and name_list are filled in the same loop, so index i pairs a number
                // with its own name.
                for (int i = 0; i < phone_list.size(); i++) {
                    Phone_Bean data = new Phone_Bean(phone_list.get(i), name_list.get(i));
                    beanList.add(data);
                }
                postData(beanList);
                break;
        }

    }

    private void postData(List<Phone_Bean> beanList) {
        showPrograssDialog(instance, getString(R.string.loading));

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        // The whole selection travels as one JSON array string under the phones key.
        map.put("phones", mGson.toJson(beanList));

        Http_Request.post_Data("call", "allowphone", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // On success the server's data string is shown as the message and the
                        // screen closes.
                        toast(jsonObject.getString("data"));
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Triple from ContactDB.getAllOb, as read by the casts: [0] letters present, [1] letter to
     * first list position, [2] the contacts.
     */
    private Object[] os;
    private Map<String, Integer> letterIndex;
    private List<String> list_str;

    /**
     * 加载数据适配器
     */
    private void loadContactsAdapter() {
        setAbcAdapter(0);

        if (os != null) {
            Contactlists = (List<Contact>) os[2];
        }

        // The adapter holds list_adapter, a separate list, so search can replace its contents
        // while Contactlists keeps the full set for the search box.
        list_adapter.addAll(Contactlists);
        adapter = new Add_Phone_Adapter(instance, list_adapter, letterIndex);
        adapter.setCallBack(this);

        if (contactsList != null) {
            contactsList.setAdapter(adapter);
        }

        contacts_search.setContactsLists(Contactlists);
    }

    /**
     * Type 0 reloads from ContactDB; any other type reuses the current os. A null result is
     * replaced with empty structures so the casts and lookups below still work.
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

    private List<Contact> list_adapter;

    @Override
    public void search(List<Contact> list) {
        // Refills list_adapter in place, the same list the adapter holds, so notifying shows the
        // filtered contacts; positions passed to addPhone and cutPhone then refer to this filtered
        // list.
        list_adapter.clear();
        list_adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void initListener() {

        // Maps a touch on the letter strip to a cell and scrolls the contact list to that letter's
        // first entry.
        contacts_abc.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Only touches with no meta keys are handled; every touch is consumed by
                    // returning true.
                    if (event.getMetaState() == 0) {

                        int h = contacts_abc.getHeight();// 总高度
                        int t;// 每格的高度
                        // The strip is split into 27 cells with the cell height rounded up: h=540
                        // gives t=20, h=545 gives t=21.
                        if (h % 27 == 0) {
                            t = h / 27;
                        } else {
                            t = h / 27 + 1;
                        }

                        float s = event.getY();// 当前点击的Y轴位置

                        int i;// 当前选中第几格
                        // The cell number is 1-based and rounded up: with t=20, y=45 gives 3 and
                        // y=40 gives 2; it is then clamped to at most 27.
                        if (s % t == 0) {
                            i = (int) (s / t);
                        } else {
                            i = (int) (s / t + 1);
                        }
                        if (i > 27) {
                            i = 27;
                        } else if (i < 0) {
                            i = 0;
                        }
                        // Cell i maps to character i-1 of contacts_abc.str; at y=0 i becomes 0 and
                        // substring throws, which the empty catch below absorbs.
                        String key = contacts_abc.str.substring(i - 1, i);
                        if ("#".equals(key)) {// 点击#，当做最上面一个
                            contactsList.setSelection(0);
                            return true;
                        }
                        if (list_str.contains(key)) {// 联系人数据中是否有当前选中的字母
                            // list_str records this group as "@" while letterIndex keys it as "#",
                            // so the key is switched before the lookup.
                            if ("@".equals(key)) {
                                key = "#";
                            }

                            contactsList.setSelection(letterIndex.get(key));
                        }

                    }
                } catch (Exception e) {
                }
                return true;
            }
        });

    }

    @Override
    public void setPhone(List<String> list, String name) {
        // Stored for getData_from_map, which runs inside showPopwindow.
        name_dialog = name;
        showPopwindow(list, name);
    }

    @Override
    public void addPhone(int pos) {
        // pos indexes list_adapter, the list currently shown, which search may have filtered.
        Contact contact = list_adapter.get(pos);
        if (contact != null) {
            map_all.put(contact.num, contact.name);
            getData_map();
        }
    }

    @Override
    public void cutPhone(int pos) {
        Contact contact = list_adapter.get(pos);
        if (contact != null) {
            map_all.remove(contact.num);
            getData_map();
        }
    }

    /**
     * Rebuilds phone_list/name_list from map_all; map_all {A: Ann, B: Bob} gives two aligned pairs
     * and all_size 2. These go with allow_num to the contact adapter and the selected panel.
     */
    private void getData_map() {
        phone_list.clear();
        name_list.clear();

        all_size = map_all.size();
        if (!map_all.isEmpty()) {
            for (String key : map_all.keySet()) {
                String name = map_all.get(key);
                phone_list.add(key);
                name_list.add(name);
            }
        }

        if (adapter != null) {
            adapter.setData(phone_list, name_list, all_size, allow_num);
            adapter.notifyDataSetChanged();
        }

        update_list(phone_list, name_list, sel_phone_list);
    }

    /**
     * Like getData_map but fills the sel_ lists with the server selection; it appends without
     * clearing and runs once per server load.
     */
    private void getData_map_Ser() {
        all_size = map_all.size();
        if (!map_all.isEmpty()) {
            for (String key : map_all.keySet()) {
                String name = map_all.get(key);
                sel_phone_list.add(key);
                sel_name_list.add(name);
            }
        }
        if (adapter != null) {
            adapter.ser_Data(sel_phone_list, sel_name_list, all_size, allow_num);
            adapter.notifyDataSetChanged();
        }
        update_list(sel_phone_list, sel_name_list, sel_phone_list);
    }

    /**
     * Parameters shadow the fields of the same name; the panel is shown only when there is at
     * least one number, and the done button shows the count, e.g. 完成(3).
     */
    private void update_list(List<String> phone_list, List<String> name_list, List<String> phone_list_sel) {
        //显示选中
        if (phone_list.size() > 0) {
            lin_sel.setVisibility(View.VISIBLE);
            if (sel_adapter != null) {
                sel_adapter.setData(phone_list, name_list, phone_list_sel);
                sel_adapter.notifyDataSetChanged();
            }
        } else {
            lin_sel.setVisibility(View.GONE);
        }

        if (phone_list.size() > 0) {
            tx_recharge_log.setText("完成(" + phone_list.size() + ")");
        } else {
            tx_recharge_log.setText("完成");
        }
    }

    private void showPopwindow(List<String> list, String name) {
        // A new popup session starts with no pending removals.
        remove_phone.clear();

        List<String> phone_list = new ArrayList<>();
        List<String> name_list = new ArrayList<>();
        // Seeds map_dialog with this contact's numbers already in map_all, so the popup starts
        // with them as its staged picks.
        getData_from_map();
        if (!map_dialog.isEmpty()) {
            for (String key : map_dialog.keySet()) {
                phone_list.add(key);
                name_list.add(map_dialog.get(key));
            }
        } else {
            phone_list.clear();
            name_list.clear();
        }

        contentView = LayoutInflater.from(instance).inflate(R.layout.add_dialog, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);

        // The adapter receives the contact's numbers, the staged picks, the server selection, and
        // all_size and allow_num from the last rebuild.
        car_adapter = new Add_Phone_Dialog_Adapter(instance,
                list,
                name,
                phone_list,//已选好号码
                name_list, sel_phone_list,
                all_size, allow_num);
        car_adapter.setCallBack(this);
        listview.setAdapter(car_adapter);

        TextView tx_cancle = (TextView) contentView.findViewById(R.id.tx_cancle);// 取消
        TextView ok = (TextView) contentView.findViewById(R.id.ok);// 确认

        tx_cancle.setOnClickListener(this);
        ok.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dims the activity window to 40% while the popup is open; onDismiss sets alpha back to 1
        // however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        // Focusable plus a background drawable let an outside touch or the back key dismiss the
        // popup; that acts as cancel, since only OK merges into map_all.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Matches by name, not by contact, so two contacts with the same name share their numbers in
     * the popup; name_dialog must be set first, which setPhone does.
     */
    public void getData_from_map() {
        map_dialog.clear();

        if (!map_all.isEmpty()) {
            for (String key : map_all.keySet()) {
                String name = map_all.get(key);
                if (name_dialog.equals(name)) {
                    map_dialog.put(key, name);
                }
            }
        }
    }

    @Override
    public void addPhone_dialog(String phone, String name, boolean isUpdate) {
        // Staged only; map_all changes when OK is pressed.
        map_dialog.put(phone, name);
    }

    @Override
    public void cutPhone_dialog(String phone, String name) {
        map_dialog.remove(phone);
        // Recorded so OK also removes the number from map_all; dropping it from map_dialog alone
        // would not reach map_all.
        remove_phone.add(phone);
    }

    private PopupWindow popupWindow;
    private View contentView;

    @Override
    public void del_num(String num, String name) {
        map_all.remove(num);
        getData_map();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the maps lets the server callback's null check detect that the activity is gone.
        if (map_dialog != null) {
            map_dialog = null;
        }
        if (map_all != null) {
            map_all = null;
        }
    }
}
