package com.elnonex.lazyhero.ui.album.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.ui.album.bean.AlbumImageBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

/**
 * Photo grid of an album. Mode 0 only shows the photos; mode 1 (select) adds a check circle on
 * each, filled when the photo is checked. The callers toggle isChecked and notify the row.
 */
public class AdapterAlbumImage extends BaseQuickAdapter<AlbumImageBean, BaseViewHolder> {

    private int mode = 0;

    public AdapterAlbumImage(int layoutResId, List<AlbumImageBean> data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumImageBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The stored url is relative to the photo host, as in the album screens.
        ImageLoaderUtils.display(mContext, ivImage, BizConstants.PHOTO_HOST + item.getUrl());
        if (mode == 1) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(item.isChecked() ? R.drawable.icon_circle_select : R.drawable.icon_circle_normal);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }
}
