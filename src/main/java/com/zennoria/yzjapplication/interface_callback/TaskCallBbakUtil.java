package com.zennoria.yzjapplication.interface_callback;

/**
 * Stores one static TaskCallBack, replaced on each setCallBack, and forwards go_finish and
 * post_finish with the task id; set it before either call.
 */
public class TaskCallBbakUtil {
    private static TaskCallBack mCallBack;

    public static void setCallBack(TaskCallBack mInCallBack) {
        mCallBack = mInCallBack;
    }
    //任务完成
    public static void go_finish(String id) {
        mCallBack.go_finish(id);
    }
    //任务提交
    public static void post_finish(String id) {
        mCallBack.post_finish(id);
    }
}
