/*
 * Binds each KnowledgeItemBean into a list row: the first attached photo, up to two tag labels,
 * the content text and, in search mode, a line naming the author. Two things choose the tag colour
 * scheme on every bind: the isFromSearch flag, fixed at construction, and the owner check from
 * ConfigInfoManager. The same adapter is also the margin and paint provider for a
 * HorizontalDividerItemDecoration, so the look of the list's dividers is defined here next to the
 * rows.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeItemBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterKnowledgeLibDetail extends BaseQuickAdapter<KnowledgeItemBean, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    /**
     * 是否来自于搜索结果
     */
    private boolean isFromSearch = false;

    /**
     * Default mode: isFromSearch stays false, so tag colours depend on whether the current user
     * owns the library.
     */
    public AdapterKnowledgeLibDetail(int layoutResId, @Nullable List<KnowledgeItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Marks the adapter as listing search results, which makes convert show the author line and
     * always use the yellow tag style.
     */
    public AdapterKnowledgeLibDetail(int layoutResId, @Nullable List<KnowledgeItemBean> data, int isFromSearch) {
        super(layoutResId, data);
        this.isFromSearch = true;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KnowledgeItemBean item) {
        TextView mTag1 = helper.itemView.findViewById(R.id.tv_tag1);
        TextView mTag2 = helper.itemView.findViewById(R.id.tv_tag2);
        TextView mDesc = helper.itemView.findViewById(R.id.tv_desc);
        ImageView mContent = helper.itemView.findViewById(R.id.iv_content);
        TextView mFrom = helper.itemView.findViewById(R.id.tv_from);

        // Only the first photo is shown. Its relative url is appended to a fixed host prefix. A
        // null or empty photo list hides the image, and the explicit VISIBLE in the other branch
        // restores it on a recycled row.
        if (item.getLibraryContentPhotoRelationEntityList() == null || item.getLibraryContentPhotoRelationEntityList().size() == 0) {
            mContent.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.displayRound(mContext, mContent, "https://static.cdn.example/" + item.getLibraryContentPhotoRelationEntityList().get(0).getUrl(), 4);
            mContent.setVisibility(View.VISIBLE);
        }

        // Search results get yellow tags whatever the ownership, plus a visible author line built
        // from the item's author nickname.
        if (isFromSearch) {
            // 来自搜索
            mFrom.setVisibility(View.VISIBLE);
            mTag1.setTextColor(mContext.getResources().getColor(R.color.color_FFCA7D));
            mTag2.setTextColor(mContext.getResources().getColor(R.color.color_FFCA7D));
            mTag1.setBackground(mContext.getDrawable(R.drawable.bg_tag_yellow));
            mTag2.setBackground(mContext.getDrawable(R.drawable.bg_tag_yellow));

            mFrom.setText("来自 " + item.getAuthorNickname() + " 的知识");
        } else {
            if (ConfigInfoManager.getInstance().isUserOwner()) {
                // 如果是检查自己的检查库，标签颜色为黄色
                mTag1.setTextColor(mContext.getResources().getColor(R.color.color_FFCA7D));
                mTag2.setTextColor(mContext.getResources().getColor(R.color.color_FFCA7D));
                mTag1.setBackground(mContext.getDrawable(R.drawable.bg_tag_yellow));
                mTag2.setBackground(mContext.getDrawable(R.drawable.bg_tag_yellow));
            } else {
                // 如果是检查的别人的知识库，则标签颜色为绿色
                mTag1.setTextColor(mContext.getResources().getColor(R.color.color_8FCF81));
                mTag2.setTextColor(mContext.getResources().getColor(R.color.color_8FCF81));
                mTag1.setBackground(mContext.getDrawable(R.drawable.bg_tag_green));
                mTag2.setBackground(mContext.getDrawable(R.drawable.bg_tag_green));
            }

            mFrom.setVisibility(View.GONE);
        }

        // Both tags are hidden first so a recycled row never keeps labels from its previous item,
        // and the loop then reveals one label per tag present. Example: tags [A, B, C] show A and
        // B and ignore C, while a single tag [A] leaves the second label hidden.
        mTag1.setVisibility(View.GONE);
        mTag2.setVisibility(View.GONE);
        if (item.getLibraryTagEntityList() != null && item.getLibraryTagEntityList().size() != 0) {
            for (int i = 0; i < item.getLibraryTagEntityList().size(); i++) {
                if (i == 0) {
                    mTag1.setVisibility(View.VISIBLE);
                    mTag1.setText(item.getLibraryTagEntityList().get(0).getTagName());
                } else if (i == 1) {
                    mTag2.setVisibility(View.VISIBLE);
                    mTag2.setText(item.getLibraryTagEntityList().get(1).getTagName());
                }
            }
        }

        mDesc.setText(item.getContent());
    }

    /**
     * Called by the divider decoration for each divider. Every position gets the same 1dp stroke
     * in color_F0F0F0, from a new Paint built on each call.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.color_F0F0F0));
        paint.setStrokeWidth(SizeUtils.dp2px(1));

        return paint;
    }

    /**
     * The left and right insets are both a fixed 20dp at every position, so dividers stop short of
     * the row edges.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return SizeUtils.dp2px(20);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return SizeUtils.dp2px(20);
    }
}
