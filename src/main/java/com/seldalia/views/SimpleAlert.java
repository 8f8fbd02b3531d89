/*
 * Thin builder around the platform AlertDialog.Builder. Each setter passes its argument on and
 * returns this builder, so calls can be chained. create builds the dialog without showing it.
 */
package com.seldalia.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框: a message with a positive and a negative button.
 */
public class SimpleAlert {

    public static class Builder {
        /**
         * All settings go into this wrapped builder; create may be called after any subset of the
         * setters.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
