package com.elnonex.lazyhero.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a TagAdapter. Clicks are handled by the views the adapter builds.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Gap around a tag view that comes without layout params (inflated with no parent).
     */
    private static final int DEFAULT_MARGIN_DP = 4;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces every child with the adapter's views, in item order. Setting a new adapter is how
     * the tags are redrawn.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        int margin = Math.round(DEFAULT_MARGIN_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            addView(tagView);
        }
    }
}
