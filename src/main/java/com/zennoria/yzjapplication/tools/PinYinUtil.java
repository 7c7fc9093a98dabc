/*
 * Converts Chinese characters, one at a time, to lowercase pinyin without tones using pinyin4j.
 * getSpells builds upper-case initials from the results of getPinYin.
 */
package com.zennoria.yzjapplication.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYinUtil {

    /**
     * Shared output format, configured once in the static block before any conversion runs.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 一个字的拼音（小写、无声调），不是汉字时返回它本身
     */
    public static String getPinYin(char c) {
        try {
            String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (spells != null && spells.length > 0) {
                // For a character with several readings, only the first reading returned is used.
                return spells[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Characters with no reading, such as digits or Latin letters, come back unchanged, so
        // getSpells on "a1" gives "A1".
        return String.valueOf(c);
    }

    /**
     * 每个字拼音的首字母（大写），如 "张三" 得 "ZS"，用作分组字母
     */
    public static String getSpells(String text) {
        StringBuilder spells = new StringBuilder();
        for (char c : text.toCharArray()) {
            spells.append(getPinYin(c).charAt(0));
        }
        return spells.toString().toUpperCase();
    }
}
