/*
 * Lets the merchant reply to a user's comment. The comment id and text come from the Intent, and
 * the comment is shown with a "用户：" prefix. On submit, non-empty text is posted with the id to
 * trader/replycomment. On success the screen sets result code 2 and finishes after 600 ms.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复
 */
public class SJ_RePlay_Activity extends BaseActivity{
    private EditText edit;
    private SJ_RePlay_Activity instance;
    private int id;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.rel_play_lay;
    }

    @Override
    protected void initView() {
        // When the Intent has no "id" extra, the reply is sent for id 1.
        id = getIntent().getIntExtra("id", 1);
        String comment = getIntent().getStringExtra("comment");
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit = (EditText) find_ViewById(R.id.edit);
        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        TextView user_com = (TextView) find_ViewById(R.id.user_com);
        user_com.setText("用户："+comment);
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
            case R.id.tx_post://提交
                String  txt = edit.getText().toString();
                // Empty input stops here with a toast, before the keyboard is hidden or a request
                // is sent.
                if(TextUtils.isEmpty(txt)){
                    toast("请输入回复内容");
                    return;
                }
                hideSoftWorldInput(edit,true);
                postData(txt);
                break;
        }
    }

    private void postData(String txt) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String ,String > map = new HashMap<>();
        // The int id is sent as a string, along with the reply text under "reply".
        map.put("id",String.valueOf(this.id));
        map.put("reply",txt);
        Http_Request.post_Data("trader", "replycomment",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        toast(jsonObject.getString("data"));
                        // setResult(2) and finish are delayed by 600 ms, so the caller receives
                        // result code 2 only after that pause.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                  setResult(2);
                                  finish();
                            }
                        },600);
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the success and failure branches, and also after a
                // JSONException, because the catch above swallows the exception.
                dismissProgressDialog();
            }
        });
    }
}
