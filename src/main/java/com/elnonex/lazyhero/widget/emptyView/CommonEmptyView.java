package com.elnonex.lazyhero.widget.emptyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elnonex.lazyhero.R;

/**
 * Empty state of a list: a centred "暂无内容" line. Given to an adapter's setEmptyView, or placed
 * in a layout and shown when a list comes back empty.
 */
public class CommonEmptyView extends RelativeLayout {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_common_empty, this);
    }
}
