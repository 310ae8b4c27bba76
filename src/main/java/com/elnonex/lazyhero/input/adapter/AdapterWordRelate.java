/*
 * Binds word beans to list rows, showing each bean's result string in tv_word and coloring it with
 * one of two colors by its highlight flag, the same scheme the candidate adapter uses.
 */
package com.elnonex.lazyhero.input.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.BjWordBean;

import java.util.List;

public class AdapterWordRelate extends BaseQuickAdapter<BjWordBean, BaseViewHolder> {

    public AdapterWordRelate(int layoutResId, List<BjWordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BjWordBean s) {
        TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_word);
        textView.setText(s.getResutlStr());
        // Each bind sets the color in both branches so a recycled row cannot carry over the
        // highlight color of the bean it showed before.
        if (s.isHighLight()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_fdaf30));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_222333));
        }
    }
}
