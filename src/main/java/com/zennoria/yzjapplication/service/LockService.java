/*
 * Registers a screen-off receiver for as long as the service lives. Each screen-off starts
 * LockScreenActivity in a new task, and the receiver is removed in onDestroy.
 */
package com.zennoria.yzjapplication.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zennoria.yzjapplication.activity.LockScreenActivity;

/**
 * 锁屏服务：屏幕关闭时打开锁屏页 LockScreenActivity
 */
public class LockService extends Service {

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Intent lock = new Intent(context, LockScreenActivity.class);
                // A new task is required when an activity is started from a non-activity context.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off is delivered only to receivers registered at runtime, so registration happens
        // here.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: the system recreates the service after killing it, possibly with a null intent,
        // which this method ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
