package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.LinkedWheels;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the look of an options picker; build() makes the picker. */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final LinkedWheels wheels = new LinkedWheels();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        wheels.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        wheels.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        wheels.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        wheels.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        wheels.contentTextSize = size;
        return this;
    }

    /** 取消/确定 的字号 */
    public OptionsPickerBuilder setSubCalSize(int size) {
        wheels.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        wheels.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        wheels.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        wheels.setSelected(option1, 0, 0);
        return this;
    }

    /** The picker is laid over this view group instead of the activity's content. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        wheels.decorView = decorView;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, wheels);
    }
}
