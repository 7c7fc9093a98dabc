/*
 * A lazily created singleton that turns a name into pinyin initials or full pinyin through
 * PinYinUtil. It also maps letters to dial-pad digits for number-key search.
 */
package com.zennoria.yzjapplication.tools;

/**
 * 联系人搜索用的拼音：首字母串、全拼、首字母对应的拨号键数字
 */
public class ContactsPinyinUtils {

    /**
     * Twenty-six digits, one per letter a to z, indexed by c - 'a'; 'z' is index 25, giving '9'.
     */
    private static final String KEYS = "22233344455566677778889999";
    private static ContactsPinyinUtils instance;

    /**
     * synchronized so two threads cannot both create an instance.
     */
    public static synchronized ContactsPinyinUtils instance() {
        if (instance == null) {
            instance = new ContactsPinyinUtils();
        }
        return instance;
    }

    /**
     * 每个字拼音的首字母（小写），如 "张三" 得 "zs"
     */
    public String getStringPinYin(String name) {
        return PinYinUtil.getSpells(name).toLowerCase();
    }

    /**
     * 全拼（小写），如 "张三" 得 "zhangsan"
     */
    public String getStringPinYin2(String name) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : name.toCharArray()) {
            pinyin.append(PinYinUtil.getPinYin(c));
        }
        return pinyin.toString().toLowerCase();
    }

    /**
     * 字母换成拨号键上的数字，如 "zs" 得 "97"；数字照搬，其余字符略去
     */
    public String getStringNum(String letters) {
        StringBuilder num = new StringBuilder();
        // Lowercasing first lets uppercase letters map as well.
        for (char c : letters.toLowerCase().toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                num.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                num.append(c);
            }
        }
        return num.toString();
    }
}
