/*
 * Counts started activities to tell foreground from background and, when the app comes back to the
 * same activity after more than a minute away, launches LockScreenActivity in a new task.
 * onActivityStarted and onActivityStopped maintain activityCount and lastTime; onActivityResumed
 * compares against lastVisibleActivity and calls startLockScreen, which also needs the
 * LockLogo.jpg file to exist.
 */
package com.zennoria.yzjapplication.interface_callback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zennoria.yzjapplication.activity.LockScreenActivity;

import java.io.File;

public class AppForeBackStatusCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * 锁屏时间，1分钟
     */
    private static final long MAX_UNLOCK_DURATION = 60 * 1000; //1 minute
    /**
     * 上次进入后台的时间
     */
    private long lastTime;
    /**
     * 记录可见状态的activity
     */
    private Activity lastVisibleActivity;
    /**
     * 记录activity的可见数量，可见数量为0则表示app在后台，否则在前台
     */
    public static int activityCount = 0;
    public AppForeBackStatusCallback() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs before onActivityResumed, so a count of 1 there means only this activity is
        // started.
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // activityCount等于1，表明在切换到前台之前app在后台，再加上lastVisibleActivity == activity表示需要解锁的activity
        // 就是当前activity，而不是lockScreenActivity。
        if (lastVisibleActivity == activity && activityCount == 1){
            startLockScreen(activity);
        }
        lastVisibleActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Stamped on every stop, including switches between activities, so the timeout counts from
        // the latest stop.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
    /**
     * 进入锁屏页面
     */
    private void startLockScreen(Activity activity){
        if (lockScreen(activity)){
            // The lock page starts only if LockLogo.jpg exists in the app's external files
            // directory at this fixed path.
            String path = "/storage/emulated/0/Android/data/"+activity.getApplication().getPackageName()+"/files/LockLogo.jpg";
            boolean aBoolean = fileIsExists(path);
            if (aBoolean){
                Intent intent = new Intent(activity, LockScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent); // 跳转
            }

        }
    }
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
    private boolean lockScreen(Activity context) {
        // All three must hold; the LockScreenActivity check keeps the lock page from locking
        // itself.
        return unlockTimeout() && otherCondition() && !(context instanceof LockScreenActivity);
    }
    /**
     * 判断是否达到了解锁的时间
     */
    private boolean unlockTimeout() {
        // Strictly greater: stopped at t and resumed at t + 90,000 ms gives 90,000 > 60,000, so it
        // locks; exactly 60,000 ms does not.
        return System.currentTimeMillis() - lastTime > MAX_UNLOCK_DURATION;
    }

    /**
     * 其他需要判断的条件
     */
    private boolean otherCondition() {
        return true;
    }
}
