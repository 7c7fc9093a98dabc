/*
 * Declares an empty class with no fields or methods, only the implicit constructor.
 */
package com.zennoria.yzjapplication.bean;

public class Mi_Push_Bean {

}
