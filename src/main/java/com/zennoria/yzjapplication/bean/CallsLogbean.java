/*
 * Serializable record of one call-log entry with public fields and three constructors. The
 * constructors differ only in whether time and istoday are set. The fixed serialVersionUID keeps
 * serialized copies readable after compatible changes to the class.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class CallsLogbean implements Serializable {
	private static final long serialVersionUID = 8338952706417457410L;
	public int id;// 编号
    public String number;// 号码
    public String date;// 通话日期
    public String duraction;// 通话时长
    public String name;// 姓名
    public int type;// 类型
    public String time;
    /**
     * False unless the eight-argument constructor sets it or the field is assigned directly.
     */
    public boolean istoday=false;
    public CallsLogbean(){};
    
    /**
     * Leaves time null and istoday false.
     */
    public CallsLogbean(int id, String number, String date, String duraction,String name, int type) {
        this.id = id;
        this.number = number;
        this.date = date;
        this.duraction = duraction;
        this.name = name;
        this.type = type;
    }
    /**
     * Argument order differs from the six-argument form: time comes before duraction, so two
     * String arguments swapped by mistake still compile.
     */
    public CallsLogbean(int id,String number, String date,String time,String duraction, String name,int type) {
        this.id = id;
        this.number = number;
        this.date = date;
        this.time=time;
        this.duraction = duraction;
        this.name = name;
        this.type = type;
    }
    public CallsLogbean(int id,String number, String date,String time,String duraction, String name,int type,boolean istoday) {
        this.id = id;
        this.number = number;
        this.date = date;
        this.time=time;
        this.duraction = duraction;
        this.name = name;
        this.type = type;
        this.istoday=istoday;
    }
}
