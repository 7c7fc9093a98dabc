/*
 * Counts a number up from 0 on screen over two seconds, speeding up and then slowing down.
 */
package com.zennoria.yzjapplication.custom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

// 让数字在屏幕中从0增加到实际数
@SuppressLint("AppCompatCustomView")
public class RunTextView extends TextView {

    private float number;//数字
    private int duration = 2000;//动画时长

    public RunTextView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public float getNumber() {
        return number;
    }

    /**
     * ObjectAnimator calls this on each frame through the "number" property name, so renaming it
     * breaks the animation. "%,.0f" rounds and groups digits: 12345.6 shows as "12,346" in a
     * locale that uses commas.
     */
    public void setNumber(float number) {
        this.number = number;
        setText(String.format("%,.0f", number));
    }

    public void runWithAnimation(float number) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "number", 0, number);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }
}
