package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the indexes chosen in the wheels of an OptionsPickerView when it is confirmed. */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
