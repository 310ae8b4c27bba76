/*
 * Shows another user's shared knowledge library on the same layout as the own-library page. The
 * user id, display name and portrait path arrive as fragment arguments and are read in initViews,
 * which then fills the title and fixed card art, wires the clicks and requests the counts for that
 * id. onNext parses the answer into mList, and setInfo writes each count, removing from the grid
 * any card whose count is not positive. Business errors are shown as a toast. There is no EventBus
 * refresh or teacher dialog here.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.ui.knowledge.bean.ContentBean;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.MainKnowledgeActivity;
import com.elnonex.lazyhero.ui.team.MineTeamActivity;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Decription 分享的知识库
 */
public class ShareKnowFragment extends BaseFragment {
    private static final String TAG = "ShareKnowFragment";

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
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.share_gridLayout)
    GridLayout mGridLayout;

    private String name;
    private String image;

    private List<ContentBean> mList = new ArrayList<>();

    private String userId;

    /**
     * Builds a fragment with no arguments. The caller must attach a bundle with the keys id, name
     * and image before initViews runs, or all three fields stay null.
     */
    public static ShareKnowFragment newInstance() {
        return new ShareKnowFragment();
    }


    @Override
    public int getLayoutId() {
        // Shares its layout with MineKnowFragment; this page also binds share_gridLayout, the grid
        // holding the four cards.
        return R.layout.fragment_mine_knowledge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Without arguments the three fields stay null, so the title reads null的知识库 and the
        // request carries a null userId.
        if (getArguments() != null) {
            userId = getArguments().getString("id");
            name = getArguments().getString("name");
            image = getArguments().getString("image");
        }
        // Uses the same fixed host prefix as the own-library page, joined to the image argument.
        ImageLoaderUtils.displayCircle(getActivity(),mPortrait,"https://static.example/"+image);
        setCardViewContent();
        initListener();
        // mList is cleared before the request because onNext only appends to it.
        mList.clear();
        reqKnowledgeInfo(userId);
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setRightImageSrc(R.drawable.icon_team);
        // The left arrow closes the host activity and the right icon opens the team page; no
        // second right icon is set here.
        mTitleBar.setOnLeftImageListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        mTitleBar.setOnRightImageListener(v -> {
            if (getActivity() != null) {
                MineTeamActivity.launch((BaseActivity) getActivity());
            }
        });
    }

    private void initListener() {
        // Same cast as on the own-library page: the host must be MainKnowledgeActivity.
        mIcon.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((MainKnowledgeActivity)getActivity()).getDrawerLayout().openDrawer(Gravity.LEFT);

            }
        });
        // Codes 1, 2 and 4 are passed to KnowledgeGuideActivity for the knowledge, picture and
        // strategy cards.
        mKnowLedge.setOnClickListener((v -> {
            KnowledgeGuideActivity.launch(getActivity(), 1);
        }));
        mPic.setOnClickListener((v -> {
            KnowledgeGuideActivity.launch(getActivity(), 2);
        }));
        mMovie.setOnClickListener((v -> {
        }));
        mStrategy.setOnClickListener((v -> {
            KnowledgeGuideActivity.launch(getActivity(), 4);
        }));

    }

    private void setCardViewContent() {
        // The name argument goes straight into the title. The share-specific icon and backgrounds
        // set the look of this page.
        mName.setText(name + "的知识库");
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


    /**
     * Nothing to release here: this page never registers with EventBus.
     */
    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public void onNext(BaseResponse response) {
        // A sharer's page replaced before its answer came has no views left to fill.
        if (!isAdded()) {
            return;
        }
        // As on the own-library page, the data is re-serialized and read as a JSON array, and each
        // element is appended to mList.
        String result = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "reqKnowledgeInfo":
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(result).getAsJsonArray();

                for (JsonElement element : array) {
                    ContentBean bean = new Gson().fromJson(element, ContentBean.class);
                    mList.add(bean);
                }
                setInfo(mList);
                break;

        }

    }

    /**
     * A count above zero is written into the card; zero or less removes the card from the grid.
     * For example, photo with count 0 drops the picture card, while photo with 5 shows 5图片. Any
     * type other than content, photo or video maps to the strategy card. A removed card is not
     * added back, and a type absent from the answer leaves its card on screen with no count.
     */
    private void setInfo(List<ContentBean> mList) {
        for (ContentBean bean : mList) {
            if ("content".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    mKnowLedge.setContent(bean.getCount() + "素材");
                }else {
                    mGridLayout.removeView(mKnowLedge);
                }
            } else if ("photo".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    mPic.setContent(bean.getCount() + "图片");
                }else {
                    mGridLayout.removeView(mPic);
                }
            } else if ("video".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    mMovie.setContent(bean.getCount() + "视频");
                }else {
                    mGridLayout.removeView(mMovie);
                }
            } else {
                if (bean.getCount() > 0) {
                    mStrategy.setContent(bean.getCount() + "攻略");
                }else {
                    mGridLayout.removeView(mStrategy);
                }
            }
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        // After the base handling, shows the server's message as a short toast.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Requests the counts for the sharer's id, not the signed-in user's. The tag is the API name
     * onNext matches.
     */
    private void reqKnowledgeInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        ApiMethod.reqKnowledgeInfo(this, map, "reqKnowledgeInfo");
    }

}
