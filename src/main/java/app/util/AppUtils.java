/*
 * True for null or zero length; whitespace counts as content.
 */
package app.util;

public class AppUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
