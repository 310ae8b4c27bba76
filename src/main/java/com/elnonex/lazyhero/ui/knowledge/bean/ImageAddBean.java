/*
 * A list-item entity with no data whose item type is always 2.
 */
package com.elnonex.lazyhero.ui.knowledge.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageAddBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 2;
    }

}
