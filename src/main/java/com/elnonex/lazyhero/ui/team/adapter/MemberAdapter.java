/*
 * Binds each MemberBean to a row with its nickname, a selected-or-normal circle and a circular
 * portrait; taps on iv_selected, iv_agree_one and iv_refuse_one go to the host's item-child-click
 * listener, not to this class.
 */
package com.elnonex.lazyhero.ui.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.team.bean.MemberBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public MemberAdapter(int layoutResId, List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        // The circle background is set on every bind, so a recycled row never keeps the previous
        // member's selection state.
        helper.setText(R.id.tv_name, item.getNickname())
                .setBackgroundRes(R.id.iv_selected, item.isSelected() ? R.drawable.icon_circle_select : R.drawable.icon_circle_normal)
                .addOnClickListener(R.id.iv_selected)
                .addOnClickListener(R.id.iv_agree_one)
                .addOnClickListener(R.id.iv_refuse_one);

        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_portrait), "https://static.cdn.example/" + item.getAvatar());
    }
}
