/*
 * Shows one organization's detail page for the org_sn passed in the launching Intent and lets the
 * user dial its phone number. initView binds the header, counts, description, contact views and
 * vip list, then calls getMsg only when org_sn is non-empty. getMsg posts organize/detail with
 * org_sn, parses the data object into Organize_Bean.DataBean and hands it to refre_view.
 * refre_view fills the views and attaches Organize_VipAdapter when vip_list has entries. The call
 * button reads the number back from phone_num, so it can only dial after refre_view has set it.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Organize_VipAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Organize_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Organize_detail_Activity extends BaseActivity
{
    private Organize_detail_Activity instance;
    private ImageView img_top;
    private CircleImageView cir_img;
    private TextView tx_name;
    private TextView num_1;
    private TextView num_2;
    private TextView desc;
    private TextView phone_num;
    private TextView address;
    /**
     * Organization serial taken from the Intent extra. It stays null when the extra is missing;
     * then no request is made and the views keep their layout defaults.
     */
    private String org_sn;
    private MyList my_list;

    @Override
    protected int getLayoutId() {
        instance = this;
        // Makes the status bar translucent on KITKAT and later; the next line adds the same flag
        // again whatever the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.organize_detail_lay;
    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        if (intent != null) {
            org_sn = intent.getStringExtra("org_sn");

        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_top = (ImageView) find_ViewById(R.id.img_top);
        cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        tx_name = (TextView) find_ViewById(R.id.tx_name);
        num_1 = (TextView) find_ViewById(R.id.num_1);
        num_2 = (TextView) find_ViewById(R.id.num_2);
        desc = (TextView) find_ViewById(R.id.desc);
        phone_num = (TextView) find_ViewById(R.id.phone_num);
        address = (TextView) find_ViewById(R.id.address);

        my_list = (MyList) find_ViewById(R.id.my_list);

        ImageView call_phone = (ImageView) find_ViewById(R.id.call_phone);
        call_phone.setOnClickListener(this);
        if (!TextUtils.isEmpty(org_sn)) {
            getMsg();
        }

    }

    private void getMsg() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("org_sn", org_sn);
        Http_Request.post_Data("organize", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res)
            {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A non-200 reply shows its msg, and a 200 reply without data does nothing. A
                    // missing code or msg throws JSONException, which is printed, and the dialog
                    // is still dismissed after the try.
                    if (jsonObject.getInt("code") == 200)
                    {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Only the inner data object is serialized again and parsed, so the
                            // bean maps its fields directly rather than the outer code/data
                            // envelope.
                            Organize_Bean.DataBean video_bean = mGson.fromJson(data.toString(), Organize_Bean.DataBean.class);
                            if (video_bean != null) {
                                refre_view(video_bean);
                            }
                        }
                    }
                    else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    private void refre_view(Organize_Bean.DataBean video_bean)
    {
        Image_load.loadImg_fit_cen(instance, video_bean.getToppic(), img_top);
        Image_load.loadImg_person(instance, video_bean.getLogo(), cir_img);
        tx_name.setText(video_bean.getOrg_name());
        num_1.setText(video_bean.getUserNum());
        num_2.setText(video_bean.getTraderNum());
        desc.setText(video_bean.getDesc());
        phone_num.setText(video_bean.getMobile());
        address.setText(video_bean.getAddress());

        // A null or empty vip_list leaves my_list unchanged, so no adapter is set.
        List<Organize_Bean.DataBean.VipListBean> vipListBeanList = video_bean.getVip_list();
        if(vipListBeanList!=null&&vipListBeanList.size()>0)
        {
            Organize_VipAdapter adapter = new Organize_VipAdapter(instance,vipListBeanList);
            my_list.setAdapter(adapter);
        }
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

            case R.id.call_phone:
                // The number comes from the displayed text. Before refre_view runs, or when the
                // mobile field was empty, the user gets the sj_line_no message instead.
                String number = phone_num.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    callPhone(number);
                }
                else {
                    toast(getString(R.string.sj_line_no));
                }
                break;


        }

    }

    /**
     * Opens the dialer with the tel: number filled in rather than placing the call itself, so the
     * call permission is not needed. Any exception, such as no app handling ACTION_DIAL, is caught
     * and ignored, which leaves the screen unchanged.
     */
    public void callPhone(String phoneNum) {

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
