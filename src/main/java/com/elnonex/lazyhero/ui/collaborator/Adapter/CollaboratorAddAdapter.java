/*
 * Shows a list of teams for choosing which members to add as collaborators, with a nested member
 * list for each team built from ChildrenAdapter. Each bind rebuilds the nested adapter from the
 * group's children and attaches a listener that toggles a member's select flag. The listener then
 * recounts the group's selected or already-permitted members with selectMemberCount and calls
 * notifyDataSetChanged, so every row rebinds with the new count. Taps on the expand arrow and on
 * the group circle are passed to the host as item-child clicks.
 */
package com.elnonex.lazyhero.ui.collaborator.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.collaborator.bean.ChildItem;
import com.elnonex.lazyhero.ui.collaborator.bean.GroupItem;

import java.util.List;

public class CollaboratorAddAdapter extends BaseQuickAdapter<GroupItem, BaseViewHolder> {

    private ChildrenAdapter mAdapter;
    private RecyclerView recyclerView;
    private GroupItem groupItem;

    public CollaboratorAddAdapter(int layoutResId, List<GroupItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem item) {
        groupItem = item;

        initRecycleView(helper,item);
        // A group that already has permission is forced to selected, so its circle is drawn as
        // selected in the chain below.
        if (item.isHasPermission()){
            item.setSelect(true);
            helper.setGone(R.id.view_parent_top,true);
        }else {
            helper.setGone(R.id.view_parent_top,false);
        }
        helper.setText(R.id.parent_name,item.getTeamName())
                .setText(R.id.parent_count,""+item.getCount())
                .setGone(R.id.parent_recycle,item.isExpand())
                .setText(R.id.parent_select,""+item.getHasPermissionUserCount())
                .setImageResource(R.id.parent_expandable_iv,item.isExpand() ? R.drawable.icon_expandable_ex : R.drawable.icon_expandable_coll)
                .setImageResource(R.id.parent_iv,item.isSelect()? R.drawable.icon_circle_select : R.drawable.icon_circle_normal)
                .addOnClickListener(R.id.parent_expandable_iv)
                .addOnClickListener(R.id.parent_iv);
        initListener(item);
    }

    /**
     * A new LinearLayoutManager and ChildrenAdapter are created on every bind. The nested adapter
     * wraps the group's own child list, so toggles made through it change the GroupItem data
     * directly.
     */
    private void initRecycleView(BaseViewHolder helper, GroupItem item) {
        recyclerView = helper.getView(R.id.parent_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ChildrenAdapter(R.layout.expandable_child, item.getChild());
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener(GroupItem item) {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes item.getChild(), the same list the nested adapter was built from.
            ChildItem childItem = (ChildItem) item.getChild().get(position);

            if (view.getId() == R.id.child_iv) {
                if (childItem.isSelect()){
                    childItem.setSelect(false);
                }else {
                    childItem.setSelect(true);
                }
                item.setHasPermissionUserCount(selectMemberCount(item));

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts children that are selected or already have permission. For example, three children
     * flagged (selected), (permission) and (neither) give 2, and an empty child list gives 0.
     */
    public int selectMemberCount(GroupItem item){
        int count = 0;
        for (int j = 0; j < item.getChild().size(); j++) {
            ChildItem children = item.getChild().get(j);
            if (children.isSelect() || children.isHasPermission()){
                count += 1;
            }
        }
        return count;
    }

}
