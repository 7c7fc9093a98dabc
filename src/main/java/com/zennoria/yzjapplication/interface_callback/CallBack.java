/*
 * Listener receiving a dex and color pair from CallBackUtils.
 */
package com.zennoria.yzjapplication.interface_callback;

public interface CallBack {
    public void doSomeThing(int dex, int color);
}
