// Stand-in for EaseUI's contact model (com.hyphenate.easeui.domain.EaseUser); only the constructor is used.
package com.hyphenate.easeui.domain;

public class EaseUser {

    protected String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
