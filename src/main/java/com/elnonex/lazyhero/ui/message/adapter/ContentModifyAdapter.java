/*
 * Turns content-change notices into list rows. Each row gets an avatar, nickname, shortened title,
 * unread dot and relative time. Then exactly one of three panels is shown, chosen by the context
 * type. "template" shows text, "photo" shows up to four pictures, and "content" shows
 * knowledge-base text with its first picture. For the photo and content cases, the loosely typed
 * info object is written back to JSON with Gson and parsed into a typed bean. An unknown type
 * shows a toast and leaves the panels as a recycled row last set them.
 */
package com.elnonex.lazyhero.ui.message.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.message.bean.ContentModifyBean;
import com.elnonex.lazyhero.ui.message.bean.ContextContentBean;
import com.elnonex.lazyhero.ui.message.bean.ContextPhotoBean;
import com.elnonex.lazyhero.utils.DateUtil;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des:内容修改Adapter
 */
public class ContentModifyAdapter extends BaseQuickAdapter<ContentModifyBean, BaseViewHolder> {

    public ContentModifyAdapter(int layoutResId, List<ContentModifyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentModifyBean item) {
        // Avatar, photo and knowledge pictures all build their URL from the same fixed prefix plus
        // the item's relative path.
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.iv_portrait), "https://static.images.example/" + item.getAvatar());
        // substring(3) drops the first three characters, so "abcEdit" shows "Edit"; a title
        // shorter than three characters throws. setGone shows the red dot when its flag is true,
        // so it is visible whenever the status is not exactly "read".
        helper.setText(R.id.tv_msg_title, item.getNickname())
                .setText(R.id.tv_msg_type, item.getTitle().substring(3))
                .setGone(R.id.iv_red_point, !"read".equals(item.getStatus()))
                .setText(R.id.tv_msg_time, DateUtil.getFriendlyTimeSpanByNow(item.getShowTime()));

        if ("template".equals(item.getContextType())) {
            //策略模板
            helper.setGone(R.id.rl_add_know, false)
                    .setGone(R.id.rl_add_strategy, true)
                    .setGone(R.id.ll_add_pic, false)
                    .setText(R.id.tv_msg_strategy_content, (String) item.getContext().getInfo());
        } else if ("photo".equals(item.getContextType())) {
            //拍摄找图
            helper.setGone(R.id.rl_add_know, false)
                    .setGone(R.id.rl_add_strategy, false)
                    .setGone(R.id.ll_add_pic, true);
            List<String> picList = new ArrayList<>();
            // Rows are reused, so all four slots are cleared first; otherwise a row with fewer
            // photos would keep the previous item's pictures.
            helper.setImageResource(R.id.iv_pic_one, 0)
                    .setImageResource(R.id.iv_pic_two, 0)
                    .setImageResource(R.id.iv_pic_three, 0)
                    .setImageResource(R.id.iv_pic_four, 0);
            // Serializing info and parsing it again turns whatever generic structure Gson produced
            // into ContextPhotoBean objects.
            List<ContextPhotoBean> photoBeans = JSONParseUtils.parseList(GsonUtils.toJson(item.getContext().getInfo()), ContextPhotoBean.class);
            for (int i = 0; i < photoBeans.size(); i++) {
                ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_pic_one), "https://static.images.example/" + photoBeans.get(0).getUrl());
                // The slots fill in order. Three photos fill one to three and leave four cleared.
                // Photos beyond the fourth are not shown.
                if (photoBeans.size() >= 2) {
                    ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_pic_two), "https://static.images.example/" + photoBeans.get(1).getUrl());
                    if (photoBeans.size() >= 3) {
                        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_pic_three), "https://static.images.example/" + photoBeans.get(2).getUrl());
                        if (photoBeans.size() >= 4) {
                            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_pic_four), "https://static.images.example/" + photoBeans.get(3).getUrl());
                        }
                    }
                }
            }
        } else if ("content".equals(item.getContextType())) {
            //知识库
            helper.setGone(R.id.rl_add_know, true)
                    .setGone(R.id.rl_add_strategy, false)
                    .setGone(R.id.ll_add_pic, false);
            // The same JSON round trip builds a ContextContentBean from the untyped info.
            ContextContentBean contextContentBean = JSONParseUtils.parse(GsonUtils.toJson(item.getContext().getInfo()), ContextContentBean.class);
            helper.setText(R.id.tv_msg_know_content, contextContentBean.getContent());
            // Only the first related picture is shown, so the relation list must hold at least one
            // entry.
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_know_pic), "https://static.images.example/" + contextContentBean.getLibraryContentPhotoRelationEntityList().get(0).getUrl());
        } else {
            // No setGone calls run here, so panel visibility stays as it was last set on this
            // reused row.
            ToastUtils.showShort("加载失败");
        }

    }
}
