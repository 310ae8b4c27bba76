/*
 * Shows one album's photos in a swipeable full-screen pager opened at a chosen photo, with bottom
 * actions to share to WeChat, save to the gallery, delete, or move the current photo. launch packs
 * the title, folder id, start index and photo beans into the intent; initViews reads them back,
 * builds full urls for the pager and wires the actions. curPos follows the page shown and is the
 * index every action uses into list. Delete and move don't change data here: they post an EventBus
 * event and then close this screen.
 */
package com.elnonex.lazyhero.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.event.MovePicSuccessEvent;
import com.elnonex.lazyhero.event.RemovePhotoFromDetailEvent;
import com.elnonex.lazyhero.ui.album.bean.AlbumImageBean;
import com.elnonex.lazyhero.ui.album.dialog.MovePicsDialog;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.pic.GlideBigImageLoader;
import com.elnonex.lazyhero.widget.AlbumBottomActionLayout;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageDetailInAlbumActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_bottom_action)
    AlbumBottomActionLayout layout_bottom_action;

    /**
     * Index into list of the photo shown; -1 until read from the intent, then updated on each page
     * change.
     */
    private int curPos = -1;
    private List<String> picList;
    private List<AlbumImageBean> list;
    private String folderId;
    private DeleteConfirmDialog deleteConfirmDialog;
    private MovePicsDialog movePicsDialog;
    private String title;

    public static void launch(Activity activity, String title, String folderId, int curPos, List<AlbumImageBean> data) {
        Intent _intent = new Intent(activity, ImageDetailInAlbumActivity.class);
        _intent.putExtra("TITLE", title);
        _intent.putExtra("folderId", folderId);
        _intent.putExtra("POSITION", curPos);
        // The cast checks only that data is an ArrayList; any other List implementation throws
        // ClassCastException here.
        _intent.putParcelableArrayListExtra("ALBUM_PIC_LIST", (ArrayList<? extends Parcelable>) data);
        activity.startActivity(_intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_detail_in_album;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData must run first, because initBanner reads picList and curPos.
        initData();
        initBanner();
        initListener();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }

    private void initData() {
        picList = new ArrayList<>();
        folderId = getIntent().getStringExtra("folderId");
        title = getIntent().getStringExtra("TITLE");
        list = getIntent().getParcelableArrayListExtra("ALBUM_PIC_LIST");
        curPos = getIntent().getIntExtra("POSITION", -1);
        for (AlbumImageBean bean : list) {
            // Each stored url is relative; the photo host prefix turns it into a full address for
            // loading.
            picList.add(BizConstants.PHOTO_HOST + bean.getUrl());
        }
    }

    /**
     * Pager items are offset by one from photo indices here, so curPos 2 selects pager item 3. The
     * page listener is attached after that jump, so the jump itself doesn't go through it.
     */
    private void initBanner() {
        banner.setImageLoader(new GlideBigImageLoader());
        banner.setBannerStyle(0);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setImages(picList);
        banner.start();
        View _view = banner.getRootView();
        BannerViewPager viewPager = _view.findViewById(R.id.bannerViewPager);
        viewPager.setCurrentItem(curPos + 1);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position given here is stored as the photo index that share, save, delete
                // and move read.
                curPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setTitleText(title);
        // The back button finishes this activity through BackClickListener.
        ntb.setOnLeftImageListener(new BackClickListener(this));
    }

    private void initListener() {
        // The three share callbacks run the same check-then-share code; only the teamworker role
        // has a download action, and both delete callbacks open the same confirm dialog.
        layout_bottom_action.setOnActionListener(new AlbumBottomActionLayout.OnActionListener() {
            @Override
            public void visitorShare() {
                //普通成员分享
                if (BizUtils.isWeixinAvilible(ImageDetailInAlbumActivity.this)) {
                    shareImage();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }

            @Override
            public void creatorShare() {
                //相册创建者分享
                if (BizUtils.isWeixinAvilible(ImageDetailInAlbumActivity.this)) {
                    shareImage();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }

            @Override
            public void creatorDelete() {
                showDeleteDialog();
            }


            @Override
            public void teamworkerShare() {
                if (BizUtils.isWeixinAvilible(ImageDetailInAlbumActivity.this)) {
                    shareImage();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }


            @Override
            public void teamworkerDownload() {
                saveImage();
            }

            @Override
            public void teamworkerDelete() {
                showDeleteDialog();
            }

            @Override
            public void creatorSwitch() {
                showSwitchPicDialog();
            }
        });
    }

    private void shareImage() {
        // Returns quietly when curPos is past the end of list.
        if (list.size() <= curPos) {
            return;
        }
        // Loading the bitmap is network work, so the load and the share run on a plain background
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap _bmp = ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + list.get(curPos).getUrl());
                WxShareAndLoginUtils.WxBitmapShare(ImageDetailInAlbumActivity.this, _bmp, WxShareAndLoginUtils.WECHAT_FRIEND);
            }
        }).start();
    }

    private void showDeleteDialog() {
        // The dialog and its listener are built once and reused. Confirm reads curPos when
        // clicked, so it acts on the photo shown at that moment.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DeleteConfirmDialog.getInstance(7);
            deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    if (list.size() <= curPos) {
                        return;
                    }
                    AlbumImageBean _bean = list.get(curPos);
                    // Only the photo id is posted; removing the photo is left to subscribers of
                    // RemovePhotoFromDetailEvent, and this screen then closes.
                    EventBus.getDefault().post(new RemovePhotoFromDetailEvent(_bean.getId()));
                    deleteConfirmDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancelClick() {
                    deleteConfirmDialog.dismiss();
                }
            });
        }
        deleteConfirmDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
    }

    private void showSwitchPicDialog() {
        // A new dialog is built whenever the previous one is not added to the fragment manager;
        // one still added is shown again as is.
        if (movePicsDialog == null || !movePicsDialog.isAdded()) {
            ArrayList<String> idList = new ArrayList<>();
            // Returns before showing anything when curPos is past the end; otherwise idList holds
            // exactly one id.
            if (list.size() <= curPos) {
                return;
            }
            idList.add(list.get(curPos).getId());
            // The dialog is built with the id of the picture current when it is opened.
            movePicsDialog = MovePicsDialog.getInstance(idList, folderId);
            movePicsDialog.setOnMovePicsListener(new MovePicsDialog.OnMovePicsListener() {
                @Override
                public void onClose() {
                    if (movePicsDialog != null) {
                        movePicsDialog.dismiss();
                    }
                }

                @Override
                public void onMoveSuccess() {
                    if (movePicsDialog != null) {
                        movePicsDialog.dismiss();
                    }
                    // On success the dialog is dismissed, MovePicSuccessEvent is posted and this
                    // screen closes; its own list is never updated.
                    EventBus.getDefault().post(new MovePicSuccessEvent());
                    finish();
                }
            });
        }
        movePicsDialog.show(getSupportFragmentManager(), "movePicsDialog");
    }

    private void saveImage() {
        // The bitmap is fetched over the network, so the fetch and the save run off the main
        // thread.
        AlbumImageBean _albumImageBean = list.get(curPos);
        // The bean is read before the thread starts, so a swipe after the tap doesn't change which
        // photo is saved.
        new Thread(() -> {
            Bitmap _bitmap = ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + _albumImageBean.getUrl());
            ImageUtil.saveBmp2Gallery(this, _bitmap, _albumImageBean.getId(), true);
        }).start();
    }


    @Override
    protected void recyclerOnDestroy() {

    }
}
