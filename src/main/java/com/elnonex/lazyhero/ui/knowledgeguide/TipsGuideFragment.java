package com.elnonex.lazyhero.ui.knowledgeguide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshTipsGuideEvent;
import com.elnonex.lazyhero.ui.knowledgeguide.adapter.TipsLibAdapter;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.elnonex.lazyhero.ui.tips.TipsLibDetailActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guide page 3: the tips libraries of the owner being viewed, paged. The owner can create
 * (iv_add_lib) and swipe-delete them; a row opens the library and its switch turns the library's
 * tips on or off for the signed-in user.
 */
public class TipsGuideFragment extends LibGuideFragment<TipsLibBean> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tips_guide;
    }

    @Override
    String getFolderType() {
        return "template";
    }

    @Override
    Class<TipsLibBean> getBeanClass() {
        return TipsLibBean.class;
    }

    @Override
    int getDeleteDialogType() {
        return 4;
    }

    @Override
    int getInsertDialogType() {
        return 5;
    }

    @Override
    BaseQuickAdapter<TipsLibBean, BaseViewHolder> createAdapter(List<TipsLibBean> data) {
        TipsLibAdapter tipsLibAdapter = new TipsLibAdapter(R.layout.item_tips_lib, data);
        tipsLibAdapter.setOnTipsClickListener(new TipsLibAdapter.OnTipsClickListener() {
            @Override
            public void onDel(String id) {
                showDeleteDialog(id);
            }

            @Override
            public void onItemClick(TipsLibBean item) {
                TipsLibDetailActivity.launch(getActivity(), item);
            }

            @Override
            public void onCheckSwitch(String libId, String switchStatus, int position) {
                // switchStatus is the status before the tap, so the request asks for the other one.
                reqUpdateSwitchStatus(libId, "open".equals(switchStatus) ? "close" : "open");
            }
        });
        return tipsLibAdapter;
    }

    private void reqUpdateSwitchStatus(String folderId, String switchStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("folderId", folderId);
        map.put("switchStatus", switchStatus);
        map.put("userId", ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        ApiMethod.updateSwitchStatus(this, map, "updateSwitchStatus");
    }

    @Override
    public void onNext(BaseResponse response) {
        super.onNext(response);
        if ("updateSwitchStatus".equals(response.getApiName())) {
            // The rows are bound again from the server's statuses.
            refreshList();
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        if ("updateSwitchStatus".equals(response.getApiName())) {
            // Puts a switch the user flipped back to the status the row holds.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted when a tips library was renamed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTipsGuide(RefreshTipsGuideEvent event) {
        refreshList();
    }

    @Override
    public String getPageName() {
        return "TipsGuideFragment";
    }
}
