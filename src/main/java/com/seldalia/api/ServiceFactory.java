package com.seldalia.api;

import android.content.Context;

import com.seldalia.utils.HttpClient;

/**
 * 网络接口
 */
public class ServiceFactory {

    public static LoginApiService getLoginApiService(Context context) {
        return HttpClient.getIns().createService(LoginApiService.class);
    }

    public static CommonApiService getCommonApiService(Context context) {
        return HttpClient.getIns().createService(CommonApiService.class);
    }

    /**
     * The same service as getCommonApiService; its callers (the Me tab's label lists) show no
     * loading dialog of their own.
     */
    public static CommonApiService getCommonApiServiceNo(Context context) {
        return getCommonApiService(context);
    }
}
