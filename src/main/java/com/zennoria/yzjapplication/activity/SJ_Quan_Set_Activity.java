/*
 * Lists the merchant's union coupons and lets the merchant add, edit and delete them. getData
 * posts to trader/unioncoupon, stores the options and coupon_union, and rebuilds one swipeable row
 * per set coupon. Tapping a row opens Add_Coupon_Dialog in edit mode, and a row's delete button
 * posts unioncoupondel. The add button opens the dialog in add mode only when coupon_union is "1",
 * and otherwise shows a prompt whose confirmation opens SJ_Quan_Apply_Activity. The dialog calls
 * back into post_coupon_data or edit_coupon_data, and each successful add, edit or delete calls
 * getData again so the rows match the server.
 */
package com.zennoria.yzjapplication.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Quan_List_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Option_All_Bean;
import com.zennoria.yzjapplication.bean.Option_Bean;
import com.zennoria.yzjapplication.custom.Add_Coupon_Dialog;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券删除与编辑
 */
public class SJ_Quan_Set_Activity extends BaseActivity implements Add_Coupon_Dialog.Post_Coupon_CallBack{
    /**
     * Used as the Context for inflaters, dialogs and the progress dialog, including inside
     * anonymous callbacks where this would mean the callback object.
     */
    private SJ_Quan_Set_Activity instance;
    private LinearLayout lin_all;
    private List<View> viewList = new ArrayList<View>();
    /**
     * Rows currently swiped open, kept up to date by MyOnSlipStatusListener.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    /**
     * Stays null until the first successful getData. Both the add button and row taps need it to
     * be non-empty before they open Add_Coupon_Dialog.
     */
    private List<Option_Bean.DataBean> dataBeanList;//可选优惠券列表
    /**
     * Coupons already set, taken from the response's list, with one row in lin_all per entry.
     */
    private List<Option_Bean.DataBean> sel_dataBeanList;
    private PopupWindow popupWindow;
    private View contentView;
    private String text;
    /**
     * Read by viewClick: "1" allows adding, and any other value, including null before the first
     * load, leads to the apply prompt.
     */
    private String coupon_union;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_quan_set;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView add_coupon = (TextView) find_ViewById(R.id.add_coupon);
        add_coupon.setOnClickListener(this);
        lin_all = (LinearLayout) find_ViewById(R.id.lin_all);
        // getData's callbacks dismiss this on both error and response.
        showPrograssDialog(instance,getString(R.string.loading));
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads all screen state from the server, and is the common refresh after every add, edit or
     * delete.
     */
    private void getData() {
        Http_Request.post_Data("trader", "unioncoupon", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing, so it closes even if the JSON is bad. The add, edit
                // and delete callbacks rely on this call to close the dialog they leave showing on
                // success.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    // Only code 200 changes state, so any other code leaves the current rows and
                    // lists in place.
                    if (object.getInt("code")==200) {
                        Option_All_Bean all_bean = mGson.fromJson(res, Option_All_Bean.class);
                        Option_All_Bean.DataBean dataBean = all_bean.getData();
                        if (dataBean != null) {
                            coupon_union = dataBean.getCoupon_union();
                            // Example: a value of "0" shows the prompt as soon as the data loads.
                            // An empty or missing value shows nothing here, but the add button
                            // still prompts.
                            if(!TextUtils.isEmpty(coupon_union)&&!coupon_union.equals("1")){
                                showMyDialog(instance,getString(R.string.add_coupon_sj));
                            }
                            sel_dataBeanList = dataBean.getList();
                            // An empty or missing list clears lin_all, so deleting the last coupon
                            // does not leave its row behind.
                            if(sel_dataBeanList!=null&&sel_dataBeanList.size()>0){
                                init_View(sel_dataBeanList.size());
                            }else {
                                lin_all.removeAllViews();
                            }
                        }
                        // Stored after the rows are built. That order does not matter, because
                        // rows read this list only when tapped.
                        if(dataBean!=null){
                            dataBeanList = dataBean.getOption();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears lin_all first so each reload replaces the rows instead of appending to them. size is
     * sel_dataBeanList.size() as passed by getData.
     */
    private void init_View(int size) {
        lin_all.removeAllViews();
        for(int i=0;i<size;i++){
            View view = LayoutInflater.from(instance).inflate(R.layout.add_quan_iten,null);
            final TextView tx_cut = (TextView) view.findViewById(R.id.tx_cut);
            final TextView ed_need = (TextView) view.findViewById(R.id.ed_need);

            LinearLayout lin_root = (LinearLayout) view.findViewById(R.id.lin_root);

            SwipeListLayout sll_main = (SwipeListLayout) view.findViewById(R.id.sll_main);
            // Each row gets its own listener holding its SwipeListLayout, so the listener can tell
            // rows apart in sets.
            sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
            TextView tx_delete = (TextView) view.findViewById(R.id.tx_delete);
            // Guards the index, and a row beyond the list's length stays blank and untagged.
            if(sel_dataBeanList!=null&&sel_dataBeanList.size()>i){
                ed_need.setText(sel_dataBeanList.get(i).getCond_full());
                tx_cut.setText(sel_dataBeanList.get(i).getPrice());
                // The coupon id is kept on the views so the click handlers below can read it
                // later, and both handlers cast the tag back to String.
                tx_cut.setTag(sel_dataBeanList.get(i).getId());//存优惠券ID
                tx_delete.setTag(sel_dataBeanList.get(i).getId());//存移除的优惠券ID
            }
            tx_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with no tag gives a null q_id, and del_coupon_data then sends the
                    // request without an id.
                    String q_id = (String) view.getTag();
                    del_coupon_data(q_id);
                }
            });

            lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the texts currently shown in the row rather than the bean, so the edit
                    // dialog opens prefilled with what the user sees.
                    String str_need = ed_need.getText().toString();
                    String str_cut = tx_cut.getText().toString();
                    String q_id = (String) tx_cut.getTag();
                    edit_aoupon(str_need,str_cut,q_id);
                }
            });
            viewList.add(view);
            lin_all.addView(view);
        }
    }

    /**
     * Opens the dialog in edit mode (flag true) with the row's values and id, and the result
     * arrives in edit_coupon_data. When no options are loaded, nothing happens and no message is
     * shown.
     */
    private void edit_aoupon(String str_need, String str_cut,String q_id) {
        if(dataBeanList!=null&&dataBeanList.size()>0){
            Add_Coupon_Dialog dialog = new Add_Coupon_Dialog(instance, dataBeanList,true,str_need,str_cut,q_id);
            dialog.setPost_Coupon_CallBack(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void show_list(final TextView tx_cut) {
        if (dataBeanList == null || dataBeanList.size() == 0) {
            return;
        }
        showPopwindow(tx_cut, dataBeanList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(6);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
    private float alpha = 1f;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                backgroundAlpha((float) msg.obj);
            }
        }
    };

    private void showPopwindow(final TextView tx_cut, final List<Option_Bean.DataBean> dataBeanList) {
        String tag = tx_cut.getText().toString();
        text = tag;
        contentView = LayoutInflater.from(instance).inflate(R.layout.quan_sel_dialog, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.dismiss);

        TextView add_trader = (TextView) contentView.findViewById(R.id.add_trader);
        final Quan_List_Adapter adapter = new Quan_List_Adapter(instance, dataBeanList, tag);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.refreView(i, true);
                text = dataBeanList.get(i).getPrice();
            }
        });
        add_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tx_cut.setText(text);
                popupWindow.dismiss();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        int[] location = new int[2];
        tx_cut.getLocationOnScreen(location);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, -location[1]);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (alpha < 1f) {
                        try {
                            Thread.sleep(6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        alpha += 0.01f;
                        msg.obj = alpha;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void viewClick(View v) {
        // Handles the two views registered with setOnClickListener(this) in initView.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_coupon:
                // Adding requires coupon_union to be exactly "1". Before getData has returned,
                // coupon_union is still null, so a click then shows the apply prompt.
                if(!TextUtils.isEmpty(coupon_union)&&coupon_union.equals("1")){
                    if(dataBeanList!=null&&dataBeanList.size()>0){
                        // Add mode: flag false and empty prefills, so the result arrives in
                        // post_coupon_data.
                        Add_Coupon_Dialog dialog = new Add_Coupon_Dialog(instance, dataBeanList,false,"","","");
                        dialog.setPost_Coupon_CallBack(this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else {
                        // Shown when adding is allowed but the server returned no options to
                        // choose from.
                        toast(getString(R.string.app_no));
                    }
                }else {
                    showMyDialog(instance,getString(R.string.add_coupon_sj));
                }

                break;
        }
    }
    //点击对话框回调
    @Override
    public void dialog_Click() {
        // Runs after the prompt from showMyDialog is confirmed. It opens the apply screen and
        // finishes this one, so going back does not return to this list.
        super.dialog_Click();
        startActivity_to(SJ_Quan_Apply_Activity.class);
        finish();
    }

    /**
     * 提交数据
     */
    private void post_data(JSONArray array) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String ,String> map = new HashMap<>();
        map.put("type","set");
        if(!TextUtils.isEmpty(array.toString())){
            map.put("coupon",array.toString());
        }
        Http_Request.post_Data("trader", "unioncoupon",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        getData();
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加优惠券
     */
    @Override
    public void post_coupon_data(String full,String pri) {
        showPrograssDialog(instance,getString(R.string.loading));
        // Empty input returns here after the progress dialog was already shown, so it is dismissed
        // on this path first.
        if(TextUtils.isEmpty(full)||TextUtils.isEmpty(pri)){
            dismissProgressDialog();
            return;
        }
        // The server keys are cond_full and price. Both were checked as non-empty above.
        HashMap<String, String> map = new HashMap<>();
        map.put("cond_full",full);
        map.put("price",pri);
        Http_Request.post_Data("trader", "unioncouponadd",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String res) {
                // On success the progress dialog is left showing through the getData reload, whose
                // response dismisses it. Only a failure code dismisses it here.
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        getData();
                    }else {
                        dismissProgressDialog();
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 移除优惠券
     * @param q_id
     */
    public void del_coupon_data(String q_id) {
        // Closed by getData after a successful delete, or by the error and failure-code branches
        // below.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // An empty q_id sends the request with no id, and the server's code decides the outcome.
        if(!TextUtils.isEmpty(q_id)){
            map.put("id",q_id);
        }
        Http_Request.post_Data("trader", "unioncoupondel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Same pattern as adding: on success a toast and a reload, and on failure a
                    // dismiss and the server's msg.
                    if(jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        getData();
                    }else {
                        dismissProgressDialog();
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑优惠券
     * @param full
     * @param pri
     * @param q_id
     */
    @Override
    public void edit_coupon_data(String full, String pri, String q_id) {
        showPrograssDialog(instance,getString(R.string.loading));
        // The same empty-input guard as post_coupon_data, which closes the progress dialog it has
        // just shown.
        if(TextUtils.isEmpty(full)||TextUtils.isEmpty(pri)){
            dismissProgressDialog();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The id is left out when q_id is empty, so only cond_full and price are sent.
        if(!TextUtils.isEmpty(q_id)){
            map.put("id",q_id);
        }
        map.put("cond_full",full);
        map.put("price",pri);
        Http_Request.post_Data("trader", "unioncouponedit",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        getData();
                    }else {
                        dismissProgressDialog();
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Tracks which rows are swiped open, using the shared sets field and the row this listener was
     * built for.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // On Open, each row already recorded in sets is told to close and is removed, and then
            // this row is recorded.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Any status other than Open removes this row from sets if it is there.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
