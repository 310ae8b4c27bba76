/*
 * Renders each BusinessBean as a row showing its name and a switch that is checked only when the
 * status is "open". The switch is registered as a child click target, so the activity's item child
 * listener receives its taps.
 */
package com.elnonex.lazyhero.ui.business.adapter;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.business.bean.BusinessBean;

import java.util.List;

public class BusinessAdapter extends BaseQuickAdapter<BusinessBean, BaseViewHolder> {
    public BusinessAdapter(int layoutResId, List<BusinessBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BusinessBean bean) {
        viewHolder.setText(R.id.name, bean.getName())
                .setChecked(R.id.mSwitch, "open".equals(bean.getSwitchStatus()))
                .addOnClickListener(R.id.mSwitch);
    }

    /**
     * Only changes the switch's checked state; the bean's status is left unchanged.
     */
    public void setClickable(Switch switchView, boolean isChecked) {
        switchView.setChecked(isChecked);
    }
}
