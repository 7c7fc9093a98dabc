/*
 * Keeps one process-wide call log list behind an eagerly created singleton: setCallsLogs replaces
 * the static list, and getCallsLogs returns it, swapping in an empty list when null was stored.
 */
package com.zennoria.yzjapplication.tools;

import com.zennoria.yzjapplication.bean.ContactBean;

import java.util.LinkedList;

public class CallsLogUtils {
    static CallsLogUtils logs = new CallsLogUtils();

    public static synchronized CallsLogUtils instance() {
        return logs;
    }

    private CallsLogUtils() {}
    
    /**
     * 通话记录全局单例
     */
    private static LinkedList<ContactBean> list = new LinkedList<ContactBean>();
    public void setCallsLogs(LinkedList<ContactBean> list2){
    	list = list2;
    }
    /**
     * 获得所有来电记录集合
     * @return
     */
    public LinkedList<ContactBean> getCallsLogs(){
    	if(list==null)list= new LinkedList<ContactBean>();
    	return list;
    }
    
}
