package com.norvador.sjhw.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharLengthFilter implements InputFilter {

    int maxLength = 0;
    LimitListener listener;
    static String CHINESE_PATTERN = "[\\u4e00-\\u9fa5]";

    public interface LimitListener {
        void onLimitReached();
    }

    public CharLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 此方法用来计算中文字符
     */
    private static int countChars(String word) {
        //创建Pattern
        Pattern p = Pattern.compile(CHINESE_PATTERN);
        //创建matcher对象
        Matcher m = p.matcher(word);
        // The pattern has no groups, so groupCount is 0 and each match adds exactly one; adding
        // this to the length weights "ab中" as 3 + 1 = 4.
        int count = 0;
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    private static boolean isChinese(String chinese) {
        //创建Pattern
        Pattern p = Pattern.compile(CHINESE_PATTERN);
        //创建matcher对象
        Matcher m = p.matcher(chinese);
        return m.matches();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Drops the range being replaced, so the replaced characters are not counted against the
        // limit.
        String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int destCount = rest.length() + countChars(rest);
        int sourceCount = source.toString().length() + countChars(source.toString());
        if (destCount + sourceCount > maxLength) {
            // If the remaining text alone already fills maxLength, keep is zero or negative, the
            // loop is skipped, and the empty result blocks the input.
            int keep = maxLength - destCount;
            int i = 0;
            String word = "";
            while (keep > 0) {
                char c = source.charAt(i);
                if (isChinese("" + c)) {
                    // A wide character is kept only while two units remain; with one left it is
                    // dropped and keep falls to -1. Example: maxLength 10, rest "abcdefgh" (8),
                    // source "中文" (4) gives keep 2 and the result "中".
                    if (keep >= 2) {
                        word += c;
                    }
                    // 中文按两个字符计算
                    keep -= 2;
                } else {
                    word += c;
                    keep--;
                }
                i++;
            }
            if (listener != null) {
                listener.onLimitReached();
            }
            return word;
        } else {
            return source;
        }
    }
}
