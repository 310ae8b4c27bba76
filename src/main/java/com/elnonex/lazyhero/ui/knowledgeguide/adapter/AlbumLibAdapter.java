/*
 * Binds each AlbumLibBean to a list row: a rounded cover image, the name, a count label, and click
 * listeners on the delete and content areas. Both listeners report back through the single
 * OnAlbumClickListener stored in mOnAlbumClickListener, which callers install with
 * setOnAlbumClickListener. While no callback is set, taps on a row do nothing.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AlbumLibAdapter extends BaseQuickAdapter<AlbumLibBean, BaseViewHolder> {

    public AlbumLibAdapter(int layoutResId, List<AlbumLibBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumLibBean item) {
        View itemView = helper.itemView;
        // These ids must exist in the layout passed to the constructor, or findViewById returns
        // null and the calls below fail.
        ImageView ivCover = itemView.findViewById(R.id.iv_content);
        TextView tvName = itemView.findViewById(R.id.tv_album_lib_name);
        TextView tvNum = itemView.findViewById(R.id.tv_album_lib_num);
        RelativeLayout rlDel = itemView.findViewById(R.id.layout_del);
        RelativeLayout rlContent = itemView.findViewById(R.id.layout_content);

        // The bean's cover path is appended to a fixed base address before loading, so getCover
        // must hold a relative path.
        ImageLoaderUtils.displayRoundAlbum(mContext, ivCover, "https://cdn.album.example/" + item.getCover(), 8);
        tvName.setText(item.getName());
        // The count is joined to a fixed suffix, so a count of 12 shows as "12图片".
        tvNum.setText(item.getCount() + "图片");
        // New listeners are made on every bind, so a recycled row always acts on the item it
        // currently shows.
        rlDel.setOnClickListener(new AlbumLibDelClickListener(this, item));
        rlContent.setOnClickListener(new AlbumLibItemClickListener(this, item));
    }

    /**
     * Package-private so the listener classes in this package can read it; it is read at tap time,
     * so setting it after binding still works.
     */
    OnAlbumClickListener mOnAlbumClickListener;

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.mOnAlbumClickListener = onAlbumClickListener;
    }

    public interface OnAlbumClickListener {
        /**
         * Receives only the item's id, while onItemClick receives the whole bean.
         */
        void onDel(String id);

        void onItemClick(AlbumLibBean data);
    }

}
