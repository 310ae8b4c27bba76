/*
 * Binds each ChildItem to a member row with its nickname, a circular avatar and a selection
 * circle. Members that already have permission show the selected icon with view_top visible and
 * get no click listener. Other members show their own select state, and taps on child_iv go to the
 * adapter's item-child click listener so the owner can toggle them.
 */
package com.elnonex.lazyhero.ui.collaborator.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.collaborator.bean.ChildItem;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

class ChildrenAdapter extends BaseQuickAdapter<ChildItem, BaseViewHolder> {

    public ChildrenAdapter(int layoutResId, List<ChildItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildItem item) {
        helper.setText(R.id.child_name, item.getNickname());
        if (item.isHasPermission()){
            helper.setGone(R.id.view_top,true).setImageResource(R.id.child_iv,R.drawable.icon_circle_select);
        }else {
            helper.setGone(R.id.view_top,false)
                    .setImageResource(R.id.child_iv, item.isSelect() ? R.drawable.icon_circle_select : R.drawable.icon_circle_normal)
                    .addOnClickListener(R.id.child_iv);
        }
        ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.child_portrait_iv), "https://cdn.example/"+item.getAvatar());
    }

}
