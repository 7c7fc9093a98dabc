/*
 * Lists the user's favourited goods and lets them open or delete them. initView loads the locally
 * saved "listMap" list, then getCollectDataFromSer fetches account/collectlist into a
 * LoadListViewAdapter. A tap routes by ctype to one of three detail screens. A long press records
 * the position, record id and goods id and asks for confirmation, and "clear all" sets isclean_all
 * and asks as well. Both confirmations end in dialog_Click and then clean_all_collect, which posts
 * to account/collectdel and, on code 200, updates the list and the locally saved data. remove_pos,
 * ids, goodsid and isclean_all carry the chosen item from the click to the time the server's
 * response arrives.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadListViewAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CollectBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.vipshop.VIP_GoodsDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class My_CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * Self reference set in getLayoutId; used as the Context for dialogs, intents and the prefs
     * helper.
     */
    private My_CollectActivity instance;
    private UserConfig userConfig;
    private ListView load_listview;
    private LoadListViewAdapter adapter;
    /**
     * Holds the list from the last successful fetch; click positions index into it. It stays null
     * until a code 200 response with data arrives, so "clear all" reports nothing to clear before
     * then.
     */
    private List<CollectBean.DataBean> dataBeanList;
    private Gson gson;
    /**
     * Server record id of the long-pressed item, sent as the ids parameter for a single delete.
     */
    private String ids;
    /**
     * Written by both tap and long press; read by the single-delete response and by
     * onActivityResult to pick the row to drop.
     */
    private int remove_pos;
    /**
     * True after "clear all" and false after a long press or a detail result; selects an empty ids
     * value and a full local clear.
     */
    private boolean isclean_all;
    private ListDataSaveUtil dataSave;
    /**
     * Replaced in initView by the list stored under "listMap", so the empty initial list is used
     * only until then.
     */
    private List<Map<String, Object>> listBeanMap = new ArrayList<>();
    /**
     * Goods id of the long-pressed item, used as the key removed from each saved map.
     */
    private String goodsid;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.my_collect;
    }

    @Override
    protected void initView() {

        userConfig = UserConfig.instance();
        gson = new Gson();
        dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        // Reads the saved list from the "MySharedPre" store before anything can delete from it.
        listBeanMap = dataSave.getDataList("listMap");

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        load_listview = (ListView) find_ViewById(R.id.load_listview);

        adapter = new LoadListViewAdapter(instance);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(this);
        load_listview.setOnItemLongClickListener(this);

        TextView tx_clean_all = (TextView) find_ViewById(R.id.tx_clean_all);
        tx_clean_all.setOnClickListener(this);

        getCollectDataFromSer();
    }

    private void getCollectDataFromSer() {

        // The dialog is closed in both onError and onResponse.
        showPrograssDialog(instance, getString(R.string.loading));

        OkHttpUtils
                .get()
                .url(Api.BIZ + "account/collectlist")
                .addParams("sign", Des3.encode("account,collectlist," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            if (code == 200) {

                                CollectBean collectBean = gson.fromJson(response, CollectBean.class);
                                dataBeanList = collectBean.getData();

                                // A null or empty list leaves the adapter untouched, so the page
                                // stays blank.
                                if (dataBeanList != null && dataBeanList.size() > 0) {

                                    // Appends to the adapter; this runs once per screen open, so
                                    // nothing is listed twice.
                                    adapter.addData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                }

                            } else if (jsonObject.getInt("code") == 401) {
                                logout_base();
                                finish();
                            } else {
                                String message = jsonObject.getString("msg");
                                toast(message);
                            }

                        } catch (Exception e) {

                        }
                        // Runs even after a parse failure, so the progress dialog always closes
                        // once a response arrives; a network error closes it as well.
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
            case R.id.tx_clean_all:
                //将所有收藏清空
                if (dataBeanList != null && dataBeanList.size() > 0) {

                    isclean_all = true;
                    showMyDialog(instance, "确认要清空所有收藏吗？");

                } else {
                    toast("暂无数据可清空，你可以先去收藏哦...");
                }
                break;
        }
    }

    @Override
    public void dialog_Click() {
        // Both confirmation dialogs, clear all and single delete, arrive here; isclean_all set
        // beforehand decides which request is sent.
        super.dialog_Click();
        //向服务器取消收藏（单个或全部）
        clean_all_collect();
    }

    private void clean_all_collect() {

        //清空全部时 ids 为空，否则删除某个指定的商品收藏
        String clean_id = "";
        if (isclean_all) {
            // An empty ids value tells the server to remove every favourite.
            clean_id = "";
        } else {
            clean_id = ids;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(Api.BIZ + "account/collectdel")
                .addParams("sign", Des3.encode("account,collectdel," + Configure.sign_key))
                .addParams("ids", clean_id)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token);

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The message is toasted before the code is checked, so the user sees it on
                    // success and failure alike. If msg is absent, getString throws and the catch
                    // skips the list update too.
                    String msg = jsonObject.getString("msg");
                    toast(msg);

                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        if (isclean_all) {

                            if (adapter != null) {
                                adapter.clean();
                                adapter.notifyDataSetChanged();
                            }

                            // A full clear also wipes the whole local store, not only the
                            // "listMap" key.
                            dataSave.clear();

                        } else {

                            if (adapter != null) {
                                // Drops the row recorded at long-press time, then redraws the
                                // list.
                                dataBeanList.remove(remove_pos);
                                adapter.notifyDataSetChanged();
                            }

                            //从本地保存的集合中移除 goodsid 对应的内容
                            if (listBeanMap.size() > 0) {

                                // Removes the goodsid key from every saved map; maps without that
                                // key stay as they are. The edited list is then written back under
                                // the same key.
                                for (Map<String, Object> map : listBeanMap) {
                                    map.remove(goodsid);
                                }

                                dataSave.setDataList("listMap", listBeanMap);
                            }

                        }
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

            // A null list or an out-of-range position throws, and the catch swallows it, so the
            // tap does nothing.
            CollectBean.DataBean hisBean = dataBeanList.get(position);
            if (hisBean != null) {

                //记录当前点击 position
                remove_pos = position;

                //商品类型 1淘宝、2天猫、3京东、5唯品会，其余按拼多多处理
                String type = hisBean.getCtype();

                if (!TextUtils.isEmpty(type)) {
                    // For example ctype "2" opens the regular detail screen, "5" the VIP screen,
                    // and "3" or any other value goes to initBean; an empty ctype does nothing.
                    if (type.equals("1") || type.equals("2")) {

                        //跳转到商品详情页面
                        startAc(hisBean);

                    } else if (type.equals("5")) {

                        //启动VIP_GoodsDetailActivity
                        initVipBean(hisBean);

                    } else {
                        initBean(hisBean);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Only the goods id, coupon price and commission are carried over to the VIP detail screen.
     */
    private void initVipBean(CollectBean.DataBean hisBean) {

        VIP_Goods_Bean.DataBean dataBean = new VIP_Goods_Bean.DataBean();
        dataBean.setGoodsID(hisBean.getGoods_id());
        dataBean.setVipPrice(hisBean.getGoods_coupon_price());
        dataBean.setCommission(hisBean.getCommission());
        //启动 VIP_GoodsDetailActivity
        startActivity(new Intent(instance, VIP_GoodsDetailActivity.class)
                .putExtra("goodsBean", dataBean));
    }

    /**
     * Copies the favourite into the bean the detail screen expects. If a field throws, the
     * remaining fields are not copied, but the screen still opens with the partly filled bean.
     */
    private void startAc(CollectBean.DataBean dataBean) {

        CommodyList.DataBean commodyList = new CommodyList.DataBean();
        try {

            commodyList.setGoodsID(dataBean.getGoods_id());   //商品id
            commodyList.setPic(dataBean.getGoods_image());   //主图
            commodyList.setD_title(dataBean.getGoods_title());  //商品标题
            commodyList.setOrg_Price(dataBean.getPrice());  //原价(元)
            commodyList.setPrice(dataBean.getGoods_coupon_price());   //券后价(元)
            commodyList.setSales_num(dataBean.getSale());   //销量
            commodyList.setQuan_price(dataBean.getCoupon_price());  //优惠券价格
            commodyList.setQuan_link(dataBean.getQuan_link());  //优惠券地址
            // Integer.valueOf turns a ctype of "1" into 1; this branch is reached only for "1" or
            // "2".
            commodyList.setCtype(Integer.valueOf(dataBean.getCtype()));   //1淘宝，2天猫
            commodyList.setTitle(dataBean.getGoods_title());  //商品标题
            commodyList.setQuan_time(dataBean.getQuan_time());  //优惠券使用期限
            commodyList.setImgs(dataBean.getGoods_imgs());
            if (!TextUtils.isEmpty(dataBean.getIsTmall())) {
                // An isTmall or cid value that is not a number only skips that one field.
                try {
                    commodyList.setIsTmall(Integer.valueOf(dataBean.getIsTmall()));
                } catch (Exception e) {

                }
            }
            commodyList.setCommission(dataBean.getCommission());   //预估佣金
            if (!TextUtils.isEmpty(dataBean.getCid())) {
                try {
                    commodyList.setCid(Integer.valueOf(dataBean.getCid()));
                } catch (Exception e) {

                }
            }

            commodyList.setMax_share_com(dataBean.getMax_share_com());

            commodyList.setShare_com(dataBean.getShare_com());

            commodyList.setAgent_share_com(dataBean.getAgent_share_com());

            commodyList.setIntroduce(dataBean.getGoods_desc());

        } catch (Exception e) {

        }

        // Request code 101 is matched in onActivityResult, which removes this row when the detail
        // screen returns RESULT_OK.
        startActivityForResult(new Intent(instance, Goods_DetailActivity.class)
                .putExtra("goodsBean", commodyList), 101);
    }

    private void initBean(CollectBean.DataBean dataBean) {

        try {

            // ctype "3" maps to "jd" and any other non-empty value to "pdd".
            String code = "jd";
            String ctype = dataBean.getCtype();
            if (!TextUtils.isEmpty(ctype)) {

                if (ctype.equals("3")) {
                    code = "jd";
                } else {
                    code = "pdd";
                }
            }

            startActivity(new Intent(instance, JDPDD_GoodsDetailActivity.class)
                    .putExtra("GoodsId", dataBean.getGoods_id())
                    .putExtra("the_code", code)
            );

        } catch (Exception e) {

        }
    }

    /**
     * Returning true consumes the long press, so onItemClick does not also fire for it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        //记录当前点击 position
        remove_pos = position;
        // Captured now and read later by clean_all_collect once the user confirms.
        ids = dataBeanList.get(position).getId();
        goodsid = dataBeanList.get(position).getGoods_id();

        // An item without a server id gets no confirmation dialog, so it cannot be deleted this
        // way.
        if (!TextUtils.isEmpty(ids)) {

            isclean_all = false;
            showMyDialog(instance, "是否删除这条收藏？");
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Removes the row at remove_pos from the list shown here, without sending a request to the
        // server.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            isclean_all = false;
            dataBeanList.remove(remove_pos);
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
