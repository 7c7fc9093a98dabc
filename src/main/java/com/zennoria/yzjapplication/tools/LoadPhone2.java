/*
 * Reloads call records on a background thread and hands them to CallsLogUtils. The constructor
 * returns at once, so the shared list is replaced some time later, and any exception is only
 * printed.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;

/**
 * 在后台线程重新读取系统通话记录，放进 CallsLogUtils 的全局列表
 */
public class LoadPhone2 {

    public LoadPhone2(final Context context) {
        // Only the application context reaches the thread, so a passed-in Activity is not held
        // while loading runs.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CallsLogDB db = new CallsLogDB(app);
                    CallsLogUtils.instance().setCallsLogs(db.getAllCallsLog());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
