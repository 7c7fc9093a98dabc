package com.zennoria.yzjapplication.interface_callback;

/**
 * No-argument listener that Refre_CallBack_Util triggers through refre_view.
 */
public interface Refre_CallBack {
    public void refre_view();
}
