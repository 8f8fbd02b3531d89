package com.seldalia.hx;

import android.content.Context;

/**
 * 环信帮助类: keeps the application context and the chat id of the user logging in.
 */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;
    private String currentUserName;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Set just before the chat login with the same id.
     */
    public void setCurrentUserName(String username) {
        currentUserName = username;
    }
}
