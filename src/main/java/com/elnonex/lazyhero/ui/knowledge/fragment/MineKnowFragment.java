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
 * Shows the user's own knowledge base: four category cards, a drawer icon and a title bar. The
 * bound fields are only non-null between binding and unbind.
 */
public class MineKnowFragment extends BaseFragment {

    private static MineKnowFragment mFragment = null;

    /**
     * Reuses mFragment when it is set; otherwise every call builds a new fragment.
     */
    public static MineKnowFragment newInstance() {
        return mFragment == null ? new MineKnowFragment() : mFragment;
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
        getArguments();

        setCardViewContent();
        initListener();
    }

    private void initListener() {

        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null once the fragment is detached. The cast assumes
                // MainKnowledgeActivity is the host; any other host throws ClassCastException.
                if (getActivity() != null) {
                    ((MainKnowledgeActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.LEFT);
                }
            }
        });

        mKnowLedge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card passes its own number to launch: 1 here, 2 for pictures, 4 for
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

    @Override
    protected void recyclerOnDestroy() {

    }

    private void setCardViewContent() {
        // Only this label, the icon and the card pictures differ from ShareKnowFragment. The card
        // titles use the same string resources.
        mName.setText("我的知识库");
        mIcon.setImageResource(R.drawable.icon_zhuan);
        mKnowLedge.setTitle(getResources().getString(R.string.knowlwdge));
        mPic.setTitle(getResources().getString(R.string.pic));
        mMovie.setTitle(getResources().getString(R.string.movie));
        mStrategy.setTitle(getResources().getString(R.string.strategy));
        mKnowLedge.setPic(R.drawable.bg_mine_knowledge);
        mPic.setPic(R.drawable.bg_mine_pic);
        mMovie.setPic(R.drawable.bg_mine_movie);
        mStrategy.setPic(R.drawable.bg_mine_strategy);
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutId() {
        // ShareKnowFragment inflates this same layout, so ids renamed here must stay valid for
        // both bindings.
        return R.layout.fragment_mine_knowledge;
    }


    @Override
    public String getPageName() {
        return "MineKnowFragment";
    }
}
