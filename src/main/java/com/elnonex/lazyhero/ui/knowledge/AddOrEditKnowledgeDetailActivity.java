/*
 * Screen for writing a new knowledge entry in a folder, or editing an existing one, with text, up
 * to two tags and a grid of images. initData picks the mode from the launch intent, loads any
 * saved draft into knowledgeDetailBean, and builds urlList, the list the image adapter shows. Tags
 * come from the server through the onNext callback and are checked against the entry's tags.
 * Submitting first uploads any locally picked images, then inserts or updates the content with the
 * returned URLs. Leaving the screen can save the current state as an ObjectBox draft, which a
 * successful save deletes.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.RequestPermissionCallBack;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeLibDetailEvent;
import com.elnonex.lazyhero.event.RemoveImageEvent;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterAddImage;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterTags;
import com.elnonex.lazyhero.ui.knowledge.bean.ImageUrlBean;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDbBean;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDbBean_;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDetailBean;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.ui.knowledge.bean.TagBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.ObjectBox;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.selector.ElnonexPicSelector;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
import com.elnonex.lazyhero.widget.GridImageDecoration;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.widget.flowlayout.TagFlowLayout;
import com.google.gson.JsonArray;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Holds all editing state: urlList is what the image grid shows, pathList holds local file paths
 * still to upload, and selectTagList holds the chosen tags, shown in the two chip views.
 */
public class AddOrEditKnowledgeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join point for onClick, built once in the static initializer and handed to the
     * double-click aspect on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rv_image)
    RecyclerView rv_image;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_submit_enable)
    LinearLayout tv_submit_enable;

    @BindView(R.id.layout_select_tags)
    LinearLayout layout_select_tags;
    @BindView(R.id.tv_tag_tips)
    TextView tv_tag_tips;
    @BindView(R.id.layout_tag)
    TagFlowLayout layout_tag;

    @BindView(R.id.layout_tag1)
    LinearLayout layout_tag1;
    @BindView(R.id.layout_tag2)
    LinearLayout layout_tag2;
    @BindView(R.id.line_tag1)
    View line_tag1;
    @BindView(R.id.line_tag2)
    View line_tag2;
    @BindView(R.id.tv_tag_name1)
    TextView tv_tag_name1;
    @BindView(R.id.tv_tag_name2)
    TextView tv_tag_name2;
    @BindView(R.id.iv_tag_del1)
    ImageView iv_tag_del1;
    @BindView(R.id.iv_tag_del2)
    ImageView iv_tag_del2;
    @BindView(R.id.layout_quit)
    LinearLayout layout_quit;

    /**
     * Grid items: server images first, then local images, and possibly a trailing add entry;
     * removeImage depends on that order.
     */
    private List<MultiItemEntity> urlList;
    private ElnonexPicSelector picSelector;
    private AdapterAddImage adapterAddImage;
    private DeleteConfirmDialog deleteConfirmDialog;

    private AdapterTags adapterTags;
    private List<TagBean> tagBeanList;
    private List<TagBean> selectTagList;
    private CommonInsertDialog commonInsertDialog;

    private String folderId;
    private KnowledgeDetailBean knowledgeDetailBean;
    // 1、添加 2、编辑
    private int mode;

    /**
     * Local file paths picked from the album, in grid order after any server images; a non-empty
     * list makes submit upload before saving.
     */
    private List<String> pathList;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the onClick method signature the join point describes; it must run before any click,
     * so it is called from the static block.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AddOrEditKnowledgeDetailActivity.java", AddOrEditKnowledgeDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.knowledge.AddOrEditKnowledgeDetailActivity", "android.view.View", "v", "",
                        "void"), 464);
    }

    /**
     * Opens the screen in add mode for the given folder; the extra key "folderId" is what initData
     * uses to choose mode 1.
     */
    public static void launch(Activity activity, String folderId) {
        Intent intent = new Intent(activity, AddOrEditKnowledgeDetailActivity.class);
        intent.putExtra("folderId", folderId);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode with the entry passed as a serializable extra, and closes the
     * calling screen.
     */
    public static void launchFromDetail(Activity activity, KnowledgeDetailBean knowledgeDetailBean) {
        Intent intent = new Intent(activity, AddOrEditKnowledgeDetailActivity.class);
        intent.putExtra("KNOWLEDGE_DETAIL", knowledgeDetailBean);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Order matters: initData must build urlList before initImageRv hands it to the adapter, and
     * initListener needs that adapter to exist.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initData();
        initImageRv();
        initStatus();
        initListener();
    }

    /**
     * Lists are created first because getFromDb, bindView and showEnable read them.
     */
    private void initData() {
        pathList = new ArrayList<>();
        urlList = new ArrayList<>();
        tagBeanList = new ArrayList<>();
        selectTagList = new ArrayList<>();

        Intent intent = getIntent();
        // Add mode: a draft under the fixed key "1" becomes knowledgeDetailBean if one exists, so
        // every new entry shares a single draft slot.
        if (intent.hasExtra("folderId")) {
            mode = 1;
            folderId = getIntent().getStringExtra("folderId");
            getFromDb("1"); // 取草稿显示
            prepareView();
        }
        // Edit mode: the intent bean gives the key, but a saved draft for that id, if present,
        // replaces it before bindView fills the views.
        if (intent.hasExtra("KNOWLEDGE_DETAIL")) {
            mode = 2;
            knowledgeDetailBean = (KnowledgeDetailBean) getIntent().getSerializableExtra("KNOWLEDGE_DETAIL");
            folderId = knowledgeDetailBean.getFolderId();
            getFromDb(knowledgeDetailBean.getId()); // 取草稿显示
            bindView();
        }
        // Runs in both modes; the tag list is only built once the response reaches onNext.
        reqListTags();
    }

    /**
     * Owners get yellow styling for the submit button and tag chips, everyone else gets green.
     */
    private void initStatus() {
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            tv_submit_enable.setBackground(getResources().getDrawable(R.drawable.ic_yellow_submit));
            iv_tag_del1.setImageResource(R.drawable.ic_tag_del_yellow);
            iv_tag_del2.setImageResource(R.drawable.ic_tag_del_yellow);
            layout_tag1.setBackground(getResources().getDrawable(R.drawable.bg_tag_yellow));
            layout_tag2.setBackground(getResources().getDrawable(R.drawable.bg_tag_yellow));

            tv_tag_name1.setTextColor(getResources().getColor(R.color.color_FFCA7D));
            tv_tag_name2.setTextColor(getResources().getColor(R.color.color_FFCA7D));
        } else {
            tv_submit_enable.setBackground(getResources().getDrawable(R.drawable.ic_green_submit));
            iv_tag_del1.setImageResource(R.drawable.ic_tag_del_green);
            iv_tag_del2.setImageResource(R.drawable.ic_tag_del_green);
            layout_tag1.setBackground(getResources().getDrawable(R.drawable.bg_tag_green));
            layout_tag2.setBackground(getResources().getDrawable(R.drawable.bg_tag_green));

            tv_tag_name1.setTextColor(getResources().getColor(R.color.color_8FCF81));
            tv_tag_name2.setTextColor(getResources().getColor(R.color.color_8FCF81));
        }
    }

    /**
     * Without a draft the grid holds only what fillAddImage makes of an empty list, so the user
     * starts with just the add entry.
     */
    private void prepareView() {
        if (knowledgeDetailBean == null) {
            urlList = BizUtils.fillAddImage(new ArrayList<>());
        } else {
            bindView();
        }
    }

    /**
     * Fills the text and grid from knowledgeDetailBean, putting server images (marked as not
     * local) before local draft images.
     */
    private void bindView() {
        et_content.setText(knowledgeDetailBean.getContent());
        List<MultiItemEntity> images = new ArrayList<>();
        //显示服务器已有图片
        if (knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() != null) {
            for (PictureInKnowledgeBean pictureInKnowledgeBean : knowledgeDetailBean.getLibraryContentPhotoRelationEntityList()) {
                ImageUrlBean image = new ImageUrlBean();
                image.setUrl(pictureInKnowledgeBean.getUrl());
                image.setPath(false);
                images.add(image);
            }
        }
        // 显示本地选择的图片
        if (knowledgeDetailBean.getPathList() != null && knowledgeDetailBean.getPathList().size() != 0) {
            // Keeps the draft's local paths so submit uploads them and removeImage can index into
            // them.
            pathList = knowledgeDetailBean.getPathList();
            images.addAll(BizUtils.getImageBean(knowledgeDetailBean.getPathList(), false));
        }

        // fillAddImage finishes the image list before it becomes the grid's data.
        urlList = BizUtils.fillAddImage(images);
    }

    /**
     * Three-column grid; the adapter wraps urlList, so later edits to that list need a notify or
     * setNewData.
     */
    private void initImageRv() {
        adapterAddImage = new AdapterAddImage(urlList);
        rv_image.setLayoutManager(new GridLayoutManager(this, 3));
        rv_image.addItemDecoration(new GridImageDecoration(8, 3, 0));
        rv_image.setAdapter(adapterAddImage);
    }

    /**
     * Rebuilds the tag flow adapter from tagBeanList each call, so checked flags set beforehand
     * show up; the listener routes add, select and delete back here.
     */
    private void loadTags() {
        adapterTags = new AdapterTags(this, tagBeanList, mode);
        layout_tag.setAdapter(adapterTags);
        adapterTags.setOnTagsClickListener(new AdapterTags.OnTagsClickListener() {
            @Override
            public void onAddTag() {
                showAddTagDialog();
            }

            @Override
            public void onTagSelect(TagBean tagBean) {
                // At most two tags can be selected, matching the two chip views; further taps are
                // ignored.
                if (selectTagList.size() < 2) {
                    selectTag(tagBean);
                }
            }

            @Override
            public void onTagDelete(String tagId) {
                // Deleting a tag also drops it from the selection, without rebuilding the flow,
                // since reqRemoveTag's success refetches the whole list.
                for (int i = 0; i < selectTagList.size(); i++) {
                    if (selectTagList.get(i).getId().equals(tagId)) {
                        uncheckTag(i, false);
                        break;
                    }
                }
                reqRemoveTag(tagId);
            }
        });
    }

    /**
     * In edit mode, keeps only the entry's tags that still exist in the fetched list, marks them
     * checked, and re-selects them so the chips show.
     */
    private void checkTags() {
        if (mode == 2) {
            if (knowledgeDetailBean.getLibraryTagEntityList() != null) {
                // A copy-on-write copy lets tags be removed while it is iterated without a
                // ConcurrentModificationException.
                CopyOnWriteArrayList<TagBean> temp = new CopyOnWriteArrayList<>();
                temp.addAll(knowledgeDetailBean.getLibraryTagEntityList());
                for (TagBean tagBean : temp) {
                    boolean isValid = false;
                    for (TagBean tagBean1 : tagBeanList) {
                        if (tagBean.getId().equals(tagBean1.getId())) {
                            tagBean1.setChecked(true);
                            isValid = true;
                            break;
                        }
                    }
                    if (!isValid) {
                        temp.remove(tagBean);
                    }
                }
                // The entry's tag list is replaced in place with the filtered tags.
                knowledgeDetailBean.getLibraryTagEntityList().clear();
                knowledgeDetailBean.getLibraryTagEntityList().addAll(temp);

                // selectTag calls loadTags itself, so the flow is only loaded directly when there
                // is nothing to select.
                if (knowledgeDetailBean.getLibraryTagEntityList().size() != 0) {
                    selectTagList.clear();
                    for (TagBean tagBean : temp) {
                        selectTag(tagBean);
                    }
                    // From here the entry and the screen share one selection list, so later select
                    // or uncheck calls change both.
                    knowledgeDetailBean.setLibraryTagEntityList(selectTagList);
                } else {
                    loadTags();
                }
            } else {
                loadTags();
            }
        }
    }

    /**
     * Submit, both tag chips and the quit button all go through onClick and its double-click
     * aspect.
     */
    private void initListener() {
        tv_submit_enable.setOnClickListener(this);
        layout_tag1.setOnClickListener(this);
        layout_tag2.setOnClickListener(this);

        adapterAddImage.setOnImageSelectListener(new AdapterAddImage.OnImageSelectListener() {
            @Override
            public void onAddImage(int num) {
                // Storage permission is needed before the album opens; num is passed through to
                // the selector as its limit.
                String[] perms = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(AddOrEditKnowledgeDetailActivity.this, perms)) {
                    requestPermissions(AddOrEditKnowledgeDetailActivity.this, 123, perms,
                            AddOrEditKnowledgeDetailActivity.this.getResources().getString(R.string.rationale_storage),
                            new RequestPermissionCallBack() {
                                @Override
                                public void granted(int requestCode) {
                                    getPic(num);
                                }

                                @Override
                                public void denied(int requestCode) {
                                    ToastUtils.showShort(getResources().getString(R.string.rationale_storage));
                                }
                            });
                } else {
                    getPic(num);
                }
            }

            // Opens the image viewer with local paths and the entry's server images, or an empty
            // server list when there is no entry.
            @Override
            public void onItemClick(int pos) {
                if (knowledgeDetailBean != null && knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() != null) {
                    ImageDetailInKnowledgeActivity.launchInAdd(AddOrEditKnowledgeDetailActivity.this, pos, pathList, knowledgeDetailBean.getLibraryContentPhotoRelationEntityList());
                } else {
                    ImageDetailInKnowledgeActivity.launchInAdd(AddOrEditKnowledgeDetailActivity.this, pos, pathList, new ArrayList<>());
                }

            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // showEnable keeps the button enabled while text or images remain.
                showEnable();
            }
        });
        layout_quit.setOnClickListener(this);
    }


    /**
     * Opens the album, allowing at most limit images; onResReady is reached through
     * onActivityResult forwarding to the selector.
     */
    private void getPic(int limit) {
        picSelector = ElnonexPicSelector.getInstance();
        picSelector.setLimit(limit);
        picSelector.setIfCrop(false);
        picSelector.setContextWrapper(this, null);
        picSelector.getPicFromAlbum();
        picSelector.setResReadyListener(new ElnonexPicSelector.ResReadyListener() {
            @Override
            public void onResReady(List<String> paths) {
                // Empty pathList is replaced by the result list; otherwise the new paths are
                // appended.
                if (pathList.size() == 0) {
                    pathList = paths;
                } else {
                    pathList.addAll(paths);
                }

                if (adapterAddImage.getData().size() == 1) {  // 只包含+号
                    urlList = BizUtils.getImageBean(paths, true);
                    adapterAddImage.setNewData(BizUtils.getImageBean(paths, true));
                } else {
                    List<MultiItemEntity> temp = adapterAddImage.getData();
                    // Drops the trailing add entry, then re-adds images with or without a new add
                    // entry; e.g. 5 images plus add, picking 3 gives 5 + 3 = 8 < 9, so the add
                    // entry returns, while 6 + 3 = 9 leaves it out.
                    temp.remove(temp.size() - 1);
                    if (temp.size() + paths.size() >= 9) {
                        // 超过限制了，就没有+
                        temp.addAll(BizUtils.getImageBean(paths, false));
                    } else {
                        temp.addAll(BizUtils.getImageBean(paths, true));
                    }
                    urlList = temp;
                    adapterAddImage.notifyDataSetChanged();
                }
                showEnable();
            }
        });
    }

    /**
     * Disabled only when the text is empty and the grid holds a single item of type 2; any other
     * case shows the enabled button.
     */
    private void showEnable() {
        if (TextUtils.isEmpty(et_content.getText()) && urlList.size() == 1 && urlList.get(0).getItemType() == 2) {
            showUnable();
        } else {
            tv_submit.setVisibility(View.GONE);
            tv_submit_enable.setVisibility(View.VISIBLE);
        }
    }

    private void showUnable() {
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit_enable.setVisibility(View.GONE);
    }

    /**
     * Marks the matching tag checked in the full list, rebuilds the flow, then appends the tag to
     * the selection and refreshes the chips.
     */
    private void selectTag(TagBean tagBean) {
        showEnable();
        for (TagBean iTag : tagBeanList) {
            if (iTag.getId().equals(tagBean.getId())) {
                iTag.setChecked(true);
                break;
            }
        }
        loadTags();
        selectTagList.add(tagBean);
        bindSelectTags();
    }

    /**
     * Removes the selected tag at pos (0 or 1); flushTagFlow also unchecks it in the full list and
     * rebuilds the flow, which the delete path skips.
     */
    private void uncheckTag(int pos, boolean flushTagFlow) {
        showEnable();

        if (flushTagFlow) {
            TagBean tagBean = selectTagList.get(pos);
            for (TagBean iTag : tagBeanList) {
                if (iTag.getId().equals(tagBean.getId())) {
                    iTag.setChecked(false);
                    break;
                }
            }
            loadTags();
        }
        selectTagList.remove(pos);
        bindSelectTags();
    }

    /**
     * Both chips are hidden first so that removing a tag hides the second one; only the first two
     * selected tags get a chip.
     */
    private void bindSelectTags() {
        if (selectTagList.size() != 0) {
            tv_tag_tips.setVisibility(View.GONE);
            layout_select_tags.setVisibility(View.VISIBLE);
            layout_tag1.setVisibility(View.GONE);
            layout_tag2.setVisibility(View.GONE);
            for (int i = 0; i < selectTagList.size(); i++) {
                TagBean tagBean = selectTagList.get(i);
                if (i == 0) {
                    layout_tag1.setVisibility(View.VISIBLE);
                    tv_tag_name1.setText(tagBean.getTagName());
                } else if (i == 1) {
                    layout_tag2.setVisibility(View.VISIBLE);
                    tv_tag_name2.setText(tagBean.getTagName());
                }
            }
        } else {
            tv_tag_tips.setVisibility(View.VISIBLE);
            layout_select_tags.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler body, run by the double-click aspect through the closure class instead of
     * directly from onClick.
     */
    static final void onClick_aroundBody0(AddOrEditKnowledgeDetailActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_submit_enable:
                activity.showLoadingDialog();
                // With local images, the save is sent only after the upload response reaches
                // onNext; otherwise it is sent now with no new URLs.
                if (activity.pathList.size() != 0) {
                    activity.uploadPics(activity.pathList);
                } else {
                    if (activity.mode == 1) {
                        activity.reqInsertContent(activity.et_content.getText().toString(), new ArrayList<>());
                    } else if (activity.mode == 2) {
                        activity.reqUpdateContent(activity.et_content.getText().toString(), new ArrayList<>());
                    }
                }
                break;
            case R.id.layout_quit:
                activity.showLeaveEditDialog();
                break;
            // Tapping a chip deselects that tag: the first chip is index 0 and the second is index
            // 1.
            case R.id.layout_tag1:
                activity.uncheckTag(0, true);
                break;
            case R.id.layout_tag2:
                activity.uncheckTag(1, true);
                break;
        }
    }

    // 点击经防重复点击切面处理
    @Override
    public void onClick(View v) {
        // Packs the activity, view and join point into a closure and passes it to
        // AspectDoubleClick.onClickListener, which decides whether onClick_aroundBody0 runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.onClickListener(new AddOrEditKnowledgeDetailActivityOnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets any Throwable leave onClick unwrapped, even though onClick declares no
            // checked exceptions.
            throw rethrow$(throwable);
        }
    }

    /**
     * The dialog is created once and reused; confirming saves a draft (entry id in edit mode, "1"
     * in add mode) and cancelling leaves without saving, and both close the screen.
     */
    private void showLeaveEditDialog() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DeleteConfirmDialog.getInstance(10);
            deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    if (mode == 2) {
                        save2Db(knowledgeDetailBean.getId());
                    } else {
                        save2Db("1");
                    }
                    deleteConfirmDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancelClick() {
                    deleteConfirmDialog.dismiss();
                    finish();
                }
            });
        }
        deleteConfirmDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
    }

    /**
     * A fresh dialog on each call; its confirm button is enabled only while the typed name is
     * non-empty.
     */
    private void showAddTagDialog() {
        commonInsertDialog = CommonInsertDialog.getInstance();
        commonInsertDialog.setType(8);
        commonInsertDialog.setOnInsertDialogClickListener(new CommonInsertDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(String content) {
                reqAddTag(content);
                commonInsertDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                commonInsertDialog.dismiss();
            }
        });
        commonInsertDialog.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                commonInsertDialog.enableConfirm(!TextUtils.isEmpty(s.toString()));
            }
        });
        commonInsertDialog.show(getSupportFragmentManager(), "commonInsertDialog");
    }

    /**
     * Forwards results to the picker so it can deliver chosen paths to onResReady.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (picSelector != null) {
            picSelector.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Matches the register call in initViews so the removed screen stops receiving
     * RemoveImageEvent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each request is tagged with an API name that onNext switches on to handle the response.
     */
    private void reqListTags() {
        HashMap<String, String> params = new HashMap<>();
        params.put("folderId", folderId);
        ApiMethod.listAllTagByFolderId(this, params, "listAllTagByFolderId");
    }

    private void reqAddTag(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tagName", content);
        ApiMethod.insertTag(this, params, "insertTag");
    }

    private void reqRemoveTag(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiMethod.removeTag(this, params, "removeTag");
    }

    /**
     * New content: URLs are sent only when there are some, while tagIds is always sent, as an
     * empty array when no tag is selected.
     */
    private void reqInsertContent(String content, List<String> path) {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("folderId", folderId);
        params.put("content", content);
        if (path.size() != 0) {
            JsonArray jsonArray1 = new JsonArray();
            for (String cu : path) {
                jsonArray1.add(cu);
            }
            params.put("urls", jsonArray1);
        }
        JsonArray jsonArray = new JsonArray();
        for (TagBean tagBean : selectTagList) {
            jsonArray.add(tagBean.getId());
        }
        params.put("tagIds", jsonArray);
        params.put("type", "content");
        ApiMethod.insertContent(this, params, "insertContent");
    }

    /**
     * Update: the URL list is the entry's remaining server images followed by the newly uploaded
     * ones, and it is always sent.
     */
    private void reqUpdateContent(String content, List<String> path) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("folderId", knowledgeDetailBean.getFolderId());
        params.put("contentId", knowledgeDetailBean.getId());
        params.put("content", content);
        JsonArray jsonArray = new JsonArray();
        for (TagBean tagBean : selectTagList) {
            jsonArray.add(tagBean.getId());
        }
        params.put("tagIds", jsonArray);
        JsonArray jsonArray1 = new JsonArray();
        if (knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() != null) {
            for (PictureInKnowledgeBean pictureInKnowledgeBean : knowledgeDetailBean.getLibraryContentPhotoRelationEntityList()) {
                jsonArray1.add(pictureInKnowledgeBean.getUrl());
            }
        }
        for (String image : path) {
            jsonArray1.add(image);
        }
        params.put("urls", jsonArray1);
        params.put("type", "content");

        ApiMethod.updateContent(this, params, "updateContent");
    }

    /**
     * Every local file goes into one multipart form under the part name "files".
     */
    private void uploadPics(List<String> path) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        for (String image : path) {
            File file = new File(image);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), imageBody);
        }
        builder.setType(MultipartBody.FORM);
        ApiMethod.uploadFiles(this, builder.build(), "uploadPics");
    }

    /**
     * Every response hides the loading view, then is handled by its API name; the data is
     * converted back to JSON so each case can parse its own type.
     */
    @Override
    public void onNext(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        hiddenLoadingView();
        // A successful insert refreshes the detail, guide and home count screens, deletes the
        // add-mode draft, and closes the screen.
        String respString = GsonUtils.toJson(baseResponse.getData());
        switch (baseResponse.getApiName()) {
            case "insertContent":
                EventBus.getDefault().post(new RefreshKnowledgeLibDetailEvent());
                EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                rmDataInDb("1");
                finish();
                break;
            case "updateContent":
                EventBus.getDefault().post(new RefreshKnowledgeLibDetailEvent());
                rmDataInDb(knowledgeDetailBean.getId());
                finish();
                break;
            case "uploadPics":
                // The upload returns the new image URLs, which become the path argument of the
                // insert or update.
                ArrayList<String> response = GsonUtils.fromJson(respString, ArrayList.class);
                if (mode == 1) {
                    reqInsertContent(et_content.getText().toString(), response);
                } else if (mode == 2) {
                    reqUpdateContent(et_content.getText().toString(), response);
                }
                break;
            case "listAllTagByFolderId":
                // A fresh fetch replaces the tag list; owners also get an add entry appended, and
                // edit mode then matches the entry's tags through checkTags.
                tagBeanList = JSONParseUtils.parseList(respString, TagBean.class);
                if (ConfigInfoManager.getInstance().isUserOwner()) {
                    BizUtils.appendAddTag(tagBeanList);
                }
                if (mode == 1) {
                    loadTags();
                } else if (mode == 2) {
                    checkTags();
                }
                break;
            case "insertTag":
                // Adding or removing a tag refetches the list instead of editing it locally.
                reqListTags();
                break;
            case "removeTag":
                reqListTags();
                EventBus.getDefault().post(new RefreshKnowledgeLibDetailEvent());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        Logger.d(baseResponse);
        hiddenLoadingView();
    }

    /**
     * Handles image removal reported by the viewer; pos indexes urlList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeImage(RemoveImageEvent event) {
        int pos = event.getPos();
        if (mode == 2) {
            if (urlList.size() > pos) {
                urlList.remove(pos);
                adapterAddImage.setNewData(urlList);
            }
            if (knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() != null && knowledgeDetailBean.getLibraryContentPhotoRelationEntityList().size() > pos) {
                knowledgeDetailBean.getLibraryContentPhotoRelationEntityList().remove(pos);
                knowledgeDetailBean.setLibraryContentPhotoRelationEntityList(knowledgeDetailBean.getLibraryContentPhotoRelationEntityList());
            } else {
                // Server images come first in the grid, so a local image's index is pos minus the
                // server image count; e.g. 2 server images and pos 3 remove pathList index 1.
                pathList.remove(pos - (knowledgeDetailBean.getLibraryContentPhotoRelationEntityList() == null ? 0 : knowledgeDetailBean.getLibraryContentPhotoRelationEntityList().size()));
            }
        } else {
            // In add mode every grid image is local, so pos indexes pathList directly.
            pathList.remove(pos);
            if (urlList.size() > pos) {
                urlList.remove(pos);
                adapterAddImage.setNewData(urlList);
            }
        }
        showEnable();
    }

    /**
     * Uses the first stored draft whose knowId matches, parsed from JSON into knowledgeDetailBean.
     */
    private void getFromDb(String id) {
        Box<KnowledgeDbBean> knowledgeDbBeanBox = ObjectBox.get().boxFor(KnowledgeDbBean.class);
        List<KnowledgeDbBean> dbBeans = knowledgeDbBeanBox.query().equal(KnowledgeDbBean_.knowId, id).build().find();
        if (dbBeans.size() != 0) {
            knowledgeDetailBean = JSONParseUtils.parse(dbBeans.get(0).getContent(), KnowledgeDetailBean.class);
            showEnable();
        }
    }

    /**
     * Creates or overwrites the draft for id; text, local paths and selected tags come from the
     * screen, the other fields from knowledgeDetailBean when it exists.
     */
    private void save2Db(String id) {
        boolean insert = true;
        Box<KnowledgeDbBean> knowledgeDbBeanBox = ObjectBox.get().boxFor(KnowledgeDbBean.class);
        List<KnowledgeDbBean> dbBeans = knowledgeDbBeanBox.query().equal(KnowledgeDbBean_.knowId, id).build().find();
        // An existing draft is reused so put overwrites it rather than adding a second row with
        // the same knowId.
        if (dbBeans.size() != 0) insert = false;
        KnowledgeDetailBean k2Save = new KnowledgeDetailBean();
        k2Save.setId(id);
        if (knowledgeDetailBean != null) {
            k2Save.setFolderId(knowledgeDetailBean.getFolderId());
            k2Save.setRole(knowledgeDetailBean.getRole());
            k2Save.setLibraryContentPhotoRelationEntityList(knowledgeDetailBean.getLibraryContentPhotoRelationEntityList());
            k2Save.setUserId(knowledgeDetailBean.getUserId());
            k2Save.setType(knowledgeDetailBean.getType());
        }
        k2Save.setContent(et_content.getText().toString());
        k2Save.setPathList(pathList);
        k2Save.setLibraryTagEntityList(selectTagList);
        KnowledgeDbBean knowledgeDbBean;
        if (!insert) {
            knowledgeDbBean = dbBeans.get(0);
        } else {
            knowledgeDbBean = new KnowledgeDbBean();
        }
        knowledgeDbBean.setKnowId(id);
        knowledgeDbBean.setContent(JSONParseUtils.objectToString(k2Save));
        knowledgeDbBeanBox.put(knowledgeDbBean);
    }

    /**
     * Deletes the first draft for id, if there is one.
     */
    private void rmDataInDb(String id) {
        Box<KnowledgeDbBean> knowledgeDbBeanBox = ObjectBox.get().boxFor(KnowledgeDbBean.class);
        List<KnowledgeDbBean> dbBeans = knowledgeDbBeanBox.query().equal(KnowledgeDbBean_.knowId, id).build().find();
        if (dbBeans.size() != 0) knowledgeDbBeanBox.remove(dbBeans.get(0));
    }

    /**
     * Back goes through the same leave dialog as the quit button, so it can save a draft before
     * closing.
     */
    @Override
    public void onBackPressedSupport() {
        showLeaveEditDialog();
    }

    @Override
    protected void recyclerOnDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addedit_knowledge;
    }

    @Override
    public void initTopBar() {

    }

    /**
     * Generic cast lets a checked Throwable be thrown without being declared; it always throws and
     * never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
