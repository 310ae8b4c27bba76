/*
 * Binds symbol category beans to list rows, writing each category's content into tv_category and
 * giving the selected category a white background while the rest stay transparent.
 */
package com.elnonex.lazyhero.input.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.SymbolCategoryBean;

import java.util.List;

public class AdapterSymbolCategory extends BaseQuickAdapter<SymbolCategoryBean, BaseViewHolder> {

    public AdapterSymbolCategory(int layoutResId, List<SymbolCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SymbolCategoryBean s) {
        TextView tv_category = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_category);
        tv_category.setText(s.getContent());
        // The background is set in both branches because a recycled row would otherwise keep the
        // white background of a previously selected category.
        if (s.isSelected()) {
            tv_category.setBackgroundResource(R.color.white);
        }else {
            tv_category.setBackgroundResource(R.color.transparent);
        }
    }
}
