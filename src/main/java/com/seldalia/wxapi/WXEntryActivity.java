package com.seldalia.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信登录回调的activity，出现任何问题，请仔细检查包名位置是否放正确
 */
public class WXEntryActivity extends WXCallbackActivity {
}
