package com.zennoria.yzjapplication.interface_callback;

/**
 * Listener for a color change, receiving old and new colors via ColorCallBackUtil.
 */
public interface ColorCallBack {
    public void new_color(int oldcolor,int color);
}
