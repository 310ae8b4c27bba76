/*
 * Binds each symbol key bean to a list row by writing the key's text into the tv_content view of
 * the constructor's layout.
 */
package com.elnonex.lazyhero.input.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.SymbolKeyBean;

import java.util.List;

public class AdapterSymbolContent extends BaseQuickAdapter<SymbolKeyBean, BaseViewHolder> {

    public AdapterSymbolContent(int layoutResId, List<SymbolKeyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SymbolKeyBean s) {
        // The layout must provide tv_content, otherwise the lookup is null and setText throws.
        TextView tv_content = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_content);
        tv_content.setText(s.getText());
    }
}
