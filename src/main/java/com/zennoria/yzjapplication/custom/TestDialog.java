/*
 * Shows a dialog with an instruction message and a sample image chosen by res, closed by its
 * cancel icon, and can separately show or hide a LoadingDialog that it keeps.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.UserConfig;

public class TestDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView img_cancle;
    private UserConfig userConfig= UserConfig.instance();


    public TestDialog(Context context,int res) {
        super(context, R.style.mdialog);
        this.context=context;

        View view =LayoutInflater.from(getContext()).inflate(R.layout.test_dialog,null);
        img_cancle=view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        TextView tx_msg=view.findViewById(R.id.tx_msg);
        ImageView img=view.findViewById(R.id.img);
        // res 1 picks the first message and image; any other value picks the second.
        if (res==1){
            tx_msg.setText("需要拍出完整牌匾、门框（建议正对店铺2米处拍摄）");
            img.setBackgroundResource(R.mipmap.img_sj_01);
        }else {
            tx_msg.setText("需要真实反馈用餐环境（收银台、用餐桌椅等）");
            img.setBackgroundResource(R.mipmap.img_sj_02);
        }

        setContentView(view);
    }

    @Override
    public void onClick(View view) {

        int id=view.getId();
        if (id==R.id.img_cancle){
            dismiss();
        }

    }


    private LoadingDialog progressDialog;
    /**
     * The LoadingDialog is built once with the first text passed; later calls reshow that same
     * dialog and ignore the new text.
     */
    public void showPrograssDialog(Context mContext, String text) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    /**
     * Returns true only when it actually hid a loading dialog that was showing.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

}
