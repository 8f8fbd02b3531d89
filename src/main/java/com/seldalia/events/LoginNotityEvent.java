/*
 * Holds two flags, isLogin and isRefresh, both false after the no-arg constructor.
 */
package com.seldalia.events;

public class LoginNotityEvent {

    public LoginNotityEvent(){
    };

    /**
     * Field initializers run before this body, so the passed values replace the false defaults.
     */
    public LoginNotityEvent(boolean isLogin, boolean isRefresh){
        this.isLogin = isLogin;
        this.isRefresh = isRefresh;
    };

    private boolean isLogin = false;
    private boolean isRefresh = false;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
