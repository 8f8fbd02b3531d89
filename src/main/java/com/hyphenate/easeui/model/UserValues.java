/*
 * Holds one shared UserEntity in a lazily created singleton, so any caller can store it with
 * setUser and read it back with getUser.
 */
package com.hyphenate.easeui.model;

public class UserValues {
    public static UserValues instance;
    private UserEntity userEntity;

    public static UserValues getInstance() {
        if (instance == null) {
            instance = new UserValues();
        }
        return instance;
    }

    public UserEntity getUser() {
        return userEntity;
    }

    public void setUser(UserEntity user) {
        this.userEntity = user;
    }

}
