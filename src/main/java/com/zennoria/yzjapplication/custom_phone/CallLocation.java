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
     * Reset to the unknown-area text at the start of each lookup, so an empty or unrecognised
     * number returns the unknown-area text.
     */
    private String location = "未知地区";

    //init db
    public CallLocation(Context mContext) {
        mCallerLocDbOpenHelper = new CallerLocDbOpenHelper(mContext);
        mCallerLocDbOpenHelper.openConnection();
    }

    //get loc
    public String getLocation(String phoneNumber) {
        // Numbers that are neither cellphone nor fixed-line leave location as the unknown-area text.
        location = "未知地区";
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
