/*
 * Shows a team invite card built from a TeamBean handed over in the launching Intent, and lets the
 * user share a picture of that card to WeChat chats, WeChat Moments, Weibo or QQ, or save it to
 * the gallery. launch stores the bean under the "teamBean" key, and initViews reads it back, fills
 * the card's views, then attaches the button listeners. Each button renders the card layout to a
 * fresh Bitmap at click time, so the image matches what is on screen at that moment. Weibo and QQ
 * shares go through UMeng's ShareAction, whose results come back through onActivityResult.
 */
package com.elnonex.lazyhero.ui.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.team.bean.TeamBean;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享页面
 **/
public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.rl_layout)
    RelativeLayout mLayout;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_team_name)
    TextView mTeamName;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.iv_wx)
    ImageView mWx;
    @BindView(R.id.iv_friend)
    ImageView mFriend;
    @BindView(R.id.iv_wb)
    ImageView mWb;
    @BindView(R.id.iv_qq)
    ImageView mQQ;
    @BindView(R.id.iv_download)
    ImageView mDownload;
    private TeamBean mBean;
    private Bitmap mBitmap;


    /**
     * Puts the bean under "teamBean", the key initViews reads back with getSerializableExtra, so
     * both sides must use the same key and TeamBean must be Serializable.
     */
    public static void launch(BaseActivity activity, TeamBean bean) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("teamBean",  bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        }
        // Runs after the extra is read; initDataView calls getters on the bean directly, so it
        // needs a non-null bean.
        initDataView(mBean);

        initListener();
    }


    @Override
    protected void recyclerOnDestroy() {

    }

    private void initDataView(TeamBean bean) {
        // The avatar field holds a path that is appended to a fixed asset host, and the image is
        // shown cropped to a circle.
        ImageLoaderUtils.displayCircle(this, mPortrait, "https://static.game-assets.example/" + bean.getAvatar());
        mName.setText(bean.getNickname());
        mTeamName.setText(bean.getTeamName());
        mTvCode.setText(bean.getInviteCode());
    }

    private void initListener() {
        // Both WeChat buttons use the same call and differ only in the scene constant:
        // WECHAT_FRIEND sends to a chat and WECHAT_MOMENT posts to Moments.
        mWx.setOnClickListener(v -> {
            WxShareAndLoginUtils.WxBitmapShare(ShareActivity.this, crateBitmap(), WxShareAndLoginUtils.WECHAT_FRIEND);
        });
        mFriend.setOnClickListener(v -> {
            WxShareAndLoginUtils.WxBitmapShare(ShareActivity.this, crateBitmap(), WxShareAndLoginUtils.WECHAT_MOMENT);
        });
        mWb.setOnClickListener(v -> {
            // The snapshot is wrapped as a UMImage for Weibo, and the callback shows a toast on
            // success, error or cancel, while onStart does nothing.
            UMImage image = new UMImage(this, crateBitmap());
            new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(image)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("微博分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort("微博分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("微博分享取消");
                        }
                    })
                    .share();
        });

        mQQ.setOnClickListener(v -> {
            // QQ follows the same flow as Weibo, with its own toast texts.
            UMImage image = new UMImage(this, crateBitmap());
            new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(image)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("QQ分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort("QQ分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("QQ分享取消");
                        }
                    })
                    .share();
        });

        mDownload.setOnClickListener(v -> {
            // The file name is the current time in milliseconds, so saves made in different
            // milliseconds get distinct names.
            ImageUtil.saveBmp2Gallery(this, crateBitmap(), ""+System.currentTimeMillis(), true);
        });

    }

    @Override
    public void initTopBar() {
        // The back arrow only closes this screen.
        mBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng SDK so it can finish the Weibo and QQ share flows and
        // call their UMShareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders mLayout as currently drawn into a new Bitmap on every call, so each share or save
     * gets its own image.
     */
    private Bitmap crateBitmap() {
        return QMUIDrawableHelper.createBitmapFromView(mLayout);
    }
}
