/*
 * Shows each ShareContractBean as a circular portrait, loaded from a fixed host prefix plus the
 * bean's head image path. Next to it sits a share indicator whose visibility follows isShow on
 * every bind, so a recycled row never keeps another item's indicator state.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledge.bean.ShareContractBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class ContractsAdapter extends BaseQuickAdapter<ShareContractBean, BaseViewHolder> {
    public ContractsAdapter(int layoutResId, @Nullable List<ShareContractBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareContractBean item) {
        helper.setVisible(R.id.iv_share_indicator, item.isShow());
        ImageView mPortrait = helper.getView(R.id.iv_share_portrait);
        ImageLoaderUtils.displayCircle(mContext, mPortrait, "https://static.cdn.example/" + item.getHeadImg());
    }
}
