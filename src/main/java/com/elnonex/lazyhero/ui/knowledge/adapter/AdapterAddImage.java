/*
 * Fills a grid of picked images plus an add tile, using item type 1 for ImageUrlBean entries and
 * type 2 for the add tile. convert makes each cell a square one third of the screen width minus
 * 88dp. It shows each image either from its stored string as-is or from that string joined to a
 * fixed remote prefix. It attaches listeners that report through mOnImageSelectListener:
 * ItemClickListener reports a tapped image's position, and AddClickListener asks for more images.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledge.bean.ImageUrlBean;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterAddImage extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    OnImageSelectListener mOnImageSelectListener;

    public AdapterAddImage(List<MultiItemEntity> data) {
        super(data);
        addItemType(1,R.layout.item_image);
        addItemType(2,R.layout.item_image_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        View convertView = helper.itemView;
        switch (item.getItemType()){
            case 1:
                ImageUrlBean image = (ImageUrlBean) item;
                ImageView imageview = convertView.findViewById(R.id.imageview);
                // For example, on a 1080px-wide screen at density 3, 88dp is 264px, so each cell
                // is (1080 - 264) / 3 = 272px square.
                int imgSize = Math.round((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(88.0F)) / 3);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) imageview.getLayoutParams();
                lp.width = imgSize;
                lp.height = imgSize;
                imageview.setLayoutParams(lp);
                // When isPath is true the stored string goes straight to the image loader.
                // Otherwise it is treated as a name relative to the fixed remote prefix.
                if(image.isPath()){
                    ImageLoaderUtils.display(mContext, imageview, image.getUrl());
                }else{
                    ImageLoaderUtils.display(mContext, imageview, "https://static.images.example/" + image.getUrl());
                }

                // A new listener is created on each bind and keeps this holder, so the position is
                // read when the tap happens rather than when the cell was bound.
                imageview.setOnClickListener(new ItemClickListener(this,helper));
                break;

            case 2:
                int imgeSize = Math.round((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(88.0F)) / 3);
                // The add tile sizes its whole item view instead of an inner ImageView, because
                // the whole cell is what receives the click.
                RecyclerView.LayoutParams lpadd = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                lpadd.width = imgeSize;
                lpadd.height = imgeSize;
                convertView.setLayoutParams(lpadd);

                convertView.setOnClickListener(new AddClickListener(this));
                break;
        }
    }

    public interface OnImageSelectListener{
        void onItemClick(int position);
        /**
         * Receives how many more images may be picked, as computed in AddClickListener.
         */
        void onAddImage(int maxSelect);
    }

    public void setOnImageSelectListener(OnImageSelectListener onImageSelectListener) {
        mOnImageSelectListener = onImageSelectListener;
    }
}
