/*
 * Holds string keys shared across the chat code on top of those inherited from EaseConstant:
 * account-state and action strings, fixed item names, and one message attribute key.
 */
package com.seldalia.hx;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {

	//账号在别处登录
	public static final String ACCOUNT_CONFLICT = "conflict";
	//账号被移除
	public static final String ACCOUNT_REMOVED = "account_removed";
	//联系人变化
	public static final String ACTION_CONTACT_CHANAGED="action_contact_changed";
	//群组变化
	public static final String ACTION_GROUP_CHANAGED="action_group_changed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
