/*
 * Shows the activity_mipush layout. It also holds a main-thread Handler that shows the String
 * carried in a Message's obj as a short toast.
 */
package com.zennoria.yzjapplication.push_receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.zennoria.yzjapplication.R;

public class MipushDialogActivity extends Activity {
    private static String TAG = MipushDialogActivity.class.getName();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj must be a String; any other type makes this cast throw.
            String str = (String) msg.obj;
            new GsonBuilder().create();
            //此处处理通知内容
            Toast.makeText(MipushDialogActivity.this, str, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 当Activity已创建时再接收到新intent时会先调用这个方法。
     *
     * @param newIntent
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        // Only the superclass runs here, so a new intent arriving at an existing instance changes
        // nothing on screen.
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }
}
