/*
 * Builds one view per TagBean for a FlowLayout tag list and turns taps into OnTagsClickListener
 * callbacks. A bean with id "-1" becomes an add-tag button. Every other bean becomes a tag chip
 * whose look depends on its checked state and on whether the current user owns the library. Taps
 * are handled by AddTagClickListener, TagSelectClickListener and TagDeleteClickListener, which
 * read mOnTagsClickListener when tapped, so the callback can be set after the views are built.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.bean.TagBean;
import com.elnonex.lazyhero.widget.flowlayout.FlowLayout;
import com.elnonex.lazyhero.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * <p>
 * 标签的适配器
 */
public class AdapterTags extends TagAdapter<TagBean> {

    /**
     * Package-visible so the three click listener classes can reach it; while null, every tap is a
     * no-op.
     */
    OnTagsClickListener mOnTagsClickListener;

    private Context context;
    /**
     * 标签的操作模式
     */
    private int mode;

    public AdapterTags(Context context, List<TagBean> datas, int mode) {
        super(datas);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagBean bean) {

        View view;
        // The id is compared as a string, so a null id counts as a normal tag. The "-1" entry gets
        // no name, colour or delete handling.
        if ("-1".equals(bean.getId())) {
            // 特殊情况，标识为新增
            view = LayoutInflater.from(context).inflate(R.layout.item_add_tag, null, false);

            view.setOnClickListener(new AddTagClickListener(this));
        } else {
            // 正常情况
            view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_tag, null, false);
            TextView tagName = view.findViewById(R.id.tv_tag_name);
            View tagLine = view.findViewById(R.id.line_tag);
            ImageView tagDelete = view.findViewById(R.id.iv_tag_del);

            tagName.setText(bean.getTagName());

            // Owners keep the separator and delete icon. For anyone else both are hidden, so the
            // delete listener attached below has no visible target.
            if (!ConfigInfoManager.getInstance().isUserOwner()) {
                // 不是自己的库隐藏分割线及删除按钮
                tagLine.setVisibility(View.GONE);
                tagDelete.setVisibility(View.GONE);
            }

            // Checked tags are drawn greyed out on the disabled background, which matches
            // TagSelectClickListener ignoring taps on checked beans.
            if (bean.isChecked()) {
                tagName.setTextColor(context.getResources().getColor(R.color.color_cd));
                tagLine.setBackgroundColor(context.getResources().getColor(R.color.color_cd));
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_unable));
            } else {
                tagName.setTextColor(context.getResources().getColor(R.color.color_8E8E8E));
                tagLine.setBackgroundColor(context.getResources().getColor(R.color.color_f6));
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_enable));
            }

            // Each listener captures this bean, so its callback reports the bean that this view
            // was built for.
            tagDelete.setOnClickListener(new TagDeleteClickListener(this, bean));

            view.setOnClickListener(new TagSelectClickListener(this, bean));

        }

        return view;
    }

    public void setOnTagsClickListener(OnTagsClickListener onTagsClickListener) {
        this.mOnTagsClickListener = onTagsClickListener;
    }

    public interface OnTagsClickListener {
        /**
         * 标签被点击
         *
         * @param bean 标签
         */
        void onTagSelect(TagBean bean);

        /**
         * 标签被删除
         *
         * @param id 标签id
         */
        void onTagDelete(String id);

        /**
         * 新增标签
         */
        void onAddTag();
    }
}
