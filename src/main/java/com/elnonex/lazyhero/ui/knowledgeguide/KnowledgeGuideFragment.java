/*
 * Fills in the knowledge-library details that the generic LibGuideFragment works with: the layout,
 * the folder type "content", the bean class, dialog types 1 and 4, and a row adapter. The adapter
 * sends deletes to the base class's showDeleteDialog and opens KnowledgeLibDetailActivity on tap.
 * initListener adds the search bar on top of the base class's listeners. A
 * RefreshKnowledgeGuideEvent, which MoveKnowledgeDialog also posts after creating a library,
 * reloads the list through refreshList.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.adapter.KnowledgeLibAdapter;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.ui.search.KnowledgeSearchActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guide page 0: the knowledge libraries of the owner being viewed, paged. The owner can create
 * (iv_add_lib) and swipe-delete libraries; a row opens the library, the search bar opens search.
 */
public class KnowledgeGuideFragment extends LibGuideFragment<KnowledgeLibBean> {

    /**
     * The search bar. It is only given a click listener, in initListener.
     */
    @BindView(R.id.layout_search)
    RelativeLayout layout_search;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_knowledge_guide;
    }

    @Override
    String getFolderType() {
        // The same type MoveKnowledgeDialog asks for, so both screens list the same libraries.
        return "content";
    }

    @Override
    Class<KnowledgeLibBean> getBeanClass() {
        return KnowledgeLibBean.class;
    }

    @Override
    int getDeleteDialogType() {
        return 1;
    }

    @Override
    int getInsertDialogType() {
        // The same insert type MoveKnowledgeDialog passes to CommonInsertDialog.forName.
        return 4;
    }

    @Override
    BaseQuickAdapter<KnowledgeLibBean, BaseViewHolder> createAdapter(List<KnowledgeLibBean> data) {
        // The adapter is built over the list the base class passes in, so the base class's changes
        // to that list show here.
        KnowledgeLibAdapter knowledgeLibAdapter = new KnowledgeLibAdapter(R.layout.item_knowledge_lib, data);
        knowledgeLibAdapter.setOnKnowledgeClickListener(new KnowledgeLibAdapter.OnKnowledgeClickListener() {
            @Override
            public void onDel(String id) {
                // The delete goes through the base class's dialog with the library id.
                showDeleteDialog(id);
            }

            @Override
            public void onItemClick(KnowledgeLibBean data) {
                // The whole library bean goes to the detail screen.
                KnowledgeLibDetailActivity.launch(getActivity(), data);
            }
        });
        return knowledgeLibAdapter;
    }

    @Override
    void initListener() {
        // The search bar's click is set first, and then the base class wires its own listeners.
        layout_search.setOnClickListener(v -> KnowledgeSearchActivity.launch(getActivity()));
        super.initListener();
    }

    /**
     * Posted when a library or its content changed (rename, entries added or removed).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshKnowledgeGuide(RefreshKnowledgeGuideEvent event) {
        // Reloads through the base class's refreshList whenever this event arrives on the main
        // thread.
        refreshList();
    }

    @Override
    public String getPageName() {
        return "KnowledgeGuideFragment";
    }
}
