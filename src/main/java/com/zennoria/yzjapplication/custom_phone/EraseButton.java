/*
 * Backspace button for an attached AddressText. A tap deletes one character and a long press
 * clears the field. setAddressWidget must be called before either.
 */
package com.zennoria.yzjapplication.custom_phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class EraseButton extends ImageView implements AddressAware, View.OnClickListener, View.OnLongClickListener {
    private AddressText address;

    public EraseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

    public void onClick(View v) {
        if (address.getText().length() > 0) {
            int lBegin = address.getSelectionStart();

            // -1 means the field has no selection, and the tap then changes nothing.
            if (lBegin == -1) {
                int i = address.getEditableText().length() - 1;
                return;
            }
            // Deletes the character before the cursor; e.g. cursor 3 in 12345 gives 1245.
            if (lBegin > 0) {
                address.getEditableText().delete(lBegin - 1, lBegin);
                return;
            }
            // With the cursor at 0, the last character is dropped instead; e.g. 12345 becomes
            // 1234.
            String text = address.getText().toString();
            String newstr = text.substring(0, text.length() - 1);

            address.setText(newstr);
        }
    }


    public boolean onLongClick(View v) {

        address.getEditableText().clear();

        // Returning true consumes the long press so no click follows it.
        return true;
    }


    public void setAddressWidget(AddressText addressWidget) {
        this.address = addressWidget;
    }
}
