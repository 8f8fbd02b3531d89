// Stand-in for the chat SDK's checked exception (com.hyphenate.exceptions.HyphenateException).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String desc) {
        super(desc);
    }
}
