// Stand-in for EaseUI's constants class (com.hyphenate.easeui.EaseConstant); the app's
// com.seldalia.hx.Constant extends it and uses none of its members.
package com.hyphenate.easeui;

public class EaseConstant {
}
