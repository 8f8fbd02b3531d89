// Stand-in for EaseUI's entry point (com.hyphenate.easeui.controller.EaseUI): init sets up the chat client.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {

    private static EaseUI instance = new EaseUI();

    private Context appContext;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * Like the library, initialises the chat client with the options; called once per app process
     * (MyApplication.onCreate).
     */
    public synchronized boolean init(Context context, EMOptions options) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext, options);
        return true;
    }
}
