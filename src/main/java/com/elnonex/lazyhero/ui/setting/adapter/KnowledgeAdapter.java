/*
 * Binds each KnowledgeBean into a list row: a circular portrait loaded from a fixed address prefix
 * plus the item's head image path, the nickname, and a switch checked from defaultFlag. Switch
 * taps are passed on as child clicks of the adapter.
 */
package com.elnonex.lazyhero.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.setting.bean.KnowledgeBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeBean, BaseViewHolder> {
    public KnowledgeAdapter(int layoutResId, List<KnowledgeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeBean item) {
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_portrait), "https://static.cdn.example/" + item.getHeadImg());
        helper.setText(R.id.tv_name, item.getNickName())
                .setChecked(R.id.mSwitch, item.isDefaultFlag())
                .addOnClickListener(R.id.mSwitch);
    }

    /**
     * Only sets the given switch's checked state to flag; clickability is left unchanged.
     */
    public void setClickable(Switch mSwitch, boolean flag) {
        mSwitch.setChecked(flag);
    }
}
