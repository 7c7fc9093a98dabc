/*
 * Number field that reports its whole text to one listener after every change, and also stores a
 * display name kept apart from the text. Numpad edits this field in place, so each key press
 * reaches the listener as well.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 拨号盘的号码输入框：Numpad 往里输入数字，CallButton 读取号码拨打，EraseButton 删除。
 * 每次文字变化都通知 AddressTextListener（拨号界面据此切换通话记录/联系人匹配列表）。
 */
@SuppressLint("AppCompatCustomView")
public class AddressText extends EditText implements AddressType {
    /**
     * Kept apart from the text; editing the number neither changes nor clears it.
     */
    private String displayedName;
    private AddressTextListener listener;

    public AddressText(Context context) {
        super(context);
    }

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(AddressTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    @Override
    public String getDisplayedName() {
        return displayedName;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会回调这里，此时 listener 还是 null
        if (listener != null) {
            // Passes the full current text, not just the changed range, so an empty string arrives
            // when the field is cleared.
            listener.onTextChange(text.toString());
        }
    }

    public interface AddressTextListener {
        void onTextChange(String text);
    }
}
