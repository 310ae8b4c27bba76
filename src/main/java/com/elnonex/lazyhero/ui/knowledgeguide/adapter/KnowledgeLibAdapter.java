/*
 * Binds each KnowledgeLibBean to a list row: a cover icon picked by the current user's role, the
 * name, a count label, and click listeners on the delete and content areas. Both listeners report
 * back through the single OnKnowledgeClickListener stored in mOnKnowledgeClickListener, which
 * callers install with setOnKnowledgeClickListener. While no callback is set, taps on a row do
 * nothing.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.widget.SwipeItemLayout;

import java.util.List;

public class KnowledgeLibAdapter extends BaseQuickAdapter<KnowledgeLibBean, BaseViewHolder> {

    public KnowledgeLibAdapter(int layoutResId, List<KnowledgeLibBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final KnowledgeLibBean item) {
        View itemView = helper.itemView;
        // These ids must exist in the layout passed to the constructor, or findViewById returns
        // null and the calls below fail.
        ImageView ivCover = itemView.findViewById(R.id.iv_content);
        TextView tvName = itemView.findViewById(R.id.tv_know_lib_name);
        TextView tvNum = itemView.findViewById(R.id.tv_know_lib_num);
        SwipeItemLayout swipeItemLayout = itemView.findViewById(R.id.swipe_layout);
        RelativeLayout rlDel = itemView.findViewById(R.id.layout_del);
        RelativeLayout rlContent = itemView.findViewById(R.id.layout_content);
        // The owner flag is checked on every bind, so if it changes, rows show the other cover
        // once they are bound again.
        if (ConfigInfoManager.getInstance().isUserOwner())
            ivCover.setImageResource(R.drawable.ic_knowledge_cover_yellow);
        else
            ivCover.setImageResource(R.drawable.ic_knowledge_cover_green);
        tvName.setText(item.getName());
        // The count is joined to a fixed suffix, so a count of 5 shows as "5个知识".
        tvNum.setText(item.getCount() + "个知识");
        // New listeners are made on every bind, so a recycled row always acts on the item it
        // currently shows.
        rlDel.setOnClickListener(new KnowledgeLibDelClickListener(this, item));
        rlContent.setOnClickListener(new KnowledgeLibItemClickListener(this, item));
    }

    /**
     * Package-private so the listener classes in this package can read it; it is read at tap time,
     * so setting it after binding still works.
     */
    OnKnowledgeClickListener mOnKnowledgeClickListener;

    public void setOnKnowledgeClickListener(OnKnowledgeClickListener onKnowledgeClickListener) {
        this.mOnKnowledgeClickListener = onKnowledgeClickListener;
    }

    public interface OnKnowledgeClickListener {
        /**
         * Receives only the item's id, while onItemClick receives the whole bean.
         */
        void onDel(String id);

        void onItemClick(KnowledgeLibBean data);
    }

}
