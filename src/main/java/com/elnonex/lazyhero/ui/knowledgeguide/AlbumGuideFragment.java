/*
 * Fills in the photo-album details that the generic LibGuideFragment works with: the layout, the
 * folder type "photo", the bean class, the delete and insert dialog types, and a row adapter. The
 * adapter sends deletes to the base class's showDeleteDialog and opens AlbumLibDetailActivity on
 * tap. A RefreshAlbumGuideEvent reloads the list through refreshList.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.event.RefreshAlbumGuideEvent;
import com.elnonex.lazyhero.ui.album.AlbumLibDetailActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.adapter.AlbumLibAdapter;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guide page 1: the albums of the owner being viewed, paged. The owner can create (iv_add_lib) and
 * swipe-delete albums; a row opens the album.
 */
public class AlbumGuideFragment extends LibGuideFragment<AlbumLibBean> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_guide;
    }

    @Override
    String getFolderType() {
        // The folder type of this page, against "content" in KnowledgeGuideFragment.
        return "photo";
    }

    @Override
    Class<AlbumLibBean> getBeanClass() {
        return AlbumLibBean.class;
    }

    @Override
    int getDeleteDialogType() {
        // Delete type 2 and insert type 3 are this page's pair; the knowledge page uses 1 and 4.
        return 2;
    }

    @Override
    int getInsertDialogType() {
        return 3;
    }

    @Override
    BaseQuickAdapter<AlbumLibBean, BaseViewHolder> createAdapter(List<AlbumLibBean> data) {
        // The adapter is built over the list the base class passes in, so the base class's changes
        // to that list show here.
        AlbumLibAdapter albumLibAdapter = new AlbumLibAdapter(R.layout.item_album_lib, data);
        albumLibAdapter.setOnAlbumClickListener(new AlbumLibAdapter.OnAlbumClickListener() {
            @Override
            public void onDel(String id) {
                // The delete is not sent right away; it goes through the base class's dialog with
                // the album id.
                showDeleteDialog(id);
            }

            @Override
            public void onItemClick(AlbumLibBean data) {
                // The album's name and id are passed on their own and the whole bean with them.
                AlbumLibDetailActivity.launch(getActivity(), data.getName(), data.getId(), data);
            }
        });
        return albumLibAdapter;
    }

    /**
     * Posted when an album changed (renamed, photos added or removed).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAlbumGuide(RefreshAlbumGuideEvent event) {
        refreshList();
    }

    @Override
    public String getPageName() {
        return "AlbumGuideFragment";
    }
}
