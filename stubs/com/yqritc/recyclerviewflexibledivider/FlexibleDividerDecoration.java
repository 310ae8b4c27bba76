// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), written from
// the app's callers: a divider between list rows whose paint the adapter provides.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after every row but the last, as thick as the paint's stroke width (at least
 * 1 px). Subclasses place it.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final PaintProvider mPaintProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider) {
        mPaintProvider = paintProvider != null ? paintProvider : (position, parent) -> {
            Paint paint = new Paint();
            paint.setColor(Color.LTGRAY);
            return paint;
        };
    }

    /** Draws the divider of child, the row at position. */
    protected abstract void drawDivider(Canvas canvas, RecyclerView parent, View child, int position, Paint paint, int size);

    /** Makes room for a divider of this size after the row at position. */
    protected abstract void setDividerOffset(Rect outRect, int position, RecyclerView parent, int size);

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    private static int dividerSize(Paint paint) {
        return Math.max(1, Math.round(paint.getStrokeWidth()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setDividerOffset(outRect, position, parent, dividerSize(mPaintProvider.dividerPaint(position, parent)));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasDivider(position, parent)) {
                Paint paint = mPaintProvider.dividerPaint(position, parent);
                drawDivider(canvas, parent, child, position, paint, dividerSize(paint));
            }
        }
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
