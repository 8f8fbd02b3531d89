/*
 * Holds the server base address and endpoint paths relative to it, and translates one set of type
 * codes into another.
 */
package com.seldalia.utils;

public class UrlUtils {
    public static final String BASE_URL = "http://203.0.113.83:8080/ltadmin/";
    public static final String TRAVEL_URL = "phAgency/getAgencys.action";
    public static final String NEWS_URL = "phInformation/getInformation.action";
    public static final String NEWS_SEARCH = "phInformation/searchInformation.action";
    public static final String ADS_URL = "phAdver/getAdverList.action";

    /**
     * Listed inputs map 1 to 1, 3 to 8, 4 to 2, 5 to 3, 6 to 4, 7 to 5, 8 to 7 and
     * Integer.MAX_VALUE to 9; any other value, such as 2 or 0, is returned unchanged.
     */
    public static int getType(int type) {
        switch (type) {
            case 1:
                type = 1;
                break;
            case 3:
                type = 8;
                break;
            case 4:
                type = 2;
                break;
            case 5:
                type = 3;
                break;
            case 6:
                type = 4;
                break;
            case 7:
                type = 5;
                break;
            case 8:
                type = 7;
                break;
            case Integer.MAX_VALUE:
                type = 9;
                break;
        }
        return type;
    }
}
