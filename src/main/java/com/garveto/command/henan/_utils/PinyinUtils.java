package com.garveto.command.henan._utils;

/**
 * The buffer is shared and reset on every call. Callers get a separate String copy.
 */
public class PinyinUtils {
    public static StringBuffer buffer = new StringBuffer();

    public static String toPinyin(String hans) {
        buffer.setLength(0);
        char[] charArray = hans.toCharArray();
        h.a.a.e.b_2 defaultFormat = new h.a.a.e.b_2();
        defaultFormat.a(h.a.a.e.a_2.b);
        defaultFormat.a(h.a.a.e.c_2.b);
        for (int i = 0; i < charArray.length; i++) {
            // Characters up to 128 are copied as they are. Larger ones take the first reading
            // returned. Any failure drops that character and the loop continues.
            if (charArray[i] > 128) {
                try {
                    buffer.append(h.a.a.c_2.b(charArray[i], defaultFormat)[0]);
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
