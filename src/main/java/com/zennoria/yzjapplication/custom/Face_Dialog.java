/*
 * Prompts the user to go to face recognition. Tapping tx_face opens Face_Recognition_Actitity with
 * the given type and isbind set to false, then closes the dialog. The close image only dismisses.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Face_Recognition_Actitity;

//面容 对话框
public class Face_Dialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final ImageView img_cancle;  //关闭按钮
    private boolean is_time_over;
    private boolean is_bottom;
    /**
     * Passed unchanged as the "type" extra of the face activity.
     */
    private int type; //操作类型

    public Face_Dialog(Context context, int type) {
        super(context, R.style.mdialog);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.face_dialog, null);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);

        TextView tx_face = (TextView) view.findViewById(R.id.tx_face);

        tx_face.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:   //点击关闭
                dismiss();
                break;
            case R.id.tx_face: //点击'去面容'
                // The activity is started before dismiss(), so the dialog is already gone when the
                // user comes back.
                context.startActivity(new Intent(context, Face_Recognition_Actitity.class).putExtra("type", type).putExtra("isbind", false));
                dismiss();
                break;

        }
    }
}
