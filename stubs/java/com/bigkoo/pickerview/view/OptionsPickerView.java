package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Options picker: one wheel (setPicker(list)) or two linked wheels (setPicker(list, subLists),
 * the second wheel listing subLists.get(choice of the first)). show() lays it over the screen;
 * confirm reports the chosen indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final LinkedWheels wheels;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, LinkedWheels wheels) {
        this.context = context;
        this.listener = listener;
        this.wheels = wheels;
    }

    public void setPicker(List<T> options1Items) {
        wheels.setData(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        wheels.setData(options1Items, options2Items, null);
    }

    public void show() {
        wheels.show(context, new LinkedWheels.Callback() {
            @Override
            public void onConfirm(int option1, int option2, int option3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(option1, option2, option3, v);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
