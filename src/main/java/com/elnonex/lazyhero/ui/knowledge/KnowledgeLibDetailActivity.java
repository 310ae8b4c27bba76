/*
 * Shows the detail screen for one knowledge library that is passed in through the launching
 * Intent. launch() stores the bean as a serializable extra. initViews reads the bean back, sets
 * the current role in ConfigInfoManager from it, and loads a FragmentKnowledgeLibDetail for it
 * into fl_container. initTopBar uses the same bean for the title and hands the back, search and
 * title taps to listener classes that keep a reference to this activity. initTopBar reads bean, so
 * it depends on initViews having set it first.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.fragment.FragmentKnowledgeLibDetail;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class KnowledgeLibDetailActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    KnowledgeLibBean bean;
    FragmentKnowledgeLibDetail fragmentKnowledgeLibDetail;

    public static void launch(Activity from, KnowledgeLibBean lib) {
        Intent intent = new Intent(from, KnowledgeLibDetailActivity.class);
        intent.putExtra("KNOWLEDGELIBBEAN", lib);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_lib_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The key must match the one used in launch(). If the extra is missing, bean is null and
        // the next line throws a NullPointerException.
        bean = (KnowledgeLibBean) getIntent().getSerializableExtra("KNOWLEDGELIBBEAN");
        ConfigInfoManager.getInstance().setCurrentRole(bean.getRole());
        fragmentKnowledgeLibDetail = FragmentKnowledgeLibDetail.newInstance(bean);
        loadRootFragment(R.id.fl_container, fragmentKnowledgeLibDetail);
    }

    @Override
    public void initTopBar() {
        ntb.setTitleText(bean.getName());
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setRightImageSrc(R.drawable.ic_menu_search);
        ntb.setOnLeftImageListener(new LeftClickListener(this));
        ntb.setOnRightImageListener(new RightClickListener(this));
        ntb.setOnTitleListener(new TitleClickListener(this));
    }

    /**
     * Changes only the shown text and leaves bean untouched, so the title-click handler still
     * passes the library's own name to the fragment.
     */
    public void changeTitle(String title) {
        ntb.setTitleText(title);
    }

    @Override
    protected void recyclerOnDestroy() {

    }
}
