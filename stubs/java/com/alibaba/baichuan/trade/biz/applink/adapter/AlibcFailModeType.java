// Stand-in for the Baichuan fail mode (com.alibaba.baichuan).
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
