/*
 * Turns text into toneless lowercase pinyin for each character above code 128 and keeps the other
 * characters as they are; for example "中a" becomes "zhonga".
 */
package com.garveto.command.henan._utils;

public class PinyinUtils {
    /**
     * Shared by all calls and cleared at the start of each, so it only ever holds the latest
     * result.
     */
    public static StringBuffer buffer = new StringBuffer();

    public static String toPinyin(String hans) {
        buffer.setLength(0);
        char[] charArray = hans.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < charArray.length; i++) {
            // A character with several readings takes the first; one with no reading throws inside
            // the try and is left out of the result.
            if (charArray[i] > 128) {
                try {
                    buffer.append(net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(charArray[i], defaultFormat)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(charArray[i]);
            }
        }
        return buffer.toString();
    }
}
