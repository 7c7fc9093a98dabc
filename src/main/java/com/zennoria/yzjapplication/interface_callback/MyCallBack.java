package com.zennoria.yzjapplication.interface_callback;

/**
 * Single-method listener that MyCallB calls through setSeccuss.
 */
public interface MyCallBack {
    public void setSeccuss();
}
