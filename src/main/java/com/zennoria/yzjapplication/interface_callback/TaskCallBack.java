package com.zennoria.yzjapplication.interface_callback;

/**
 * Listener for task events keyed by id, called via TaskCallBbakUtil.
 */
public interface TaskCallBack {
   //任务完成
    public void go_finish(String id);
    //任务提交
    public void post_finish(String id);
}
