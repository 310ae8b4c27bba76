/*
 * Binds knowledge-library entries into list rows with a rounded cover or a placeholder, the
 * library name, an arrow and a highlight dot. Type "own" selects yellow assets and hides the
 * origin line; any other type selects green assets and names the library's author. setPosition
 * moves the single highlight by refreshing only the old and new rows, and convert shows the dot on
 * the row whose adapter position matches. As divider paint and margin provider it supplies a 1dp
 * line inset 10dp on both sides.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterSelectFromKnowledge extends BaseQuickAdapter<KnowledgeLibBean, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    /**
     * Highlighted row index; -1 means none is highlighted yet.
     */
    private int pos = -1;

    private String type;

    public AdapterSelectFromKnowledge(int layoutResId, List<KnowledgeLibBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setPosition(int pos) {
        // The old index is read before it is overwritten so that its dot can be cleared. For
        // example, a move from 1 to 3 rebinds rows 1 and 3. A first call from -1 to 0 rebinds only
        // row 0. Setting 2 while it is already 2 rebinds row 2 once.
        int oldPos = this.pos;
        this.pos = pos;
        if (oldPos != -1 && oldPos != pos) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(pos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeLibBean bean) {
        View convertView = baseViewHolder.itemView;
        ImageView ivImage = convertView.findViewById(R.id.iv_image);
        ImageView ivArrow = convertView.findViewById(R.id.iv_arrow);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvFrom = convertView.findViewById(R.id.tv_from);
        View viewPt = convertView.findViewById(R.id.view_pt);

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the bundled
        // cover in the library's colour.
        if (!TextUtils.isEmpty(bean.getCover())) {
            // The final argument 8 is the corner rounding passed to the image loader.
            ImageLoaderUtils.displayRound(mContext, ivImage, "https://static.app.example/" + bean.getCover(), 8);
        } else {
            if (this.type.equals("own")) {
                ivImage.setImageResource(R.drawable.ic_knowledge_cover_yellow);
            } else {
                ivImage.setImageResource(R.drawable.ic_knowledge_cover_green);
            }
        }

        tvName.setText(bean.getName());

        // The origin line is hidden with GONE for the user's own libraries, so the name takes its
        // space.
        if (this.type.equals("own")) {
            tvFrom.setVisibility(View.GONE);
            ivArrow.setImageResource(R.drawable.ic_tips_right_yellow);
        } else {
            tvFrom.setVisibility(View.VISIBLE);
            tvFrom.setText("来自 " + bean.getAuthorNickname() + " 的知识库");
            ivArrow.setImageResource(R.drawable.ic_tips_right_green);
        }

        // The bound holder's current adapter position is compared, not the bean, so the highlight
        // follows the index after data changes.
        if (baseViewHolder.getAdapterPosition() == this.pos) {
            viewPt.setVisibility(View.VISIBLE);
            if (this.type.equals("own")) {
                viewPt.setBackgroundResource(R.drawable.bg_yellow_pt_3dp);
            } else {
                viewPt.setBackgroundResource(R.drawable.bg_green_pt_3dp);
            }
        } else {
            // INVISIBLE keeps the dot's layout space, so rows with and without the highlight line
            // up.
            viewPt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        // Each call builds a new Paint with colour color_f8 and a 1dp stroke width in pixels.
        paint.setColor(mContext.getResources().getColor(R.color.color_f8));
        paint.setStrokeWidth(SizeUtils.dp2px(1));
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Both insets are a fixed 10dp whatever the position.
        return SizeUtils.dp2px(10);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return SizeUtils.dp2px(10);
    }
}
