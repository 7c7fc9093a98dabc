/*
 * Collects a title and a content text for a push message. The push button checks that the title,
 * then the content, is non-empty and shows a toast for the first one missing. It then hands both
 * strings to Push_Msg_Callback and dismisses. If no callback is set, push does nothing and the
 * dialog stays open. Cancel always dismisses.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;

public class Push_Msg_Dailog extends Dialog implements View.OnClickListener {
    private UserConfig userConfig = UserConfig.instance();
    private final EditText edit_title;
    private final EditText edit_content;
    private Context context;
    private Push_Msg_Callback callback;

    public Push_Msg_Dailog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.posh_msg_dialog, null);
        edit_title = (EditText) view.findViewById(R.id.edit_title);
        edit_content = (EditText) view.findViewById(R.id.edit_content);
        TextView tx_cancle = (TextView) view.findViewById(R.id.tx_cancle);
        TextView tx_push = (TextView) view.findViewById(R.id.tx_push);
        tx_cancle.setOnClickListener(this);
        tx_push.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.tx_push:
                // Text is taken as typed, so input of only spaces passes the emptiness checks
                // below.
                String title = edit_title.getText().toString();
                String content = edit_content.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissal is tied to a callback being present, so with no callback set the
                // entered text stays in the fields.
                if (callback != null) {
                    callback.push_msg(title, content);
                    dismiss();
                }
                break;
        }
    }

    /**
     * 设置推送内容回调
     *
     * @param push_msg_callback
     */
    public void setCallback(Push_Msg_Callback push_msg_callback) {
        this.callback = push_msg_callback;
    }

    /**
     * Called once per successful push with the non-empty title and content.
     */
    public interface Push_Msg_Callback {
        void push_msg(String title, String content);


    }

}
