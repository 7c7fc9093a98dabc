/*
 * Runs a full-screen six-digit keypad that checks the entered code with the server. Each digit tap
 * goes from onClick to do_work, which appends the digit to code_List and fills the matching
 * indicator image. On the sixth digit the joined string goes to checkpwd, which posts it to the
 * "face"/"checkpwd" endpoint behind a loading dialog. A reply with code 200 opens DL_MsgActivity
 * when type is 1, and SJ_MsgActivity for any other type, then closes this dialog. Any other code
 * shows the server's msg, and refreView clears code_List and the indicators so input is accepted
 * again.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.DL_MsgActivity;
import com.zennoria.yzjapplication.activity.SJ_MsgActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Lock_Dialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int type;
    /**
     * Digits entered so far, in tap order, holding 0 to 6 entries; its size after an add is also
     * the number of the indicator image to fill.
     */
    private List<String> code_List = new ArrayList<>();
    private final ImageView img_1;
    private final ImageView img_2;
    private final ImageView img_3;
    private final ImageView img_4;
    private final ImageView img_5;
    private final ImageView img_6;
    private ImageView img_cancle;
    private UserConfig userConfig = UserConfig.instance();
    /**
     * Created on the first showPrograssDialog call and reused afterwards, so only the first
     * message passed in is ever displayed.
     */
    private LoadingDialog progressDialog;

    /**
     * The content view is sized to the given display's full width and height, and type is kept
     * only to pick which activity opens after a successful check.
     */
    public Lock_Dialog(Context context, Display display, int type) {
        super(context, R.style.lock_dialog);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lock_dialog, null);
        TextView tx_cancle = view.findViewById(R.id.tx_cancle);
        tx_cancle.setOnClickListener(this);

        img_1 = view.findViewById(R.id.img_1);
        img_2 = view.findViewById(R.id.img_2);
        img_3 = view.findViewById(R.id.img_3);
        img_4 = view.findViewById(R.id.img_4);
        img_5 = view.findViewById(R.id.img_5);
        img_6 = view.findViewById(R.id.img_6);

        TextView txxt_1 = view.findViewById(R.id.txxt_1);
        TextView txxt_2 = view.findViewById(R.id.txxt_2);
        TextView txxt_3 = view.findViewById(R.id.txxt_3);
        TextView txxt_4 = view.findViewById(R.id.txxt_4);
        TextView txxt_5 = view.findViewById(R.id.txxt_5);
        TextView txxt_6 = view.findViewById(R.id.txxt_6);
        TextView txxt_7 = view.findViewById(R.id.txxt_7);
        TextView txxt_8 = view.findViewById(R.id.txxt_8);
        TextView txxt_9 = view.findViewById(R.id.txxt_9);
        TextView txxt_0 = view.findViewById(R.id.txxt_0);

        txxt_1.setOnClickListener(this);
        txxt_2.setOnClickListener(this);
        txxt_3.setOnClickListener(this);
        txxt_4.setOnClickListener(this);
        txxt_5.setOnClickListener(this);
        txxt_6.setOnClickListener(this);
        txxt_7.setOnClickListener(this);
        txxt_8.setOnClickListener(this);
        txxt_9.setOnClickListener(this);
        txxt_0.setOnClickListener(this);

        int width = display.getWidth();
        int height = display.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        setContentView(view, layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Maps each keypad view id to its digit; cancel only dismisses, so digits already in
        // code_List remain if the same dialog instance is shown again.
        switch (v.getId()) {
            case R.id.tx_cancle:
                dismiss();
                break;
            case R.id.txxt_1:
                do_work("1");
                break;
            case R.id.txxt_2:
                do_work("2");
                break;
            case R.id.txxt_3:
                do_work("3");
                break;
            case R.id.txxt_4:
                do_work("4");
                break;
            case R.id.txxt_5:
                do_work("5");
                break;
            case R.id.txxt_6:
                do_work("6");
                break;
            case R.id.txxt_7:
                do_work("7");
                break;
            case R.id.txxt_8:
                do_work("8");
                break;
            case R.id.txxt_9:
                do_work("9");
                break;
            case R.id.txxt_0:
                do_work("0");
                break;
        }
    }

    /**
     * Example: after two taps code_List has 2 entries, and a third tap adds "3", making the size 3
     * and filling img_3. Once six digits are held, the size < 6 guard ignores further taps until
     * refreView clears the list, which also stops a second request while one is pending.
     */
    private void do_work(String code) {
        if (code_List.size() < 6) {
            code_List.add(code);
            switch (code_List.size()) {
                case 1:
                    img_1.setBackgroundResource(R.drawable.lock_sel);
                    break;
                case 2:
                    img_2.setBackgroundResource(R.drawable.lock_sel);
                    break;
                case 3:
                    img_3.setBackgroundResource(R.drawable.lock_sel);
                    break;
                case 4:
                    img_4.setBackgroundResource(R.drawable.lock_sel);
                    break;
                case 5:
                    img_5.setBackgroundResource(R.drawable.lock_sel);
                    break;
                case 6:
                    img_6.setBackgroundResource(R.drawable.lock_sel);
                    break;
            }
            // This is true only on the tap that adds the sixth digit, so each full entry sends one
            // request.
            if (code_List.size() == 6) {
                String code_str = Util.listToString(code_List);
                // Only a non-empty joined string is sent; otherwise the six digits stay in place
                // with no request.
                if (!TextUtils.isEmpty(code_str)) {
                    checkpwd(code_str);
                }
            }
        }
    }

    public void checkpwd(String pass) {
        // The loader is shown before posting and is hidden in both the error and the response
        // callbacks.
        showPrograssDialog(context, context.getString(R.string.loading));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("password", pass);
        Http_Request.post_Data("face", "checkpwd", hashMap, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the entered digits are cleared so the code can be entered again.
                refreView();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 counts as a correct password; the intent is started before
                    // dismiss, using the context passed to the constructor.
                    if (jsonObject.getInt("code") == 200) {
                        if (type == 1) {
                            context.startActivity(new Intent(context, DL_MsgActivity.class));
                        } else {
                            context.startActivity(new Intent(context, SJ_MsgActivity.class));
                        }
                        dismiss();
                    } else {
                        // On rejection the server's msg is shown, and the entry is reset so the
                        // user can type the code again.
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        refreView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Restores the empty state: clears the digit list and returns all six indicators to lock_nor,
     * so do_work accepts input again starting from img_1.
     */
    private void refreView() {
        code_List.clear();
        img_1.setBackgroundResource(R.drawable.lock_nor);
        img_2.setBackgroundResource(R.drawable.lock_nor);
        img_3.setBackgroundResource(R.drawable.lock_nor);
        img_4.setBackgroundResource(R.drawable.lock_nor);
        img_5.setBackgroundResource(R.drawable.lock_nor);
        img_6.setBackgroundResource(R.drawable.lock_nor);
    }

    public void showPrograssDialog(Context mContext, String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, message);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when a loader existed and was showing, and was therefore dismissed by this
     * call.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

}
