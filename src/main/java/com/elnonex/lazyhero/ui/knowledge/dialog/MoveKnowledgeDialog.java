/*
 * getInstance packs the entry and folder ids into arguments, and initView reads them back, builds
 * the list and loads the first page. All server answers come back through the IBaseApi callbacks,
 * and onNext tells them apart by the apiName string passed with each request. A library list
 * answer adds its rows and, while more pages exist, fetches the next one. Creating a library
 * refreshes from page 1, and a move only notifies the listener. The dialog never dismisses itself:
 * both closing and success are handed to OnMoveKnowledgeListener, which the caller must set.
 */
package com.elnonex.lazyhero.ui.knowledge.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterMoveKnowledge;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
import com.elnonex.lazyhero.widget.dialog.DialogSessionError;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 移动知识
 * <p>
 * Lists the owner's other knowledge libraries; tapping one moves the entry there. A new library
 * can be created from here first (layout_add_album), and the list then reloads.
 */
public class MoveKnowledgeDialog extends BaseDialog implements IBaseApi {

    @BindView(R.id.layout_add_album)
    QMUIRelativeLayout layout_add_album;
    @BindView(R.id.layout_album_rv)
    QMUILinearLayout layout_album_rv;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.layout_close)
    RelativeLayout layout_close;

    /**
     * Libraries fetched per request. With 45 libraries, pages 1, 2 and 3 bring 20, 20 and 5 rows.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The entry being moved. It is read from the arguments in initView and sent with each move
     * request.
     */
    private String contentId;
    /**
     * The library the entry is in now; it is left out of the list.
     */
    private String folderId;
    /**
     * Collects the rows of every page so far. refreshList replaces it rather than clearing it.
     */
    private List<KnowledgeLibBean> libList;
    /**
     * The pageNum sent to the server, counted from 1. refreshList resets it.
     */
    private int page = 1;
    private AdapterMoveKnowledge adapterMoveKnowledge;
    private CommonInsertDialog commonInsertDialog;
    /**
     * May stay null. Close and success callbacks are then dropped, and nothing else closes the
     * dialog.
     */
    private OnMoveKnowledgeListener mOnMoveKnowledgeListener;

    /**
     * Both ids travel in the arguments Bundle, so they survive the fragment being recreated.
     */
    public static MoveKnowledgeDialog getInstance(String contentId, String folderId) {
        MoveKnowledgeDialog moveKnowledgeDialog = new MoveKnowledgeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT_ID", contentId);
        bundle.putString("FOLDER_ID", folderId);
        moveKnowledgeDialog.setArguments(bundle);
        return moveKnowledgeDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_move_knowledge;
    }

    @Override
    public void initView() {
        // getArguments is read without a check, which only works when the dialog was made through
        // getInstance.
        contentId = getArguments().getString("CONTENT_ID");
        folderId = getArguments().getString("FOLDER_ID");
        libList = new ArrayList<>();
        adapterMoveKnowledge = new AdapterMoveKnowledge(R.layout.item_move_knowledge_lib, libList);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.setAdapter(adapterMoveKnowledge);
        // The list box shows only once there is a library to move to.
        layout_album_rv.setVisibility(View.GONE);

        // The position indexes the adapter's current data, so the id sent is that of the tapped
        // row as shown.
        adapterMoveKnowledge.setOnItemClickListener((adapter, view, position) ->
                reqMove(adapterMoveKnowledge.getData().get(position).getId()));
        // Closing is left to the listener; this dialog does not dismiss itself.
        layout_close.setOnClickListener(v -> {
            if (mOnMoveKnowledgeListener != null) {
                mOnMoveKnowledgeListener.onClose();
            }
        });
        layout_add_album.setOnClickListener(v -> showInsertDialog());

        refreshList();
    }

    private void showInsertDialog() {
        // Type 4 is the same insert type KnowledgeGuideFragment uses for a new library. The
        // entered name goes to reqInsertFolder.
        commonInsertDialog = CommonInsertDialog.forName(4, this::reqInsertFolder);
        commonInsertDialog.show(getChildFragmentManager(), "commonInsertDialog");
    }

    private void refreshList() {
        // A new list, so the adapter keeps showing the old rows until the first page arrives.
        libList = new ArrayList<>();
        page = 1;
        reqList();
    }

    /**
     * The libraries of the owner being viewed, or of the signed-in user when none was picked, as on
     * the guide page.
     */
    private void reqList() {
        String ownerId = ConfigInfoManager.getInstance().getCurrentOwnerId();
        if (TextUtils.isEmpty(ownerId)) {
            ownerId = ConfigInfoManager.getInstance().getLoginUserInfo().getUserId();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ownerId);
        // "content" limits the list to knowledge libraries, the type KnowledgeGuideFragment lists,
        // rather than "photo" albums.
        map.put("type", "content");
        map.put("pageNum", page);
        map.put("pageSize", PAGE_SIZE);
        // The last argument comes back as the apiName that onNext switches on, so it must match a
        // case label there.
        ApiMethod.listLibraryFolder(this, map, "listLibraryFolder");
    }

    private void reqInsertFolder(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        // The new library is of type "content", so it shows up in the list reloaded after
        // creation.
        map.put("type", "content");
        ApiMethod.insertFolder(this, map, "insertFolder");
    }

    /**
     * folderId is the library moved to.
     */
    private void reqMove(String targetFolderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("folderId", targetFolderId);
        ApiMethod.updateContentFolder(this, map, "updateContentFolder");
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // The data is turned back into JSON so that each case can parse it into its own type.
        String data = GsonUtils.toJson(baseResponse.getData());
        switch (baseResponse.getApiName()) {
            case "listLibraryFolder":
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray array = basePageBean.getList();
                for (int i = 0; i < array.size(); i++) {
                    KnowledgeLibBean bean = JSONParseUtils.getGson().fromJson(array.get(i), KnowledgeLibBean.class);
                    // If folderId is null, equals returns false for every bean, so no library is
                    // left out.
                    if (!bean.getId().equals(folderId)) {
                        libList.add(bean);
                    }
                }
                // The whole accumulated list is passed on each page, so the rows of earlier pages
                // stay.
                adapterMoveKnowledge.setNewData(libList);
                // Views are gone once the dialog was closed before the answer came.
                if (layout_album_rv != null) {
                    layout_album_rv.setVisibility(libList.isEmpty() ? View.GONE : View.VISIBLE);
                }
                // Every page is fetched, so any library can be picked.
                if (basePageBean.isHasNextPage()) {
                    // Pages are fetched one after another: the next request is only sent once the
                    // previous page has arrived.
                    page++;
                    reqList();
                }
                break;
            case "insertFolder":
                // Other screens count and list libraries, so they are told of the new one before
                // this list reloads from page 1.
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
                refreshList();
                break;
            case "updateContentFolder":
                // Closing the dialog and refreshing the source list after the move is up to the
                // listener.
                if (mOnMoveKnowledgeListener != null) {
                    mOnMoveKnowledgeListener.onMoveSuccess();
                }
                break;
        }
    }

    @Override
    public void onNetError(String errorMessage) {
        // A failed page only shows a toast, so paging stops there and the rows already loaded
        // stay.
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onSessionOutOfDate() {
        // The saved login is cleared before the session dialog shows. The cast needs the host
        // activity to be a BaseActivity.
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);
        DialogSessionError.getInstance().show((BaseActivity) getActivity());
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
    }

    public void setOnMoveKnowledgeListener(OnMoveKnowledgeListener onMoveKnowledgeListener) {
        this.mOnMoveKnowledgeListener = onMoveKnowledgeListener;
    }

    public interface OnMoveKnowledgeListener {
        /**
         * 关闭
         */
        void onClose();

        /**
         * 移动成功
         */
        void onMoveSuccess();
    }
}
