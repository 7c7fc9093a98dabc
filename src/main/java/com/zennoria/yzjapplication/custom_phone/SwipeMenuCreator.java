/*
 * Callback that fills a given SwipeMenu through its create method.
 */
package com.zennoria.yzjapplication.custom_phone;

/**
 * SwipeMenu creator.
 *
 */
public interface SwipeMenuCreator {
	
	void create(SwipeMenu menu);
}
