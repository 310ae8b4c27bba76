// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's
// callers: a layout hosting a list that is pulled down to refresh and pulled up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lays out its children like a FrameLayout. A drag that the scrolling content cannot follow (down
 * at its top, up at its end) moves the children; released past the trigger distance it starts a
 * refresh or a load-more, which stays shown until finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = STATE_IDLE;

    private boolean mDragging;
    private boolean mPullingDown;
    private float mStartY;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mTriggerDistance = (int) (60 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        invalidate();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            moveContent(0);
        }
        return this;
    }

    /**
     * The success flag is ignored, so no finished or failed text is shown, where the library's
     * classic footer shows one based on it.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            finishLoadMore();
            setNoMoreData(noMoreData);
        }, Math.max(0, delayed));
        return this;
    }

    /**
     * With no more data, the pull up is refused outright and nothing is drawn; the library's
     * classic footer still appears and shows a no-more-data line.
     */
    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mStartY;
                if (!mDragging && mState == STATE_IDLE) {
                    View target = findScrollTarget(this);
                    if (dy > mTouchSlop && (target == null || !target.canScrollVertically(-1))) {
                        mDragging = true;
                        mPullingDown = true;
                    } else if (dy < -mTouchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
                        mDragging = true;
                        mPullingDown = false;
                    }
                    if (mDragging) {
                        mStartY = event.getY();
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    float pulled = (event.getY() - mStartY) / 2;
                    moveContent(mPullingDown ? Math.max(0, pulled) : Math.min(0, pulled));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (Math.abs(mOffset) >= mTriggerDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (mPullingDown) {
                            mState = STATE_REFRESHING;
                            moveContent(mTriggerDistance);
                            if (mListener != null) {
                                mListener.onRefresh(this);
                            }
                        } else {
                            mState = STATE_LOADING;
                            moveContent(-mTriggerDistance);
                            if (mListener != null) {
                                mListener.onLoadMore(this);
                            }
                        }
                    } else {
                        moveContent(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** The first view, breadth first, that scrolls vertically: the list whose ends count. */
    private static View findScrollTarget(ViewGroup root) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            queue.add(root.getChildAt(i));
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * The children jump straight to the offset with no animation, both on release and on finish,
     * where the library animates the content back and forth.
     */
    private void moveContent(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    /** Writes the state into the gap the moved content leaves. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset == 0) {
            return;
        }
        String text;
        if (mState == STATE_REFRESHING) {
            text = "正在刷新...";
        } else if (mState == STATE_LOADING) {
            text = "正在加载...";
        } else if (mPullingDown) {
            text = mOffset >= mTriggerDistance ? "释放立即刷新" : "下拉可以刷新";
        } else {
            text = -mOffset >= mTriggerDistance ? "释放立即加载" : "上拉加载更多";
        }
        float gapCenter = mOffset > 0 ? mOffset / 2 : getHeight() + mOffset / 2;
        canvas.drawText(text, getWidth() / 2f, gapCenter - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
