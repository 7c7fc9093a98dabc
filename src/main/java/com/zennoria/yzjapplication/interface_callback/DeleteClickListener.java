package com.zennoria.yzjapplication.interface_callback;

/**
 * Called with the position pos of a delete click.
 */
public interface DeleteClickListener {
    void onClickDelete(int pos);
}
