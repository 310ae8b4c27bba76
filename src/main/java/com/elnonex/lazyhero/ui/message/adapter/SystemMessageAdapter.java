/*
 * Binds system messages into list rows with their title, relative time, text and an unread dot.
 */
package com.elnonex.lazyhero.ui.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.message.bean.SystemMessageBean;
import com.elnonex.lazyhero.utils.DateUtil;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, List<SystemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        // setGone makes the red dot visible when its flag is true, so it shows for any status
        // other than exactly "read".
        helper.setText(R.id.tv_msg_title, item.getTitle())
                .setText(R.id.tv_msg_time, DateUtil.getFriendlyTimeSpanByNow(item.getShowTime()))
                .setText(R.id.tv_msg_content, item.getContext())
                .setGone(R.id.iv_red_point, !"read".equals(item.getStatus()));
    }
}
