/*
 * Spaces grid items by adapter-position arithmetic rather than layout-manager spans, which assumes
 * each item takes exactly one of columnNumber columns.
 */
package com.elnonex.lazyhero.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 网格间距：每项右侧留水平间距，非首行顶部留垂直间距
 */
public class SymbolContentGridItemDecoration extends RecyclerView.ItemDecoration {

  private int headerCount = 0;
  private int paddingHor = 3;
  private int paddingVer = 3;
  private int columnNumber = 3;

  private static final int DEFAULT_COLUMN = 3; // 默认列数
  private static final int DEFAULT_PADDING = 3; // 默认间距

  public SymbolContentGridItemDecoration(float paddingHor, float paddingVer, int columnNumber, int headerCount) {
    this.paddingHor = SizeUtils.dp2px(paddingHor);
    this.columnNumber = columnNumber;
    this.headerCount = headerCount;
    this.paddingVer = SizeUtils.dp2px(paddingVer);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // 如果是头部 不显示item分隔线
    int position = parent.getChildAdapterPosition(view) - headerCount;
    // Headers and views without an adapter position (-1) get no offsets.
    if (position < 0) {
      return;
    }
    int column = position % columnNumber;
    // Every item gets paddingHor on its right, the last column included, and items past the first
    // row get paddingVer on top; e.g. with columnNumber 4, position 5 is row 1 and gets the top
    // gap.
    int row = position / columnNumber;
    outRect.right = paddingHor;
    if (row != 0) {
      outRect.top = paddingVer;
    }

  }
}
