/*
 * Binds each candidate bean to a list row for a BaseQuickAdapter, putting the candidate's text
 * into the row's tv_word view and picking one of two text colors from the bean's highlight flag.
 */
package com.elnonex.lazyhero.input.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.CandidateBean;

import java.util.List;

public class AdapterCandidate extends BaseQuickAdapter<CandidateBean, BaseViewHolder> {

    public AdapterCandidate(int layoutResId, List<CandidateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CandidateBean s) {
        TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_word);
        textView.setText(s.getText());
        // Both branches set a color because recycled rows keep their last color, so dropping the
        // else would leave an old highlight on a plain candidate.
        if (s.isHighLight()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_fdaf30));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_222333));
        }
    }
}
