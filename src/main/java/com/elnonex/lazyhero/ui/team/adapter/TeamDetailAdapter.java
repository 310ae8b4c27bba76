/*
 * Shows a team's people in two row layouts chosen by each bean's item type: type 1 uses
 * item_team_detail_create and shows only the nickname, while type 2 uses item_team_detail_member,
 * shows tv_commander only for the creator and makes layout_del a child-click target. Rows of every
 * type also get a circular portrait.
 */
package com.elnonex.lazyhero.ui.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.team.bean.TeamDetailBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class TeamDetailAdapter extends BaseMultiItemQuickAdapter<TeamDetailBean, BaseViewHolder> {

    public TeamDetailAdapter(List<TeamDetailBean> data) {
        super(data);
        addItemType(1, R.layout.item_team_detail_create);
        addItemType(2, R.layout.item_team_detail_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDetailBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getNickname());
                break;
            case 2:
                helper.setText(R.id.tv_name, item.getNickname())
                        .setGone(R.id.tv_commander, item.isCreator())
                        .addOnClickListener(R.id.layout_del);
                break;
            default:
                break;
        }
        // The portrait is bound after the switch for every type, so each registered layout must
        // contain iv_portrait.
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_portrait), "https://static.cdn.example/" + item.getAvatar());
    }
}
