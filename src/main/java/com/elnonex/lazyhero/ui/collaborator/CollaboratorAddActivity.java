/*
 * Lists the teams that can share a folder, lets the user tick teams or expand one to see its
 * members, and submits the selection. initViews reads the folder id from the launching Intent,
 * wires the list and loads page one. Paging, expanding, submitting and removing a permission each
 * send a request tagged with an API name, and onNext dispatches each response by that tag. mGroups
 * is the one list shared by the adapter, the response handlers and the selection getters.
 * Member-list and removal responses find their row through expandPosition and curPosition, not
 * through the response.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.elnonex.lazyhero.event.BatchAddMemberEvent;
import com.elnonex.lazyhero.ui.collaborator.Adapter.CollaboratorAddAdapter;
import com.elnonex.lazyhero.ui.collaborator.bean.ChildItem;
import com.elnonex.lazyhero.ui.collaborator.bean.GroupItem;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollaboratorAddActivity extends BaseActivity {
    private static final String TAG = "CollaboratorAddActivity";
    @BindView(R.id.ntb)
    NormalTitleBar mBar;
    @BindView(R.id.tv_coll_title)
    TextView mTextView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Set from the Intent extra "foldId" and null when that extra is absent; every request sends
     * it as folderId.
     */
    String foldId;
    private CollaboratorAddAdapter mAdapter;
    /**
     * Handed to the adapter at construction and then cleared or appended in place rather than
     * replaced, so the adapter and this activity see the same GroupItem objects.
     */
    private List<GroupItem> mGroups = new ArrayList<>();
    /**
     * Page number sent with listTeamsByFolderId; onLoadMore increments it before requesting, and
     * refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Created on the first removal request and reused afterwards.
     */
    DeleteConfirmDialog mDialog;
    /**
     * Row of the most recent child click. The removeTeamFolderPermission response is written to
     * whatever row it holds when it arrives.
     */
    private int curPosition;
    /**
     * Row whose expansion requested listUsersByTeamId; that response is written to this row.
     */
    private int expandPosition;


    /**
     * The folder id travels as the "foldId" extra that initViews reads back.
     */
    public static void launch(BaseActivity activity,String foldId) {
        Intent intent = new Intent(activity, CollaboratorAddActivity.class);
        intent.putExtra("foldId",foldId);
        activity.startActivity(intent);
    }

    @Override
    public void initTopBar() {
        mBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mBar.setTitleText("添加协作者");
        mBar.setRightText("添加");
        mBar.setRightTextColor(getResources().getColor(R.color.color_fdaf30));
        // Both title bar listeners keep this activity and pass their taps through
        // AspectDoubleClick.
        mBar.setOnRightTextListener(new AddMembersClickListener(this));
        mBar.setOnLeftImageListener(new CollaboratorAddBackClickListener(this));
    }



    @Override
    protected void recyclerOnDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collaborator_add;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(getIntent() != null){
            foldId = getIntent().getStringExtra("foldId");
        }
        // The adapter must exist before initListener registers its child-click listener on it, and
        // before onNext writes the first page into it.
        initRecycleView();
        initListener();
        listTeamsByFolderId();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollaboratorAddAdapter(R.layout.item_parent, mGroups);
        recyclerView.setAdapter(mAdapter);
        mTextView.setText("勾选团队，团队新成员默认获得共享");
    }

    private void initListener() {
        // Load-more appends the next page to mGroups, while pull-to-refresh discards every row and
        // starts again from page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                listTeamsByFolderId();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes mGroups directly, because the adapter was built on this same list.
            GroupItem groupItem = mGroups.get(position);
            curPosition = position;
            switch (view.getId()) {
                case R.id.parent_expandable_iv: {
                    // Collapsing only redraws the row. Expanding sets the flag first and redraws
                    // once the members arrive in onNext: tapping a collapsed team at row 2 sets
                    // expandPosition to 2, and the response fills that row's children.
                    boolean expand = groupItem.isExpand();
                    groupItem.setExpand(!expand);
                    if(expand){
                        mAdapter.notifyItemChanged(position);
                    }else{
                        expandPosition = position;
                        listUsersByTeamId(foldId,groupItem.getId());
                    }
                    break;
                }
                case R.id.parent_iv: {
                    boolean select = groupItem.isSelect();
                    // A ticked team that already has permission is not simply unticked: it takes a
                    // confirmed server call, after which onNext clears both flags. Every other
                    // team just toggles its tick locally.
                    if(select && groupItem.isHasPermission()){
                        if(mDialog == null){
                            mDialog = DeleteConfirmDialog.getInstance(13);
                        }
                        // the dialog is reused, so bind it to the team clicked this time
                        mDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick() {
                                removeTeamFolderPermission(groupItem.getId(),foldId);
                                mDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                mDialog.dismiss();
                            }
                        });
                        mDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
                    }else{
                        if(select){
                            groupItem.setSelect(false);
                        }else{
                            groupItem.setSelect(true);
                        }
                    }
                    // Runs on every branch, including the dialog branch, where nothing has changed
                    // yet.
                    mAdapter.notifyItemChanged(position);
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * Resets the page and empties the list before reloading, so the page-1 response is not
     * appended to old rows.
     */
    public void refresh(){
        pageNum = 1;
        mGroups.clear();
        mAdapter.notifyDataSetChanged();
        listTeamsByFolderId();
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // Stops the refresh and load-more indicators whatever API replied, including responses
        // that fall to default.
        finishRefreshAndLoadMore(refreshLayout);
        // The payload is turned back into JSON so each case can parse it into its own bean type.
        String data = GsonUtils.toJson(baseResponse.getData());
        switch (baseResponse.getApiName()) {
            case "listTeamsByFolderId": {
                BasePageBean parse = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray list = parse.getList();
                for (int i = 0; i < list.size(); i++) {
                    GroupItem parse1 = JSONParseUtils.parse(list.get(i).toString(), GroupItem.class);
                    mGroups.add(parse1);
                }
                // On the last page, load-more is finished with no more data, so further swipes
                // request no pages past the end.
                if (!parse.isHasNextPage()) {
                    refreshLayout.finishLoadMore(100, true, true);
                }
                // This is the list the adapter already holds, so the newly appended rows are
                // shown.
                mAdapter.setNewData(mGroups);
                break;
            }
            case "listUsersByTeamId":{
                List<ChildItem> childItems = JSONParseUtils.parseList(data, ChildItem.class);
                // Replaces the expanded team's children outright with the fetched members.
                mGroups.get(expandPosition).setChild(childItems);
                mAdapter.notifyItemChanged(expandPosition);
                break;
            }
            case "batchAddMember":{
                ToastUtils.showShort(baseResponse.getMessage());
                // After a successful add, the list reloads from page 1, dropping local ticks, and
                // a BatchAddMemberEvent is posted on the default EventBus.
                refresh();
                EventBus.getDefault().post(new BatchAddMemberEvent());
                break;
            }
            case "removeTeamFolderPermission":{
                GroupItem groupItem = mGroups.get(curPosition);
                // With hasPermission cleared, getAllSelectTeams counts this team again once it is
                // re-ticked.
                groupItem.setHasPermission(false);
                groupItem.setSelect(false);
                mAdapter.notifyItemChanged(curPosition);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        // The server message is shown as a toast after the base class has handled the error.
        ToastUtils.showShort(baseResponse.getMessage());
    }

    /**
     * The response reaches onNext under the tag "listTeamsByFolderId" and is appended to mGroups.
     */
    public void listTeamsByFolderId() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("folderId", foldId);
        ApiMethod.listTeamsByFolderId(this, params, "listTeamsByFolderId");
    }

    /**
     * The result is written to the row at expandPosition, not looked up by teamId.
     */
    public void listUsersByTeamId(String foldId,String teamId){
        HashMap<String, String> params = new HashMap<>();
        params.put("folderId", foldId);
        params.put("teamId", teamId);
        ApiMethod.listUsersByTeamId(this, params, "listUsersByTeamId");
    }

    /**
     * role is sent as given; the add-members listener passes "view".
     */
    public void batchAddMember(String folderId,String role,String[] teamIds,String[] userIds){
        HashMap<String, Object> params = new HashMap<>();
        params.put("folderId", folderId);
        params.put("role", role);
        params.put("teamIds",teamIds);
        params.put("userIds",userIds);
        ApiMethod.batchAddMember(this, params, "batchAddMember");
    }

    /**
     * Collects the userId of each ticked member across all loaded teams, in team order and then
     * member order. For example, team A with x ticked and y not, and team B with z ticked, gives
     * [x, z].
     */
    public String[] getAllSelectIds(){
        List<String> stringList = new ArrayList<>();
        for(int i = 0; i < mGroups.size(); i++){
            for(int j = 0; j < mGroups.get(i).getChild().size(); j++){
                if(mGroups.get(i).getChild().get(j).isSelect()){
                    stringList.add(mGroups.get(i).getChild().get(j).getUserId());
                }
            }
        }
        String[] strings = new String[stringList.size()];
        for(int i = 0;i < stringList.size(); i++){
            strings[i] = stringList.get(i);
        }
        Log.i(TAG, "getAllSelectIds: "+strings.length);
        return strings;
    }

    /**
     * Returns the ids of ticked teams that do not yet have permission, so teams that already have
     * it are not sent again. For example, A (ticked, no permission), B (ticked, has permission)
     * and C (not ticked) give [A].
     */
    public String[] getAllSelectTeams(){
        List<String> stringList = new ArrayList<>();
        for(int i = 0; i < mGroups.size(); i++){
            if(!mGroups.get(i).isHasPermission() && mGroups.get(i).isSelect()){
                stringList.add(mGroups.get(i).getId());
            }
        }

        String[] strings = new String[stringList.size()];
        for(int i = 0;i < stringList.size(); i++){
            strings[i] = stringList.get(i);
        }
        Log.i(TAG, "getAllSelectTeams: "+strings.length);
        return strings;
    }

    /**
     * On success, the row that onNext updates comes from curPosition, not from curId.
     */
    public void removeTeamFolderPermission(String curId,String folderId){
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", curId);
        params.put("folderId", folderId);
        ApiMethod.removeTeamFolderPermission(this, params, "removeTeamFolderPermission");
    }
}
