/*
 * Spaces the cells of a RecyclerView grid so that every gap between neighbouring columns, and
 * between rows, equals the same padding. Items counted as headers get no offsets.
 */
package com.elnonex.lazyhero.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

//GridLayoutManager分割线
public class GridImageDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_PADDING = 3;         // 默认分割线宽度
    private static final int DEFAULT_COLUMN = 3;         // 默认列数

    private int headerCount = 0;                        //头部的个数
    private int padding = DEFAULT_PADDING;                //分割线宽度
    private int columnNumber = DEFAULT_COLUMN;            //默认列数

    /**
     * 有头部的Decoration
     *
     * @param paddingDP 分割线宽度dp值
     */
    public GridImageDecoration(float paddingDP, int columnNum, int headerCount) {
        // The dp value is converted to pixels once, here. columnNum must be above zero, because it
        // is used as a divisor below.
        padding = SizeUtils.dp2px(paddingDP);
        columnNumber = columnNum;

        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Removing the headers makes the first grid item position 0. A view with no adapter
        // position (-1) also ends up negative and gets no offsets.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }

        int column = position % columnNumber;    // 列

        // 左边距 = 列 * 宽度 / 列数
        // 右边距 = 宽度 - (列+1) * 宽度 / 列数
        outRect.left = column * padding / columnNumber;
        // Example with 9 pixels and 3 columns: left/right are 0/6, 3/3 and 6/0, so each inner gap
        // is 6+3 = 9 and the outer edges get none. With 10 pixels, integer division gives 0/7, 3/4
        // and 6/0, which still adds up to 10 per gap.
        outRect.right = padding - (column + 1) * padding / columnNumber;

        // Only rows after the first get a top gap, so the first row sits flush; no bottom offset
        // is ever set.
        if (position >= columnNumber){
            outRect.top = padding;
        }
    }
}
