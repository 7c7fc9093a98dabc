/*
 * Loads the prize goods for one lottery slot from the "lotteryset" service and lets the user pick
 * one to save or remove. The caller passes act_id, goods_id and a slot position in the launching
 * Intent. initView reads these and starts getData, which fills the list adapter. The adapter
 * reports the picked row through on_sel, which stores it in dataBean_sel. Saving then posts that
 * single prize with "tpsave". Deleting posts the goods_id with "tpdel". Each finishes the screen
 * with its own result code, so the caller can tell which action happened.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LotteryGoods_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.PrizeBean_up;
import com.zennoria.yzjapplication.bean.Prize_Goods_bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery_Goods_Activity extends BaseActivity implements LotteryGoods_Adapter.Lottery_sel_callback{
    private Lottery_Goods_Activity instance;
    private ListView load_listview;
    private LotteryGoods_Adapter adapter;
    private List<Prize_Goods_bean.DataBean> dataBeanList;
    private UserConfig userConfig;
    private String goods_id;
    private ImageView img_sel;
    private boolean is_all_sel;
    /**
     * Scratch list that is cleared and refilled on each save, so it never holds more than one
     * entry when sent.
     */
    private List<PrizeBean_up> prizeBean_ups = new ArrayList<>();
    private List<Prize_Goods_bean.DataBean> new_add = new ArrayList<>();
    /**
     * Set only through on_sel. A null value makes tx_save show a prompt instead of posting.
     */
    private Prize_Goods_bean.DataBean dataBean_sel;
    /**
     * The lottery slot being edited, taken from the launching Intent, defaulting to 1. It is sent
     * with each request and echoed back to the caller on delete.
     */
    private int position;
    private String act_id;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.lottery_lay;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            act_id = intent.getStringExtra("act_id");
            goods_id = intent.getStringExtra("goods_id");
            // When the "position" extra is missing, the slot falls back to 1 rather than 0.
            position=intent.getIntExtra("position",1);
        }
        load_listview = find_ViewById(R.id.load_listview);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_sel = find_ViewById(R.id.img_sel);
        img_sel.setOnClickListener(this);
        TextView tx_post = find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        TextView tx_save = find_ViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        RelativeLayout rel_bottom = find_ViewById(R.id.rel_bottom);
        // The bottom bar, which holds the delete action, is shown only when an existing goods_id
        // was passed, because tx_post has nothing to delete without one.
        if (!TextUtils.isEmpty(goods_id)) {
            rel_bottom.setVisibility(View.VISIBLE);
        } else {
            rel_bottom.setVisibility(View.GONE);

        }
        adapter = new LotteryGoods_Adapter(instance);
        // The adapter calls back into on_sel, which is how dataBean_sel gets set.
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        load_listview.setFocusable(true);
        getData();
    }

    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("trader_phone", userConfig.phone);
        }
        if (!TextUtils.isEmpty(userConfig.trader_order)) {
            map.put("trader_order", userConfig.trader_order);
        }
        if(!TextUtils.isEmpty(act_id)){
            map.put("act_id",act_id);
        }
        // position is always sent, unlike the optional fields above, which are left out when
        // empty.
        map.put("position",String.valueOf(position));
        Http_Request.post_Data("lotteryset", "traderprize", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The raw JSON is parsed twice: once to check "code", then again with Gson
                    // into the typed bean. Any code other than 200 is ignored without a message.
                    if (jsonObject.getInt("code") == 200) {
                        Prize_Goods_bean prize_goods_bean = mGson.fromJson(res, Prize_Goods_bean.class);
                        dataBeanList = prize_goods_bean.getData();
                        // An empty or missing data list keeps whatever the adapter already shows
                        // rather than clearing it.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapter.setData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the try/catch, so a malformed response still
                // closes it.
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
            case R.id.tx_save:
                // Each tap replaces the contents of prizeBean_ups, so only the currently selected
                // prize is sent.
                if (dataBean_sel != null) {
                    // The prize is sent with dataBean_sel's position. on_sel has already
                    // overwritten that position with this screen's slot.
                    PrizeBean_up prizeBean_up = new PrizeBean_up(dataBean_sel.getPro_id(), dataBean_sel.getProbability(),
                            dataBean_sel.getPosition());
                    prizeBean_ups.clear();
                    prizeBean_ups.add(prizeBean_up);
                    pot_save(prizeBean_ups);
                } else {
                    toast(getString(R.string.sel_lottery_goods));
                }

                break;
            case R.id.tx_post:
                if (!TextUtils.isEmpty(goods_id)) {
                    del_goods(goods_id);
                }
                break;
            case R.id.img_sel:
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // is_all_sel records the state before the tap. For example, from false the
                    // loop sets every status to "1" and fills new_add, and the flag then becomes
                    // true, so the next tap clears them.
                    if (is_all_sel) {
                        img_sel.setImageResource(R.mipmap.ic_uncheck_s);
                        prizeBean_ups.clear();
                        new_add.clear();
                        for (Prize_Goods_bean.DataBean bean : dataBeanList) {
                            bean.setStatus("0");
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        new_add.clear();
                        img_sel.setImageResource(R.mipmap.ic_check_s);
                        for (Prize_Goods_bean.DataBean dataBean : dataBeanList) {
                            dataBean.setStatus("1");
                            new_add.add(dataBean);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The flag is flipped only when there is data, so tapping with an empty list
                    // does not change the select-all state.
                    is_all_sel = !is_all_sel;

                } else {
                    toast("暂未有商品可供选择");
                }
                break;
        }
    }

    private void del_goods(String id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        if (!TextUtils.isEmpty(act_id)) {
            map.put("act_id", act_id);
        }
        Http_Request.post_Data("lotteryset", "tpdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        Intent intent = new Intent();
                        intent.putExtra("position_del",position);
                        // Result code -2 together with "position_del" tells the caller which slot
                        // lost its goods. This is different from the RESULT_OK used after a save.
                        setResult(-2, intent);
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

    private void pot_save(List<PrizeBean_up> prizeBean_ups) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("trader_phone", userConfig.phone);
        }
        if (!TextUtils.isEmpty(userConfig.trader_order)) {
            map.put("trader_order", userConfig.trader_order);
        }
        if(!TextUtils.isEmpty(act_id)){
            map.put("act_id",act_id);
        }
        // The prize field is the Gson JSON array of the list, for example a one-element array for
        // the single selected prize.
        map.put("prize", mGson.toJson(prizeBean_ups));
        Http_Request.post_Data("lotteryset", "tpsave", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        if (mhandler != null) {
                            // Finishing is delayed by 500 ms so the success toast shows first. If
                            // mhandler is null, the screen stays open and no result is set.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 500);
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
    public void on_sel(int i) {
        if (adapter != null) {
            // The adapter is told first, so the row highlight changes even if looking up the bean
            // fails below.
            adapter.setSel(i);
            try {
                // If dataBeanList is null or i is out of range, the exception is caught and
                // ignored, and dataBean_sel keeps its previous value. For example, on_sel(2) on a
                // screen opened for slot 3 selects the third item and sets its position to "3".
                dataBean_sel = dataBeanList.get(i);
                if (dataBean_sel != null) {
                    dataBean_sel.setPosition(String.valueOf(position));
                }
            } catch (Exception e) {

            }
        }
    }
}
