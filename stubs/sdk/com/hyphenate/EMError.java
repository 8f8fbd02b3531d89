// Stand-in for the chat SDK's error codes (com.hyphenate.EMError).
package com.hyphenate;

public class EMError {

    /** Reported by the login of the stand-in when the relay cannot be reached. */
    public static final int NETWORK_ERROR = 2;
    /** Reported by the login of the stand-in when the relay refuses the id. */
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
