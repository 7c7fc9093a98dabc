package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.Up_Bean;

/**
 * Listener for a three-level class selection and for an Up_Bean completion.
 */
public interface UpCallBack {
   //类型选择
    public void type(String first_clss,String second_clss,String three_clss);
    //完成
    public void go_finish(Up_Bean.DataBean bean);
}
