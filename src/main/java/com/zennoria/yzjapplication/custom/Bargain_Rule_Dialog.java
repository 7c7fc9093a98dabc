/*
 * Shows Rule_Dialog with the given rule text and the fixed title "砍价规则".
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;

/**
 * 砍价规则：与 Rule_Dialog 相同的规则弹窗，标题固定为"砍价规则"。
 */
public class Bargain_Rule_Dialog extends Rule_Dialog {

    public Bargain_Rule_Dialog(Context context, String rule) {
        super(context, rule, "砍价规则");
    }
}
