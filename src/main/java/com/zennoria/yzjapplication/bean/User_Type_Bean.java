/*
 * Declares an empty class with no fields or methods, so instances carry no state.
 */
package com.zennoria.yzjapplication.bean;

public class User_Type_Bean {

}
