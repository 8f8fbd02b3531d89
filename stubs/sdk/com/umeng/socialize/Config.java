// Stand-in for the share SDK's global settings (com.umeng.socialize.Config).
package com.umeng.socialize;

public class Config {

    public static boolean dialogSwitch = true;
    public static String REDIRECT_URL = "";
}
