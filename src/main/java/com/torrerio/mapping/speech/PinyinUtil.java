/*
 * Turns text into uppercase initials: each character pinyin4j can read as Hanyu pinyin gives the
 * first letter of its first reading, and other characters are kept as they are.
 */
package com.torrerio.mapping.speech;

import net.sourceforge.pinyin4j.PinyinHelper;

class PinyinUtil {

    /**
     * 获取给定字符串的汉语拼音缩写
     * @param str 待转换的字符串
     * @return 大写的拼音首字母串，str为null时返回null
     */
    public static String getPinyinInitials(String str) {
        if (str == null) return null;

        String strInitials = "";
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] strs = PinyinHelper.toHanyuPinyinStringArray(c);
            if (strs != null) {
                // Polyphonic characters return several readings; only the first one counts.
                strInitials += strs[0].charAt(0);
            } else {
                strInitials += c;
            }
        }
        return strInitials.toUpperCase();
    }
}
