// Stand-in for Android-PickerView's WheelView (com.contrarywind.view), written from the app's
// callers: a vertical wheel of text items; drag or fling it and it settles on the item in the
// middle, which is the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/**
 * Shows VISIBLE_ITEMS rows, the current one in the middle between two divider lines and drawn
 * darker. The scroll offset is in pixels, item i sitting in the middle at offset i * row height.
 * A cyclic wheel wraps around at both ends; otherwise the offset stops at the first and last item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic = true;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextSize(sp(18));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextSize(sp(16));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#DDDDDD"));
        dividerPaint.setStrokeWidth(1);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setOffset(offset + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                scroller.fling(0, Math.round(offset), 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** An index out of range wraps around on a cyclic wheel and is clamped on any other. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = normalize(index) * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return normalize(Math.round(offset / itemHeight()));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        // The row height here is a fixed multiple of 18sp. The library's WheelView derives it from
        // the measured text height and its line-spacing multiplier.
        return sp(18) * 2.4f;
    }

    private float maxOffset() {
        return Math.max(0, count() - 1) * itemHeight();
    }

    private void setOffset(float value) {
        offset = cyclic ? value : Math.max(0, Math.min(maxOffset(), value));
        invalidate();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag that ends without a fling settles on the nearest item at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    private void settle() {
        float target = Math.round(offset / itemHeight()) * itemHeight();
        if (target != offset) {
            scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrY());
            // When scrolling stops, this stub only snaps to the nearest row and tells no one. The
            // library's WheelView reports the selected index to its OnItemSelectedListener at that
            // point.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(offset / rowHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = first - half; i <= first + half; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float rowCenter = centerY + i * rowHeight - offset;
            Paint paint = Math.abs(rowCenter - centerY) < rowHeight / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(normalize(i))), centerX, baseline, paint);
        }
    }
}
