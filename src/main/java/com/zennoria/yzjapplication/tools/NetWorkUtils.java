/*
 * Reports network connectivity from the ConnectivityManager's active network. Any exception,
 * including a null active network in the type checks, is turned into false.
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkAvailable(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkINfo = conn.getActiveNetworkInfo();
			// Only the presence of an active network is checked; its connection state is not.
			if (networkINfo != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Gprs网络是否可用
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isGprsAvailable(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkINfo = conn.getActiveNetworkInfo();
			// With no active network, networkINfo is null and this throws; the catch returns
			// false.
			if (networkINfo.getState() == NetworkInfo.State.CONNECTED) {
				// 判断当前网络类型
				if (networkINfo.getTypeName().toUpperCase().equals("MOBILE")
						|| networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Wifi网络是否可用
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isWifiAvailable(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkINfo = conn.getActiveNetworkInfo();
			if (networkINfo.getState() == NetworkInfo.State.CONNECTED) {
				// 判断当前网络类型
				if (networkINfo.getTypeName().toUpperCase().equals("WIFI")
						|| networkINfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
