/*
 * Shows the photos of one album folder in a three-column grid, loaded page by page from the
 * server, and lets the user select photos to share, save to the gallery, delete or move, add new
 * photos up to 100, and rename the folder. Each server call goes through ApiMethod with an api
 * name, and the answer comes back to onNext, onBizError or onNetError, which branch on that name.
 * The curMode field switches between viewing, where a tap opens a photo, and selecting, where a
 * tap toggles a check; the selection is read back by scanning the adapter's checked items. Uploads
 * run on a shared pool of ten threads with atomic counters, and once every upload has answered,
 * the collected URLs are inserted into the folder in one request. EventBus events from other
 * screens trigger removals and reloads, and successful changes post events so other screens
 * refresh.
 */
package com.elnonex.lazyhero.ui.album;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.RequestPermissionCallBack;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.event.MovePicSuccessEvent;
import com.elnonex.lazyhero.event.RefreshAlbumGuideEvent;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.event.RemovePhotoFromDetailEvent;
import com.elnonex.lazyhero.ui.album.adapter.AdapterAlbumImage;
import com.elnonex.lazyhero.ui.album.bean.AlbumImageBean;
import com.elnonex.lazyhero.ui.album.dialog.ChangeLibNameDialog;
import com.elnonex.lazyhero.ui.album.dialog.MovePicsDialog;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.ui.setting.bean.UploadPicBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.selector.ElnonexPicSelector;
import com.elnonex.lazyhero.widget.AlbumBottomActionLayout;
import com.elnonex.lazyhero.widget.CommonShowInfoDialog;
import com.elnonex.lazyhero.widget.GridImageDecoration;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.UploadPicsDialog;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AlbumLibDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    @BindView(R.id.iv_manager_member)
    ImageView iv_manager_member;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.layout_bottom_action)
    AlbumBottomActionLayout layout_bottom_action;
    AdapterAlbumImage adapterAlbumImage;
    /**
     * Photos loaded so far, in page order; each page answer appends to it, and resetData swaps in
     * a new empty list before a reload.
     */
    private List<AlbumImageBean> list;
    /**
     * A page of 100 equals the 100-photo cap checked in onClick, so one page can already hold a
     * full album.
     */
    private int pageSize = 100;
    /**
     * Uploads that have answered, whether they succeeded or failed; checkUploadNum compares it
     * with allPicsNum to detect the end of a batch.
     */
    private AtomicInteger uploadNum = new AtomicInteger(0);
    /**
     * Uploads that succeeded in the current batch; reset to zero at the start of each batch.
     */
    private AtomicInteger uploadSuccessNum = new AtomicInteger(0);
    /**
     * Number of paths in the current upload batch.
     */
    private int allPicsNum = 0;
    /**
     * Finished gallery saves in the current saveImages run.
     */
    private AtomicInteger downloadPicNum = new AtomicInteger(0);
    /**
     * Results of successful uploads, sent together to the insert request once the batch is
     * complete.
     */
    private ArrayList<UploadPicBean> urlList;
    private ElnonexPicSelector picSelector;
    private DeleteConfirmDialog deleteConfirmDialog;
    private MovePicsDialog movePicsDialog;
    private UploadPicsDialog uploadPicsDialog;
    private CommonShowInfoDialog commonShowInfoDialog;
    private String folderId;
    private AlbumLibBean albumLibBean;
    ChangeLibNameDialog changeLibNameDialog;
    String title;
    String tempTitle;
    /**
     * Created on first use and shared by both uploads and gallery saves.
     */
    private ExecutorService fixedPool;
    /**
     * 0 means view mode, 1 means selection mode; the adapter, title bar and bottom bar are all
     * switched from it.
     */
    int curMode = 0;

    /**
     * Starts this screen with the title, folder id and folder bean as extras, whose keys initData
     * and initTopBar read back.
     */
    public static void launch(Activity context, String title, String folderId, AlbumLibBean albumLibBean) {
        Intent intent = new Intent(context, AlbumLibDetailActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("folderId", folderId);
        intent.putExtra("ALBUMLIBBEAN", albumLibBean);
        // Set before the screen inflates: its bottom action bar reads the role when it is built.
        ConfigInfoManager.getInstance().setCurrentRole(albumLibBean.getRole());
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration is paired with the unregister in recyclerOnDestroy; without it the remove
        // and move events from other screens would not arrive.
        EventBus.getDefault().register(this);
        initData();
        // The list request goes out before the adapter exists, because its answer arrives later
        // through onNext.
        reqPhotoList();
        initRv();
        initStatus();
        initListener();
        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        localBuilder.detectFileUriExposure();
    }

    private void initData() {
        folderId = getIntent().getStringExtra("folderId");
        title = getIntent().getStringExtra("TITLE");
        albumLibBean = (AlbumLibBean) getIntent().getSerializableExtra("ALBUMLIBBEAN");
        // Starts empty; the adapter is built on this same list in initRv.
        list = new ArrayList<>();
    }

    private void initRv() {
        adapterAlbumImage = new AdapterAlbumImage(R.layout.item_album_image, list);
        // Shown by the adapter while it holds no photos.
        adapterAlbumImage.setEmptyView(new CommonEmptyView(this));
        // Three columns, with a decoration of matching span count of 3.
        rv_content.setLayoutManager(new GridLayoutManager(this, 3));
        rv_content.addItemDecoration(new GridImageDecoration(3.0F, 3, 0));
        rv_content.setAdapter(adapterAlbumImage);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Owners get the member-management icon and a yellow add icon, editors only a green add icon,
     * and other users neither.
     */
    private void initStatus() {
        if (ConfigInfoManager.getInstance().isUserOwner()) {//有写权限
            iv_manager_member.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.VISIBLE);
            iv_add_photo.setImageResource(R.drawable.ic_add_lib_yellow);
        } else {
            if (BizUtils.isCurrentUserEditor()) {//有修改权限
                iv_add_photo.setImageResource(R.drawable.ic_add_lib_green);
                iv_add_photo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        iv_add_photo.setOnClickListener(this);
        iv_manager_member.setOnClickListener(this);
        // The right text of the title bar toggles between "选择" (select) and "取消" (cancel) and
        // flips curMode with it.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //变为其他模式界面
                if (curMode == 0) {//查看更改为编辑
                    curMode = 1;
                    ntb.setRightText("取消");
                } else {
                    curMode = 0;
                    ntb.setRightText("选择");
                }
                adapterAlbumImage.setMode(curMode);
                bindViewWithMode();
            }
        });
        adapterAlbumImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard skips taps whose position is past the end of the current list.
                if (list.size() > position) {
                    AlbumImageBean albumImageBean = list.get(position);
                    if (curMode == 1) {
                        // In selection mode a tap flips the photo's check and the left title text
                        // shows the new count, recomputed by scanning every item.
                        albumImageBean.setChecked(!albumImageBean.isChecked());
                        adapterAlbumImage.notifyItemChanged(position);
                        ntb.setLeftText("已选(" + getSelectPhotoIds().size() + ")");
                    } else if (curMode == 0) {
                        // In view mode the full list and the tapped position go to the detail
                        // screen so it can open on that photo.
                        ImageDetailInAlbumActivity.launch(AlbumLibDetailActivity.this, title, folderId, position, list);
                    }
                }
            }
        });

        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; onBizError steps it back if that page
                // fails.
                page++;
                reqPhotoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        // The bottom bar calls a different callback for each role and action; several of them
        // share the same share and delete paths.
        layout_bottom_action.setOnActionListener(new AlbumBottomActionLayout.OnActionListener() {
            @Override
            public void visitorShare() {
                //游客,微信分享
                if (BizUtils.isWeixinAvilible(AlbumLibDetailActivity.this)) {
                    // The bar goes back to view mode right after the share starts, without waiting
                    // for it to finish.
                    shareImages();
                    switchToViewMode();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }

            @Override
            public void creatorDelete() {
                //创建者-删除图片
                showDeleteDialog();
            }

            @Override
            public void creatorShare() {
                //创建者-微信分享
                if (BizUtils.isWeixinAvilible(AlbumLibDetailActivity.this)) {
                    shareImages();
                    switchToViewMode();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }

            @Override
            public void creatorSwitch() {
                //创建者-转移
                showSwitchPicDialog();
            }

            @Override
            public void teamworkerDelete() {
                //团队成员-删除
                showDeleteDialog();
            }

            @Override
            public void teamworkerDownload() {
                //团队成员-下载
                saveImages();
            }

            @Override
            public void teamworkerShare() {
                //团队成员-微信分享
                if (BizUtils.isWeixinAvilible(AlbumLibDetailActivity.this)) {
                    shareImages();
                    switchToViewMode();
                } else {
                    ToastUtils.showShort("未安装微信客户端");
                }
            }
        });
    }

    /**
     * Hides all three controls first, then shows only the ones the mode and role allow, so in
     * selection mode the add and member icons stay hidden.
     */
    final void bindViewWithMode() {
        resetView();
        if (curMode == 1) {//非查看 选择模式
            layout_bottom_action.setVisibility(View.VISIBLE);
            ntb.hideLeftImage();
            // The back arrow is replaced by the count of selected photos.
            ntb.setLeftText("已选(" + getSelectPhotoIds().size() + ")");
        } else {//查看模式
            if (ConfigInfoManager.getInstance().isUserOwner()) {//有写权限
                iv_manager_member.setVisibility(View.VISIBLE);
                iv_add_photo.setVisibility(View.VISIBLE);
            } else {
                if (BizUtils.isCurrentUserEditor()) {//有修改权限
                    iv_add_photo.setVisibility(View.VISIBLE);
                }
            }
            ntb.setLeftImageSrc(R.drawable.ic_menu_back);
            ntb.setLeftText("");
        }
    }

    private void resetView() {
        iv_add_photo.setVisibility(View.GONE);
        iv_manager_member.setVisibility(View.GONE);
        layout_bottom_action.setVisibility(View.GONE);
    }

    /**
     * With exactly one photo selected it shares a single bitmap; with any other count it downloads
     * each checked photo to a file and shares the files together.
     */
    private void shareImages() {
        // The selection is recomputed on each call by scanning the adapter data, so this checks it
        // once and then reads it again for the id.
        if (getSelectPhotoIds().size() == 1) {
            String selectPhotoId = getSelectPhotoIds().get(0);
            for (AlbumImageBean albumImageBean : list) {
                if (albumImageBean.getId().equals(selectPhotoId)) {
                    // The bitmap is fetched over the network, so it runs off the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WxShareAndLoginUtils.WxBitmapShare(AlbumLibDetailActivity.this, ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + albumImageBean.getUrl()), WxShareAndLoginUtils.WECHAT_FRIEND);
                        }
                    }).start();
                    // Stops at the first bean whose id matches the single selected id.
                    break;
                }
            }
        } else {
            // Dismissed in shareUris once every download has ended.
            showLoadingDialog();
            ArrayList<Uri> uriList = new ArrayList<>();
            // The share starts on the UI thread once every selected download has ended, failed or
            // not: each download and this loop count one step, the last step shares.
            int steps = getSelectPhotoIds().size() + 1;
            AtomicInteger doneSteps = new AtomicInteger(0);
            // For example, with three photos selected steps is 4, so the share only fires on the
            // fourth call, whichever thread makes it.
            Runnable stepDone = () -> {
                if (doneSteps.incrementAndGet() == steps) runOnUiThread(() -> shareUris(uriList));
            };
            for (AlbumImageBean albumImageBean : adapterAlbumImage.getData()) {
                if (albumImageBean.isChecked()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each selected image is written to BizConstants.DIR_IMAGE under its
                            // id with a .png suffix. Sharing the same photo again reuses the same
                            // file name. A failed download is left out of the share.
                            try {
                                String path = ImageUtil.saveImageWithName(ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + albumImageBean.getUrl()), BizConstants.DIR_IMAGE + "/" + albumImageBean.getId() + ".png");
                                // Several download threads add to this list at the same time, so
                                // each add holds the list's lock.
                                synchronized (uriList) {
                                    if (!path.isEmpty()) uriList.add(Uri.fromFile(new File(path)));
                                }
                            } finally {
                                stepDone.run();
                            }
                        }
                    }).start();
                }
            }
            // The loop's own step; with nothing checked, steps is 1 and this call alone shares an
            // empty list.
            stepDone.run();
        }
    }

    /**
     * Runs on the UI thread as the last step of shareImages.
     */
    private void shareUris(ArrayList<Uri> uriList) {
        hideLoadingDialog();
        Intent shareIntent = new Intent();
        // The component pins the intent to one fixed external app's image share screen, and the
        // chooser wraps that intent.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(comp);
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "share"));
    }

    /**
     * Saves every checked photo to the gallery on the pool, then switches back to view mode once
     * the count of saves reaches the selection size.
     */
    private void saveImages() {
        if (getSelectPhotoIds().size() == 0) {
            return;
        }
        // Reset so a second download run counts from zero.
        downloadPicNum.set(0);
        if (fixedPool == null)
            fixedPool = ThreadUtils.getFixedPool(10);
        for (AlbumImageBean albumImageBean : adapterAlbumImage.getData()) {
            if (albumImageBean.isChecked()) {
                fixedPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each photo is saved under its id; the bitmap is fetched on the pool
                        // thread.
                        ImageUtil.saveBmp2Gallery(AlbumLibDetailActivity.this, ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + albumImageBean.getUrl()), albumImageBean.getId(), false);
                        // The selection size is read again on each finish, so the end check
                        // compares against the checked items as they are at that moment.
                        if (downloadPicNum.incrementAndGet() == getSelectPhotoIds().size()) {
                            ToastUtils.showShort("下载图片完成");
                            // Mode changes touch views, so they are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switchToViewMode();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initTopBar() {
        // The title extra overrides the current title only when it is present.
        if (getIntent().hasExtra("TITLE")) {
            title = getIntent().getStringExtra("TITLE");
        }
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setTitleText(title);
        // Tapping the title opens the rename dialog filled with the current title.
        ntb.setOnTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//修改图片库名称
                changeLibNameDialog = ChangeLibNameDialog.getInstance(2);
                changeLibNameDialog.setOnChangeNameListener(new ChangeLibNameDialog.OnChangeNameListener() {
                    @Override
                    public void onChangeName(String name) {
                        // The new name is held in tempTitle and becomes the title only when the
                        // update request succeeds in onNext.
                        tempTitle = name;
                        reqUpdateFolder(name);
                        changeLibNameDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        changeLibNameDialog.dismiss();
                    }
                });
                changeLibNameDialog.setTitle(title);
                changeLibNameDialog.show(getSupportFragmentManager(), "changeLibNameDialog");
            }
        });
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Owners see the right text in the yellow color, everyone else in the green color,
        // matching the add icon colors in initStatus.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            ntb.setRightTextColor(getResources().getColor(R.color.color_fdaf30));
        } else {
            ntb.setRightTextColor(getResources().getColor(R.color.color_8FCF81));
        }
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void switchToViewMode() {
        curMode = 0;
        adapterAlbumImage.setMode(curMode);
        ntb.setLeftText("");
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setRightText("选择");
        layout_bottom_action.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_photo:
                // Counts only the photos loaded so far; at 100 or more an info dialog is shown and
                // no picker opens.
                if (list.size() >= 100) {
                    showAddErrorDialog();//达到最大值
                    return;
                }
                // Reading the gallery and writing image files both need storage access, so both
                // permissions are asked for together.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    // Request code 123 identifies this request; on grant the picker opens, on
                    // denial the rationale text is shown as a toast.
                    requestPermissions(this, 123, perms, getResources().getString(R.string.rationale_storage), new RequestPermissionCallBack() {
                        @Override
                        public void granted(int requestCode) {
                            selectPic();
                        }

                        @Override
                        public void denied(int requestCode) {
                            ToastUtils.showShort(getResources().getString(R.string.rationale_storage));
                        }
                    });
                } else {
                    selectPic();
                }
                break;
            case R.id.iv_manager_member:
                //成员管理
                CollaboratorActivity.launch(this, title, folderId);
                break;
        }
    }

    /**
     * Opens the gallery picker without cropping and uploads whatever paths it returns.
     */
    final void selectPic() {
        picSelector = ElnonexPicSelector.getInstance();
        // For example, with 97 photos loaded, at most 3 more can be picked.
        picSelector.setLimit(100 - list.size());
        picSelector.setIfCrop(false);
        picSelector.setContextWrapper(this, null);
        picSelector.getPicFromAlbum();
        // The listener is set after the picker opens; the result only arrives later through
        // onActivityResult, so it is in place by then.
        picSelector.setResReadyListener(new ElnonexPicSelector.ResReadyListener() {
            @Override
            public void onResReady(List<String> resultList) {
                uploadPics(resultList);
            }
        });
    }

    /**
     * A new dialog is made for each move, carrying the selected ids and the source folder.
     */
    private void showSwitchPicDialog() {
        // getSelectPhotoIds builds an ArrayList, so the cast holds.
        movePicsDialog = MovePicsDialog.getInstance((ArrayList<String>) getSelectPhotoIds(), folderId);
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
                switchToViewMode();
                refreshList();
            }
        });
        movePicsDialog.show(getSupportFragmentManager(), "movePicsDialog");
    }

    /**
     * The dialog is created once and reused on later taps.
     */
    private void showAddErrorDialog() {
        if (commonShowInfoDialog == null) {
            commonShowInfoDialog = CommonShowInfoDialog.getInstance();
            commonShowInfoDialog.setOnShowDialogClickListener(new CommonShowInfoDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    commonShowInfoDialog.dismiss();
                }
            });
        }
        commonShowInfoDialog.show(getSupportFragmentManager(), "commonShowInfoDialog");
    }

    /**
     * Created once; the confirm handler reads the selection when it is clicked, not when the
     * dialog is made.
     */
    private void showDeleteDialog() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DeleteConfirmDialog.getInstance(7);
            deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    // An empty selection sends no request, since reqRmPhoto returns early.
                    reqRmPhoto(getSelectPhotoIds());
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    deleteConfirmDialog.dismiss();
                }
            });
        }
        deleteConfirmDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result so the picker can deliver the chosen paths to its listener.
        if (picSelector != null) {
            picSelector.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts again from page 1 in a new list and clears the no-more-data flag set by the last
     * page.
     */
    private void refreshList() {
        resetData();
        refreshlayout.setNoMoreData(false);
        reqPhotoList();
    }

    private void resetData() {
        // The adapter keeps the old list until the next list answer calls setNewData with this
        // one.
        list = new ArrayList<>();
        page = 1;
    }

    /**
     * Builds a new list of the ids of checked items each time it is called, in adapter order.
     */
    private List<String> getSelectPhotoIds() {
        List<String> resultList = new ArrayList<>();
        List<AlbumImageBean> data = adapterAlbumImage.getData();
        for (AlbumImageBean albumImageBean : data) {
            if (albumImageBean.isChecked()) {
                resultList.add(albumImageBean.getId());
            }
        }
        return resultList;
    }

    /**
     * Requests the current page of photos for this folder; the answer is handled in the
     * listLibraryPhoto branch of onNext.
     */
    private void reqPhotoList() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("folderId", folderId);
        body.put("pageNum", page);
        body.put("pageSize", pageSize);
        body.put("type", "photo");
        ApiMethod.listLibraryPhoto(this, body, "listLibraryPhoto");
    }

    private void reqInsertPhoto(List<UploadPicBean> urlList) {
        showLoadingDialog();
        HashMap<String, Object> body = new HashMap<>();
        body.put("folderId", folderId);
        body.put("type", "photo");
        // The upload results are turned into JSON and parsed back as a JSON array, so the body
        // carries a real array under "urls".
        String picUrlStr = GsonUtils.toJson(urlList);
        JsonParser parser = new JsonParser();
        body.put("urls", parser.parse(picUrlStr).getAsJsonArray());
        ApiMethod.insertPhoto(this, body, "insertPhoto");
    }

    /**
     * Starts one batch: resets the counters, shows the progress dialog at 0, and uploads each path
     * on the pool.
     */
    private void uploadPics(List<String> resultList) {
        // An empty pick returns before any counter is reset.
        if (resultList.size() == 0)
            return;
        allPicsNum = resultList.size();
        uploadNum.set(0);
        uploadSuccessNum.set(0);
        urlList = new ArrayList<>();
        if (fixedPool == null)
            fixedPool = ThreadUtils.getFixedPool(10);
        // The dialog is shown before any upload can answer, so each answer finds it added.
        showUploadDialog(0);
        for (String path : resultList) {
            fixedPool.execute(new Runnable() {
                @Override
                public void run() {
                    uploadPic(path);
                }
            });
        }
    }

    /**
     * Sends one file as the multipart part "file" with its own file name; the answer is routed by
     * the "uploadPic" name.
     */
    private void uploadPic(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiMethod.uploadPic(this, body, "uploadPic");
    }

    /**
     * Sends the folder id and a JSON array of photo ids; an empty list sends nothing.
     */
    private void reqRmPhoto(List<String> photoIds) {
        if (photoIds.size() == 0) {
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        JsonArray photoIdsArr = new JsonArray();
        for (String photoId : photoIds) {
            photoIdsArr.add(photoId);
        }
        body.put("folderId", folderId);
        body.put("photoIds", photoIdsArr);
        ApiMethod.removePhoto(this, body, "removePhoto");
    }

    /**
     * Sends the full folder record with only the name changed; cover, id, description and type
     * come from the bean passed at launch.
     */
    final void reqUpdateFolder(String name) {
        HashMap<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("cover", albumLibBean.getCover());
        body.put("id", albumLibBean.getId());
        body.put("description", albumLibBean.getDesc());
        body.put("type", albumLibBean.getType());
        ApiMethod.updateFolderInfo(this, body, "updateFolderInfo");
    }

    @Override
    public void onNext(BaseResponse result) {
        Logger.d(result);
        // Every answer ends the pull-to-refresh and load-more spinners and hides the loading view,
        // whatever the api.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        String data = GsonUtils.toJson(result.getData());
        switch (result.getApiName()) {
            case "uploadPic":
                // A success counts both as finished and as successful; the progress dialog shows
                // the finished count.
                uploadSuccessNum.incrementAndGet();
                showUploadDialog(uploadNum.incrementAndGet());
                UploadPicBean uploadPicBean = JSONParseUtils.parse(data, UploadPicBean.class);
                urlList.add(uploadPicBean);
                // The last upload to answer, success or failure, triggers the insert.
                checkUploadNum();
                break;
            case "insertPhoto"://上传
                // Both events let other screens refresh their counts and guides after photos are
                // added.
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                EventBus.getDefault().post(new RefreshAlbumGuideEvent());
                refreshList();
                break;
            case "listLibraryPhoto":
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray array = basePageBean.getList();
                for (int i = 0; i < array.size(); i++) {
                    // Each item is parsed from the page's JSON array and appended, so pages
                    // accumulate in the list.
                    AlbumImageBean parse = JSONParseUtils.getGson().fromJson(array.get(i), AlbumImageBean.class);
                    list.add(parse);
                }
                // When the server reports no further page, load-more is finished after 100 ms and
                // marked as having no more data.
                if (!basePageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                // A non-empty list keeps the right text in step with the mode; an empty one forces
                // view mode, since there is nothing to select.
                if (list.size() > 0) {
                    if (curMode == 0) {
                        ntb.setRightText("选择");
                    } else {
                        ntb.setRightText("取消");
                    }
                } else {
                    switchToViewMode();
                }
                adapterAlbumImage.setNewData(list);
                break;
            case "removePhoto"://删除
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                EventBus.getDefault().post(new RefreshAlbumGuideEvent());
                // Reloads from page 1 and leaves selection mode after a deletion.
                refreshList();
                switchToViewMode();
                break;
            case "updateFolderInfo"://修改名称
                // The new name, held in tempTitle since the dialog closed, only now becomes the
                // title.
                title = tempTitle;
                ntb.setTitleText(title);
                EventBus.getDefault().post(new RefreshAlbumGuideEvent());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse result) {
        // The base class gets the error first, then this screen rolls back its own state.
        super.onBizError(result);
        switch (result.getApiName()) {
            case "uploadPic":
                // A failed upload still counts as finished, so a batch with failures still reaches
                // the insert; only the successes are in urlList.
                uploadNum.incrementAndGet();
                checkUploadNum();
                break;
            case "listLibraryPhoto":
                // The failed page is requested again on the next load-more.
                if (page > 1) {
                    page--;
                }
                break;
        }
        finishRefreshAndLoadMore(refreshlayout);
        Logger.d(result);
        hiddenLoadingView();
    }

    @Override
    public void onNetError(String errMsg) {
        super.onNetError(errMsg);
        // A network error counts as a finished upload only when its message contains the
        // "uploadPic" name.
        if (errMsg.contains("uploadPic")) {
            uploadNum.incrementAndGet();
            checkUploadNum();
        }
    }

    /**
     * Fires once the finished count reaches the batch size; for example, with 3 photos, 2
     * successes and 1 failure, the insert goes out with 2 URLs.
     */
    private void checkUploadNum() {
        if (uploadNum.get() == allPicsNum) {
            reqInsertPhoto(urlList);
            // The dialog is closed 100 ms later through the view's handler, after the insert
            // request has started.
            iv_add_photo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (uploadPicsDialog != null)
                        uploadPicsDialog.dismiss();
                }
            }, 100);
        }
    }


    /**
     * The parameter is the number of finished uploads, not the list page; the dialog is shown once
     * and later calls only update its progress text.
     */
    private void showUploadDialog(int page) {
        if (uploadPicsDialog == null) {
            uploadPicsDialog = UploadPicsDialog.getInstance();
        }
        if (!uploadPicsDialog.isAdded()) {
            uploadPicsDialog.setShowContent(page, allPicsNum);
            uploadPicsDialog.show(getSupportFragmentManager(), "uploadPicsDialog");
        } else {
            uploadPicsDialog.setShowContent(page, allPicsNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rmPhotoSuccess(RemovePhotoFromDetailEvent event) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(event.getPhotoId());
        reqRmPhoto(ids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void movePicSuccess(MovePicSuccessEvent event) {
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_lib_detail;
    }
}
