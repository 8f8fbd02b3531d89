package com.seldalia.events;

/**
 * Posted on logout, always with true; TeamFragment acts only when isLogin() is true.
 */
public class LogoutEvent {

    public LogoutEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
