/*
 * Lays the single scrolling child over the padded area and slides a 40 dp spinner in from the
 * pulled edge. onInterceptTouchEvent watches touches until startDragIfNeeded sees a pull past the
 * touch slop at an end the child cannot scroll to. onTouchEvent then turns finger travel into
 * mPullDistance and moves the spinner. Releasing at or past the 64 dp trigger calls
 * setRefreshing(true) and then the listener; after that both touch methods ignore events until
 * setRefreshing(false). mCurrentDirection is set when a pull starts and decides which edge
 * layoutIndicator uses, including for a later setRefreshing(true).
 */
package com.utils.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.utils.R;

/**
 * 上拉下拉刷新: holds one scrolling child (a ListView or RecyclerView). Pulling down while the
 * child is at its top reports SwipyRefreshLayoutDirection.TOP, pulling up while it is at its end
 * reports BOTTOM; the layout attribute srl_direction (top / bottom / both, default both) says
 * which pulls are taken. A spinner shows at the pulled edge until setRefreshing(false).
 */
public class SwipyRefreshLayout extends ViewGroup {
    /**
     * Set after up or cancel, so a move without a fresh down finds no pointer index and is
     * ignored.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * The spinner moves half as far as the finger: 256 px of travel past the slop gives a pull of
     * 128 px.
     */
    private static final float DRAG_RATE = .5f;
    private static final int INDICATOR_SIZE_DP = 40;
    /**
     * At density 2 this is 128 px; a release with mPullDistance at or beyond it starts a refresh.
     */
    private static final int TRIGGER_DISTANCE_DP = 64;

    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final int mIndicatorSize;
    private final int mTriggerDistance;

    private final SwipyRefreshLayoutDirection mDirection;
    private View mTarget;
    private OnRefreshListener mListener;
    private SwipyRefreshLayoutDirection mCurrentDirection = SwipyRefreshLayoutDirection.TOP;
    private boolean mRefreshing;
    /**
     * True from the move that passes the slop until up, cancel or setRefreshing. While it is true,
     * the intercept returns true and moves update the spinner.
     */
    private boolean mBeingDragged;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialDownY;
    private float mInitialMotionY;
    /**
     * How far the spinner has come in from the edge, in pixels.
     */
    private float mPullDistance;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mIndicatorSize = (int) (INDICATOR_SIZE_DP * density);
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * density);

        // The TypedArray from obtainStyledAttributes must be recycled once read, as done straight
        // after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipyRefreshLayout);
        mDirection = SwipyRefreshLayoutDirection.getFromInt(
                a.getInt(R.styleable.SwipyRefreshLayout_srl_direction, 2)); // 2 = both
        a.recycle();

        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        // The spinner is added before any inflated child, so it sits at index 0 and ensureTarget
        // skips it to find the list.
        addView(mProgress);
        // The spinner is drawn last, over the list.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the spinner without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // Clearing mBeingDragged ends any drag in progress, so a later move has to pass the slop
        // check again.
        mRefreshing = refreshing;
        mBeingDragged = false;
        if (refreshing) {
            // Refreshing puts the spinner fully in, at the trigger distance and fully opaque, at
            // the edge named by mCurrentDirection.
            mPullDistance = mTriggerDistance;
            mProgress.setAlpha(1f);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mPullDistance = 0;
            mProgress.setVisibility(View.GONE);
        }
        layoutIndicator();
    }

    /**
     * The spinner takes the first colour.
     */
    public void setColorSchemeResources(int... colorResIds) {
        // setIndeterminateTintList exists from API 21. Below that, or for an empty list, nothing
        // changes, and colours after the first are ignored.
        if (colorResIds.length > 0 && Build.VERSION.SDK_INT >= 21) {
            int color = ContextCompat.getColor(getContext(), colorResIds[0]);
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    private void ensureTarget() {
        // The first child other than the spinner is cached on first use and not looked up again.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mProgress) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's own size comes from the specs. The child is then forced to exactly the padded
        // area, clamped at zero when padding exceeds the size, and the spinner to its fixed
        // square.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        if (mTarget != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            mTarget.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        mProgress.measure(MeasureSpec.makeMeasureSpec(mIndicatorSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mIndicatorSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            mTarget.layout(left, top, left + width, top + height);
        }
        layoutIndicator();
    }

    /**
     * Places the spinner mPullDistance in from the top or bottom edge, centred across.
     */
    private void layoutIndicator() {
        // On a 1000 px tall view with no padding, an 80 px spinner and an offset of 128, TOP gives
        // top 48 and BOTTOM gives top 872. At offset 0 the spinner sits just outside the edge.
        int left = (getMeasuredWidth() - mIndicatorSize) / 2;
        // The position stops at the trigger distance even when the finger pulls further.
        int offset = (int) Math.min(mPullDistance, mTriggerDistance);
        int top;
        if (mCurrentDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            top = getMeasuredHeight() - getPaddingBottom() - offset;
        } else {
            top = getPaddingTop() - mIndicatorSize + offset;
        }
        mProgress.layout(left, top, left + mIndicatorSize, top + mIndicatorSize);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Moves the spinner to the last draw slot and shifts the others down one. With three
        // children and the spinner at index 0, i maps 0→1, 1→2 and 2→0.
        int progressIndex = indexOfChild(mProgress);
        if (progressIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return progressIndex;
        }
        if (i >= progressIndex) {
            return i + 1;
        }
        return i;
    }

    private boolean allows(SwipyRefreshLayoutDirection direction) {
        return mDirection == SwipyRefreshLayoutDirection.BOTH || mDirection == direction;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an end the child cannot
     * scroll further to.
     */
    private void startDragIfNeeded(float dy) {
        if (mBeingDragged) {
            return;
        }
        // dy > 0 means the finger moved down, and canScrollVertically(-1) false means the child is
        // at its top. mTarget must be non-null here; both callers check it first.
        if (dy > mTouchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !mTarget.canScrollVertically(-1)) {
            mCurrentDirection = SwipyRefreshLayoutDirection.TOP;
            // The start is moved by the slop towards the pull, so the pull begins at zero rather
            // than jumping by the slop.
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !mTarget.canScrollVertically(1)) {
            mCurrentDirection = SwipyRefreshLayoutDirection.BOTTOM;
            mInitialMotionY = mInitialDownY - mTouchSlop;
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While refreshing, disabled or without a child, every touch goes to the child.
        if (!isEnabled() || mRefreshing || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is tracked; once it lifts, findPointerIndex gives -1 and
                // its moves are ignored.
                mActivePointerId = ev.getPointerId(0);
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                startDragIfNeeded(ev.getY(index) - mInitialDownY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        // Returning true takes the stream over: the child gets a cancel and later events go to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || mRefreshing || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // A down reaches this method when no child took it; returning true at the end keeps
            // the following events coming here.
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragIfNeeded(y - mInitialDownY);
                if (mBeingDragged) {
                    // With a 16 px slop and a down at y 100, mInitialMotionY is 116, and a finger
                    // at 372 gives a pull of 128. For BOTTOM the sign flips so that upward travel
                    // counts as positive.
                    float pull = (y - mInitialMotionY) * DRAG_RATE;
                    if (mCurrentDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                        pull = -pull;
                    }
                    // Moving back past the start clamps the pull at zero instead of sliding the
                    // spinner the other way. Alpha rises linearly to 1 at the trigger distance.
                    mPullDistance = Math.max(0, pull);
                    mProgress.setAlpha(Math.min(1f, mPullDistance / mTriggerDistance));
                    mProgress.setVisibility(View.VISIBLE);
                    layoutIndicator();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // setRefreshing(true) runs before the listener. A listener that finishes at
                    // once and calls setRefreshing(false) therefore leaves the spinner hidden.
                    if (mPullDistance >= mTriggerDistance) {
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh(mCurrentDirection);
                        }
                    } else {
                        setRefreshing(false);
                    }
                }
                mActivePointerId = INVALID_POINTER;
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled pull never refreshes; it only hides the spinner.
                if (mBeingDragged) {
                    setRefreshing(false);
                }
                mActivePointerId = INVALID_POINTER;
                return false;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
