/*
 * Classifies a phone number as mobile, fixed-line or unrecognised and extracts a lookup key: the
 * first seven digits of a mobile number, or the area code of a landline.
 */
package com.zennoria.yzjapplication.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断号码类型并取出查询归属地用的号段/区号
 */
public class NumberUtil {

    public enum PhoneType {
        /** 手机 */
        CELLPHONE,
        /** 固话 */
        FIXEDPHONE,
        /** 无法识别 */
        INVALIDPHONE
    }

    public static class Numbers {
        private PhoneType type;
        /** 手机为前7位号段，固话为区号 */
        private String code;

        public Numbers(PhoneType type, String code) {
            this.type = type;
            this.code = code;
        }

        public PhoneType getType() {
            return type;
        }

        public String getCode() {
            return code;
        }
    }

    private static final Pattern CELLPHONE = Pattern.compile("^(?:\\+?86)?(1\\d{10})$");
    // 010、02x 为三位区号，其余 0 开头为四位区号
    private static final Pattern FIXED_3 = Pattern.compile("^(0(?:10|2\\d))\\d{7,8}$");
    private static final Pattern FIXED_4 = Pattern.compile("^(0[3-9]\\d{2})\\d{7,8}$");

    public static Numbers checkNumber(String number) {
        // number must be non-null. Spaces and hyphens are stripped first, so "+86 138-1234-5678"
        // becomes "+8613812345678", which matches as a mobile and yields code "1381234".
        String num = number.replaceAll("[\\s-]", "");
        Matcher m = CELLPHONE.matcher(num);
        if (m.matches()) {
            return new Numbers(PhoneType.CELLPHONE, m.group(1).substring(0, 7));
        }
        // Mobile is tried before landline. "010-12345678" matches here with code "010", while
        // "0755 1234567" falls through and matches the four-digit pattern with code "0755".
        m = FIXED_3.matcher(num);
        if (m.matches()) {
            return new Numbers(PhoneType.FIXEDPHONE, m.group(1));
        }
        m = FIXED_4.matcher(num);
        if (m.matches()) {
            return new Numbers(PhoneType.FIXEDPHONE, m.group(1));
        }
        // Area codes starting with 01 other than 010, and any other shape, end here with a null
        // code.
        return new Numbers(PhoneType.INVALIDPHONE, null);
    }
}
