/*
 * Builds a sharing poster for one product from up to five of its images, a product summary and a
 * QR code, then saves the poster as an image or hands it to the share helper. initView reads the
 * image URL list and the product bean from the launching Intent, fills the five thumbnail slots,
 * selects the first image and draws the poster preview. Thumbnail taps add or remove URLs in
 * need_lit, and every change goes through showView, which picks one of five preview layouts by
 * selection count. The save and share buttons render lin_all into a bitmap and pass it to
 * down_img, which writes the file and then toasts or shares.
 */
package com.zennoria.yzjapplication.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.EncodingHandler;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作分享海报
 **/
public class Share_MakePic extends BaseActivity {

    /**
     * Alias of this activity, set in getLayoutId, used as the Context for image loading, dialogs
     * and file helpers, including inside anonymous Runnables.
     */
    private Share_MakePic instance;
    private LinearLayout lin_all;
    private RelativeLayout rel_img;
    private ImageView img_pick;
    private ImageView icon_1,icon_2,icon_3,icon_4,icon_5,img_erwm;
    private ImageView img_1,img_2,img_3,img_4,img_5;
    private List<String> imgList;
    private TextView tx_need;
    private RelativeLayout  rel_1,rel_2,rel_3,rel_4,rel_5;
    private CommodyList.DataBean dataBean;
    /**
     * Selection flags for thumbnail slots 1 to 5, kept in step with the icon_n selected state.
     * Slot 1 starts true because initView always preselects the first image.
     */
    private boolean isSel_1 = true;
    private boolean isSel_2;
    private boolean isSel_3;
    private boolean isSel_4;
    private boolean isSel_5 ;
    /**
     * URLs currently picked for the poster, in the order they were picked. showView places index 0
     * in the top image and the rest in the lower rows, so the pick order decides the poster
     * layout.
     */
    private List<String> need_lit = new ArrayList<>();
    private TextView quan_num,tx_quan_fater,tx_old_price,tx_quan_title;
    /**
     * Files passed to the share helper. It is cleared before each share so that only the newly
     * rendered poster is sent.
     */
    private List<File> share_file = new ArrayList<>();
    private TextView tx_title;
    private LinearLayout lin_center,lin_bottom;
    private ImageView img_pick_1,img_pick_2,img_pick_3,img_pick_4,img_pick_5,img_pick_6;
    /**
     * Visibility toggle for rel_img. It starts true to match the open switch icon.
     */
    private  boolean isPick = true ;
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        // The alias and user config are set here rather than in initView because the base class
        // asks for the layout id first, and initView already needs both.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.share_pic_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent != null){
            // Either extra may be missing. A null list leaves every thumbnail slot hidden, and a
            // null bean skips the product text and sends the QR code to the share link.
            imgList = intent.getStringArrayListExtra("imgList");
            dataBean = (CommodyList.DataBean) intent.getSerializableExtra("goodsBean");
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_all = (TextView) find_ViewById(R.id.tx_all);
        tx_need = (TextView) find_ViewById(R.id.tx_need);

        tx_title = (TextView) find_ViewById(R.id.tx_title);
        tx_old_price = (TextView) find_ViewById(R.id.tx_old_price);
        quan_num = (TextView) find_ViewById(R.id.quan_num);
        tx_quan_fater = (TextView) find_ViewById(R.id.tx_quan_fater);
        lin_all = (LinearLayout) find_ViewById(R.id.lin_all);
        img_erwm = (ImageView) find_ViewById(R.id.img_erwm);
        rel_img =  (RelativeLayout) find_ViewById(R.id.rel_img);
        tx_quan_title = (TextView) find_ViewById(R.id.tx_quan_title);
        img_pick = (ImageView) find_ViewById(R.id.img_pick);
        img_pick.setOnClickListener(this);
        TextView tx_baocun = (TextView) find_ViewById(R.id.tx_baocun);
        TextView tx_share = (TextView) find_ViewById(R.id.tx_share);
        tx_baocun.setOnClickListener(this);
        tx_share.setOnClickListener(this);
        rel_1 = (RelativeLayout) find_ViewById(R.id.rel_1);
        rel_2 = (RelativeLayout) find_ViewById(R.id.rel_2);
        rel_3 = (RelativeLayout) find_ViewById(R.id.rel_3);
        rel_4 = (RelativeLayout) find_ViewById(R.id.rel_4);
        rel_5 = (RelativeLayout) find_ViewById(R.id.rel_5);

        rel_1.setOnClickListener(this);
        rel_2.setOnClickListener(this);
        rel_3.setOnClickListener(this);
        rel_4.setOnClickListener(this);
        rel_5.setOnClickListener(this);

        img_1 = (ImageView) find_ViewById(R.id.img_1);
        img_2 = (ImageView) find_ViewById(R.id.img_2);
        img_3 = (ImageView) find_ViewById(R.id.img_3);
        img_4 = (ImageView) find_ViewById(R.id.img_4);
        img_5 = (ImageView) find_ViewById(R.id.img_5);

        icon_1 = (ImageView) find_ViewById(R.id.icon_1);
        icon_2 = (ImageView) find_ViewById(R.id.icon_2);
        icon_3 = (ImageView) find_ViewById(R.id.icon_3);
        icon_4 = (ImageView) find_ViewById(R.id.icon_4);
        icon_5 = (ImageView) find_ViewById(R.id.icon_5);

        img_pick_1 = (ImageView) find_ViewById(R.id.img_pick_1);
        img_pick_2 = (ImageView) find_ViewById(R.id.img_pick_2);
        img_pick_3 = (ImageView) find_ViewById(R.id.img_pick_3);
        img_pick_4 = (ImageView) find_ViewById(R.id.img_pick_4);
        img_pick_5 = (ImageView) find_ViewById(R.id.img_pick_5);
        img_pick_6 = (ImageView) find_ViewById(R.id.img_pick_6);

        lin_center = (LinearLayout) find_ViewById(R.id.lin_center);
        lin_bottom = (LinearLayout) find_ViewById(R.id.lin_bottom);

        if(dataBean  != null){
            initGoodsdata();
        }

        // Only the first five URLs are kept, because there are five thumbnail slots. For example,
        // 8 images give "/5", with image 1 preselected and a counter of "1".
        if(imgList != null && imgList.size() > 0){
            if(imgList.size() >5){
                imgList = imgList.subList(0,5);
            }
            tx_all.setText("/"+imgList.size());
            tx_need.setText("1");
            // Each URL is stored as the tag of its slot so the click handler can recover it. Slots
            // 2 to 5 are shown only when an image exists for them, and only slot 1 is added to
            // need_lit.
            for (int i = 0; i < imgList.size() ; i++) {
              switch (i){
                  case 0:
                      Image_load.loadImg(instance,imgList.get(i),img_1,300,300);
                      icon_1.setSelected(true);
                      isSel_1 = true;
                      need_lit.add(imgList.get(i));
                      rel_1.setTag(imgList.get(i));
                      break;
                  case 1:
                      rel_2.setVisibility(View.VISIBLE);
                      Image_load.loadImg(instance,imgList.get(i),img_2,300,300);
                      rel_2.setTag(imgList.get(i));
                      break;
                  case 2:
                      rel_3.setVisibility(View.VISIBLE);
                      Image_load.loadImg(instance,imgList.get(i),img_3,300,300);
                      rel_3.setTag(imgList.get(i));
                      break;
                  case 3:
                      rel_4.setVisibility(View.VISIBLE);
                      Image_load.loadImg(instance,imgList.get(i),img_4,300,300);
                      rel_4.setTag(imgList.get(i));
                      break;
                  case 4:
                      rel_5.setVisibility(View.VISIBLE);
                      Image_load.loadImg(instance,imgList.get(i),img_5,300,300);
                      rel_5.setTag(imgList.get(i));
                      break;
              }

            }
            // Draws the initial single-image preview. When the list is empty or null this is not
            // reached, and the preview stays as the layout defines it.
            showView(need_lit);
        }

        // A missing bean counts as ctype 0. Types 3, 4 and 5 encode the product's own coupon link.
        // Every other type, including 0, encodes the user's share URL.
        int ctype = dataBean == null ? 0 : dataBean.getCtype();
        if(ctype == 3 || ctype == 4 || ctype == 5){ //京东、拼多多、vip 用商品链接生成二维码
            getQRCode(dataBean.getQuan_link());

        }else{ //其余用分享链接生成二维码
            getQRCode(userConfig.share_url);
        }
    }


    /**
     * An empty or null URL only shows an error toast and leaves the QR view unchanged. Otherwise a
     * 400-pixel QR bitmap is generated. An encoding failure is logged and leaves the view
     * unchanged as well.
     */
    private void getQRCode(String url){
        if(TextUtils.isEmpty(url)){
            toast(getString(R.string.err_link));
            return;
        }
        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(url, 400);
            if(qrCodeBitmap != null){
                img_erwm.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the product text on the poster: a title prefixed by a platform logo, a struck-through
     * original price, the coupon amount and the final price.
     */
    private void initGoodsdata() {
        int ctype = dataBean.getCtype();
        // The Taobao logo is the default, so any ctype outside 1 to 5 also shows that logo.
        int resour = R.mipmap.logo_home_taobao;
        switch (ctype){
            case 1: //淘宝
                resour = R.mipmap.logo_home_taobao;
                break;
            case 2: //天猫
                resour = R.mipmap.logo_home_tamll;
                break;
            case 3: //京东
                resour = R.mipmap.logo_home_jd;
                break;
            case 4: //拼多多
                resour = R.mipmap.logo_home_pindd;
                break;
            case 5: //vip
                resour = R.mipmap.vip_logo;
                break;

        }
        // Two spaces are prepended to the title. The first is replaced by the logo image span and
        // the second leaves a gap before the text.
        SpannableString spannableString = new SpannableString("  "+dataBean.getTitle());
        Drawable drawable = instance.getResources().getDrawable(resour);
        // The drawable needs bounds before it is wrapped in a span. Without them it has zero size
        // and the logo would not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tx_title.setText(spannableString);

        tx_old_price.setText(getString(R.string.yuan_)+dataBean.getOrg_Price());
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 删除线

        // For ctype 5 the coupon amount is hidden and a different label is used. Every other type
        // shows the coupon amount followed by its unit string.
        if(ctype == 5){
            quan_num.setVisibility(View.GONE);
            tx_quan_title.setText(getString(R.string.quan_after_4));
        }else{
            quan_num.setVisibility(View.VISIBLE);
            quan_num.setText(dataBean.getQuan_price()+getString(R.string.much));
            tx_quan_title.setText(getString(R.string.quan_after_3));
        }

        tx_quan_fater.setText(getString(R.string.yuan_)+dataBean.getPrice());



    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_pick:
                // Flips whether rel_img is shown and swaps the switch icon to match. Because the
                // poster is rendered from the live layout, the current state is what gets
                // captured.
                isPick = !isPick;
                if(isPick){
                    img_pick.setImageResource(R.mipmap.ic_switch_open);
                    rel_img.setVisibility(View.VISIBLE);

                }else {
                    img_pick.setImageResource(R.mipmap.ic_switch_close);
                    rel_img.setVisibility(View.GONE);

                }
                break;
            case R.id.tx_baocun:
                // Type 2 means save only, and type 1 means save and then share. See down_img.
                generatBitmap(lin_all,2);
                break;
            case R.id.tx_share:
                share_file.clear();
                generatBitmap(lin_all,1);
                break;
            case R.id.rel_1:
                // Each thumbnail toggles its flag and then adds or removes its tagged URL. Turning
                // off the last selected image is refused: the flag is set back to true and a toast
                // is shown. The early return skips the icon update, so the icon stays selected.
                isSel_1 = !isSel_1;
                String url_1 = (String) rel_1.getTag();
                if(isSel_1){
                    addUrl(url_1);
                }else{
                    if(need_lit.size() == 1){
                        isSel_1 = true;
                        toast(getString(R.string.pick_less));
                        return;
                    }
                    cleanUel(url_1);
                }
                icon_1.setSelected(isSel_1);
                break;
            case R.id.rel_2:
                isSel_2 = !isSel_2;
                String url_2 = (String) rel_2.getTag();
                if(isSel_2){
                    addUrl(url_2);
                }else{
                    if(need_lit.size() == 1){
                        isSel_2 = true;
                        toast(getString(R.string.pick_less));
                        return;
                    }
                    cleanUel(url_2);
                }
                icon_2.setSelected(isSel_2);
                break;
            case R.id.rel_3:
                isSel_3 = !isSel_3;
                String url_3 = (String) rel_3.getTag();
                if(isSel_3){
                    addUrl(url_3);
                }else{
                    if(need_lit.size() == 1){
                        isSel_3 = true;
                        toast(getString(R.string.pick_less));
                        return;
                    }
                    cleanUel(url_3);
                }
                icon_3.setSelected(isSel_3);
                break;
            case R.id.rel_4:
                isSel_4 = !isSel_4;
                String url_4 = (String) rel_4.getTag();
                if(isSel_4){
                    addUrl(url_4);
                }else{
                    if(need_lit.size() == 1){
                        isSel_4 = true;
                        toast(getString(R.string.pick_less));
                        return;
                    }
                    cleanUel(url_4);
                }
                icon_4.setSelected(isSel_4);
                break;
            case R.id.rel_5:
                isSel_5 = !isSel_5;
                String url_5 = (String) rel_5.getTag();
                if(isSel_5){
                    addUrl(url_5);
                }else{
                    if(need_lit.size() == 1){
                        isSel_5 = true;
                        toast(getString(R.string.pick_less));
                        return;
                    }
                    cleanUel(url_5);
                }
                icon_5.setSelected(isSel_5);
                break;


        }
    }

    /**
     * Shows a toast when exactly one image is selected. It only returns from itself, so callers
     * continue after it.
     */
    public void at_less(){
        if(need_lit.size() == 1){
            toast(getString(R.string.pick_less));
            return;
        }
    }

    /**
     * 移除
     * @param url
     */
    private void cleanUel(String  url) {
        at_less();
      // List.remove drops the first equal entry. If two slots carry the same URL, deselecting
      // either one removes whichever copy was added first.
      need_lit.remove(url);
        tx_need.setText(""+need_lit.size());

        showView(need_lit);
    }

    /**
     * 添加
     * @param url
     */
    private void addUrl(String  url) {
        need_lit.add(url);
        tx_need.setText(""+need_lit.size());
        showView(need_lit);
    }

    /**
     * Chooses the preview layout from the number of selected URLs and loads them in list order.
     * For 1 to 4 images, the first goes in img_pick_1 and the rest fill img_pick_2 to img_pick_4
     * in the center row. With 5 images, the center row shows img_pick_2 and img_pick_3, img_pick_4
     * is hidden, and the 4th and 5th URLs go to img_pick_5 and img_pick_6 in the bottom row. A
     * count of 0 matches no case and leaves the preview as it was.
     */
    private void showView(List<String> newList) {
        switch (need_lit.size()){
            case 1:
                lin_center.setVisibility(View.GONE);
                lin_bottom.setVisibility(View.GONE);
                Image_load.loadImg(instance,newList.get(0),img_pick_1);
                break;
            case 2:
                lin_center.setVisibility(View.VISIBLE);
                lin_bottom.setVisibility(View.GONE);
                img_pick_2.setVisibility(View.VISIBLE);
                img_pick_3.setVisibility(View.GONE);
                img_pick_4.setVisibility(View.GONE);
                setViewWidthByHeight(img_pick_2);
                Image_load.loadImg(instance,newList.get(0),img_pick_1);
                Image_load.loadImg(instance,newList.get(1),img_pick_2);
                break;
            case 3:
                lin_center.setVisibility(View.VISIBLE);
                lin_bottom.setVisibility(View.GONE);
                img_pick_2.setVisibility(View.VISIBLE);
                img_pick_3.setVisibility(View.VISIBLE);
                img_pick_4.setVisibility(View.GONE);
                setViewWidthByHeight(img_pick_2);
                setViewWidthByHeight(img_pick_3);
                Image_load.loadImg(instance,newList.get(0),img_pick_1);
                Image_load.loadImg(instance,newList.get(1),img_pick_2);
                Image_load.loadImg(instance,newList.get(2),img_pick_3);
                break;
            case 4:
                lin_center.setVisibility(View.VISIBLE);
                lin_bottom.setVisibility(View.GONE);
                img_pick_2.setVisibility(View.VISIBLE);
                img_pick_3.setVisibility(View.VISIBLE);
                img_pick_4.setVisibility(View.VISIBLE);
                setViewWidthByHeight(img_pick_2);
                setViewWidthByHeight(img_pick_3);
                setViewWidthByHeight(img_pick_4);
                Image_load.loadImg(instance,newList.get(0),img_pick_1);
                Image_load.loadImg(instance,newList.get(1),img_pick_2);
                Image_load.loadImg(instance,newList.get(2),img_pick_3);
                Image_load.loadImg(instance,newList.get(3),img_pick_4);
                break;
            case 5:
                lin_center.setVisibility(View.VISIBLE);
                lin_bottom.setVisibility(View.VISIBLE);
                img_pick_2.setVisibility(View.VISIBLE);
                img_pick_3.setVisibility(View.VISIBLE);
                img_pick_4.setVisibility(View.GONE);
                setViewWidthByHeight(img_pick_2);
                setViewWidthByHeight(img_pick_3);
                setViewWidthByHeight(img_pick_5);
                setViewWidthByHeight(img_pick_6);
                Image_load.loadImg(instance,newList.get(0),img_pick_1);
                Image_load.loadImg(instance,newList.get(1),img_pick_2);
                Image_load.loadImg(instance,newList.get(2),img_pick_3);
                Image_load.loadImg(instance,newList.get(3),img_pick_5);
                Image_load.loadImg(instance,newList.get(4),img_pick_6);
                break;
        }
    }

    /**
     * Makes the view square by setting its height to its measured width just before the next draw,
     * once that width is known. The listener removes itself so it runs only once per call, and it
     * returns true so the draw goes ahead. Every showView call registers a fresh listener for each
     * visible cell.
     */
    public static void setViewWidthByHeight(final View view) {

        //通过观察树，来将高度改为与宽度一致
        final ViewTreeObserver vto = view.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getMeasuredWidth();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = width;
                view.setLayoutParams(lp);
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.removeOnPreDrawListener(this);
                return true;
            }
        };
        vto.addOnPreDrawListener(onPreDrawListener);
    }



    /**
     * Renders the laid-out LinearLayout into a bitmap of the same size. RGB_565 has no alpha
     * channel, so the canvas is first filled with white so that transparent parts of the layout
     * come out white. The layout must already be measured, because Bitmap.createBitmap rejects a
     * width or height of 0.
     */
    private void generatBitmap(LinearLayout linearLayout,int type) {
        int w = linearLayout.getWidth();
        int h = linearLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        linearLayout.draw(c);
        if (bitmap != null) {
            down_img(bitmap,type);
        }
    }

    /**
     * 保存图片
     * @param myBitmap
     */
    private void down_img(final Bitmap myBitmap, final int type) {

        // The progress dialog opens before any work starts, and every branch that runs the save
        // ends by dismissing it.
        showPrograssDialog(instance,getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myBitmap != null) {
                        // The worker thread only posts to the UI thread. Saving, broadcasting,
                        // sharing and the toast all run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty returned path counts as a failed save: the dialog is
                                // closed and nothing is shared or toasted.
                                String pic_url = SaveImageUtils.saveLogo(instance, myBitmap,"JPG_MakePic");
                                if(!TextUtils.isEmpty(pic_url)){
                                    Util.sendBro(instance, myBitmap,  pic_url);
                                    if(type == 1){
                                        // Sharing uses the file at the saved path. share_file was
                                        // cleared on the click, so it holds exactly this poster.
                                        share_file.add(new File(pic_url));
                                        TUtils.share_more(share_file,instance);
                                    }else{
                                        toast(getString(R.string.down_pic));
                                    }
                                    if(mhandler != null){
                                      // When the inherited handler exists, the dialog stays up for
                                      // 1200 ms after the share or save starts. Otherwise it
                                      // closes immediately.
                                      mhandler.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              dismissProgressDialog();
                                          }
                                      },1200);
                                    }else{
                                        dismissProgressDialog();
                                    }

                                }else{
                                    dismissProgressDialog();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 分享大图
     *
     * @param file
     */
    private void new_shareImg(final File file) {
        // Checks that the target app package is installed before building the intent. If it is
        // missing, a toast is shown and nothing is sent.
        if (!SaveImageUtils.checkPackage(instance, "com.tencent.mm")) {
            toast(getString(R.string.tip_msg));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        // Targets a fixed share activity in that package, using the multiple-send
                        // action and a one-element Uri list.
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.SEND_MULTIPLE");  //发送多个的时候需要写成android.intent.action.SEND_MULTIPLE
                        intent.setType("image/*");
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            imageUris.add(Uri.fromFile(file));
                        } else {
                            Uri uri = SaveImageUtils.getImageContentUri(instance, file);
                            imageUris.add(uri);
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

}
