// Stand-in for the share SDK's sign-in listener (com.umeng.socialize.UMAuthListener, 6.x shape).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** The action code of getPlatformInfo. */
    int ACTION_GETINFO = 2;

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
