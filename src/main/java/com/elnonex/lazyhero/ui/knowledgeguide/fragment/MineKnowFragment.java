/*
 * Shows the signed-in user's own knowledge library: a portrait, a title bar and four category
 * cards whose counts come from a server request. initViews registers with EventBus, fills the
 * fixed card titles and backgrounds, wires the click listeners, clears mList and requests the
 * counts for the user id held by ConfigInfoManager. The answer arrives in onNext, which parses it
 * into mList and hands it to setInfo to write each card's count. A RefreshHomeCountEvent repeats
 * the clear-and-request step. A first-visit teacher dialog, remembered in preferences, can reveal
 * a bubble that PaoHideClickListener hides again.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.ui.knowledge.bean.ContentBean;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.MainKnowledgeActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.TeacherPlayerActivity;
import com.elnonex.lazyhero.ui.team.MineTeamActivity;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.TeacherPlayerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Decription 我的知识库
 */
public class MineKnowFragment extends BaseFragment {
    private static MineKnowFragment mFragment;

    /**
     * Returns the instance held in mFragment when one is set, otherwise a fresh fragment with no
     * arguments.
     */
    public static MineKnowFragment newInstance() {
        return mFragment != null ? mFragment : new MineKnowFragment();
    }
    private static final String TAG = "MineKnowFragment";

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
    @BindView(R.id.ll_teacher_pao)
    LinearLayout mLayoutPao;
    @BindView(R.id.iv_del)
    ImageView mIvDel;


    /**
     * Created lazily by showPlayerDialog and kept, so repeat calls reuse one dialog and one
     * listener.
     */
    private TeacherPlayerDialog mPlayerDialog;

    /**
     * Holds the parsed entries of the latest count response. onNext only appends to it, so every
     * new request must be preceded by clear().
     */
    private List<ContentBean> mList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_knowledge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Pairs with the unregister in recyclerOnDestroy; without this call RefreshHomeCountEvent
        // would never reach this fragment.
        EventBus.getDefault().register(this);
        // The portrait address is a fixed host prefix joined to the current user's head-image
        // path, shown cropped to a circle.
        ImageLoaderUtils.displayCircle(getActivity(),mPortrait,"https://static.example/"+ ConfigInfoManager.getInstance().getUserDetailInfo().getHeadImg());
        setCardViewContent();
        initListener();
        mList.clear();
        reqKnowledgeInfo(ConfigInfoManager.getInstance().getUserDetailInfo().getId());

        //老师提示，第一次进我的知识库才出现
        if (!PreferencesUtils.getBoolean(getContext(), "CLOSE_TEACHER_DIALOG")){
            // Reached while the CLOSE_TEACHER_DIALOG flag is not true. Either dialog button stores
            // true, so once the user picks one the dialog stops appearing on later visits.
            showPlayerDialog();
        }
    }

    private void initListener() {
        // The cast assumes the host is MainKnowledgeActivity; any other host would fail with a
        // ClassCastException on tap.
        mIcon.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((MainKnowledgeActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.LEFT);
            }
        });
        // Each card passes its own numeric code to KnowledgeGuideActivity: 1 for the knowledge
        // card, 2 for pictures and 4 for strategy.
        mKnowLedge.setOnClickListener(v -> {
            KnowledgeGuideActivity.launch(getActivity(), 1);
        });
        mPic.setOnClickListener(v -> {
            KnowledgeGuideActivity.launch(getActivity(), 2);
        });
        mMovie.setOnClickListener((v -> {
        }));
        mStrategy.setOnClickListener((v -> {
            KnowledgeGuideActivity.launch(getActivity(), 4);
        }));
        // Hides the bubble revealed by the dialog's left button, with the click routed through the
        // double-click guard in PaoHideClickListener.
        mIvDel.setOnClickListener(new PaoHideClickListener(this));
    }

    /**
     * Sets only the fixed text and backgrounds; each card's count line stays empty until setInfo
     * runs.
     */
    private void setCardViewContent() {
        mName.setText("我的知识库");
        mIcon.setImageResource(R.drawable.icon_zhuan);
        mKnowLedge.setTitle(getResources().getString(R.string.knowlwdge));
        mPic.setTitle(getResources().getString(R.string.pic));
        mMovie.setTitle(getResources().getString(R.string.movie));
        mStrategy.setTitle(getResources().getString(R.string.strategy));

        mKnowLedge.setPic(R.drawable.bg_mine_knoeledge);
        mPic.setPic(R.drawable.bg_mine_pic);
        mMovie.setPic(R.drawable.bg_mine_movie);
        mStrategy.setPic(R.drawable.bg_mine_strategy);
    }


    @Override
    public void initTopBar() {
        // The left arrow closes the host activity, the right icon opens the team page and the
        // second right icon opens the teacher player.
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setRightImageSrc(R.drawable.icon_team);
        mTitleBar.setRightImageTwoSrc(R.drawable.icon_teacher);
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
        mTitleBar.setRightImageTwoClickListener(v -> {
            TeacherPlayerActivity.launch((BaseActivity) getActivity());
        });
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
        // The data is turned back into JSON text so it can be re-read as an array. A payload that
        // is not a JSON array makes getAsJsonArray throw IllegalStateException, and responses
        // under any other API name are ignored.
        String result = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "reqKnowledgeInfo":
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(result).getAsJsonArray();

                // Every element becomes a ContentBean appended to mList, so two responses without
                // a clear in between would leave both sets in the list.
                for (JsonElement element : array) {
                    ContentBean bean = new Gson().fromJson(element, ContentBean.class);
                    mList.add(bean);
                }
                setInfo(mList);
                break;

        }

    }

    /**
     * Picks the card by type: content, photo and video go to their own cards, and any other type,
     * including null, goes to the strategy card. For example, a bean with type video and count 3
     * makes the movie card read 3视频. When several beans share a type, the last one wins.
     */
    private void setInfo(List<ContentBean> mList) {
        for (ContentBean bean : mList) {
            if ("content".equals(bean.getType())) {
                mKnowLedge.setContent(bean.getCount() + "素材");
            } else if ("photo".equals(bean.getType())) {
                mPic.setContent(bean.getCount() + "图片");
            } else if ("video".equals(bean.getType())) {
                mMovie.setContent(bean.getCount() + "视频");
            } else {
                mStrategy.setContent(bean.getCount() + "攻略");
            }
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void recyclerOnDestroy() {
        // Stops event delivery, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the user id under the key userId. The tag reqKnowledgeInfo is the name onNext switches
     * on to recognize the answer.
     */
    private void reqKnowledgeInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        ApiMethod.reqKnowledgeInfo(this, map, "reqKnowledgeInfo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshHomeCountEvent(RefreshHomeCountEvent event) {
        Log.i(TAG, "InsertAlbumLibEvent: ");
        mList.clear();
        reqKnowledgeInfo(ConfigInfoManager.getInstance().getUserDetailInfo().getId());
    }


    /**
     * 提示弹框
     */
    public void showPlayerDialog() {
        // The dialog and its listener are set up only on the first call; later calls show the same
        // instance again.
        if (mPlayerDialog == null) {
            mPlayerDialog = TeacherPlayerDialog.getInstance();
            mPlayerDialog.setOnInsertDialogClickListener(new TeacherPlayerDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    // Left button: closes the dialog, reveals the bubble and stores the flag so
                    // the dialog is not shown on later visits.
                    mPlayerDialog.dismiss();
                    //泡泡显示
                    mLayoutPao.setVisibility(View.VISIBLE);
                    PreferencesUtils.putBoolean(getContext(), "CLOSE_TEACHER_DIALOG",true);
                }

                @Override
                public void onRightClick() {
                    // Right button: opens the teacher player and stores the same flag, but leaves
                    // the bubble hidden.
                    TeacherPlayerActivity.launch((BaseActivity) getActivity());
                    mPlayerDialog.dismiss();
                    PreferencesUtils.putBoolean(getContext(), "CLOSE_TEACHER_DIALOG",true);
                }
            });
        }
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than to the activity.
        mPlayerDialog.show(getChildFragmentManager(), "TeacherPlayerDialog");
    }


}
