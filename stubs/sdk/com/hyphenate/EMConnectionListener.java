// Stand-in for the chat SDK's connection listener (com.hyphenate.EMConnectionListener).
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /**
     * @param error an EMError code, e.g. EMError.USER_LOGIN_ANOTHER_DEVICE
     */
    void onDisconnected(int error);
}
