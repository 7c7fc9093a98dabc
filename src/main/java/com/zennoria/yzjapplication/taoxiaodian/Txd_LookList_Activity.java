/*
 * Shows the signed-in user's history of goods as a paged list fetched from the
 * "txdgoods"/"history" endpoint, where pulling down reloads page 1 and reaching the bottom loads
 * the next page. Tapping a row's post_order button in Txd_Look_Adapter calls post_or, which opens
 * a TXD_Add_Dialog for that goods id. When the dialog calls sel_img, the user picks a gallery
 * image or takes a photo, the image is rotation-corrected by PhotoBitmapUtils.amendRotatePhoto,
 * and it is then sent to New_Cropper_Activity with request code 102. The "logo_url" returned from
 * cropping is passed to the open dialog through setPic. The callbacks share the page, dataList,
 * fileName and mdialog fields.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.New_Cropper_Activity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Txd_History_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Txd_LookList_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener, Txd_Look_Adapter.Post_OrdderCB, TXD_Add_Dialog.Img_Callback {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private UserConfig userConfig;
    /**
     * page starts at 1. onRefresh resets it to 1, and onLoad increments it before requesting. A
     * failed request steps it back, so the next load asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<Txd_History_Bean.DataBean> dataList = new ArrayList<>();
    private Txd_Look_Adapter adapter;
    /**
     * Blocks overlapping pulls. It is cleared at once when offline, and otherwise by the runnable
     * 1500 ms later, whenever the response arrives.
     */
    private boolean isRefresh;
    private Txd_LookList_Activity instance;
    /**
     * Holds the dialog most recently opened by showCouponDialog, so the cropper result for request
     * 102 can be given to it.
     */
    private TXD_Add_Dialog mdialog;
    private String new_logo_url;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here; initView and getData read them.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.txd_look_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Txd_Look_Adapter(instance);
        adapter.setCallBack(this);
        load_listview.setAdapter(adapter);
        // The first page is requested as soon as the list and adapter are wired together.
        getData();
    }

    /**
     * Requests the current page; an error leaves the list unchanged, ends the loading state and
     * steps the page back.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userConfig.uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        Http_Request.post_Data("txdgoods", "history", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 with non-empty data changes the list. Other codes, empty data
                    // and JSON errors leave it as it was, but all of them still reach loadComplete
                    // below.
                    if (jsonObject.getInt("code") == 200) {
                        Txd_History_Bean bean = mGson.fromJson(res, Txd_History_Bean.class);
                        List<Txd_History_Bean.DataBean> dataBeanList = bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // For page 1, the response list replaces dataList and is handed to the
                            // adapter as its own list. Later pages are appended to that same list
                            // object, so notifyDataSetChanged is enough for them to show.
                            if (page == 1) {
                                dataList = dataBeanList;
                                adapter.setData(dataList);
                            } else {
                                dataList.addAll(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Ends the list's loading state after success or after a JSON parse failure.
                load_listview.loadComplete();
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
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // When offline, the spinner is stopped and the flag cleared right away, and page is
            // left unchanged.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1500 ms, not when the response comes back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        // Example: after page 2 has loaded, onLoad requests page 3. If that request fails, onError
        // sets page back to 2.
        page++;
        getData();
    }

    @Override
    public void post_or(int pos) {
        try {
            // pos is the row position carried by the adapter's tag. An index outside dataList
            // throws, the empty catch ignores it, and no dialog opens.
            Txd_History_Bean.DataBean dataBean = dataList.get(pos);
            if (dataBean != null) {
                showCouponDialog(dataBean.getGoods_id());
            }
        } catch (Exception e) {

        }
    }

    private void showCouponDialog(String id) {
        // Each call builds a new dialog and replaces mdialog, so request 102 results go only to
        // the latest one.
        mdialog = new TXD_Add_Dialog(instance, id);
        mdialog.setCallback(this);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

    @Override
    public void sel_img() {
        //相机或者相册
        selectImg();
    }

    /**
     * Request codes for startActivityForResult: 1 for the camera and 3 for the gallery. The
     * cropper uses 102.
     */
    private final static int GETICON_CAMERA    = 1;
    private final static int GETICON_LOCAL     = 3;
    /**
     * Keeps the camera output path so doChoose can still find the photo when the camera returns no
     * data Intent.
     */
    private              String fileName;

    private void selectImg() {
        MMAlert.showAlert(instance, "", getResources().getStringArray(R.array.camer_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Item 0 of the camer_item array opens the gallery and item 1 the camera. Any
                // other index does nothing.
                switch (whichButton) {
                    case 0:
                        getImageFromGallery();
                        break;
                    case 1:
                        getImageFromCamera();
                        break;
                }
            }
        });
    }

    protected void getImageFromGallery() {
        try {
            // 本地
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, GETICON_LOCAL);

        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }

    }

    protected void getImageFromCamera() {

        try {
            // 拍照
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            // Below API 24 the camera gets a file Uri. From API 24 on it gets a FileProvider
            // content Uri, whose authority is the app_packe_name_phone string plus
            // ".fileprovider".
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone) + ".fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            startActivityForResult(intent, GETICON_CAMERA);

        } catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Cancelled or failed results go straight to super.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case GETICON_CAMERA:    //照相机返回
                        doChoose(false, data);
                        break;
                    case GETICON_LOCAL:     //本地相册返回
                        doChoose(true, data);
                        break;
                    case 102:
                        // Result from New_Cropper_Activity: a non-empty logo_url goes to the
                        // dialog, but only if one has been opened.
                        new_logo_url = data.getStringExtra("logo_url");
                        if (!TextUtils.isEmpty(new_logo_url) && mdialog != null) {
                            mdialog.setPic(new_logo_url);
                        }
                        break;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置返回的图片
     *
     * @param fromGallery 是否来自于相册，true：是，false：否
     * @param data        返回的消息
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if (fromGallery) {
            originalImage(data);
        } else {
            // If the camera returned a data Uri, it is handled like a gallery result. Otherwise
            // the photo is read from the file prepared in getImageFromCamera.
            if (data != null && data.getData() != null) {
                originalImage(data);
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    //矫正旋转
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
                }
            }
        }
    }

    /**
     * 处理返回的图片并进入裁剪
     *
     * @param data 返回的消息
     */
    private void originalImage(Intent data) {
        Uri uri = data.getData();//直接从uri获取路径
        // A Uri with an authority is resolved through a MediaStore DATA column query. A Uri
        // without one is used as a direct file path in the else branch.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{
                    MediaStore.Images.Media.DATA
            }, null, null, null);
            if (null == cursor) {
                return;
            }
            // 移动到第一行
            String path = null;
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // An empty cursor or a missing DATA column leaves path null, so the cropper is not
            // started.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            // The cursor is closed before the image is processed, on every path that got a cursor.
            cursor.close();
            if (!TextUtils.isEmpty(path)) {
                //矫正旋转
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        } else {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                //矫正旋转
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class).putExtra("img_url", filepath), 102);
            }
        }
    }
}
