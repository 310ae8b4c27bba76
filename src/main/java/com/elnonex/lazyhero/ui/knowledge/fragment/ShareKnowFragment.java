package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.knowledge.MainKnowledgeActivity;
import com.elnonex.lazyhero.ui.team.MineTeamActivity;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;

/**
 * Shows the shared knowledge base on the same screen as MineKnowFragment. Only its label, its icon
 * and its card pictures differ.
 */
public class ShareKnowFragment extends BaseFragment {

    private static ShareKnowFragment mFragment = null;

    /**
     * Reuses mFragment when it is set; otherwise every call builds a new fragment.
     */
    public static ShareKnowFragment newInstance() {
        return mFragment == null ? new ShareKnowFragment() : mFragment;
    }

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.tv_user_name)
    TextView mName;
    @BindView(R.id.iv_icon)
    ImageView mIcon;
    @BindView(R.id.card_knowledge)
    CommonCardView mKnowLedge;
    @BindView(R.id.card_picture)
    CommonCardView mPic;
    @BindView(R.id.card_movie)
    CommonCardView mMovie;
    @BindView(R.id.card_strategy)
    CommonCardView mStrategy;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCardViewContent();
        initListener();
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setRightImageSrc(R.drawable.icon_setting);
        // The left arrow finishes the whole host activity, not just this fragment.
        mTitleBar.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mTitleBar.setOnRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // The cast requires the host activity to extend BaseActivity.
                    MineTeamActivity.launch((BaseActivity) (getActivity()));
                }
            }
        });
    }

    private void initListener() {

        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null after detach. The cast assumes MainKnowledgeActivity is
                // the host; any other host throws ClassCastException.
                if (getActivity() != null) {
                    ((MainKnowledgeActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.LEFT);
                }
            }
        });

        mKnowLedge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same numbers as MineKnowFragment: 1 here, 2 for pictures, 4 for
                // strategy.
                KnowledgeGuideActivity.launch(getActivity(), 1);
            }
        });

        mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnowledgeGuideActivity.launch(getActivity(), 2);
            }
        });

        mMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnowledgeGuideActivity.launch(getActivity(), 4);
            }
        });

    }

    private void setCardViewContent() {
        // The card titles come from the same string resources as MineKnowFragment. The pictures
        // use the bg_share_ drawables.
        mName.setText("共享的知识库");
        mIcon.setImageResource(R.drawable.icon_share_zhuan);
        mKnowLedge.setTitle(getResources().getString(R.string.knowlwdge));
        mPic.setTitle(getResources().getString(R.string.pic));
        mMovie.setTitle(getResources().getString(R.string.movie));
        mStrategy.setTitle(getResources().getString(R.string.strategy));
        mKnowLedge.setPic(R.drawable.bg_share_knowledge);
        mPic.setPic(R.drawable.bg_share_pic);
        mMovie.setPic(R.drawable.bg_share_movie);
        mStrategy.setPic(R.drawable.bg_share_strategy);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        // Uses MineKnowFragment's layout. Both bindings need every id in it, so removing one
        // breaks both fragments.
        return R.layout.fragment_mine_knowledge;
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public String getPageName() {
        return "ShareKnowFragment";
    }
}
