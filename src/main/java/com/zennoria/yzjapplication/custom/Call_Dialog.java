/*
 * Presents a dialog with up to three action buttons and reports which one was tapped as an integer
 * code through Call_Set_Back: go_get_SQ gives 1, go_get_wx gives 2 and ok_call gives 3. The
 * constructor's type picks which button and which tip are visible. Every tap dismisses the dialog
 * before calling back.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;

public class Call_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int type;
    private Call_Set_Back back;

    public Call_Dialog(Context context, int type) {
        super(context, R.style.mdialog);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.call_dialog, null);

        TextView go_get_SQ = (TextView) view.findViewById(R.id.go_get_SQ);
        TextView ok_call = (TextView) view.findViewById(R.id.ok_call);
        TextView go_get_wx = (TextView) view.findViewById(R.id.go_get_wx);
        go_get_SQ.setOnClickListener(this);
        ok_call.setOnClickListener(this);
        go_get_wx.setOnClickListener(this);

        TextView tx_tip_1 = (TextView) view.findViewById(R.id.tx_tip_1);
        TextView tx_tip_2 = (TextView) view.findViewById(R.id.tx_tip_2);

        // Type 1 shows only go_get_SQ with tx_tip_1, and type 2 only go_get_wx with tx_tip_2;
        // ok_call is hidden in both cases, and any other type leaves the layout's own visibilities
        // untouched.
        if (type == 1) {
            go_get_SQ.setVisibility(View.VISIBLE);
            go_get_wx.setVisibility(View.GONE);
            ok_call.setVisibility(View.GONE);
            tx_tip_1.setVisibility(View.VISIBLE);
            tx_tip_2.setVisibility(View.GONE);
        } else if (type == 2) {
            go_get_SQ.setVisibility(View.GONE);
            go_get_wx.setVisibility(View.VISIBLE);
            ok_call.setVisibility(View.GONE);
            tx_tip_1.setVisibility(View.GONE);
            tx_tip_2.setVisibility(View.VISIBLE);
        }

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_get_SQ) {
            dismiss();
            if (back != null)
                back.call_set(1);
        } else if (id == R.id.ok_call) {
            dismiss();
            if (back != null)
                back.call_set(3);
        } else if (id == R.id.go_get_wx) {
            dismiss();
            if (back != null)
                back.call_set(2);
        }
    }

    /**
     * The int passed is the tapped button's code, not the type given to the constructor, though
     * the two can match; for example, a type 2 dialog shows go_get_wx, which reports 2.
     */
    public interface Call_Set_Back {
        void call_set(int type);
    }

    public void setCallBack(Call_Set_Back back) {
        this.back = back;
    }
}
