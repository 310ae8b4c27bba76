/*
 * Shows one knowledge item. It reads a content id and a folder id from its intent and requests the
 * item's detail; when the response reaches onNext, it fills in the text, up to two tags and a
 * three-column image grid. It then shows the edit, delete, move and share buttons that the item's
 * role allows. Button taps go through onClick, which hands a closure to the AspectDoubleClick
 * aspect, and that closure calls handleClick. Delete and move both end by posting refresh events
 * and finishing; share sends the text alone, or downloads the photos on worker threads and shares
 * the saved files.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.baselib.utils.ClipboardUtil;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeLibDetailEvent;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterShowImage;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDetailBean;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.ui.knowledge.dialog.MoveKnowledgeDialog;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.track.TrackBizUtil;
import com.elnonex.lazyhero.widget.GridImageDecoration;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.google.gson.JsonArray;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 知识库-知识详情
 */

public class KnowledgeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by KnowledgeDetailActivity_ViewBinding from the layout; null before binding and after
     * unbind.
     */
    @BindView(R.id.layout_quit)
    LinearLayout layout_quit;

    @BindView(R.id.rv_image)
    RecyclerView rv_image;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.iv_edit)
    ImageView iv_edit;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    @BindView(R.id.layout_bottom_action)
    LinearLayout layout_bottom_action;

    @BindView(R.id.layout_tag)
    LinearLayout layout_tag;

    @BindView(R.id.tv_tag1)
    TextView tv_tag1;

    @BindView(R.id.tv_tag2)
    TextView tv_tag2;

    private AdapterShowImage adapterShowImage;

    /**
     * Both come from the launching intent: contentId keys the detail and delete requests, and
     * folderId goes with the delete request and to the move dialog.
     */
    private String contentId;
    private String folderId;

    /**
     * Starts empty so the adapter can be built before the detail arrives; bindDetail replaces the
     * field with the response's photo list, and the image-click listener reads the field at click
     * time, so it passes the current list.
     */
    private List<PictureInKnowledgeBean> urlList;

    /**
     * Null until the contentDetail response is parsed in onNext; initStatus, bindDetail, the move
     * dialog and the edit and share buttons read it.
     */
    private KnowledgeDetailBean knowledgeDetailBean;

    /**
     * The extra keys must match those read in initData.
     */
    public static void launch(Activity activity, String contentId, String folderId) {
        Intent intent = new Intent(activity, KnowledgeDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("folderId", folderId);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Order matters: initData sets contentId before reqContentDetail sends it, and initRv
        // creates adapterShowImage before initListener attaches a listener to it.
        initData();
        reqContentDetail();
        initRv();
        initListener();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initData() {
        urlList = new ArrayList<>();
        contentId = getIntent().getStringExtra("contentId");
        folderId = getIntent().getStringExtra("folderId");
    }

    /**
     * The role decides which buttons remain. "owner" keeps all four, with yellow icons. Any other
     * role loses the move button and gets green icons, and a role other than "edit" also loses
     * delete and edit. For example, "edit" shows share, edit and delete, while a null or unknown
     * role shows only share.
     */
    private void initStatus() {
        if (!"owner".equals(knowledgeDetailBean.getRole())) {
            iv_switch.setVisibility(View.GONE);
            if (!"edit".equals(knowledgeDetailBean.getRole())) {
                iv_delete.setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
                iv_switch.setVisibility(View.GONE);
            }
            iv_switch.setImageResource(R.drawable.ic_detail_switch_green);
            iv_delete.setImageResource(R.drawable.ic_detail_del_green);
            iv_edit.setImageResource(R.drawable.ic_detail_edit_green);
            iv_share.setImageResource(R.drawable.ic_detail_share_green);
        } else {
            iv_switch.setImageResource(R.drawable.ic_detail_switch_yellow);
            iv_delete.setImageResource(R.drawable.ic_detail_del_yellow);
            iv_edit.setImageResource(R.drawable.ic_detail_edit_yellow);
            iv_share.setImageResource(R.drawable.ic_detail_share_yellow);
        }
        layout_bottom_action.setVisibility(View.VISIBLE);

    }

    /**
     * Only the first two tags are shown, in tv_tag1 and tv_tag2, and further tags are ignored; a
     * null or empty list leaves the tag row untouched.
     */
    private void bindTag() {
        if (knowledgeDetailBean.getLibraryTagEntityList() == null || knowledgeDetailBean.getLibraryTagEntityList().size() == 0) {
            return;
        }
        layout_tag.setVisibility(View.VISIBLE);
        if (knowledgeDetailBean.getLibraryTagEntityList() != null && knowledgeDetailBean.getLibraryTagEntityList().size() != 0) {
            for (int i = 0; i < knowledgeDetailBean.getLibraryTagEntityList().size(); i++) {
                if (i == 0) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag1.setText(knowledgeDetailBean.getLibraryTagEntityList().get(0).getTagName());
                } else if (i == 1) {
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag2.setText(knowledgeDetailBean.getLibraryTagEntityList().get(1).getTagName());
                }
            }
        }


    }

    /**
     * A three-column grid; the adapter starts on the empty urlList and gets the real data in
     * bindDetail.
     */
    private void initRv() {
        adapterShowImage = new AdapterShowImage(R.layout.item_image, urlList);
        rv_image.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image.addItemDecoration(new GridImageDecoration(4, 3, 0));
        rv_image.setAdapter(adapterShowImage);

    }

    private void initListener() {
        layout_quit.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        adapterShowImage.setOnImageSelectListener(new AdapterShowImage.OnImageSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the image viewer at the tapped index with the whole current photo list.
                ImageDetailInKnowledgeActivity.launch(KnowledgeDetailActivity.this, position, urlList);

            }
        });
    }

    /**
     * Text and tags are bound even when there are no photos; the grid is made visible and refilled
     * only when at least one photo exists.
     */
    private void bindDetail() {
        urlList = knowledgeDetailBean.getLibraryContentPhotoRelationEntityList();
        tv_content.setText(knowledgeDetailBean.getContent());
        bindTag();
        if (knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() == null || knowledgeDetailBean.getLibraryContentPhotoRelationEntityList().size() == 0) {
            return;
        }

        rv_image.setVisibility(View.VISIBLE);
        adapterShowImage.setNewData(knowledgeDetailBean.getLibraryContentPhotoRelationEntityList());
    }

    private void showSwitchDialog() {
        // A new dialog is built on each tap and kept in the field so its callbacks can dismiss it;
        // a successful move posts two refresh events and closes this screen.
        moveKnowledgeDialog = MoveKnowledgeDialog.getInstance(knowledgeDetailBean.getId(), folderId);
        moveKnowledgeDialog.setOnMoveKnowledgeListener(new MoveKnowledgeDialog.OnMoveKnowledgeListener() {
            @Override
            public void onClose() {
                if (moveKnowledgeDialog != null)
                    moveKnowledgeDialog.dismiss();
            }

            @Override
            public void onMoveSuccess() {
                if (moveKnowledgeDialog != null)
                    moveKnowledgeDialog.dismiss();
                // 通知知识库首页，当前库里面的list 进行移除
                EventBus.getDefault().post(new RefreshKnowledgeLibDetailEvent());
                EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
                finish();
            }
        });
        moveKnowledgeDialog.show(getSupportFragmentManager(), "moveKnowledgeDialog");
    }

    private MoveKnowledgeDialog moveKnowledgeDialog;

    /**
     * Created on the first delete tap and reused afterwards, so its listener is attached only
     * once.
     */
    DeleteConfirmDialog deleteConfirmDialog;

    @Override
    public void initTopBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    /**
     * A static description of onClick's execution, set once by the class initializer and used to
     * build a join point on each click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        try {
            // A failure here is rethrown, so the class fails to initialize rather than running
            // with a null join point.
            initStatics();
        } catch (Throwable e) {
            throw e;
        }
    }

    private static void initStatics() {
        Factory factory = new Factory("KnowledgeDetailActivity.java", KnowledgeDetailActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity", "android.view.View", "v", "", "void"), 237);
    }


    /**
     * Does not act directly: it wraps this activity, the view and a new join point in an
     * OnClickClosure and passes them to AspectDoubleClick's advice. When that advice proceeds, the
     * closure calls handleClick, where the real click logic lives.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] arrayOfObject = new Object[]{this, v, joinPoint};
            OnClickClosure onClickClosure = new OnClickClosure(arrayOfObject);
            aspectDoubleClick.onClickListener(onClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so anything thrown by the advice or by
            // handleClick is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }


    /**
     * Static and package-visible so OnClickClosure can call it; it receives the activity
     * explicitly, switches on the tapped view's id and ignores ids not listed here.
     */
    static final void handleClick(KnowledgeDetailActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.layout_quit:
                activity.finish();
                break;
            case R.id.iv_switch:
                activity.showSwitchDialog();
                break;
            case R.id.iv_delete:
                // Confirming sends the removal request and dismisses the dialog; the screen closes
                // only when the removal response reaches onNext.
                if (activity.deleteConfirmDialog == null) {
                    activity.deleteConfirmDialog = DeleteConfirmDialog.getInstance(11);
                    activity.deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick() {
                            activity.reqRmByContentIds();
                            activity.deleteConfirmDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            activity.deleteConfirmDialog.dismiss();
                        }
                    });
                }
                activity.deleteConfirmDialog.show(activity.getSupportFragmentManager(), "deleteConfirmDialog");
                break;
            case R.id.iv_edit:
                AddOrEditKnowledgeDetailActivity.launchFromDetail(activity, activity.knowledgeDetailBean);

                break;
            case R.id.iv_share:
                // The share is tracked before the install check, so it is counted even when the
                // app is missing.
                TrackBizUtil.trackknowlsharePV(activity);
                if (BizUtils.isWeixinAvilible(activity)) {
                    // 微信已安装
                    if (activity.knowledgeDetailBean != null) {
                        // With no photos, only the text is shared; with photos, the text goes to
                        // the clipboard instead, since the multi-image share carries only image
                        // files.
                        if (activity.knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() == null || activity.knowledgeDetailBean.getLibraryContentPhotoRelationEntityList().size() == 0) {
                            WxShareAndLoginUtils.WxTextShare(activity, activity.knowledgeDetailBean.getContent(), WxShareAndLoginUtils.WECHAT_FRIEND);
                        } else {
                            // 分享图片时 复制文字到剪贴板
                            ClipboardUtil.copyText(activity.knowledgeDetailBean.getContent());
                            activity.shareImages(activity.knowledgeDetailBean.getLibraryContentPhotoRelationEntityList());
                            ToastUtils.showShort("文字已经复制到剪贴板");
                        }
                    }
                } else {
                    // 提醒用户安装微信
                    ToastUtils.showShort("未安装微信客户端");
                }


                break;
        }
    }

    private void reqContentDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        ApiMethod.contentDetail(this, params, "contentDetail");
    }

    /**
     * Package-visible so the delete dialog's listener in handleClick can call it; the single
     * content id is sent inside a JSON array, tagged "removeByContentIds" to match onNext.
     */
    final void reqRmByContentIds() {
        HashMap<String, Object> params = new HashMap<>();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(contentId);
        params.put("contentIds", jsonArray);
        params.put("folderId", folderId);
        ApiMethod.removeByContentIds(this, params, "removeByContentIds");
    }

    /**
     * Starts one thread per photo; each thread downloads PHOTO_HOST plus the photo's url, saves it
     * as DIR_IMAGE/<id>.png and adds the file's Uri to a shared list. A separate thread loops
     * until the list holds one Uri per photo, then, on the UI thread, hides the loading dialog and
     * opens a chooser with every Uri. Uris arrive in completion order, so for photos A, B and C
     * the shared order can differ from the grid order.
     */
    private void shareImages(List<PictureInKnowledgeBean> list) {
        showLoadingDialog();

        ArrayList<Uri> imageUriList = new ArrayList<>();
        for (PictureInKnowledgeBean bean : list) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtil.returnBitmap(BizConstants.PHOTO_HOST + bean.getUrl());

                    //文件名
                    File file = new File(ImageUtil.saveImageWithName(bitmap, BizConstants.DIR_IMAGE + "/" + bean.getId() + ".png"));
                    // Workers add concurrently and ArrayList is not thread-safe, so every add and
                    // every size check takes this lock.
                    synchronized (imageUriList) {
                        imageUriList.add(Uri.fromFile(file));
                    }
                }
            }).start();
        }

        // 等待所有图片下载保存完成, on a thread of its own so that the UI thread stays free; the
        // share then starts on the UI thread.
        new Thread(() -> {
            while (true) {
                synchronized (imageUriList) {
                    // Reading the size under the same lock makes each worker's add visible here;
                    // with three photos, the loop exits once the third Uri has been added.
                    if (list.size() == imageUriList.size())
                        break;
                }
            }

            // The dialog and startActivity calls must run on the UI thread, not on the waiting
            // thread.
            runOnUiThread(() -> {
                hideLoadingDialog();

                // 通过微信分享多张图片
                Intent intent = new Intent();

                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "share"));
            });
        }).start();
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        hiddenLoadingView();

        // The response data is turned back into JSON and parsed into the bean type for whichever
        // request the api name identifies.
        String parseResult = GsonUtils.toJson(response.getData());

        switch (response.getApiName()) {
            case "contentDetail":
                knowledgeDetailBean = JSONParseUtils.parse(parseResult, KnowledgeDetailBean.class);
                bindDetail();
                // bindDetail runs before initStatus, and both rely on knowledgeDetailBean being
                // set on the line above.
                initStatus();
                break;
            case "removeByContentIds":
                // finish() only schedules the close, so the events below are still posted; they
                // tell the home count, library detail and guide screens to refresh.
                finish();
                // 通知知识库首页，当前库-1 库内当前页删除 items
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                EventBus.getDefault().post(new RefreshKnowledgeLibDetailEvent());
                EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Errors from either request show the server message and hide the loading view, while the
        // screen stays open.
        super.onBizError(response);
        ToastUtils.showShort(response.getMessage());
        Logger.d(response);
        hiddenLoadingView();
    }

    @Override
    protected void recyclerOnDestroy() {

    }

}
