package com.zennoria.yzjapplication.custom_phone;

import android.content.Context;
import android.text.TextUtils;

import com.zennoria.yzjapplication.db.CallerLocDbOpenHelper;
import com.zennoria.yzjapplication.tools.NumberUtil;

/**
 * @Description loc
 */
public class CallLocation {
    /**
     * The connection is opened in the constructor and stays open for this object's lifetime.
     */
    private CallerLocDbOpenHelper mCallerLocDbOpenHelper;

    /**
     * Starts as the unknown-area text, but keeps the last successful lookup, so a later empty or
     * unrecognised number returns the previous location.
     */
    private String location = "未知地区";

    //init db
    public CallLocation(Context mContext) {
        mCallerLocDbOpenHelper = new CallerLocDbOpenHelper(mContext);
        mCallerLocDbOpenHelper.openConnection();
    }

    //get loc
    public String getLocation(String phoneNumber) {
        // Numbers that are neither cellphone nor fixed-line leave location unchanged.
        if (!TextUtils.isEmpty(phoneNumber)) {
            NumberUtil.Numbers numbers = NumberUtil.checkNumber(phoneNumber);
            if (numbers.getType() == NumberUtil.PhoneType.CELLPHONE) {
                location = mCallerLocDbOpenHelper.queryCellPhoneLocation(numbers.getCode());
            } else if (numbers.getType() == NumberUtil.PhoneType.FIXEDPHONE) {
                location = mCallerLocDbOpenHelper.queryFixedPhoneLocation(numbers.getCode());
            }
        }
        return location;
    }

}
