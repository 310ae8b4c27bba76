/*
 * Renders one collaborator per row with a nickname, a role label, a circular avatar and click
 * hooks on the delete and image views. The role string chooses both the label text and its color:
 * a highlight color for owners and editors, and a muted color for everyone else.
 */
package com.elnonex.lazyhero.ui.collaborator.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.team.bean.CollaboratorBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class CollaboratorAdapter extends BaseQuickAdapter<CollaboratorBean, BaseViewHolder> {


    /**
     * Set during each bind whose role is non-null, and read immediately afterwards to pick the
     * label color.
     */
    private boolean isRole;
    public CollaboratorAdapter(int layoutResId, List<CollaboratorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollaboratorBean item) {
        // The label stays empty when getRole() is null. "owner" and "edit" get their own labels,
        // and any other non-null value gets the viewer label.
        String role = "";
        if (item.getRole() != null) {
            if ("owner".equals(item.getRole())) {
                isRole = true;
                role = "拥有者";
            } else if ("edit".equals(item.getRole())) {
                isRole = true;
                role = "编辑者";
            } else {
                isRole = false;
                role = "浏览者";
            }
        }

        // Taps on tv_del and iv_image are reported to the item-child click listener, so the
        // hosting screen decides what delete and the image tap do.
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_identity, role)
                .setTextColor(R.id.tv_identity,
                        isRole ? mContext.getResources().getColor(R.color.color_FFCA7D) : mContext.getResources().getColor(R.color.color_cd))
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.iv_image);

        ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_portrait), "https://cdn.example/"+item.getAvatar());
    }

}
