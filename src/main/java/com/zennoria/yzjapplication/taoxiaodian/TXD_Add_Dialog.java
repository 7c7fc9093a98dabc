/*
 * Collects a review claim: the user types an order number and picks up to six screenshots, then
 * the claim is uploaded as a multipart form. Tapping a slot asks the host through Img_Callback to
 * pick an image, and the host hands the chosen path back through setPic, which fills the first
 * empty slot or replaces the tapped one. Each slot's tag holds its local file path, and that tag
 * is the state submission reads. On confirm the goods id, order number and image count are
 * checked, then the form is posted with a signed key, an optional uid and a bearer token while a
 * loading dialog shows; a reply code of 200 closes the dialog.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadingDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TXD_Add_Dialog extends Dialog implements View.OnClickListener {
    private ImageView img_cancle;
    private EditText edit_zhang_num;
    private EditText edit_money_num;
    private TextView tx_ok;
    /**
     * The order of this list sets both the fill order in setPic and the upload order in postData.
     */
    private List<ImageView> imgList = new ArrayList<>();
    private Context context;
    private final ImageView img_1;
    private final ImageView img_2;
    private final ImageView img_3;
    private final ImageView img_4;
    private final ImageView img_5;
    private final ImageView img_6;
    private final String good_id;
    /**
     * Stays null until setCallback is called; before that, slot taps only record the tapped view.
     */
    private Img_Callback callback;
    /**
     * isReplace and imageView are written by getTagData and read by setPic, so setPic relies on
     * the most recent slot tap.
     */
    private boolean isReplace;
    private ImageView imageView;
    private List<String> imgUrlList = new ArrayList<>();
    private final UserConfig userConfig = UserConfig.instance();
    /**
     * Created on first use and reused afterwards.
     */
    private LoadingDialog progressDialog;

    public TXD_Add_Dialog(Context context, String goodsId) {
        super(context, R.style.mdialog);
        this.context = context;
        this.good_id = goodsId;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.txd_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        edit_zhang_num = (EditText) view.findViewById(R.id.edit_zhang_num);
        edit_money_num = (EditText) view.findViewById(R.id.edit_money_num);
        tx_ok = (TextView) view.findViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        img_1 = (ImageView) view.findViewById(R.id.img_1);
        img_2 = (ImageView) view.findViewById(R.id.img_2);
        img_3 = (ImageView) view.findViewById(R.id.img_3);
        img_4 = (ImageView) view.findViewById(R.id.img_4);
        img_5 = (ImageView) view.findViewById(R.id.img_5);
        img_6 = (ImageView) view.findViewById(R.id.img_6);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        img_5.setOnClickListener(this);
        img_6.setOnClickListener(this);
        imgList.add(img_1);
        imgList.add(img_2);
        imgList.add(img_3);
        imgList.add(img_4);
        imgList.add(img_5);
        imgList.add(img_6);
        setContentView(view);

    }

    @Override
    public void onClick(View v) {
        // Slot taps only start image picking; only tx_ok submits.
        switch (v.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.img_1:
                getTagData(img_1);
                break;
            case R.id.img_2:
                getTagData(img_2);
                break;
            case R.id.img_3:
                getTagData(img_3);
                break;
            case R.id.img_4:
                getTagData(img_4);
                break;
            case R.id.img_5:
                getTagData(img_5);
                break;
            case R.id.img_6:
                getTagData(img_6);
                break;
            case R.id.tx_ok:
                // collect the local paths of the chosen screenshots
                imgUrlList.clear();
                // Only slots with a non-empty path are collected, in slot order, so gaps between
                // filled slots are dropped.
                for (ImageView img : imgList) {
                    String tag = (String) img.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        imgUrlList.add(tag);
                    }
                }
                // The order number is read from edit_money_num; edit_zhang_num is not read here.
                String order_sn = edit_money_num.getText().toString();
                // The checks run in this order and the first failure shows a toast and returns
                // before any request is made.
                if(TextUtils.isEmpty(good_id)){
                    Toast.makeText(context, "商品id不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(order_sn)){
                    Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(imgUrlList.size()<=0){
                    Toast.makeText(context, "请选择好评截图", Toast.LENGTH_SHORT).show();
                    return;
                }
                postData(good_id,order_sn,imgUrlList);
                break;
        }
    }
    private void postData(String id ,String sn,List<String> path){
        // The spinner shows before the files are checked, so every early return below must dismiss
        // it.
        showPrograssDialog(context, context.getString(R.string.loading));
        HashMap<String, String> hashMap = new HashMap<>();
        // The sign is the Des3 encoding of the action pair plus the shared key.
        hashMap.put("sign", Des3.encode("txdpraise,add,"+ Configure.sign_key));
        hashMap.put("goods_id",id);
        hashMap.put("order_sn",sn);
        // uid is sent only when the user has one.
        if(!TextUtils.isEmpty(userConfig.uid)){
            hashMap.put("uid",userConfig.uid);
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // One missing file aborts the whole submission, so nothing is uploaded. Parts are named by
        // list index: with slots 1 and 3 filled, the list has two paths, sent as imgs[0] and
        // imgs[1].
        for (int i = 0; i<path.size();i++){
            File file = new File(path.get(i));
            if(!file.exists()){
                dismissProgressDialog();
                Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            builder.addFile("imgs["+i+"]",file.getName(),file);
        }
        builder.url(Api.BIZ+"txdpraise/add")
                .params(hashMap)
                .addHeader("Authorization", "Bearer "+userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the spinner closes; no message is shown and the dialog
                // stays open.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissProgressDialog();
                    // The server msg is shown for any code, but only code 200 closes the dialog; a
                    // reply that fails to parse is ignored after the spinner is dismissed.
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if(jsonObject.getInt("code")==200){
                        dismiss();
                    }
                }catch (Exception e){
                }

            }
        });
    }

    /**
     * A slot that already holds a path is marked for replacement; an empty slot means setPic
     * should fill the first free slot, which may not be the one tapped.
     */
    private void getTagData(ImageView i) {
        String tag = (String) i.getTag();
        imageView = i;
        if (!TextUtils.isEmpty(tag)) {
            //替换
            if (callback != null) {
                isReplace = true;
                callback.sel_img();
            }
        } else {
            if (callback != null) {
                isReplace = false;
                callback.sel_img();
            }
        }
    }

    /**
     * Unlike postData, it reads msg and code from a nested data object rather than the top level.
     */
    private void post_QuanMsg() {
        showPrograssDialog(context, context.getString(R.string.loading));
        OkHttpUtils.post().url(Api.BIZ + "trader/cpup")
                .addParams("sign", Des3.encode("trader,cpup," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    dismissProgressDialog();
                    JSONObject json_data = new JSONObject(response);
                    JSONObject data = json_data.getJSONObject("data");
                    if (data != null) {
                        String msg = data.getString("msg");
                        int code = data.getInt("code");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        if (code == 200) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Only the first call creates the dialog, so later calls keep the first message and context.
     */
    public void showPrograssDialog(Context mContext, String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, msg);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when a visible spinner was actually closed.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The host should open an image picker on sel_img and later pass the chosen file path to
     * setPic.
     */
    public interface Img_Callback {
        void sel_img();
    }

    public void setCallback(Img_Callback callback) {
        this.callback = callback;
    }

    /**
     * When adding and all six slots already hold paths, the new path is dropped. The tag is set at
     * once, while Picasso loads the file in the background.
     */
    public void setPic(String path) {
        if (!isReplace) {
            // fill the first empty slot
            for (ImageView img : imgList) {
                String tag = (String) img.getTag();
                if (TextUtils.isEmpty(tag)) {
                    Picasso.with(context)
                            .load("file://" + path)
                            .resize(400, 400)
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(img);
                    img.setTag(path);
                    break;
                }
            }
        } else {
            Picasso.with(context)
                    .load("file://" + path)
                    .resize(400, 400)
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
            imageView.setTag(path);
        }

    }
}
