/*
 * Shows a paged list of type-3 material items and builds a share image for an item on request.
 * Loading starts when the fragment first becomes visible and the list is empty. Further pages
 * load, or the list reloads, on the "2" and "All_Update" broadcasts, which are handled only while
 * the fragment is visible. Sharing runs share, then get_power if the user is not yet authorised,
 * then getTaoKL for a share URL, then go_Share and createShareImage, which render an image with a
 * QR code. ShareView_3 then returns the bitmap to getBitmap, which saves and shares it. One
 * progress dialog spans these asynchronous steps and is dismissed at whichever step ends the
 * chain.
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
import com.zennoria.yzjapplication.adapter.Matercial_tag3_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.MaterialBean_3;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ScrollListenerListView;
import com.zennoria.yzjapplication.custom.ShareView_3;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_3;
import com.zennoria.yzjapplication.interface_callback.Material_Callback_3;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Material_tag3 extends BaseLazyFragment implements Material_Callback_3, ShareView_3.ImgCallBack {

    /**
     * Next page to request, 1-based; reset to 1 on first visibility and on "All_Update", and
     * incremented on the "2" broadcast.
     */
    private int page = 1;
    /**
     * Items per request, sent as the pageSize parameter.
     */
    private int pageSize = 4;
    private MyList goods_listView;
    private UserConfig userConfig;
    private LoadBrocast loadBrocast;
    private Matercial_tag3_Adapter adapter;
    /**
     * Items loaded so far; page 1 replaces this reference with the server list and later pages are
     * appended to it.
     */
    private List<MaterialBean_3.DataBeanX.DataBean> allBeanList = new ArrayList<>();
    private Gson gson;
    /**
     * True while loadBrocast is registered, so regisBrocast and onUnBindReceiver each act at most
     * once per registration.
     */
    private boolean mReceiverTag = false;
    /**
     * Mirrors the visible-to-user hint; requests and broadcasts are ignored while false.
     */
    private boolean isVisit;
    /**
     * Id of the item last shared through the authorised path of share, read by addShare_num.
     */
    private String bean_id;

    /**
     * Suffix for the saved image name; go_Share resets it to 0 before each share.
     */
    private int position;
    /**
     * Saved share images for the current share, recreated by go_Share and filled by getBitmap.
     */
    private List<File> fileList;

    @Override
    protected int setLayout() {
        return R.layout.material_tag1_lay;
    }

    @Override
    protected void initView(View view) {
        goods_listView = view.findViewById(R.id.goods_listView);
        adapter = new Matercial_tag3_Adapter(getActivity());
        goods_listView.setAdapter(adapter);
        goods_listView.setFocusable(false);
        goods_listView.setOnScrollListener(new ScrollListenerListView(getActivity()));
        // Registers this fragment as the target of MaterialUtils_3 callbacks, so share is called
        // for the item the user picks.
        MaterialUtils_3.setCallBack(this);
        regisBrocast();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisit = true;
            // Fetches only while nothing is loaded yet, so switching back to a filled tab reuses
            // the current list. The first such call also creates userConfig and gson, which later
            // requests and parsing depend on.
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

    private void regisBrocast() {
        // The tag guards against registering the same receiver twice if initView runs again.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter inten = new IntentFilter();
            inten.addAction("All_Update");//更新全部
            inten.addAction("2");//上拉加载更多
            loadBrocast = new LoadBrocast();
            getActivity().registerReceiver(loadBrocast, inten);
        }
    }

    private void getMaterial_Data() {


        // Because isVisit becomes true only in setUserVisibleHint, this also ensures userConfig
        // and gson exist before they are used below.
        if (!isVisit) {
            return;
        }

        // The sign is the Des3 encoding of "material,index," followed by the configured key. The
        // page parameter comes from the current value of page, so a broadcast that changes page
        // alters which page this request asks for.
        OkHttpUtils.post().url(Api.BIZ + "material/index")
                .addParams("sign", Des3.encode("material,index,"+Configure.sign_key))
                .addParams("type", "3")
                .addParams("page", String.valueOf(page))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold","true")
                .addHeader("Authorization","Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            if (code == 200) {
                                MaterialBean_3 bean = gson.fromJson(response, MaterialBean_3.class);
                                MaterialBean_3.DataBeanX beanX = bean.getData();
                                if (beanX != null) {
                                    List<MaterialBean_3.DataBeanX.DataBean> beanList = beanX.getData();
                                    // An empty or missing page leaves the list as it is, but page
                                    // keeps any increment already made by the "2" broadcast.
                                    if (beanList != null && beanList.size() > 0) {
                                        // Page 1 replaces the whole list and hands it to the
                                        // adapter. Later pages are appended, so a "2" broadcast
                                        // after page 1 with 4 items brings the list to 8 if page 2
                                        // returns 4.
                                        if (page == 1) {
                                            allBeanList = beanList;
                                            adapter.addData(allBeanList);
                                        } else {
                                            allBeanList.addAll(beanList);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }else if(code==401){
                                logout_base();
                            }
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                    }
                });
    }


    /**
     * 分享
     */
    @Override
    public void share(MaterialBean_3.DataBeanX.DataBean bean) {

        // Only an rs_status of exactly "1" skips the authorisation check. An empty or other value
        // goes to get_power, which sets the status from the server reply.
        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
            if (bean != null) {
                bean_id = bean.getId();
                showPrograssDialog(getActivity(), getString(R.string.do_share));
                getTaoKL(bean);
            }
        } else {
            get_power(bean);
        }
    }

    private void get_power(MaterialBean_3.DataBeanX.DataBean bean) {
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
                    // Code 200 marks the user authorised and continues straight to the share with
                    // the same item. Any other code except 401 marks them unauthorised and opens
                    // the authorisation page instead.
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        if (bean != null) {
                            showPrograssDialog(getActivity(), getString(R.string.do_share));
                            getTaoKL(bean);
                        }
                    } else if(jsonObject.getInt("code")==401){
                        userConfig.rs_status = "0";
                        logout_base();
                    }else {
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUrlData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The "data" field holds the authorisation page URL, which opens in
                    // NewWebActivity. An empty URL shows the server "msg" instead.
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
                    }else if(jsonObject.getInt("code")==401){
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every parsed or failed response, closing the dialog opened at the
                // start of this method.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取分享链接
     */
    public void getTaoKL(MaterialBean_3.DataBeanX.DataBean bean) {
        // The share URL is requested with the user's invite code, so it does not depend on which
        // item is being shared.
        HashMap<String, String> map = new HashMap<>();
        map.put("invite", userConfig.invite_code);

        Http_Request.post_Data("material", "appurl", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.has("share_url")) {
                            String share_url = json.getString("share_url");
                            if (!TextUtils.isEmpty(share_url)) {
                                // On a usable share_url, the share is counted and the image build
                                // starts. Returning here keeps the progress dialog open until
                                // go_Share or getBitmap closes it. Every other outcome falls
                                // through to the dismiss below.
                                addShare_num();
                                go_Share(bean, share_url);
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    //分享次数
    private void addShare_num() {
        // Without an item id there is nothing to count. The request is fire-and-forget, and both
        // callbacks ignore the result.
        if (TextUtils.isEmpty(bean_id)) {
            return;
        }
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

    private void go_Share(MaterialBean_3.DataBeanX.DataBean bean, String model) {

        List<String> img_list = bean.getImgs();

        // Only the first image URL is rendered. Each share starts a fresh fileList and resets
        // position to 0, so the saved name is always "JPG_SC30".
        if (img_list != null && img_list.size() > 0) {
            fileList = new ArrayList<>();
            position = 0;
            createShareImage(img_list.get(0), model);
        } else {
            dismissProgressDialog();
        }

    }

    public void createShareImage(String imgUrl, String model) {
        Bitmap qrCodeBitmap;
        try {
            // 生成二维码
            qrCodeBitmap = EncodingHandler.createQRCode(model, 400);
            ShareView_3 shareView = new ShareView_3(getActivity());
            shareView.setCallBack(this);
            shareView.setInfo(imgUrl, qrCodeBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        // A null bitmap skips everything, including closing the dialog.
        if (bitmap != null) {
            // The bitmap is saved under a name built from position. The file is added only if
            // saving returned a path, and the bitmap is recycled afterwards because its pixels are
            // no longer needed once written.
            String path = SaveImageUtils.saveLogo(getActivity(), bitmap, "JPG_SC3" + position);
            if (!TextUtils.isEmpty(path)) {
                fileList.add(new File(path));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            //全部保存完成
            if (fileList.size() > 0) {
                TUtils.share_more(fileList,getActivity());
            }
            dismissProgressDialog();
        }
    }


    private void new_shareImg(List<File> imgList){
        if(!SaveImageUtils.checkPackage(getActivity(),"com.tencent.mm")){
            toast(getString(R.string.tip_msg));
        }else{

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
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT < 24) {
                                imageUris.add(Uri.fromFile(f));
                            } else {
                                uri = SaveImageUtils.getImageContentUri(getActivity(),f);
                                imageUris.add(uri);
                            }

                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    //-------------  内部 Brocast  ----------------

    public class LoadBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the tab is hidden are dropped entirely, so a hidden tab
            // neither advances its page nor reloads.
            if (isVisit) {
                String act = intent.getAction();
                // "2" asks for the next page; "All_Update" restarts from page 1. Both go through
                // getMaterial_Data, which rechecks visibility.
                if (!TextUtils.isEmpty(act) && act.equals("2")) {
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


    private void onUnBindReceiver() {
        // The flag is cleared before unregistering. IllegalArgumentException, which
        // unregisterReceiver throws for a receiver that is not registered, is ignored.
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
        // Unregisters in onDestroy, matching the registration made in initView.
        onUnBindReceiver();
    }

}
