/*
 * Process-wide login state reached through a lazily created singleton: session id, user entity,
 * location, city and device token, plus static push-token and message flags. getSessionId() falls
 * back to the stored "sessionid" preference while the field is empty, and clear() resets the
 * logged-in fields.
 */
package com.seldalia.utils;

import com.seldalia.MyApplication;
import com.seldalia.entities.LoginEntity;

public class SettingValues {
    private static SettingValues settingValues;
    public static String xgToken = "";
    public boolean isLogin = false;
    public static boolean isMsgShow = true;
    private String deviceToke = "";
    private String location;
    private String city;
    /**
     * 用户信息实体类
     */
    private LoginEntity.UserEntity userEntity;
    private String sessionId = "";

    public static SettingValues getInstance() {
        if (settingValues == null) {
            settingValues = new SettingValues();
        }
        return settingValues;
    }


    public String getSessionId() {

        // After clear() the field is null rather than empty, so this test passes and null is
        // returned without reading preferences; only "" triggers the fallback.
        if (!"".equals(sessionId)) {
            return sessionId;
        } else {
            return PreferenceUtils.getPrefString(MyApplication.context, "sessionid", "");
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LoginEntity.UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(LoginEntity.UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setDeviceToke(String deviceToke) {
        this.deviceToke = deviceToke;
    }

    public void clear() {
        deviceToke = "";
        isLogin = false;
        sessionId = null;
        userEntity = null;
    }
}
