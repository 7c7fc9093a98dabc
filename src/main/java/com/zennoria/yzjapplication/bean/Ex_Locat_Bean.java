/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.zennoria.yzjapplication.bean;

public class Ex_Locat_Bean {
}
