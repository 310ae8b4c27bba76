/*
 * Binds each TipsLibItemBean row, labelling it as a day from its one-based position and tinting
 * its icons and delete background yellow or green depending on whether the current user is the
 * owner. Each bind attaches a DelClickListener to the delete area and an ItemClickListener to the
 * content area. Those listeners read mOnTipsLibClickListener from this adapter when clicked, so
 * the callback can be set before or after binding. Delete clicks report the item's id, and content
 * clicks report the bean and its current adapter position.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.tips.bean.TipsLibItemBean;
import com.elnonex.lazyhero.utils.BizUtils;

import java.util.List;

/**
 * 清单资料库item适配器
 */
public class AdapterTipsLibItem extends BaseQuickAdapter<TipsLibItemBean, BaseViewHolder> {

    /**
     * Package-private so the click listeners in this package can read it; it stays null until
     * setOnTipsLibClickListener is called, and both listeners skip the callback while it is null.
     */
    OnTipsLibClickListener mOnTipsLibClickListener;

    public AdapterTipsLibItem(int layoutResId, List<TipsLibItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TipsLibItemBean item) {

        View itemView = helper.itemView;
        RelativeLayout layout_del = itemView.findViewById(R.id.layout_del);
        RelativeLayout layout_content = itemView.findViewById(R.id.layout_content);
        TextView tv_tips_lib_name = itemView.findViewById(R.id.tv_tips_lib_name);
        ImageView iv_tips_right = itemView.findViewById(R.id.iv_tips_right);
        ImageView iv_tips_tag = itemView.findViewById(R.id.iv_tips_tag);
        // The position is zero-based, so the first row passes 1 to the converter; it is read at
        // bind time, so a row that moves without being rebound keeps its old day label.
        tv_tips_lib_name.setText("第" + BizUtils.arabicNumToChineseNum(helper.getAdapterPosition() + 1) + "天");

        // Owner status is read on every bind, so rows bound after it changes take the other colour
        // while rows already on screen keep theirs.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            iv_tips_right.setImageResource(R.drawable.ic_tips_right_yellow);
            iv_tips_tag.setImageResource(R.drawable.ic_tips_day_yellow);
            layout_del.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_del));
        } else {
            iv_tips_right.setImageResource(R.drawable.ic_tips_right_green);
            iv_tips_tag.setImageResource(R.drawable.ic_tips_day_green);
            layout_del.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_del));
        }
        // New listeners are created on every bind and replace any left on a recycled view, so a
        // click always refers to the item bound last.
        layout_del.setOnClickListener(new DelClickListener(this, item));

        layout_content.setOnClickListener(new ItemClickListener(this, item, helper));
    }


    public void setOnTipsLibClickListener(OnTipsLibClickListener listener) {
        this.mOnTipsLibClickListener = listener;
    }

    public interface OnTipsLibClickListener {
        void onDel(String id);

        void onItemClick(TipsLibItemBean bean, int position);
    }
}
