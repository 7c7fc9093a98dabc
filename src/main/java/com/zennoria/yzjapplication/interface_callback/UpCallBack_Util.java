package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.Up_Bean;

/**
 * Static relay for one UpCallBack: set_type forwards the three class levels to type, set_finish
 * passes its Up_Bean item to go_finish, and both need setCallBack first.
 */
public class UpCallBack_Util {
    private static UpCallBack mCallBack;

    public static void setCallBack(UpCallBack mInCallBack) {
        mCallBack = mInCallBack;
    }
    //类型选择
    public static void set_type(String first_clss,String second_clss,String three_clss) {
        mCallBack.type(first_clss,second_clss,three_clss);
    }
    //完成
    public static void set_finish(Up_Bean.DataBean bean) {
        mCallBack.go_finish(bean);
    }

}
