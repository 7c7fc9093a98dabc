/*
 * Static helpers that turn call timestamps (epoch milliseconds) and durations (seconds) into
 * display text, and build letter lists for an index bar. The String overloads parse "yyyy-MM-dd
 * HH:mm:ss" and return an empty string when parsing fails. Each letter-list method clears and
 * refills a shared static list and returns that same list.
 */
package com.zennoria.yzjapplication.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Common {

    public static String getDate(long time){
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
       return format.format(new Date(time));
    }

    public static String getTimeMinute(long time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        String temp = format.format(new Date(time));
        
        return temp;
    }
    
    /**
     * 是否为今天
     * @param time
     * @return
     */
    public static boolean getTimeToday(long time){
        // Compares only month and day in the default time zone, so a call on the same month and
        // day of an earlier year also counts as today.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String now1 = format.format(new Date());
        String date_temp = format.format(new Date(time));
    	if(date_temp.equals(now1))
    		return true;
    	else return false;
    }
    
    static SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日");
    static SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" string to "MM月dd日"; unparseable input gives "".
     */
    public static String getTime(String date){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = "";
        try{
            Date date1=format.parse(date);
            now=new SimpleDateFormat("MM月dd日").format(date1);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return now;
    }

    /**
     * Same parsing as above, but the output keeps the year as "yyyy-MM-dd".
     */
    public static String getDate(String date){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = "";
        try{
            Date date1=format.parse(date);
            now= new SimpleDateFormat("yyyy-MM-dd").format(date1);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return now;
    }

    public static String getTimeYear(String date){
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = "";
        try{
            Date date1=format.parse(date);
            now=new SimpleDateFormat("yyyy年MM月dd日").format(date1);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return now;
    }

    /**
     * 格式化电话显示时间
     * @return
     */
    @SuppressLint("SimpleDateFormat")
	public static String getTime(long time)
    {
    	// Splits seconds into hours, minutes and seconds; for example 3725 gives hh 1, mm 2, ss 5,
    	// and hours are not capped at 24.
    	Long ss=time%60;
    	Long mm=(time/60)%60;
    	Long hh=(time/60)/60;
    	String ss1,mm1,hh1;
    	if(hh==0)
    		hh1="00";
    	else if(hh>0&&hh<10)
    		hh1="0"+hh;
    	else
    		hh1=""+hh;
    	if(mm==0)
    		mm1="00";
    	else if(mm>0&&mm<10)
    		mm1="0"+mm;
    	else
    		mm1=""+mm;
    	if(ss==0)
    		ss1="00";
    	else if(ss>0&&ss<10)
    		ss1="0"+ss;
    	else
    		ss1=""+ss;

        // Leading zero units are dropped: 3725 gives "01时02分05秒", 75 gives "01分15秒", 5 gives
        // "05秒", and 0 gives "未接通".
        if(!hh1.equals("00"))
        	return hh1+"时"+mm1+"分"+ss1+"秒";
        else if(!mm1.equals("00"))
        	return mm1+"分"+ss1+"秒";
        else if(!ss1.equals("00"))
        	return ss1+"秒";
        else
        	return "未接通";
    }
    
    /**
     * 字母索引列表
     */
    public static List<String> abc_list = new ArrayList<String>();

    public static List<String> getABC()
    {
    	String abc = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    	// Each call refills the shared list, so it always holds 27 entries.
    	abc_list.clear();
    	for(int i=0;i<abc.length();i++)
    	{
    		abc_list.add(abc.substring(i, i+1));
    	}
    	return abc_list;
    }
    
    public static List<String> abc_list_1 = new ArrayList<String>();
    /**
     * Unlike getABC this is an instance method and yields the 26 letters without "#".
     */
    public List<String> getABC_1()
    {
    	String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    	abc_list_1.clear();
    	for(int i=0;i<abc.length();i++)
    	{
    		abc_list_1.add(abc.substring(i, i+1));
    	}
    	return abc_list_1;
    }
}
