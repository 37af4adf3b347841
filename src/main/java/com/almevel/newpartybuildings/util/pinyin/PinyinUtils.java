/*
 * Converts Chinese text to lowercase pinyin without tones one character at a time with pinyin4j,
 * copying every other character unchanged.
 */
package com.almevel.newpartybuildings.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 汉字转为小写无声调拼音（多音字取第一个读音），其他字符原样保留；null得到""
     */
    public static String getPinyin(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder output = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", as in "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            for (char c : inputString.toCharArray()) {
                // Returns null for characters that are not Chinese, which are then copied as they
                // are, so "党建A" becomes "dangjianA".
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Syllables are joined without spaces.
                output.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format failure stops the loop, and the text converted so far is returned.
            e.printStackTrace();
        }
        return output.toString();
    }
}
