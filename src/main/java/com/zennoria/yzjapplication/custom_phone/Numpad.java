/*
 * Builds a grid of keys in code and writes each pressed key into the AddressText given through
 * setAddressWidget. Until that call, key presses are ignored. Each insert changes the field's
 * text, so the field's own listener fires too.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 拨号键盘：1-9、*、0、# 四行三列，点一个键就把该字符插入到 AddressText 的光标处。
 */
public class Numpad extends LinearLayout implements AddressAware, View.OnClickListener {
    /**
     * One inner array per row, in the order the rows are stacked.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"*", "0", "#"}};
    private AddressText address;

    public Numpad(Context context) {
        super(context);
        init(context);
    }

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Numpad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 52dp converted to pixels; every key gets this height.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView tx_key = new TextView(context);
                tx_key.setText(key);
                tx_key.setGravity(Gravity.CENTER);
                tx_key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tx_key.setClickable(true);
                tx_key.setOnClickListener(this);
                // Width 0 with weight 1 splits each row equally between its three keys.
                line.addView(tx_key, new LayoutParams(0, keyHeight, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setAddressWidget(AddressText addressText) {
        this.address = addressText;
    }

    @Override
    public void onClick(View v) {
        if (address == null) {
            return;
        }
        // The inserted character is the key's label, so changing KEYS changes what gets typed.
        CharSequence key = ((TextView) v).getText();
        // Only the selection start is used: with a range selected, the key is inserted before it
        // and the selected text stays.
        int start = address.getSelectionStart();
        // 没有光标时接在末尾
        if (start < 0) {
            address.getEditableText().append(key);
        } else {
            address.getEditableText().insert(start, key);
        }
    }
}
