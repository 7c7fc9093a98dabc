package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** null 或 "" 为空 */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
