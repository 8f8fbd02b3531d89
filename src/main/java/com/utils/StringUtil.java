/*
 * Static string helpers: an empty check, URL decoding that returns an empty string when the
 * charset name is unsupported, and percent-encoding of a string's bytes in a given charset, with a
 * UTF-8 overload.
 */
package com.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StringUtil {

    public static boolean isStringEmpty(String strTest) {
        if (strTest == null || strTest.length() == 0) {
            return true;
        }

        return false;
    }

    public static String urlDecode(String strInput, String strCodeType) {
        String strResult = "";

        try {
            strResult = URLDecoder.decode(strInput, strCodeType);
        } catch (UnsupportedEncodingException e) {
            Log.d("StringUtil", "转码失败");
            e.printStackTrace();
        }
        return strResult;
    }

    public static String stringByAddingPercentEscapesUsingEncoding(String s, String enc) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes(enc);
        StringBuilder builder = new StringBuilder(bytes.length);

        for(int i = 0; i < bytes.length; ++i) {
            int cp;
            // Java bytes are signed, so adding 256 maps negative values into 128–255; e.g. the
            // UTF-8 byte 0xC3 reads as -61 and becomes 195.
            if(bytes[i] < 0) {
                cp = bytes[i] + 256;
            } else {
                cp = bytes[i];
            }

            // Escapes control characters, space, non-ASCII bytes and the listed punctuation as %XX
            // in uppercase hex, e.g. a space (32) becomes %20; other printable ASCII is copied
            // unchanged.
            if(cp <= 32 || cp >= 127 || cp == 34 || cp == 37 || cp == 60 || cp == 62 || cp == 32 || cp == 91 || cp == 92 || cp == 93 || cp == 94 || cp == 96 || cp == 123 || cp == 124 || cp == 125) {
                builder.append(String.format("%%%02X", cp));
            } else {
                builder.append((char)cp);
            }
        }

        return builder.toString();
    }

    public static String stringByAddingPercentEscapesUsingEncoding(String s) {
        try {
            return stringByAddingPercentEscapesUsingEncoding(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Java platforms are required to support UTF-8");
        }
    }

}
