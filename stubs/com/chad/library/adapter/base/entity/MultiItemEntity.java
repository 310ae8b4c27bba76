// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity interface (that library is not
// served). A multi-type adapter picks each item's layout by its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
