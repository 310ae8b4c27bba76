/*
 * Shows knowledge pictures as square cells sized from the screen width and forwards taps to an
 * optional OnImageSelectListener. Each bind loads the picture from BizConstants.PHOTO_HOST plus
 * the item's url. It also attaches a ShowImageClickListener that holds this adapter and the row's
 * holder, so the listener set through setOnImageSelectListener is read at tap time rather than at
 * bind time.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterShowImage extends BaseQuickAdapter<PictureInKnowledgeBean, BaseViewHolder> {

    /**
     * Package-visible so ShowImageClickListener can read it; while null, taps do nothing.
     */
    OnImageSelectListener mOnImageSelectListener;

    public AdapterShowImage(int layoutResId, @Nullable List<PictureInKnowledgeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PictureInKnowledgeBean item) {
        ImageView mImage = helper.itemView.findViewById(R.id.imageview);
        // Three cells share the screen width minus 96dp. For example, a 1080px screen at density 3
        // gives (1080 - 288) / 3 = 264px per side, and the integer division drops any remainder.
        int imageWidth = Math.round((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96)) / 3);
        // The cast needs the ImageView to be the row's root view, because only then are its params
        // RecyclerView.LayoutParams; otherwise a ClassCastException is thrown.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mImage.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        mImage.setLayoutParams(params);
        ImageLoaderUtils.display(mContext, mImage, BizConstants.PHOTO_HOST + item.getUrl());

        mImage.setOnClickListener(new ShowImageClickListener(this, helper));
    }

    public void setOnImageSelectListener(OnImageSelectListener onImageSelectListener) {
        this.mOnImageSelectListener = onImageSelectListener;
    }

    public interface OnImageSelectListener {
        void onItemClick(int position);
    }
}
