// Replaces the maker's framework (com.babaybus.android.fw): input format checks.
package com.babaybus.android.fw.helper;

/** E-mail address and mainland mobile number checks. */
public class MatcherHelper {

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 11 digits starting 13-19. */
    public static boolean isMobileNO(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }
}
