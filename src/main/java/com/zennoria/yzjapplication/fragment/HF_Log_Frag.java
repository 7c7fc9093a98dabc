/*
 * Supplies "hf" as the ctype; the list and request come from Flow_Log_Frag.
 */
package com.zennoria.yzjapplication.fragment;

/**
 * 话费充值记录：与流量记录同一个列表和接口，只是 ctype 不同。
 */
public class HF_Log_Frag extends Flow_Log_Frag {

    @Override
    protected String ctype() {
        return "hf";
    }
}
