/*
 * Shows a paged list of type-2 material entries and turns a chosen entry into a batch of shareable
 * images. Visibility and broadcasts drive loading: becoming visible with an empty list fetches
 * page 1, and the "1" and "All_Update" actions load the next page or reload page 1, but only while
 * the fragment is visible. Sharing is a chain of callbacks: share_t may first check authorization,
 * getTaoKL fetches one link per goods item into TKL_list, go_Share renders the first image, and
 * each getBitmap saves a file and renders the next until the batch goes to TUtils.share_more.
 * num_index, TKL_list, dataBeanList and fileList are shared across that chain, so one share has to
 * finish before the next starts.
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

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Matercial_tag2_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.MaterialBean_2;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ScrollListenerListView;
import com.zennoria.yzjapplication.custom.ShareView;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_2;
import com.zennoria.yzjapplication.interface_callback.Material_Callback_2;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Material_tag2 extends BaseLazyFragment implements Material_Callback_2, ShareView.ImgCallBack {
    /**
     * Registered in initView through regisBrocast and unregistered in onDestroy.
     */
    private LoadBrocast loadBrocast;
    private boolean isRefresh;
    /**
     * True only while the fragment is visible to the user; getMaterial_Data and the receiver both
     * do nothing while it is false.
     */
    private boolean isVisit;
    private Gson gson;
    private UserConfig userConfig;
    private Matercial_tag2_Adapter adapter;
    private MyList goods_listView;
    /**
     * One-based page number sent to the server; a response for page 1 replaces the list, any later
     * page is appended to it.
     */
    private int page = 1;
    private int pageSize = 4;
    private List<MaterialBean_2.DataBeanX.DataBean> allBeanList = new ArrayList<>();

    private String share_code = "";
    /**
     * Position of the goods item whose image is being rendered; it indexes both dataBeanList and
     * TKL_list and is also the suffix of the saved file name.
     */
    private int num_index;
    /**
     * Links from the share response in the order of the response array, so entry i is paired with
     * goods item i when images are built.
     */
    private List<String> TKL_list = new ArrayList<>();
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created anew in go_Share for each share; getBitmap compares its size with dataBeanList to
     * decide when the batch is complete.
     */
    private List<File> fileList;
    /**
     * Id of the entry being shared, which addShare_num sends to the count endpoint.
     */
    private String bean_id;

    @Override
    protected int setLayout() {
        return R.layout.material_tag1_lay;
    }

    @Override
    protected void initView(View view) {
        goods_listView = view.findViewById(R.id.goods_listView);
        adapter = new Matercial_tag2_Adapter(getActivity());
        goods_listView.setAdapter(adapter);
        goods_listView.setFocusable(false);
        goods_listView.setOnScrollListener(new ScrollListenerListView(getActivity()));
        // Registers this fragment with MaterialUtils_2 as the Material_Callback_2 whose share_t
        // method starts a share.
        MaterialUtils_2.setCallBack(this);
        regisBrocast();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userConfig and gson are assigned here before the first load; the receiver only loads
        // while isVisit is true, which is also set here, so later loads find them assigned.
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
     * 创建广播
     */
    private boolean mReceiverTag = false;

    private void regisBrocast() {
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter inten = new IntentFilter();
            inten.addAction("All_Update");
            inten.addAction("1");
            loadBrocast = new LoadBrocast();
            getActivity().registerReceiver(loadBrocast, inten);
        }
    }


    /**
     * 获取素材数据
     */
    private void getMaterial_Data() {
        // Skips the request entirely while hidden, so no page is fetched in the background.
        if (!isVisit) {
            return;
        }
        OkHttpUtils.post()
                .url(Api.BIZ + "material/index")
                .addParams("sign", Des3.encode("material,index," + Configure.sign_key))
                .addParams("type", "2")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        MaterialBean_2 bean_2 = gson.fromJson(response, MaterialBean_2.class);
                        MaterialBean_2.DataBeanX beanX = bean_2.getData();
                        if (beanX != null) {
                            List<MaterialBean_2.DataBeanX.DataBean> dataBeanList = beanX.getData();
                            // A null or empty data list leaves the shown list and the adapter
                            // untouched.
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // On page 1 allBeanList becomes the response list itself and is
                                // handed to the adapter; later pages addAll into that same list
                                // object and only notifyDataSetChanged is called, so with pageSize
                                // 4 a second page of 4 items makes the list 8 long.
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
                // Reset after every response, whatever its code and even when parsing threw.
                isRefresh = false;
            }
        });
    }


    @Override
    public void share_t(MaterialBean_2.DataBeanX.DataBean bean) {
        // Drops the links of the previous share before a new request fills the list.
        TKL_list.clear();
        String mtype = bean.getMtype();
        // An entry with mtype "1" needs rs_status "1" in userConfig before sharing, otherwise
        // get_power asks the server first; every other non-empty mtype shares directly, and an
        // empty mtype does nothing.
        if (!TextUtils.isEmpty(mtype)) {
            if (mtype.equals("1")) {
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    if (bean != null) {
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
     * Posts account/checkauth: code 200 stores rs_status "1" and continues the share, 401 logs
     * out, and any other code stores rs_status "0" and calls getUrlData to fetch an authorization
     * page.
     */
    private void get_power(MaterialBean_2.DataBeanX.DataBean bean) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
     * Posts tbk/auth with the user id; on code 200 a non-empty data string is opened as a URL in
     * NewWebActivity after a toast, while an empty one shows the server msg. The dialog is closed
     * after any parsed or unparsed response.
     */
    private void getUrlData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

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
                                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", url));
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
                dismissProgressDialog();
            }
        });
    }

    /**
     * 请求口令
     */
    public void getTaoKL(String ids, MaterialBean_2.DataBeanX.DataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        map.put("mid", ids);
        map.put("mtype", bean.getMtype());
        Http_Request.post_Data("material", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                // Tells whether the image chain was started; when it stays false (non-200 code, no
                // tbpwd, an empty array, no links collected or a JSON error) the dialog is closed
                // and an error toast shown here, otherwise go_Share and getBitmap close it.
                boolean shared = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("tbpwd")) {
                            // Declared outside the loop, so an object without goods_id reuses the
                            // goods_id of the previous object, or "" for the first one.
                            String good_id = "";
                            JSONArray array = json.getJSONArray("tbpwd");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    if (object.has("goods_id")) {
                                        good_id = object.getString("goods_id");
                                    }
                                    if (bean.getMtype().equals("1")) {

                                        if (object.has("share_url")) {
                                            String share_url = object.getString("share_url");
                                            if (!TextUtils.isEmpty(share_url)) {
                                                TKL_list.add(share_url);
                                            } else {
                                                String api = Api.HEAD;
                                                // Every "api" in Api.HEAD is replaced by "h5" before
                                                // the path and goods id are appended; if HEAD
                                                // contains no "api", this object contributes no
                                                // link.
                                                if (api.contains("api")) {
                                                    api = api.replace("api", "h5");
                                                    String newurl = api + "wap/sharegoods/tb/" + good_id;
                                                    TKL_list.add(newurl);
                                                }
                                            }
                                        }
                                    } else {
                                        if (object.has("coupon_short_url")) {
                                            String share_url = object.getString("coupon_short_url");
                                            if (!TextUtils.isEmpty(share_url)) {
                                                TKL_list.add(share_url);
                                            } else {
                                                TKL_list.add("http://");
                                            }
                                        }
                                    }
                                }
                                // The share count is reported once per successful response, before
                                // any image exists and even when no link was collected.
                                addShare_num();
                                // Computed before go_Share, which still runs when TKL_list is
                                // empty but then renders nothing, leaving the dialog to the check
                                // below.
                                shared = TKL_list.size() > 0;
                                go_Share(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!shared) {
                    dismissProgressDialog();
                    toast(getString(R.string.get_tkl_err));
                }
            }
        });
    }

    /***********************************
     * 分享加1
     ***************************************/
    private void addShare_num() {
        // Without a stored entry id no count is sent; the request's result and errors are ignored.
        if (TextUtils.isEmpty(bean_id)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean_id);
        Http_Request.post_Data("material", "count", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    private void go_Share(MaterialBean_2.DataBeanX.DataBean bean) {
        // Only the first image is started here; getBitmap advances num_index for the rest. With no
        // goods the dialog is closed at once.
        num_index = 0;
        dataBeanList = bean.getGoods();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            fileList = new ArrayList<>();
            num_index = 0;
            if (TKL_list.size() > 0) {
                share_code = TKL_list.get(num_index);
                CommodyList.DataBean dataBean = dataBeanList.get(num_index);
                createShareImage(dataBean, share_code);
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Encodes the link as a 400-pixel QR code and passes it with the goods data and picture to a
     * new ShareView, which reports the finished image through getBitmap on this fragment; on a
     * WriterException only the stack trace is printed.
     */
    public void createShareImage(CommodyList.DataBean dataBean, String model){
        if (dataBean == null) {
            return;
        }
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(model, 400);
            ShareView shareView = new ShareView(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(dataBean, dataBean.getPic(), qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        // A null bitmap neither saves a file nor advances the chain.
        if (bitmap != null) {
            // Each image is saved under the name "JPG_SC" plus its index, and is added to fileList
            // only when saving returned a non-empty path.
            String path = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC" + num_index);
            if (!TextUtils.isEmpty(path)) {
                fileList.add(new File(path));
            }
            // The bitmap is recycled right after saving, so it must not be used once this callback
            // returns.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Example: with 3 goods and 2 links, images 0 and 1 are saved, fileList holds 2 files,
            // num_index becomes 2, 2 < 2 fails, and the 2 saved files are shared without a third
            // image.
            if (fileList.size() == dataBeanList.size()) {
                dismissProgressDialog();
                TUtils.share_more(fileList, getActivity());
            } else {
                if (num_index + 1 < dataBeanList.size()) {
                    num_index++;
                    CommodyList.DataBean dataBean = dataBeanList.get(num_index);
                    if (num_index < TKL_list.size()) {
                        share_code = TKL_list.get(num_index);
                        createShareImage(dataBean, share_code);
                    } else {
                        dismissProgressDialog();
                        TUtils.share_more(fileList, getActivity());
                    }
                }
            }
        }
    }

    /**
     * 微信分享多图片
     */
    private void new_shareImg(final List<File> imgList) {
        // Shows a toast when the package com.tencent.mm isn't installed; otherwise sends all files
        // in one ACTION_SEND_MULTIPLE intent aimed at an explicit component, on a new thread.
        // Below API 24 file URIs are used; from API 24 content URIs come from SaveImageUtils,
        // since Android rejects file URIs passed to other apps from that level on.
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
                        ArrayList<Uri> imageUris = new ArrayList<>();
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

    /**
     * 注销广播
     */
    private void onUnBindReceiver() {
        // The flag is cleared before unregistering so a repeated call does nothing; the
        // IllegalArgumentException the platform throws for a receiver that isn't registered is
        // swallowed.
        if (mReceiverTag && loadBrocast != null) {
            try {
                mReceiverTag = false;
                getActivity().unregisterReceiver(loadBrocast);
            } catch (IllegalArgumentException e) {

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver lives from view creation until
        // the fragment is destroyed.
        onUnBindReceiver();
    }

    /**********************************
     * 广播
     ****************************************/
    public class LoadBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while hidden: "1" increments page and appends the next page,
            // "All_Update" resets page to 1 so the list is replaced.
            if (isVisit) {
                String act = intent.getAction();
                if (!TextUtils.isEmpty(act) && act.equals("1")) {//加载更多
                    page++;
                    getMaterial_Data();
                }
                if (!TextUtils.isEmpty(act) && act.equals("All_Update")) {//刷新
                    page = 1;
                    getMaterial_Data();
                }
            }
        }
    }

}
