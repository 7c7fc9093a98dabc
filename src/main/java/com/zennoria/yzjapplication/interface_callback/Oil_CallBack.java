package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.Gas_Bean;

/**
 * Listener handed a Gas_Bean.DataBean through Oil_CallBack_Util.oil_detail_go.
 */
public interface Oil_CallBack {
    //跳转加油页面
    public void oil_detail_go(Gas_Bean.DataBean data);
}
