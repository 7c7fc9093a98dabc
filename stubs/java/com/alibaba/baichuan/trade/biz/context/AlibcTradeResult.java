// Stand-in for the Baichuan trade result (com.alibaba.baichuan).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
