/*
 * An EaseUser whose name is passed on lowercased, e.g. "Bot1" becomes "bot1".
 */
package com.seldalia.hx.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 描述：机器人用户
 */

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
