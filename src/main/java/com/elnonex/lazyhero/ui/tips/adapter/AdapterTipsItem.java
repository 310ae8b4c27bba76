/*
 * Binds tip entries into rows that have two alternative layouts: a content layout with text and an
 * optional thumbnail, and a no-content layout. The entry's type and attached library content
 * decide which layout is visible. Each bind attaches four click listeners that capture the adapter
 * and the current bean. At click time the listeners read the adapter's OnTipsClickListener, so a
 * callback set after binding still receives clicks, and a null callback makes every tap do
 * nothing. Edit and delete buttons take yellow or green styling from the owner flag.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterTipsItem extends BaseQuickAdapter<TipsDetailBean, BaseViewHolder> {

    /**
     * Package-private so the click listeners in this package can read it when a tap occurs; null
     * means taps are ignored.
     */
    OnTipsClickListener mOnTipsClickListener;

    public AdapterTipsItem(int layoutResId, List<TipsDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TipsDetailBean bean) {
        View convertView = baseViewHolder.itemView;
        ImageView ivTipsDetail = convertView.findViewById(R.id.iv_tips_detail);
        TextView tvDesc = convertView.findViewById(R.id.tv_desc);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvTime2 = convertView.findViewById(R.id.tv_time2);
        LinearLayout layoutEdit = convertView.findViewById(R.id.layout_edit);
        LinearLayout layoutDel = convertView.findViewById(R.id.layout_del);
        RelativeLayout layoutContentMain = convertView.findViewById(R.id.layout_content);
        RelativeLayout layoutContentNoContentMain = convertView.findViewById(R.id.layout_content_no_content);

        // The time goes into both text views because only one of the two layouts is visible at a
        // time.
        tvTime.setText(bean.getTime());
        tvTime2.setText(bean.getTime());

        // TextUtils.isEmpty covers both null and "", and either shows the no-content layout.
        if (!TextUtils.isEmpty(bean.getType())) {
            if ("content".equals(bean.getType())) {
                // A "content" entry without its content object has nothing to show, so it falls to
                // the no-content layout.
                if (bean.getLibraryContentVo() != null) {
                    // The owner flag is read from the shared config singleton on each bind, so it
                    // chooses yellow or green edit and delete styling.
                    if (ConfigInfoManager.getInstance().isUserOwner()) {
                        layoutEdit.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFB05A));
                        layoutDel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_del));
                    } else {
                        layoutEdit.setBackgroundColor(mContext.getResources().getColor(R.color.color_73BE63));
                        layoutDel.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_del));
                    }
                    tvDesc.setText(bean.getLibraryContentVo().getContent());
                    // Only the first photo of the list is shown as a thumbnail; a null or empty
                    // list hides the image with GONE so the text takes its width.
                    if (bean.getLibraryContentVo() != null && bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList() != null
                            && bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList().size() != 0) {
                        // List items are cast to PictureInKnowledgeBean, and the URL is that
                        // item's path appended to the static host prefix.
                        ImageLoaderUtils.displayRound(mContext, ivTipsDetail, "https://static.app.example/" + ((PictureInKnowledgeBean) bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList().get(0)).getUrl(), 4);
                        ivTipsDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivTipsDetail.setVisibility(View.GONE);
                    }
                    layoutContentMain.setVisibility(View.VISIBLE);
                    layoutContentNoContentMain.setVisibility(View.GONE);
                } else {
                    layoutContentMain.setVisibility(View.GONE);
                    layoutContentNoContentMain.setVisibility(View.VISIBLE);
                }
            } else if ("photo".equals(bean.getType())) {
                // A "photo" entry needs at least one photo; it then shows the fixed label 图片
                // ("picture") and a thumbnail of the first photo, with corner value 4.
                if (bean.getLibraryContentVo() != null && bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList() != null
                        && bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList().size() != 0) {
                    tvDesc.setText("图片");
                    ImageLoaderUtils.displayRound(mContext, ivTipsDetail, "https://static.app.example/" + ((PictureInKnowledgeBean) bean.getLibraryContentVo().getLibraryContentPhotoRelationEntityList().get(0)).getUrl(), 4);
                    ivTipsDetail.setVisibility(View.VISIBLE);

                    layoutContentMain.setVisibility(View.VISIBLE);
                    layoutContentNoContentMain.setVisibility(View.GONE);
                } else {
                    layoutContentMain.setVisibility(View.GONE);
                    layoutContentNoContentMain.setVisibility(View.VISIBLE);
                }
            }
        } else {
            layoutContentMain.setVisibility(View.GONE);
            layoutContentNoContentMain.setVisibility(View.VISIBLE);
        }

        // Fresh listeners on every bind make a recycled row act on the bean it currently shows,
        // not on an earlier one.
        layoutEdit.setOnClickListener(new TipsEditClickListener(this, bean));

        layoutDel.setOnClickListener(new TipsDelClickListener(this, bean));

        // The content area reports onItemClick, while the no-content area below reports onEdit,
        // the same callback as the edit button.
        layoutContentMain.setOnClickListener(new TipsContentClickListener(this, bean));

        layoutContentNoContentMain.setOnClickListener(new TipsNoContentClickListener(this, bean));
    }

    // Lets the click listeners in this package reach the adapter's protected context.
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * It can be replaced or cleared at any time; the listeners look it up on each tap rather than
     * when they are bound.
     */
    public void setOnTipsClickListener(OnTipsClickListener listener) {
        this.mOnTipsClickListener = listener;
    }

    /**
     * onDel receives only the entry's id and type, while onEdit and onItemClick receive the whole
     * bean.
     */
    public interface OnTipsClickListener {
        void onDel(String id, String type);

        void onEdit(TipsDetailBean bean);

        void onItemClick(TipsDetailBean bean);
    }
}
