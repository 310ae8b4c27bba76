/*
 * Moves the selected photos to another album. getInstance packs the photo ids and the source
 * folder id into the arguments, and initView reads them, wires the list and requests the albums.
 * Both replies arrive in onNext and are told apart by the tag passed to ApiMethod. The album reply
 * fills list, which the adapter shows, and a tap on a row sends the move request. A successful
 * move posts a refresh event and calls onMoveSuccess; nothing here dismisses the dialog, so the
 * listener does.
 */
package com.elnonex.lazyhero.ui.album.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshAlbumGuideEvent;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterSelectFromAlbum;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转移图片：lists the library's other albums (not the one the photos are in); a tap on an album
 * moves the photos there (updatePhotoFolder) and reports onMoveSuccess.
 */
public class MovePicsDialog extends BaseDialog implements IBaseApi {

    private ArrayList<String> photoIds;
    private String folderId;
    private List<AlbumLibBean> list;
    private AdapterSelectFromAlbum adapter;
    private OnMovePicsListener mOnMovePicsListener;

    public static MovePicsDialog getInstance(ArrayList<String> photoIds, String folderId) {
        MovePicsDialog movePicsDialog = new MovePicsDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PHOTOIDS", photoIds);
        bundle.putString("folderId", folderId);
        movePicsDialog.setArguments(bundle);
        return movePicsDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_move_pics;
    }

    @Override
    public void initView() {
        photoIds = getArguments().getStringArrayList("PHOTOIDS");
        folderId = getArguments().getString("folderId");
        list = new ArrayList<>();

        RecyclerView rv_content = rootView.findViewById(R.id.rv_content);
        // The adapter is built on the same list instance that onNext later clears and refills.
        adapter = new AdapterSelectFromAlbum(R.layout.item_select_tips_from, list, "own");
        adapter.setEmptyView(new CommonEmptyView(getContext()));
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The bound check skips a tap on a row index the current list no longer holds.
            if (list.size() > position) {
                reqMovePics(list.get(position).getId());
            }
        });
        // The listener must be set before the dialog shows, since both close and a successful move
        // call it.
        rootView.findViewById(R.id.layout_close).setOnClickListener(view -> mOnMovePicsListener.onClose());

        reqAlbumList();
    }

    /**
     * One page of up to 100 albums of the library being viewed, as on the album guide page: the
     * owner picked in MainKnowledgeActivity, else the signed-in user.
     */
    private void reqAlbumList() {
        String ownerId = ConfigInfoManager.getInstance().getCurrentOwnerId();
        if (TextUtils.isEmpty(ownerId)) {
            ownerId = ConfigInfoManager.getInstance().getLoginUserInfo().getUserId();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ownerId);
        map.put("type", "photo");
        map.put("pageNum", 1);
        // Only this first page is requested, so albums beyond the first 100 are not offered as
        // targets.
        map.put("pageSize", 100);
        // The last argument comes back as getApiName in onNext, which routes the reply by it.
        ApiMethod.listLibraryFolder(this, map, "listLibraryFolder");
    }

    private void reqMovePics(String toFolderId) {
        JsonArray photoIdsArr = new JsonArray();
        // The ids are sent as a JSON array, for example ["p1","p2"], along with the destination
        // folder id.
        for (String photoId : photoIds) {
            photoIdsArr.add(photoId);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("folderId", toFolderId);
        map.put("photoIds", photoIdsArr);
        ApiMethod.updatePhotoFolder(this, map, "updatePhotoFolder");
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        // A response may arrive after the dialog was closed.
        if (!isAdded()) {
            return;
        }
        switch (response.getApiName()) {
            case "listLibraryFolder":
                // The reply's data is serialized back to JSON and parsed as a page, whose list
                // holds one album object per entry.
                BasePageBean basePageBean = JSONParseUtils.parse(GsonUtils.toJson(response.getData()), BasePageBean.class);
                JsonArray array = basePageBean.getList();
                // Clearing first keeps a repeated reply from duplicating rows.
                list.clear();
                for (int i = 0; i < array.size(); i++) {
                    AlbumLibBean albumLibBean = JSONParseUtils.getGson().fromJson(array.get(i), AlbumLibBean.class);
                    // The source album is dropped: for albums A, B and C with folderId B, the list
                    // shows A and C.
                    if (!albumLibBean.getId().equals(folderId)) {
                        list.add(albumLibBean);
                    }
                }
                adapter.setNewData(list);
                break;
            case "updatePhotoFolder":
                // Both albums' photo counts changed.
                EventBus.getDefault().post(new RefreshAlbumGuideEvent());
                mOnMovePicsListener.onMoveSuccess();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // Only the server's message is shown; the dialog stays open, so another album can be
        // picked.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String errorMessage) {
        // Network errors are shown as given, and the list stays as it was.
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onSessionOutOfDate() {
        // The host screen handles an expired session the way it does for its own requests.
        if (getActivity() instanceof IBaseApi) {
            ((IBaseApi) getActivity()).onSessionOutOfDate();
        }
    }

    public void setOnMovePicsListener(OnMovePicsListener onMovePicsListener) {
        mOnMovePicsListener = onMovePicsListener;
    }

    public interface OnMovePicsListener {
        void onClose();

        void onMoveSuccess();
    }
}
