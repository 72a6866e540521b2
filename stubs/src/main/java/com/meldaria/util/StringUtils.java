// Stand-in for the platform's utilities: String helpers.
package com.meldaria.util;

public class StringUtils {

    /** Null for null, empty or blank text; otherwise the text unchanged. */
    public static String getEmptyAsNull(String s) {
        return isEmpty(s) ? null : s;
    }

    public static String getNullAsEmpty(String s) {
        return s == null ? "" : s;
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Joins the items' text with sep: {10, 20} and "," give "10,20". */
    public static String joinArray(Object[] items, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /**
     * Replaces token by value in buf, in place: every occurrence when all is true, else the
     * first. A null value counts as empty text.
     */
    public static void replaceString(String token, String value, StringBuffer buf, boolean all) {
        String v = value == null ? "" : value;
        int pos = buf.indexOf(token);
        while (pos >= 0) {
            buf.replace(pos, pos + token.length(), v);
            if (!all) {
                break;
            }
            pos = buf.indexOf(token, pos + v.length());
        }
    }

    /** Left-pads s with zeros to len characters: ("5", 2) gives "05". */
    public static String stringZero(String s, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < len; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
