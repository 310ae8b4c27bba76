/*
 * Binds each candidate bean to a list row by writing only its text into the tv_word view, with no
 * highlight coloring.
 */
package com.elnonex.lazyhero.input.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.CandidateBean;

import java.util.List;

public class AdapterSelectWord extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {


    public AdapterSelectWord(int layoutResId, List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CandidateBean s) {
        // The layout passed to the constructor must contain a TextView with id tv_word, or the
        // lookup returns null and setText throws.
        TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_word);
        textView.setText(s.getText());
    }
}
