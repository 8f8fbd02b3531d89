/*
 * An ImageView that claims every plain touch-down, so it receives the rest of the gesture, while
 * all other touch actions get the stock ImageView handling.
 */
package com.seldalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

class MCustomImageView extends ImageView {

    public MCustomImageView(Context context) {
        super(context);
    }

    public MCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // Returning true on ACTION_DOWN keeps later move and up events coming here even when the
        // image is not clickable. getAction is compared whole, so extra-finger pointer-down
        // actions fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                result = true;
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }
}
