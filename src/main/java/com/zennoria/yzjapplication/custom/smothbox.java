/*
 * Checkbox subclass that adds nothing to AppCompatCheckBox beyond the two standard constructors.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatCheckBox;

/**
 * 勾选框（同意协议）
 */
public class smothbox extends AppCompatCheckBox {

    public smothbox(Context context) {
        super(context);
    }

    public smothbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
