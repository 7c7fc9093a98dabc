/*
 * Shows a paged list of share materials from the material/index endpoint and handles the open,
 * share and copy actions for each item. The first page loads when the fragment becomes visible
 * with an empty list. A broadcast "0" then loads the next page, and "All_Update" reloads from page
 * 1. Sharing runs as a chain: getTaoKL fetches a link, go_Share prepares the goods bean and image
 * URLs, and createShareImage renders one image at a time. getBitmap saves each image and asks for
 * the next one, until the saved files match the URLs and share_more is called. The fields
 * num_index, list, fileList, dataBean, share_url and bean_id carry state between these steps, so
 * only one share can be in progress at a time.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Matercial_tag1_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.MaterialBean_1;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ScrollListenerListView;
import com.zennoria.yzjapplication.custom.ShareView;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils;
import com.zennoria.yzjapplication.interface_callback.Material_Callback;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives item actions (pay, share, copy) as the Material_Callback registered in initView. It
 * also receives rendered share images as the ShareView.ImgCallBack set in createShareImage.
 */
public class Material_tag1 extends BaseLazyFragment implements Material_Callback, ShareView.ImgCallBack {
    private MyList goods_listView;
    /**
     * The page number starts at 1. It is reset to 1 for a fresh load and incremented by the "0"
     * broadcast before each request for the next page.
     */
    private int page = 1;
    /**
     * Each request asks the server for at most this many items per page.
     */
    private int pageSize = 4;

    private Matercial_tag1_Adapter adapter;
    /**
     * This list is handed to the adapter at construction. A first-page response replaces this
     * reference, so the new list reaches the adapter through addData.
     */
    private List<MaterialBean_1.DataBeanX.DataBean> allBeanList = new ArrayList<>();

    private UserConfig userConfig;
    private Gson gson;
    /**
     * Cleared after every response to a list request, whatever its outcome.
     */
    private boolean isRefresh;
    /**
     * Tracks whether the fragment is visible to the user. List requests and broadcasts are ignored
     * while it is false.
     */
    private boolean isVisit;
    private LoadBrocast loadBrocast;

    private String share_url;
    /**
     * Index into list of the image being rendered. Each share restarts it at 0, and getBitmap
     * advances it.
     */
    private int num_index;//生成排列
    /**
     * Image URLs for the current share. One share image is composed for each URL.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Files saved so far for the current share. Sharing starts once its size reaches list.size().
     */
    private List<File> fileList;
    private CommodyList.DataBean dataBean;
    private int position;
    /**
     * Material id that addShare_num reports to material/count once a share link has been obtained.
     */
    private String bean_id;


    @Override
    protected int setLayout() {
        return R.layout.material_tag1_lay;
    }

    @Override
    protected void initView(View view) {
        goods_listView = (MyList) view.findViewById(R.id.goods_listView);
        adapter = new Matercial_tag1_Adapter(getActivity(), allBeanList);
        MaterialUtils.setCallBack(this);
        goods_listView.setAdapter(adapter);
        goods_listView.setFocusable(false);

        goods_listView.setOnScrollListener(new ScrollListenerListView(getActivity()));

        regisBrocast();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userConfig and gson are first created here, and pay, share, copy and the request code
        // all dereference them. isVisit must be true before getMaterial_Data runs, because that
        // method returns early while the fragment is hidden.
        if (isVisibleToUser) {
            isVisit = true;
            if (allBeanList.size() <= 0) {
                userConfig = UserConfig.instance();
                gson = new Gson();
                page = 1;
                getMaterial_Data();
            }
        } else {
            isVisit = false;
        }
    }

    /**
     * Keeps the receiver from being registered twice or unregistered when it was never registered.
     */
    private boolean mReceiverTag = false;

    private void regisBrocast() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter inten = new IntentFilter();
            inten.addAction("All_Update");
            inten.addAction("0");
            loadBrocast = new LoadBrocast();
            // Registered on the host activity, so onDestroy needs that activity to unregister it.
            getActivity().registerReceiver(loadBrocast, inten);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverTag) {
            mReceiverTag = false;
            getActivity().unregisterReceiver(loadBrocast);
        }
    }

    /**
     * Posts the list request with a sign made by Des3-encoding "material,index," plus the sign
     * key. The result is merged into the list according to the current page.
     */
    private void getMaterial_Data() {
        // Skips the request entirely while the fragment is hidden, including requests that
        // broadcasts trigger.
        if(!isVisit){
            return;
        }
        OkHttpUtils.post()
                .url(Api.BIZ + "material/index")
                .addParams("sign", Des3.encode("material,index," + Configure.sign_key))
                .addParams("type", "1")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The code is read from the raw JSON before the Gson mapping. Only 200
                            // fills the list, 401 logs out, and any other code changes nothing
                            // except isRefresh.
                            int code = new JSONObject(response).getInt("code");
                            if (code == 200) {
                                MaterialBean_1 bean_1 = gson.fromJson(response, MaterialBean_1.class);
                                MaterialBean_1.DataBeanX beanX = bean_1.getData();
                                if (beanX != null) {
                                    List<MaterialBean_1.DataBeanX.DataBean> dataBeanList = beanX.getData();
                                    // An empty or missing page leaves the list as it was. The page
                                    // counter keeps whatever value the broadcast already gave it.
                                    if (dataBeanList != null && dataBeanList.size() > 0 && adapter != null) {
                                        // For example, page 1 with 4 items replaces the list, and
                                        // page 2 with 4 more appends them, giving 8 rows.
                                        if (page == 1) {
                                            allBeanList = dataBeanList;
                                            adapter.addData(allBeanList);
                                        } else {

                                            allBeanList.addAll(dataBeanList);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (code == 401) {
                                logout_base();
                            }
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        isRefresh = false;
                    }
                });
    }

    @Override
    public void pay(MaterialBean_1.DataBeanX.DataBean dataBean) {
        if (dataBean != null) {
            List<JsonObject> jsonObjects = dataBean.getGoods();
            if (jsonObjects != null && jsonObjects.size() > 0) {
                try {
                    JSONObject json = new JSONObject(jsonObjects.get(0).toString());

                    String type = dataBean.getMtype();
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("1")) {
                            CommodyList.DataBean bean = gson.fromJson(json.toString(), CommodyList.DataBean.class);
                            startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", bean));
                        } else if (type.equals("2")) {
                            String the_code="jd";
                            initJdBean(the_code, json);
                        } else {
                            String the_code="pdd";
                            initJdBean(the_code, json);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 京东 & 拼多多
     *
     * @param json
     */
    private void initJdBean(String the_code,JSONObject json) {
        try {
            JDPDD_Bean.DataBean jdpddBean = new JDPDD_Bean.DataBean();
            jdpddBean.setDiscount(String.valueOf(json.getDouble("Quan_price")));

            jdpddBean.setSales(String.valueOf(json.getInt("Sales")));
            jdpddBean.setSkuName(json.getString("D_title"));
            jdpddBean.setPicUrl(json.getString("Pic"));
            jdpddBean.setWlPrice_after(String.valueOf(json.getDouble("Price")));
            jdpddBean.setCouponList(json.getString("Quan_link"));
            jdpddBean.setWlPrice(String.valueOf(json.getDouble("Org_Price")));

            jdpddBean.setSkuDesc(json.getString("GoodDesc"));
            String imgs = json.getString("GoodPicUrls");
            if (!TextUtils.isEmpty(imgs)) {
                // Picture URLs are set only when the string contains a comma. "a.jpg,b.jpg" gives
                // two URLs, while a single URL without a comma leaves the list unset.
                if (imgs.contains(",")) {
                    String[] picArr = imgs.split(",");
                    if (picArr.length > 0) {
                        jdpddBean.setGoodPicUrls(Arrays.asList(picArr));
                    }
                }
            }

            // The cast requires EndTime to be a JSON string. A number here makes the cast fail,
            // and the catch below stops the screen from opening.
            jdpddBean.setEndTime((String) json.get("EndTime"));
            jdpddBean.setSkuId(json.getString("GoodID"));

            if (json.has("Cid")) {
                jdpddBean.setCid(json.getInt("Cid"));
            }

            jdpddBean.setShopName(json.getString("ShopName"));
            jdpddBean.setShopId(json.getString("ShopId"));

            if (json.has("AvgDesc")) {
                jdpddBean.setAvgDesc((String) json.get("AvgDesc"));
            }

            if (json.has("AvgLgst")) {
                jdpddBean.setAvgLgst((String) json.get("AvgLgst"));
            }

            if (json.has("AvgServ")) {
                jdpddBean.setAvgServ((String) json.get("AvgServ"));
            }

            jdpddBean.setShare_com(String.valueOf(json.getDouble("CommissionShare")));
            startActivity(new Intent(getActivity(), JDPDD_GoodsDetailActivity.class).putExtra("goodsBean", jdpddBean).putExtra("the_code",the_code));
        } catch (Exception e) {

        }
    }

    @Override
    public void share(MaterialBean_1.DataBeanX.DataBean bean) {

        String mtype = bean.getMtype();
        if (!TextUtils.isEmpty(mtype)) {
            if (mtype.equals("1")) {
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    if (bean != null) {
                        // Stored before the link request so addShare_num can count this material
                        // once a link arrives.
                        bean_id = bean.getId();
                        num_index = 0;
                        showPrograssDialog(getActivity(), getString(R.string.do_share));
                        getTaoKL(bean.getId(), bean);
                    }
                } else {
                    get_power(bean);
                }
            } else {
                if (bean != null) {
                    bean_id = bean.getId();
                    num_index = 0;
                    showPrograssDialog(getActivity(), getString(R.string.do_share));

                    getTaoKL(bean.getId(), bean);
                }
            }
        }
    }

    /**
     * Checks account authorization. On 200 it marks rs_status "1" and continues the share for the
     * given bean. On 401 it logs out. Any other code marks rs_status "0" and fetches the
     * authorization page URL. This continuation runs even when get_power was reached from copy. A
     * network error dismisses the loading dialog.
     */
    private void get_power(MaterialBean_1.DataBeanX.DataBean bean) {
        // This loading dialog is dismissed as soon as a response arrives. A 200 then opens the
        // share dialog for the continuing chain.
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if (bean != null) {
                            num_index = 0;
                            showPrograssDialog(getActivity(), getString(R.string.do_share));
                            getTaoKL(bean.getId(), bean);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the authorization page for the current user from tbk/auth. A 200 with a non-empty
     * data string opens that URL in the web screen. An empty data string shows the server message
     * instead.
     */
    private void getUrlData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);


        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(getActivity(), NewWebActivity.class)
                                        .putExtra("url", url));
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after every parsed or unparsable response, whatever the code was.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 合成图片生成器
     *
     * @param dataBean
     * @param title
     * @param model
     */
    public void createShareImage(CommodyList.DataBean dataBean, String title, String model) {
        if (dataBean == null) {
            return;
        }

        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(model, 400);

            ShareView shareView = new ShareView(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(dataBean, title, qrCodeBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要判断微信安装
     *
     * @param imgList
     */
    private void new_shareImg(List<File> imgList) {
        if (!SaveImageUtils.checkPackage(getActivity(), "com.tencent.mm")) {
            toast(getString(R.string.tip_msg));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");

                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : imgList) {
                            if (Build.VERSION.SDK_INT < 24) {
                                imageUris.add(Uri.fromFile(f));
                            } else {
                                Uri uri = SaveImageUtils.getImageContentUri(getActivity(), f);
                                imageUris.add(uri);
                            }
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void copy(String txt_title, TextView view, MaterialBean_1.DataBeanX.DataBean mater_bean) {
        if (mater_bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
            if (!TextUtils.isEmpty(txt_title) && !TextUtils.isEmpty(txt_title)) {
                if (!TextUtils.isEmpty(mater_bean.getId())) {
                    String copt_str = view.getText().toString();
                    // A view text longer than the title already holds title plus link from an
                    // earlier fetch, so it is copied without a request. For example, with title
                    // "abc", a view showing "abc" triggers a fetch, while "abcXYZ" is copied
                    // directly.
                    if (TextUtils.isEmpty(copt_str) || copt_str.length() <= txt_title.length()) {

                        toast("查询");
                        showPrograssDialog(getActivity(), getString(R.string.loading));
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_id", userConfig.uid);
                        map.put("mid", mater_bean.getId());
                        map.put("mtype", mater_bean.getMtype()); //1-淘宝；2-京东；3-拼多多
                        Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                dismissProgressDialog();
                                toast("网络异常，请检查重试...");
                            }

                            @Override
                            public void onResponse(String res) {
                                try {
                                    JSONObject jsonObject = new JSONObject(res);
                                    if (jsonObject.getInt("code") == 200) {

                                        JSONObject json = jsonObject.getJSONObject("data");
                                        if (json.has("tbpwd")) {
                                            JSONArray array = json.getJSONArray("tbpwd");
                                            // mtype "1" takes tbk_pwd, other types take
                                            // coupon_short_url. If the key is missing, the model
                                            // stays empty, and the view is set to the title alone
                                            // and that is copied.
                                            String model = "";
                                            if (array.length() > 0) {
                                                JSONObject object = (JSONObject) array.get(0);
                                                if (mater_bean.getMtype().equals("1")) { //淘宝
                                                    if (object.has("tbk_pwd")) {
                                                        model = object.getString("tbk_pwd");
                                                    }
                                                } else {
                                                    if (object.has("coupon_short_url")) {
                                                        model = object.getString("coupon_short_url");
                                                    }
                                                }
                                                // Writes the link into the view so that a later copy
                                                // of the same item takes the no-request branch
                                                // above.
                                                view.setText(txt_title + model);
                                                copy_token(view.getText().toString());
                                            }
                                        }
                                    } else if (jsonObject.getInt("code") == 401) {
                                        logout_base();
                                    } else {
                                        toast(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dismissProgressDialog();
                            }
                        });

                    } else {
                        copy_token(copt_str);
                    }
                }
            }
        } else {
            get_power(mater_bean);
        }
    }

    /**
     * Asks material/share for the share link of the material ids with its mtype. On success it
     * counts the share and starts go_Share, leaving the dialog open for the image chain.
     */
    public void getTaoKL(String ids, MaterialBean_1.DataBeanX.DataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        map.put("mid", ids);
        map.put("mtype", bean.getMtype()); //1-淘宝；2-京东；3-拼多多
        Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                // Set once a branch has handled the outcome. A 200 without tbpwd, an empty tbpwd
                // array or a JSON error leaves it false, so the closing check below shows the
                // error and closes the dialog.
                boolean ended = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("tbpwd")) {
                            JSONArray array = json.getJSONArray("tbpwd");

                            if (array.length() > 0) {
                                ended = true;
                                JSONObject object = (JSONObject) array.get(0);
                                // 不沿用上一次分享的链接
                                share_url = null;
                                if (bean.getMtype().equals("1")) { //淘宝
                                    if (object.has("share_url")) {
                                        share_url = object.getString("share_url");
                                    }
                                } else {
                                    if (object.has("coupon_short_url")) {
                                        share_url = object.getString("coupon_short_url");
                                    }
                                }

                                if (!TextUtils.isEmpty(share_url)) {
                                    addShare_num();
                                    go_Share(bean, share_url);
                                } else {
                                    toast(getString(R.string.get_tkl_err));
                                    dismissProgressDialog();
                                }
                            }
                        }
                    } else {
                        ended = true;
                        toast(getString(R.string.get_tkl_err));
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ended) {
                    toast(getString(R.string.get_tkl_err));
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 增加分享数量
     */
    private void addShare_num() {
        if (TextUtils.isEmpty(bean_id)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean_id);
        Http_Request.post_Data("material", "count", map, new Http_Request.Callback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    /**
     * Prepares the shared state for the image chain and renders the first image. model is the link
     * that getTaoKL stored in share_url, and it becomes the QR content.
     */
    private void go_Share(MaterialBean_1.DataBeanX.DataBean bean,String model) {
        num_index = 0;
        list = bean.getImgs();
        List<JsonObject> dataBeanList = bean.getGoods();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            try {
                JSONObject json = new JSONObject(dataBeanList.get(0).toString());
                CommodyList.DataBean dataBean = getgoodsBean(json);
                this.dataBean = dataBean;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            num_index = 0;
            fileList = new ArrayList<>();
            if (this.dataBean != null) {
                // A material without images falls back to the goods picture, so the chain always
                // renders at least one image.
                if (list.size() > 0) {
                    createShareImage(this.dataBean, list.get(num_index),model);
                } else {
                    list.add(this.dataBean.getPic());
                    createShareImage(this.dataBean, list.get(num_index),model);
                }
            }
        } else {
            // Without goods there is nothing to render, so the share dialog is closed here.
            dismissProgressDialog();
        }
    }

    /**
     * Builds the bean for the share image from five keys. The casts require each value to be a
     * JSON string, unlike initJdBean, which reads prices as numbers. A missing key returns null,
     * which stops go_Share from rendering.
     */
    private CommodyList.DataBean getgoodsBean(JSONObject json) {
        try {
            CommodyList.DataBean bean = new CommodyList.DataBean();
            bean.setPic((String) json.get("Pic"));
            bean.setD_title((String) json.get("D_title"));
            bean.setQuan_price((String) json.get("Quan_price"));
            bean.setOrg_Price((String) json.get("Org_Price"));
            bean.setPrice((String) json.get("Price"));
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            String path = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC1" + num_index);
            if (!TextUtils.isEmpty(path)) {
                fileList.add(new File(path));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (fileList.size() == list.size()) {
                dismissProgressDialog();
                TUtils.share_more(fileList, getActivity());
            } else {
                if (num_index + 1 < list.size()) {
                    num_index++;
                    // Later images take the QR text from share_url, the same link that go_Share
                    // received as model.
                    createShareImage(dataBean, list.get(num_index), share_url);
                }
            }
        }
    }

    /**
     * Reacts only while the fragment is visible. Action "0" requests the next page, and
     * "All_Update" reloads page 1, which replaces the list. For example, at page 3 an "All_Update"
     * sets page to 1 and the response replaces all rows.
     */
    public class LoadBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isVisit) {
                String act = intent.getAction();
                if (!TextUtils.isEmpty(act) && act.equals("0")) {
                    page++;
                    getMaterial_Data();
                }
                if (!TextUtils.isEmpty(act) && act.equals("All_Update")) {
                    page = 1;
                    getMaterial_Data();
                }
            }
        }
    }
}
