// Stand-in for the Baichuan page open type (com.alibaba.baichuan).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
