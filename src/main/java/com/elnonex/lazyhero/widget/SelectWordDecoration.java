/*
 * Gives each grid cell in a RecyclerView spacing so gaps between neighbours and at the outer edges
 * all equal padding, using each cell's span index and span size from GridLayoutManager.
 */
package com.elnonex.lazyhero.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 分割线
 */
public class SelectWordDecoration extends RecyclerView.ItemDecoration {

  private int headerCount = 0;
  private int padding = 3;
  private int columnNumber = 3;

  private static final int DEFAULT_COLUMN = 3; // 默认列数
  private static final int DEFAULT_PADDING = 3; // 默认间距

  public SelectWordDecoration(float padding, int columnNumber, int headerCount) {
    this.padding = SizeUtils.dp2px(padding);
    this.columnNumber = columnNumber;
    this.headerCount = headerCount;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // 如果是头部 不显示item分隔线
    int position = parent.getChildAdapterPosition(view) - headerCount;
    // Header rows, and views with no adapter position (getChildAdapterPosition returns -1), fall
    // below zero and get no offsets.
    if (position < 0) {
      return;
    }
    // The cast requires the RecyclerView to use a GridLayoutManager.
    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
    int column = params.getSpanIndex();
    int spanSize = params.getSpanSize();
    // Outer edges get full padding and inner sides half, so neighbours sum to one padding; e.g.
    // padding 6 with 3 spans gives left/right 6/3, 3/3 and 3/6.
    if (column == 0) {
      outRect.left = padding;
    }
    else {
      outRect.left = padding / 2;
    }

    // A cell touches the right edge when span index plus span size equals the span count, e.g.
    // index 1 with size 2 in 3 spans.
    if ((column + spanSize) == spanCount) {
      outRect.right = padding;
    }
    else {
      outRect.right = padding / 2;
    }

    // Half above and half below makes one full padding between rows.
    outRect.top = padding / 2;
    outRect.bottom = padding / 2;
  }
}
