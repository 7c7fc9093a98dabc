/*
 * Shows the merchant's union settings fetched with trader/unioninfo and lets the merchant submit a
 * rate with trader/unionapply. initView calls getData once. Its callback fills the title, content
 * and label views, prefills edit_code with the stored rate, and passes the status to refre_status,
 * which sets the post button's background. Tapping post sends the entered rate and, on code 200,
 * shows the server's data text and closes the screen shortly after.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Unioninfo;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Quan_Apply_Activity extends BaseActivity {
    private SJ_Quan_Apply_Activity instance;
    private EditText edit_code;
    private TextView tx_title, tx_msg, set_label, set_text, post;
    /**
     * Status from the most recent unioninfo load, also passed to refre_status.
     */
    private String status;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.quan_apply_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_title = (TextView) find_ViewById(R.id.tx_title);
        tx_msg = (TextView) find_ViewById(R.id.tx_msg);
        set_label = (TextView) find_ViewById(R.id.set_label);
        set_text = (TextView) find_ViewById(R.id.set_text);

        edit_code = (EditText) find_ViewById(R.id.edit_code);
        post = (TextView) find_ViewById(R.id.post);
        post.setOnClickListener(this);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Http_Request.post_Data("trader", "unioninfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Replies with any other code, and request errors in onError, are ignored, so
                    // the views keep their layout defaults.
                    if (code == 200) {
                        Unioninfo unioninfo = mGson.fromJson(res, Unioninfo.class);
                        Unioninfo.DataBean dataBean = unioninfo.getData();
                        if (dataBean != null) {
                            tx_title.setText(dataBean.getTitle());
                            tx_msg.setText(dataBean.getContent());
                            set_label.setText(dataBean.getSet_label());
                            set_text.setText(dataBean.getSet_text());

                            String rate = dataBean.getRate();
                            if (!TextUtils.isEmpty(rate)) {
                                // A stored rate of the literal text "null" is treated as no rate
                                // and leaves the field empty.
                                if (!rate.equals("null")) {
                                    edit_code.setText(rate);
                                }
                            }
                            status = dataBean.getStatus();
                            refre_status(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新状态
     */
    private void refre_status(String status) {
        // Status "0" and "1" each show a notice dialog and turn the button gray; any other
        // non-empty status turns it red, and an empty status leaves the background unchanged.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("0")) {
                showMyDialog(instance, getString(R.string.sh_re));
                post.setBackgroundResource(R.drawable.task_gray_bg);
            } else if (status.equals("1")) {
                showMyDialog(instance, getString(R.string.sh_su));
                post.setBackgroundResource(R.drawable.task_gray_bg);
            } else {
                post.setBackgroundResource(R.drawable.radio_red);
            }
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
            case R.id.post:
                String rate = edit_code.getText().toString();
                // Only an empty field is rejected here; the text is sent exactly as typed.
                if (TextUtils.isEmpty(rate)) {
                    toast("请设置");
                    return;
                }
                // The keyboard is hidden before the request, so the progress dialog and toast are
                // not covered.
                hideSoftWorldInput(edit_code, true);
                post_data(rate);
                break;
        }
    }

    private void post_data(String rate) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("rate", rate);
        Http_Request.post_Data("trader", "unionapply", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // On success the server's data field is shown. For any other code its msg
                    // field is shown and the screen stays open for another try.
                    if (code == 200) {
                        toast(jsonObject.getString("data"));
                        if (mhandler != null){
                            // finish runs 400 ms later; if mhandler is null the screen stays open
                            // after the toast.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },400);
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
