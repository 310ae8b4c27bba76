package com.elnonex.lazyhero.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row that slides left to reveal a menu. The first child is the row's content and fills the width;
 * every further child (such as layout_del) is laid out to its right, in order, and shows as the
 * row slides. The row only moves when its RecyclerView has an {@link OnSwipeItemTouchListener}.
 */
public class SwipeItemLayout extends FrameLayout {
    private final OverScroller mScroller;
    private int mMenuWidth;
    private boolean mOpen;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int x = width;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, width, child.getMeasuredHeight());
            } else {
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
        mMenuWidth = x - width;
        // Keeps an open row open (and a closed one closed) across a relayout.
        if (mScroller.isFinished()) {
            scrollTo(mOpen ? mMenuWidth : 0, 0);
        }
    }

    public int getMenuWidth() {
        return mMenuWidth;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open() {
        smoothTo(mMenuWidth);
    }

    public void close() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        mOpen = x > 0;
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    /**
     * Follows the finger: a move to the left (negative dx) slides the menu in.
     */
    void dragBy(float dx) {
        mScroller.abortAnimation();
        int x = Math.max(0, Math.min(mMenuWidth, getScrollX() - Math.round(dx)));
        scrollTo(x, 0);
    }

    /**
     * Ends a drag: a fling picks the side, otherwise the row opens if more than half the menu
     * shows.
     */
    void settle(float velocityX, int minFlingVelocity) {
        if (velocityX < -minFlingVelocity) {
            open();
        } else if (velocityX > minFlingVelocity) {
            close();
        } else if (getScrollX() > mMenuWidth / 2) {
            open();
        } else {
            close();
        }
    }

    boolean isOnMenu(float rawX, float rawY) {
        Rect rect = new Rect();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getGlobalVisibleRect(rect)
                    && rect.contains((int) rawX, (int) rawY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        mScroller.abortAnimation();
        mOpen = false;
        scrollTo(0, 0);
    }

    private static SwipeItemLayout findSwipeItem(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drives the SwipeItemLayout rows of one RecyclerView. A horizontal drag slides the touched row;
     * only one row stays open, and a touch anywhere but on the open row's menu closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private final int mMaxFlingVelocity;
        private SwipeItemLayout mOpenItem;
        private SwipeItemLayout mTouchItem;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;
        private boolean mScrolling;
        private boolean mClosing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mScrolling = false;
                    mClosing = false;
                    mTouchItem = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (mOpenItem != null && !mOpenItem.isOpen()) {
                        mOpenItem = null;
                    }
                    if (mOpenItem != null && (mOpenItem != mTouchItem || !mOpenItem.isOnMenu(e.getRawX(), e.getRawY()))) {
                        // This gesture only closes the open row.
                        mOpenItem.close();
                        mOpenItem = null;
                        mClosing = true;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mClosing || mDragging) {
                        return true;
                    }
                    if (mScrolling || mTouchItem == null || mTouchItem.getMenuWidth() == 0) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
                        mScrolling = true;
                    } else if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mLastX = e.getX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean consumed = mClosing || mDragging;
                    if (!consumed) {
                        reset();
                    }
                    return consumed;
                default:
                    return mClosing || mDragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mTouchItem != null) {
                        mTouchItem.dragBy(e.getX() - mLastX);
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mTouchItem != null) {
                        float velocityX = 0;
                        if (e.getActionMasked() == MotionEvent.ACTION_UP && mVelocityTracker != null) {
                            mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                            velocityX = mVelocityTracker.getXVelocity();
                        }
                        mTouchItem.settle(velocityX, mMinFlingVelocity);
                        mOpenItem = mTouchItem.isOpen() ? mTouchItem : null;
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private void reset() {
            mDragging = false;
            mScrolling = false;
            mClosing = false;
            mTouchItem = null;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
