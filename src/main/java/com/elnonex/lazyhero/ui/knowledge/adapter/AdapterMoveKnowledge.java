/*
 * Binds each knowledge library to a row of the move dialog's list, showing its name.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;

import java.util.List;

/**
 * Rows of the move dialog: the knowledge libraries an entry can be moved into.
 */
public class AdapterMoveKnowledge extends BaseQuickAdapter<KnowledgeLibBean, BaseViewHolder> {

    /**
     * The data list goes straight to BaseQuickAdapter. MoveKnowledgeDialog passes its libList
     * here.
     */
    public AdapterMoveKnowledge(int layoutResId, @Nullable List<KnowledgeLibBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KnowledgeLibBean item) {
        // Only the name is bound, so other views in the row keep their layout defaults.
        helper.setText(R.id.tv_know_lib_name, item.getName());
    }
}
