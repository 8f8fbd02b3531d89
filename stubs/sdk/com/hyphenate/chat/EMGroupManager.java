// Stand-in for the chat SDK's group manager (com.hyphenate.chat.EMGroupManager); the app has no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * The stand-in keeps no groups, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
