/*
 * Shows two paged lists of teams, the user's own and the ones joined, which two title tabs switch
 * between. From this screen the user can create a team by name, join one by invite code, open a
 * team's details, or swipe a row to delete it. Every request goes out through ApiMethod tagged
 * with an api name, and the reply comes back into onNext or onBizError, which branch on that name.
 * The flag isMine picks the tab, the list that is filled and the request type, and pageNum holds
 * the page to ask for. A refresh resets the page to 1, clears both lists and fetches again, and
 * EventBus events from other screens set the tab and trigger one.
 */
package com.elnonex.lazyhero.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.event.DeleteTeamMemberEvent;
import com.elnonex.lazyhero.event.LogOutTeamEvent;
import com.elnonex.lazyhero.event.MemberNotifyEvent;
import com.elnonex.lazyhero.event.ModifyTeamNameEvent;
import com.elnonex.lazyhero.ui.team.adapter.TeamAdapter;
import com.elnonex.lazyhero.ui.team.bean.TeamBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
import com.elnonex.lazyhero.widget.SwipeItemLayout;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.google.gson.JsonArray;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTeamActivity extends BaseActivity {
    @BindView(R.id.iv_open_team)
    ImageView mOpen;
    @BindView(R.id.iv_create_team)
    ImageView mCreate;
    @BindView(R.id.iv_enter_team)
    ImageView mEnter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_container)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.tv_mine_team)
    TextView mMineTeam;
    @BindView(R.id.tv_enter_team)
    TextView mEnterTeam;
    @BindView(R.id.iv_hor_scroll)
    ImageView mScroll;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_team)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout mLayoutEmpty;
    /**
     * True while the own-teams tab is shown; load-more, row clicks, delete and onNext all read it
     * to choose between mTeamLists and mEnterLists.
     */
    private boolean isMine;
    /**
     * Whether the create and join buttons are currently shown; flipped on each tap of mOpen.
     */
    private boolean isOpen;
    /**
     * Given to the adapter when it is built; after that, setNewData hands the adapter whichever of
     * the two lists matches the tab.
     */
    List<TeamBean> mTeamLists;
    private List<TeamBean> mEnterLists;

    private TeamAdapter mAdapter;
    private static final String TAG = "MineTeamActivity";
    private CommonInsertDialog mCommonInsertDialog;
    DeleteConfirmDialog mDeleteConfirmDialog;
    /**
     * One-based number of the page to request; load-more raises it, a failed list request lowers
     * it, and every fresh load sets it back to 1.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Row index saved when a row's delete area is tapped; read again on confirm to find the team
     * id, and when the removeTeam reply arrives to drop that row.
     */
    private int curPosition;

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MineTeamActivity.class));
    }

    /**
     * Starts on the own tab with the buttons closed, at page 1 with 10 rows per page.
     */
    public MineTeamActivity() {
        isMine = true;
        isOpen = false;
        mTeamLists = new ArrayList<>();
        mEnterLists = new ArrayList<>();
        pageNum = 1;
        pageSize = 10;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unregistered in recyclerOnDestroy; the four subscriber methods below switch the tab flag
        // and refresh.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        // One dialog serves both actions: type 1 asks for a team name to create, type 2 for an
        // invite code to join.
        mCommonInsertDialog = CommonInsertDialog.getInstance();
        // Must come before initListener, which sets an item-child listener on mAdapter and would
        // find it null otherwise.
        initRecycleView();
        initListener();
        getMineTeam("own");


    }

    private void initRecycleView() {
        mAdapter = new TeamAdapter(R.layout.item_team, mTeamLists);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initRecycleView runs once from initViews while isMine still holds its constructor value
        // true, so the swipe touch listener is added at that point.
        if (isMine)
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        mMineTeam.setOnClickListener(v -> {
            // Cleared and back to page 1 before the request because onNext appends to the list
            // rather than replacing it.
            mTeamLists.clear();
            pageNum = 1;
            isMine = true;
            getMineTeam("own");
            mMineTeam.setTextColor(getResources().getColor(R.color.color_6F7076));
            mEnterTeam.setTextColor(getResources().getColor(R.color.color_C3));
            // The slider is animated between offsets equal to its right and left edges, ending at
            // the left one for this tab and kept there by fill-after.
            titleTranslateAnim(mScroll.getRight(), Float.valueOf(mScroll.getLeft()), 500);
        });
        mEnterTeam.setOnClickListener(v -> {
            // The joined tab mirrors the own tab: clear its list, go back to page 1, switch the
            // flag, then request type "other".
            mEnterLists.clear();
            pageNum = 1;
            isMine = false;
            getMineTeam("other");
            mEnterTeam.setTextColor(getResources().getColor(R.color.color_6F7076));
            mMineTeam.setTextColor(getResources().getColor(R.color.color_C3));
            titleTranslateAnim(mScroll.getLeft(), Float.valueOf(mScroll.getRight()), 500);
        });

        mOpen.setOnClickListener(v -> {
            // When open, the button rotates back from 45 to 0 degrees while create and join fade
            // out and are hidden; otherwise it rotates to 45 and they fade in and are shown. The
            // flag is flipped afterwards.
            if (isOpen) {
                startRotateAnim(45f, 0f, 500);
                TeamButtonAnim(1f, 0f, 500);
                mCreate.setVisibility(View.GONE);
                mEnter.setVisibility(View.GONE);
            } else {
                startRotateAnim(0f, 45f, 500);
                TeamButtonAnim(0f, 1f, 500);
                mEnter.setVisibility(View.VISIBLE);
                mCreate.setVisibility(View.VISIBLE);
            }
            isOpen = !isOpen;
        });
        mEnter.setOnClickListener(v -> {
            // The isVisible check keeps a second tap from showing the same dialog instance again
            // while it is already on screen.
            if (!mCommonInsertDialog.isVisible()) {
                mCommonInsertDialog.setType(2);
                mCommonInsertDialog.show(getSupportFragmentManager(), "dialog");
            }

        });
        mCreate.setOnClickListener(v -> {
            //点击选择创建团队
            if (!mCommonInsertDialog.isVisible()) {
                mCommonInsertDialog.setType(1);
                mCommonInsertDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
        mCommonInsertDialog.setOnInsertDialogClickListener(new CommonInsertDialog.OnDialogClickListener() {
            @Override
            public void onRightClick(String content) {
                //确定
                if (TextUtils.isEmpty(content)) {
                    // Empty input shows a hint chosen by the dialog type and returns, so the
                    // dialog stays open.
                    if (mCommonInsertDialog.getType() == 1) {
                        ToastUtils.showShort("请输入团队名称");
                    } else if (mCommonInsertDialog.getType() == 2) {
                        ToastUtils.showShort("请输入团队邀请码");
                    } else
                        ToastUtils.showShort("输入的内容不能为空");
                    return;
                }
                Log.i(TAG, "onRightClick: ");
                // Only the request is sent here; its reply arrives later in onNext. The dialog is
                // dismissed for any non-empty input.
                if (mCommonInsertDialog.getType() == 1) {
                    createTeam(content);
                } else if (mCommonInsertDialog.getType() == 2) {
                    joinTeam(content);
                }
                mCommonInsertDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                Log.i(TAG, "onCancelClick: ");
                // Clears the typed text on cancel so it does not reappear the next time the dialog
                // opens.
                mCommonInsertDialog.clearInputText();
                mCommonInsertDialog.dismiss();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点击团队条目条目，选择团队作为详情或者设置进入
            switch (view.getId()) {
                default:
                    break;
                case R.id.rl_team_layout:
                case R.id.iv_arrow_right:
                    // The details screen gets 0 for the own tab and 1 for the joined tab, along
                    // with the row from the list that tab shows.
                    if (isMine)
                        TeamDetailActivity.launch(this, 0, mTeamLists.get(position));
                    else
                        TeamDetailActivity.launch(this, 1, mEnterLists.get(position));
                    break;
                case R.id.layout_del:
                    curPosition = position;
                    // The confirm dialog is built once and reused; its listener reads curPosition
                    // only at confirm time, so it acts on the row tapped most recently.
                    if (mDeleteConfirmDialog == null) {
                        mDeleteConfirmDialog = DeleteConfirmDialog.getInstance(12);
                        mDeleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Looks up the id in the shown tab's list using the position saved
                                // when the row was tapped.
                                removeTeam((isMine ? mTeamLists : mEnterLists).get(curPosition).getId());
                                mDeleteConfirmDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                mDeleteConfirmDialog.dismiss();
                            }
                        });
                    }
                    mDeleteConfirmDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
                    break;
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page first and then requests it; onNext appends the rows to the
                // current list, and onBizError takes the page back for a failed load.
                ++pageNum;
                getMineTeam(isMine ? "own" : "other");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    public void onNext(BaseResponse response) {
        // Stops any refresh or load-more spinner before the reply is handled, whatever its api
        // name.
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        // Every reply's data is parsed as a page bean, though only the list replies read it.
        BasePageBean bean = JSONParseUtils.parse(GsonUtils.toJson(response.getData()), BasePageBean.class);
        int status = -1;
        // Maps the api name to a case: 0 for either list, 1 create, 2 join, 3 remove; any other
        // name stays -1 and hits default.
        switch (response.getApiName()) {
            case "getMineTeam":
            case "getMineTeamOther":
                status = 0;
                break;
            case "createTeam":
                status = 1;
                break;
            case "joinTeam":
                status = 2;
                break;
            case "removeTeam":
                status = 3;
                break;
        }

        switch (status) {
            default:
                break;
            case 0:
                // A list response for the tab that is no longer shown is dropped.
                if ("getMineTeamOther".equals(response.getApiName()) == isMine)
                    break;
                JsonArray jsonArray = bean.getList();
                // Rows are appended, so with a page size of 10, page 2 takes the list from 10 rows
                // to 20.
                for (int i = 0; i < jsonArray.size(); i++) {
                    TeamBean bean1 = JSONParseUtils.parse(jsonArray.get(i).toString(), TeamBean.class);
                    if (isMine)
                        mTeamLists.add(bean1);
                    else
                        mEnterLists.add(bean1);
                }
                if (isMine) {
                    showEmpty(mTeamLists.size() == 0 ? true : false);
                } else {
                    showEmpty(mEnterLists.size() == 0 ? true : false);
                }
                // With no further page, finishLoadMore(100, true, true) ends loading after 100 ms
                // as a success and marks that no more data is left.
                if (!bean.isHasNextPage()) {
                    mSmartRefreshLayout.finishLoadMore(100, true, true);
                }
                // The adapter is pointed at the current tab's list after every page, because the
                // two tabs keep separate lists.
                mAdapter.setNewData(isMine ? mTeamLists : mEnterLists);
                break;
            case 1:
                ToastUtils.showShort(response.getMessage());
                // After a team is created, the server's message is shown and the current tab
                // reloads from page 1.
                refresh();
                break;
            case 2:
                ToastUtils.showShort("申请成功");
                break;
            case 3:
                (isMine ? mTeamLists : mEnterLists).remove(curPosition);
                mAdapter.setNewData(isMine ? mTeamLists : mEnterLists);
                break;
        }
    }

    public void startRotateAnim(float from, float to, long duration) {
        // Pivot 0.5 of the view's own width and height turns the button about its centre;
        // fill-after keeps the final angle.
        RotateAnimation rotateAnimation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        mOpen.startAnimation(rotateAnimation);
        rotateAnimation.setFillAfter(true);
    }

    public void TeamButtonAnim(float from, float to, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        // One AlphaAnimation instance runs on both buttons, so they fade together.
        mCreate.startAnimation(alphaAnimation);
        mEnter.startAnimation(alphaAnimation);
    }

    public void titleTranslateAnim(float from, Float to, long duration) {
        // Only the x delta changes; both y deltas are 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(from, to, 0, 0);
        translateAnimation.setDuration(duration);
        mScroll.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_team;
    }


    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        // A failed page of the tab shown is requested again on the next load-more.
        if (response.getApiName().equals(isMine ? "getMineTeam" : "getMineTeamOther") && pageNum > 1) {
            // For example, a load-more that raised pageNum from 2 to 3 and failed puts it back to
            // 2, so the next load-more asks for page 3 again; a failure on page 1 leaves it at 1.
            pageNum--;
        }
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        ToastUtils.showShort(response.getMessage());
    }

    /**
     * Both lists are cleared and the adapter notified before the request, so old rows vanish at
     * once; page 1 of the current tab is then fetched.
     */
    public void refresh() {
        pageNum = 1;
        mTeamLists.clear();
        mEnterLists.clear();
        mAdapter.notifyDataSetChanged();
        getMineTeam(isMine ? "own" : "other");
    }

    /**
     * 获取我的，加入的团队
     *
     * @param type own：我的团队  other：加入的团队
     */
    public void getMineTeam(String type) {
        // Sends the page number, page size and type. Type "own" is tagged getMineTeam, and any
        // other type getMineTeamOther, which onNext uses to tell the tabs apart.
        HashMap hashMap = new HashMap();
        hashMap.put("orderByClause", "");
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        hashMap.put("type", type);
        ApiMethod.getMineTeam(this, hashMap, "own".equals(type) ? "getMineTeam" : "getMineTeamOther");

    }

    /**
     * 创建团队
     */
    public void createTeam(String teamName) {
        // The reply is handled in onNext case 1, which shows the message and reloads.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("teamName", teamName);
        ApiMethod.createTeam(this, hashMap, "createTeam");
    }

    /**
     * 输入团队邀请码加入团队
     * @param inviteCode
     */
    public void joinTeam(String inviteCode) {
        // A successful join only shows a toast in onNext and does not reload the list.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("inviteCode", inviteCode);
        ApiMethod.joinTeam(this, hashMap, "joinTeam");
    }

    public void removeTeam(String teamId) {
        HashMap<String, String> hashMap = new HashMap<>();
        // On success, onNext drops the row at curPosition, so that index must still point at the
        // deleted team when the reply comes.
        hashMap.put("teamId", teamId);
        ApiMethod.removeTeam(this, hashMap, "removeTeam");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOutTeamEvent(LogOutTeamEvent event) {
        // Leaving a team switches the flag to the joined tab before reloading; the other three
        // events switch it to the own tab.
        isMine = false;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteTeamMemberEvent(DeleteTeamMemberEvent event) {
        isMine = true;
        refresh();
    }

    public void showEmpty(boolean flag) {
        // True shows the empty layout in place of the list; false shows the list.
        if (flag) {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MemberNotifyEvent(MemberNotifyEvent event) {
        isMine = true;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyTeamNameEvent(ModifyTeamNameEvent event) {
        isMine = true;
        refresh();
    }
}
