package com.seldalia.utils;

/**
 * 格式校验
 */
public class IdcardUtils {

    /**
     * 手机号: 11 digits starting with 13x-19x.
     */
    public static boolean isPhone(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
