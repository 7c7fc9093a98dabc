/*
 * Shows one of two agreement texts and enables its continue button only once two flags both hold:
 * the reader has reached the end (is_bottom) and a countdown has run out (is_time_over). A touch
 * listener on the scroll view sets the first flag and the timer's onFinish sets the second.
 * Whichever is set last turns the button red and clickable. Pressing continue in that state stops
 * the timer, opens an activity chosen by type and closes the dialog; otherwise a toast names the
 * missing condition.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Join_Apply_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.SizeUtils;

public class Up_Tip_Dialog extends Dialog implements View.OnClickListener  {

    private Context context;
    private ImageView img_cancle;
    private int type;
    private TextView txt_tv,tx_next;
    private ScrollView scroll_view;

    /**
     * Both flags only ever change from false to true.
     */
    private boolean is_bottom;
    private boolean is_time_over;

    public Up_Tip_Dialog(Context context, int type ) {
        super(context, R.style.mdialog);
        this.context=context;
        this.type=type;

        View view =LayoutInflater.from(getContext()).inflate(R.layout.up_tip_dialog,null);
        img_cancle=view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        txt_tv=view.findViewById(R.id.txt);

        // type 1 shows the trader agreement and any other value the system agreement; the same
        // split picks the activity opened on continue.
        if (type==1){
            txt_tv.setText(Api.traderAgreement);
        }else {
            txt_tv.setText(Api.sys_agreement);
        }

        tx_next=view.findViewById(R.id.tx_next);
        tx_next.setOnClickListener(this);

        scroll_view=view.findViewById(R.id.scroll_view);

        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // The end counts as reached when the child's measured height fits within
                    // scroll offset plus visible height, e.g. content 1500, view 600 and scrollY
                    // 900 give 1500 <= 1500. This is checked only while a drag moves.
                    int contentLines = scroll_view.getChildAt(0).getMeasuredHeight();
                    int scrollY = scroll_view.getScrollY();
                    int scrollLines = scroll_view.getHeight();
                    if (contentLines<=scrollY+scrollLines){
                        is_bottom=true;
                        if (is_bottom && is_time_over){
                            tx_next.setBackgroundResource(R.drawable.oval_red_bg);
                            tx_next.setClickable(true);
                        }
                    }
                }
                // Returning false leaves the touch to the ScrollView so it still scrolls.
                return false;
            }
        });



        // The countdown defaults to 20 seconds, and a non-numeric Api.sysAgreementSecond keeps
        // that default.
        long log=20;
        if (!TextUtils.isEmpty(Api.sysAgreementSecond)){
            try {
                log= Long.valueOf(Api.sysAgreementSecond);
            }catch (Exception e){

            }
        }
        // The timer starts in the constructor, so the countdown runs from creation rather than
        // from show(), ticking once a second.
        mVarCodeCountDownTimer=new VarCodeCountDownTimer(log*1000,1000);
        if(mVarCodeCountDownTimer!= null) {
            mVarCodeCountDownTimer.start();
        }

        setContentView(view);
    }

    private VarCodeCountDownTimer mVarCodeCountDownTimer;
    class VarCodeCountDownTimer extends CountDownTimer {

        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 1000 ms so the label rounds up, e.g. 19400 ms left shows 20s rather than 19s.
            tx_next.setText("同意并继续("+ (millisUntilFinished + 1000)/1000+"s)");
        }

        @Override
        public void onFinish() {
            tx_next.setText("同意并继续");
            is_time_over=true;

            // If the text view is shorter than 200 dp when time runs out, the text counts as read
            // without any scrolling.
            int height=txt_tv.getMeasuredHeight();
            int hei= SizeUtils.dip2px(context,200);
            if (height<hei){
                is_bottom=true;
            }

            if (is_bottom && is_time_over){
                tx_next.setBackgroundResource(R.drawable.oval_red_bg);
                tx_next.setClickable(true);
            }

        }
    }

    @Override
    public void onClick(View view) {

        int id=view.getId();
        if (id==R.id.img_cancle){
            // Cancelling keeps onTick and onFinish from writing to tx_next after the dialog
            // closes.
            if (mVarCodeCountDownTimer!= null) {
                mVarCodeCountDownTimer.cancel();
            }
            dismiss();
        }else if (id==R.id.tx_next){
            // When both conditions are missing, the unread-text toast wins over the time toast.
            if (is_bottom && is_time_over){
                if (mVarCodeCountDownTimer!= null) {
                    mVarCodeCountDownTimer.cancel();
                }
                if (type==1){
                    context.startActivity(new Intent(context, SJ_Join_Apply_Activity.class));
                }else {
                    context.startActivity(new Intent(context, Up_Activity.class));
                }
                dismiss();
            }else if (!is_bottom){
                Toast.makeText(context,context.getString(R.string.read_over),Toast.LENGTH_SHORT).show();
            }else if (!is_time_over){
                Toast.makeText(context,context.getString(R.string.read_time),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
