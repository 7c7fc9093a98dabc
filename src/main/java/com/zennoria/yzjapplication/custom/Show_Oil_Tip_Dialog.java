/*
 * Tip dialog with a fixed title, message and confirm text; confirming runs the callback set
 * through setOil_Tip_CallBack.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;

/**
 * 油卡未开通提示：确定（去办理）后由 Oil_Tip_CallBack.go_oil 继续办理流程。
 */
public class Show_Oil_Tip_Dialog extends Tip_Dialog {
    private Oil_Tip_CallBack callBack;

    public Show_Oil_Tip_Dialog(Context context) {
        super(context, "温馨提示", "您还未开通油卡，是否去办理？", "去办理");
    }

    public void setOil_Tip_CallBack(Oil_Tip_CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onOk() {
        if (callBack != null) {
            callBack.go_oil();
        }
    }

    public interface Oil_Tip_CallBack {
        void go_oil();
    }
}
