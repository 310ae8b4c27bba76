package com.elnonex.lazyhero.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the views of a TagFlowLayout, one per item of the list given to the constructor. The
 * list is read each time the adapter is set on a layout, not copied.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Builds the view for the item at position; it is added to parent as it is.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
