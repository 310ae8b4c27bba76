// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), written from
// the app's callers: a horizontal line under each row of a vertical list, inset by the adapter's
// margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final MarginProvider mMarginProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mPaintProvider);
        mMarginProvider = builder.mMarginProvider;
    }

    @Override
    protected void setDividerOffset(Rect outRect, int position, RecyclerView parent, int size) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    protected void drawDivider(Canvas canvas, RecyclerView parent, View child, int position, Paint paint, int size) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        if (mMarginProvider != null) {
            left += mMarginProvider.dividerLeftMargin(position, parent);
            right -= mMarginProvider.dividerRightMargin(position, parent);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        float y = child.getBottom() + params.bottomMargin + child.getTranslationY() + size / 2f;
        float strokeWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(size);
        canvas.drawLine(left, y, right, y, paint);
        paint.setStrokeWidth(strokeWidth);
    }

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    public static class Builder {
        private MarginProvider mMarginProvider;
        private PaintProvider mPaintProvider;

        /**
         * The context is ignored; with no paint provider the base class draws a light gray line,
         * where the library draws the theme's list divider drawable.
         */
        public Builder(Context context) {
        }

        public Builder marginProvider(MarginProvider provider) {
            mMarginProvider = provider;
            return this;
        }

        public Builder paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
