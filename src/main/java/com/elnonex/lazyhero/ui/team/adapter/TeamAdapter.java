/*
 * Binds each TeamBean to a row showing the team name, the member count followed by 人 (a count of 5
 * shows as 5人), a circular portrait, and view_point, which setGone shows only when
 * getRequestUserCount() is above zero and hides otherwise.
 */
package com.elnonex.lazyhero.ui.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.team.bean.TeamBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class TeamAdapter extends BaseQuickAdapter<TeamBean, BaseViewHolder> {
    public TeamAdapter(int layoutResId, List<TeamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {
        helper.setText(R.id.tv_name, item.getTeamName())
                .setText(R.id.tv_number, item.getCount() + "人")
                .setGone(R.id.view_point, item.getRequestUserCount() > 0)
                .addOnClickListener(R.id.iv_arrow_right)
                .addOnClickListener(R.id.rl_team_layout)
                .addOnClickListener(R.id.layout_del);

        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_portrait), "https://static.cdn.example/" + item.getAvatar());
    }
}
