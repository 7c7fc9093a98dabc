/*
 * Shows a fixed-text Tip_Dialog; when the parent reports confirmation through onOk, it forwards it
 * to an optional Bargain_Ok_Callback.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;

/**
 * 砍价分享提示：确定后由 Bargain_Ok_Callback 去分享砍价链接。
 */
public class Bargain_Share_Dialog extends Tip_Dialog {
    /**
     * Optional; while unset, confirming does nothing here.
     */
    private Bargain_Ok_Callback callback;

    public Bargain_Share_Dialog(Context context) {
        super(context, "温馨提示", "分享给好友，邀请好友帮你砍价", "去分享");
    }

    public void setBargain_Ok_Callback(Bargain_Ok_Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onOk() {
        if (callback != null) {
            callback.bargain_ok();
        }
    }

    public interface Bargain_Ok_Callback {
        void bargain_ok();
    }
}
