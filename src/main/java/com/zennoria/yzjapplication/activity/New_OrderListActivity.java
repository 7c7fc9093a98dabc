/*
 * Shows the order list screen, where one tab bar is bound to one of two ViewPagers: view_pager
 * with two order fragments, or view_pager_txd with a second pair of fragments that is built the
 * first time it is chosen. A popup writes a label into tx_txt, and the TextWatcher maps that label
 * either to order_type "1" to "4" plus an ORDER_UPDATE broadcast, or to a switch to
 * view_pager_txd. The isTXD and txd_view flags track which pager is showing and whether
 * view_pager_txd already has an adapter. The floating tx_post button can be dragged, and a drag
 * does not fire its click. As the dialog's image callback, the activity gets a picture from the
 * gallery or camera, fixes its rotation, sends it to New_Cropper_Activity with request code 102,
 * and passes the returned logo_url to mdialog when that field is not null.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Mine_ListOrder;
import com.zennoria.yzjapplication.fragment.My_ListOrder;
import com.zennoria.yzjapplication.taoxiaodian.TXD_Add_Dialog;
import com.zennoria.yzjapplication.taoxiaodian.TXD_order_Frag_Last;
import com.zennoria.yzjapplication.taoxiaodian.TXD_order_Frag_The;
import com.zennoria.yzjapplication.taoxiaodian.Txd_LookList_Activity;
import com.zennoria.yzjapplication.tools.MMAlert;
import com.zennoria.yzjapplication.tools.PhotoBitmapUtils;
import com.zennoria.yzjapplication.tools.TUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * sel_img is the only callback from TXD_Add_Dialog.Img_Callback, and it starts the pick, crop and
 * return flow that ends in onActivityResult.
 */
public class New_OrderListActivity extends BaseActivity implements TXD_Add_Dialog.Img_Callback {

    private ViewPager  view_pager;
    private TabLayout tabs_lay;
    private TextView mTv1;
    private TextView mTv2;
    private LinearLayout lin_sel;
    private TextView tx_txt;
    private TextView tx_post;
    /**
     * Read from the intent in initView and copied into the shared UserConfig, so code reading
     * UserConfig sees the same fans or own-order mode as this screen.
     */
    private boolean isFans_order ;
    private UserConfig userConfig;
    /** 1 淘宝订单 2 京东订单 3 拼多多订单 4 唯品会订单*/
    private String order_type = "1";
    /**
     * Used as the Context for popups, dialogs, toasts and intents created inside anonymous
     * listeners.
     */
    private New_OrderListActivity instance ;
    /**    淘小店订单视图*/
    private ViewPager view_pager_txd;
    /**    淘小店标记*/
    private boolean isTXD = false;
    /**
     * Request codes for the picker results; the cropper uses the literal 102, which must not match
     * either of these.
     */
    private static final int GETICON_CAMERA = 1;
    private static final int GETICON_LOCAL = 3;
    private TXD_Add_Dialog mdialog;
    /**
     * Holds the last non-empty logo_url returned by the cropper.
     */
    private String new_logo_url;



    @Override
    protected int getLayoutId() {
        // Assigned here so instance is set before any listener created in initView can use it.
        instance = this ;
        return R.layout.new_orderlist;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        view_pager_txd = (ViewPager) find_ViewById(R.id.view_pager_txd);
        TextView tx_name = (TextView) find_ViewById(R.id.tx_name);
        lin_sel = (LinearLayout) find_ViewById(R.id.lin_sel);
        lin_sel.setOnClickListener(this);
        tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        tx_txt = (TextView) find_ViewById(R.id.tx_txt);
        // TUtils.showPopuWindow_Order receives tx_txt, so choosing from the popup changes this
        // text and drives the switching below.
        tx_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if(!TextUtils.isEmpty(str)){
                    // Each platform label first leaves the second pager if it is showing, then
                    // sets order_type and broadcasts it. For example, choosing jind_list while
                    // isTXD is true calls update_view, sets order_type to "2" and sends
                    // ORDER_UPDATE with "2".
                    if(str.equals(getString(R.string.tb_list))){
                        if(isTXD){
                            update_view();
                        }
                        order_type = "1" ;
                        sendBrocast(order_type);
                    }else if(str.equals(getString(R.string.jind_list))){
                        if(isTXD){
                            update_view();
                        }
                        order_type = "2" ;
                        sendBrocast(order_type);
                    }else if(str.equals(getString(R.string.pindd_list))){
                        if(isTXD){
                            update_view();
                        }
                        order_type = "3" ;
                        sendBrocast(order_type);
                    }else if(str.equals(getString(R.string.wph_or))){
                        if(isTXD){
                            update_view();
                        }
                        order_type = "4" ;
                        sendBrocast(order_type);
                    } else if(str.equals(getString(R.string.txd_list))){
                        // Only switches when not already showing, so choosing the same label again
                        // does not rebuild or rebind anything.
                        if(!isTXD){
                            txd_order();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Intent intent = getIntent();
        // Defaults to 0 when absent and is passed only to the first order fragment.
        int index = intent.getIntExtra("index",0);
        isFans_order = getIntent().getBooleanExtra("isFans_order",false);
        userConfig = UserConfig.instance();
        userConfig.isFans_order = isFans_order;
        if (isFans_order) {
            tx_name.setText(getString(R.string.fans_order));
        }else{
            tx_name.setText(getString(R.string.my_order));
        }
        initFrag(index);
        // tx_post 可拖动，拖动后不触发点击
        tx_post.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取相对屏幕的坐标，即以屏幕左上角为原点
                double x = event.getRawX();
                double y = event.getRawY();
                // ACTION_DOWN records both the drag start and the last point; ACTION_MOVE shifts
                // the button by the change since the last point; ACTION_UP returns true when the
                // pointer ended anywhere other than where it went down, which consumes the event
                // so the click listener does not run. Example: down at (100,200), up at (130,200)
                // returns true and no click; up at (100,200) returns false and the click fires.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    lastx = x ;
                    lastY = y ;
                    downX = x ;
                    downY = y ;
                }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                    //移动中动态设置位置
                    double dx = x - lastx ;
                    double dy = y - lastY ;
                    moveMethod2(dx,dy);
                    lastx = x ;
                    lastY = y ;
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    if (downY != y || downX != x) {
                        return true ;
                    }else {
                        return false ;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Raw screen coordinates shared between touch events: the last point for movement deltas and
     * the down point for the drag test.
     */
    private double lastx;
    private double lastY;
    private double downX;
    private double downY;

    /**
     * Adds to the current translation, so the offset builds up over moves without changing the
     * layout position.
     */
    private void moveMethod2(double dx, double dy) {
        tx_post.setTranslationX((float) (tx_post.getTranslationX() + dx));
        tx_post.setTranslationY((float) (tx_post.getTranslationY() + dy));
    }


    /**
     * Shows view_pager again and rebinds the tabs to it, keeping its existing adapter and
     * fragments.
     */
    private void update_view() {
        isTXD = false;
        view_pager_txd.setVisibility(View.GONE);
        tx_post.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_pager);
    }

    /**
     * True once view_pager_txd has an adapter, so later switches only toggle visibility and rebind
     * the tabs.
     */
    private boolean txd_view = false ;
    private void txd_order() {
        isTXD = true;
        if(txd_view){
            view_pager_txd.setVisibility(View.VISIBLE);
            tx_post.setVisibility(View.VISIBLE);
            view_pager.setVisibility(View.GONE);
            tabs_lay.setTabMode(TabLayout.MODE_FIXED);
            tabs_lay.setupWithViewPager(view_pager_txd);
        }else{
            // The first switch builds the two fragments and their titles; isTXD is already true,
            // so setMeuaData puts them on view_pager_txd.
            List<String> txd_listStr = new ArrayList<>();
            txd_listStr.add(getString(R.string.benysy));
            txd_listStr.add(getString(R.string.shangysy));
            List<Fragment> fragList = new ArrayList<>();
            TXD_order_Frag_The frag_1 = new TXD_order_Frag_The() ;
            TXD_order_Frag_Last frag_2 = new TXD_order_Frag_Last() ;
            fragList.add(frag_1) ;
            fragList.add(frag_2) ;
            setMeuaData(txd_listStr,fragList) ;
            txd_view = true ;
        }
    }

    /**
     * Receivers registered for the ORDER_UPDATE action get the chosen platform code in the
     * order_type extra.
     */
    private void sendBrocast(String order_type) {
        Intent intent = new Intent() ;
        intent.setAction("ORDER_UPDATE") ;
        intent.putExtra("order_type",order_type) ;
        sendBroadcast(intent);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Clears isTXD so setMeuaData fills view_pager. The "time" argument 0 or 1 tells the two
     * fragments apart, and only the first one gets the launch index.
     */
    private void initFrag(int index) {
        isTXD = false;
        List<String> listStr = new ArrayList<>() ;
        listStr.add(getString(R.string.by_order)) ;
        listStr.add(getString(R.string.sy_order)) ;
        List<Fragment> fragList = new ArrayList<>() ;
        My_ListOrder frag1 = new My_ListOrder() ;
        Bundle bundle1 = new Bundle() ;
        bundle1.putInt("time",0) ;
        bundle1.putInt("index",index) ;
        frag1.setArguments(bundle1) ;
        Mine_ListOrder frag2 = new Mine_ListOrder() ;
        Bundle bundle2 = new Bundle() ;
        bundle2.putInt("time",1) ;
        frag2.setArguments(bundle2) ;
        fragList.add(frag1) ;
        fragList.add(frag2) ;
        setMeuaData(listStr,fragList) ;
    }

    /**
     * isTXD picks the target pager. Each call makes a new Material_PagerAdapter on the support
     * fragment manager, hides the other pager, shows tx_post only with view_pager_txd, and rebinds
     * the tabs so their titles come from listStr.
     */
    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if(isTXD){
            txd_view = true ;
            view_pager_txd.setVisibility(View.VISIBLE);
            tx_post.setVisibility(View.VISIBLE);
            view_pager.setVisibility(View.GONE);
            Material_PagerAdapter adaptersss = new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList) ;
            view_pager_txd.setAdapter(adaptersss) ;
            tabs_lay.setTabMode(TabLayout.MODE_FIXED);
            tabs_lay.setupWithViewPager(view_pager_txd);
        }else {
            view_pager_txd.setVisibility(View.GONE);
            tx_post.setVisibility(View.GONE);
            view_pager.setVisibility(View.VISIBLE);
            Material_PagerAdapter adaptersss = new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList) ;
            view_pager.setAdapter(adaptersss) ;
            tabs_lay.setTabMode(TabLayout.MODE_FIXED);
            tabs_lay.setupWithViewPager(view_pager);
        }
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish() ;
                break;
            case R.id.lin_sel:
                // The popup width matches lin_sel, and the popup writes its choice into tx_txt.
                TUtils.showPopuWindow_Order(instance,lin_sel.getWidth(),lin_sel,tx_txt,isFans_order);
                break;
            case R.id.tx_post:
                // Reached only when the touch listener did not consume the release, meaning
                // tx_post was tapped and not dragged.
                startActivity_to(Txd_LookList_Activity.class);
                break;
        }

    }

    @Override
    public void sel_img() {
        selectImg() ;
    }

    private void selectImg() {
        MMAlert.showAlert(instance,"", getResources().getStringArray(R.array.camer_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // Position 0 of the camer_item array opens the gallery and position 1 the
                        // camera.
                        switch (whichButton) {
                            case 0:
                                getImageFromGallery();
                                break;
                            case 1:
                                getImageFromCamera();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * If no app can take ACTION_PICK, the exception becomes a toast.
     */
    protected void getImageFromGallery() {
        try{
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setType("image/*");
            startActivityForResult(openAlbumIntent,GETICON_LOCAL);
        } catch (Exception e) {
            Toast.makeText(instance, "调用相册失败", Toast.LENGTH_SHORT).show();
        }

    }
    private String fileName;
    protected void getImageFromCamera() {
        try {
            // Kept in a field because the camera may return no data, and doChoose then falls back
            // to this file.
            fileName = PhotoBitmapUtils.getPhotoFileName(instance);
            File file = new File(fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below Android N a file Uri is shared directly. From N on, sharing a file Uri with
            // another app throws FileUriExposedException, so a FileProvider content Uri is used,
            // with the authority built from the string resource plus ".fileprovider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri imageUri = Uri.fromFile(file);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                Uri imageUri = FileProvider.getUriForFile(instance, getResources().getString(R.string.app_packe_name_phone)+".fileprovider", file);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(camera,GETICON_CAMERA);
        }catch (Exception e) {
            Toast.makeText(instance, "调用相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled picks do nothing here, but super is still
        // called for every result.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case GETICON_CAMERA:
                    doChoose(false,data);
                    break;
                case GETICON_LOCAL:
                    doChoose(true,data);
                    break;
                // 102 is the cropper's result. An empty logo_url is ignored, and otherwise it
                // reaches the dialog only if mdialog is not null.
                case 102:
                    new_logo_url = data.getStringExtra("logo_url");
                    if(!TextUtils.isEmpty(new_logo_url)){
                        if(null!=mdialog){
                            mdialog.setPic(new_logo_url);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * fromGallery is true for the gallery. Gallery results always go to originalImage, which assumes data is
     * not null.
     */
    private void doChoose(boolean fromGallery, Intent data) {
        if(fromGallery){
            originalImage(data);
        }else{
            // A camera app may return the image Uri in data; if it does not, the photo written to
            // fileName is used.
            if(data!=null && data.getData()!=null){
                originalImage(data);
            }else{
                if(!TextUtils.isEmpty(fileName)){
                    // The rotation-fixed path from PhotoBitmapUtils is what the cropper receives.
                    String filepath = PhotoBitmapUtils.amendRotatePhoto(fileName, instance);
                    startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                            .putExtra("img_url", filepath), 102);
                }
            }
        }

    }
    private void originalImage(Intent data) {
        Uri uri = data.getData();
        // A Uri with an authority, such as a content Uri, is looked up in the DATA column; a Uri
        // without one is treated as a file path through getPath.
        if(!TextUtils.isEmpty(uri.getAuthority())){
            //查询选择图片
            Cursor cursor = getContentResolver().query(
                    uri,
                    new String[] { MediaStore.Images.Media.DATA },
                    null,
                    null,
                    null);
            //返回 没找到选择图片
            if(null == cursor){
                return;
            }
            //光标移动至开头 获取图片路径
            String path = null;
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the column is missing and moveToFirst is false on an
            // empty cursor; in either case path stays null and no cropper is started.
            if(cursor.moveToFirst() && column >= 0){
                path = cursor.getString(column);
            }
            // The cursor is closed before the cropper starts, on both the found and not-found
            // paths.
            cursor.close() ;
            if(!TextUtils.isEmpty(path)){
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        }else{
            String path = uri.getPath();
            if(!TextUtils.isEmpty(path)){
                String filepath = PhotoBitmapUtils.amendRotatePhoto(path, instance);
                startActivityForResult(new Intent(instance, New_Cropper_Activity.class)
                        .putExtra("img_url", filepath), 102);
            }
        }
    }
}
