/*
 * mTicker takes one second off mNextTime, redraws the text and posts itself again after a second
 * until the count reaches zero. mTime keeps the chosen length for later restarts. initTime and
 * reStart both cancel any pending tick first, so at most one count runs at a time.
 */
package com.seldalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时: shows the seconds left ("60秒") and calls the listener when it reaches 0. initTime sets
 * the length and stops a running count; reStart counts down from that length again.
 */
public class Anticlockwise extends TextView {
    private long mTime;
    private long mNextTime;
    private OnTimeCompleteListener mListener;

    /**
     * Starting from 3, the ticks show 2, 1 and then 0; at 0 the listener fires once and nothing is
     * posted again.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mNextTime--;
            updateText();
            if (mNextTime <= 0) {
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Anticlockwise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initTime(long seconds) {
        // initTime only resets the count and text; no tick is posted until reStart is called.
        removeCallbacks(mTicker);
        mTime = seconds;
        mNextTime = seconds;
        updateText();
    }

    public void reStart() {
        removeCallbacks(mTicker);
        mNextTime = mTime;
        updateText();
        // The full length stays on screen for one second before the first decrement.
        postDelayed(mTicker, 1000);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    private void updateText() {
        setText(mNextTime + "秒");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves its window, so the listener does not fire
        // for a detached view.
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
