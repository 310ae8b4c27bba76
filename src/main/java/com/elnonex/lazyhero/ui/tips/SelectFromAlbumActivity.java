/*
 * Shows one library folder's photos in a paged three-column grid, lets the user tick up to nine,
 * and on confirm sends the ticked ids to update the template item passed in by launch. initViews
 * reads the intent extras, asks ApiMethod for the first page and sets up the views and listeners.
 * Results come back through onNext and onBizError, keyed by the API name strings
 * "listLibraryPhoto" and "updateTemplateInfo". Clicks go through a double-click aspect, whose
 * closure class calls onClickBody. The "owner" role type picks the colors and which reselect event
 * is posted.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.event.BindPhotosEvent;
import com.elnonex.lazyhero.event.BindPhotosFinishEvent;
import com.elnonex.lazyhero.event.ReSelectMyLibEvent;
import com.elnonex.lazyhero.event.ReSelectOtherLibEvent;
import com.elnonex.lazyhero.ui.album.adapter.AdapterAlbumImage;
import com.elnonex.lazyhero.ui.album.bean.AlbumImageBean;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.GridImageDecoration;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.google.gson.JsonArray;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 从相册里选
 */
public class SelectFromAlbumActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_num)
    TextView tv_num;
    private AdapterAlbumImage adapterAlbumImage;
    /**
     * Every loaded page is appended here, and the adapter is given this same list through
     * setNewData, so the grid shows all pages loaded so far.
     */
    private List<AlbumImageBean> list;
    /**
     * Sent as pageSize on each request, so each load-more asks for the next 20 photos.
     */
    private int pageSize = 20;
    private TipsDetailBean tipsDetailBean;
    private String curRoleType;
    private String title;
    private String folderId;
    /**
     * Grid position handed in by the caller, -1 when the extra is absent, and passed back
     * unchanged in the reselect events.
     */
    private int pos;

    /**
     * The extra keys written here are the ones initData reads, so a key renamed in one place must
     * be renamed in the other.
     */
    public static void launch(Activity activity, String title, String folderId, TipsDetailBean tipsDetailBean, String roleType, int pos) {
        Intent intent = new Intent(activity, SelectFromAlbumActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("folderId", folderId);
        intent.putExtra("TYPE", roleType);
        intent.putExtra("TIPSDETAILBEAN", tipsDetailBean);
        intent.putExtra("POSITION", pos);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_from_album;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData must run first because reqPhotoList needs folderId, and initRv must come before
        // initListener because the listener is set on the adapter that initRv creates.
        initData();
        reqPhotoList();
        bindView();
        initRv();
        initStatus();
        initListener();
    }


    private void initData() {
        folderId = getIntent().getStringExtra("folderId");
        title = getIntent().getStringExtra("TITLE");
        curRoleType = getIntent().getStringExtra("TYPE");
        // Defaults to -1 when the caller gave no position.
        pos = getIntent().getIntExtra("POSITION", -1);
        tipsDetailBean = (TipsDetailBean) getIntent().getSerializableExtra("TIPSDETAILBEAN");
        list = new ArrayList<>();
    }

    private void bindView() {
        tv_title.setText(title);
        iv_arrow.setVisibility(View.VISIBLE);
        // The adapter does not exist yet at this point, so getSelectPhotoIds returns an empty list
        // and the label starts at 0/9.
        tv_num.setText("已选" + getSelectPhotoIds().size() + "/9张");
    }

    private void initStatus() {
        // Any role type other than "owner" falls to the green style.
        if (curRoleType.equals("owner")) {
            tv_cancel.setTextColor(getResources().getColor(R.color.color_fdaf30));
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow_20dp));
        } else {
            tv_cancel.setTextColor(getResources().getColor(R.color.color_8FCF81));
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_green_20dp));
        }
        tv_cancel.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.VISIBLE);
    }


    private void initRv() {
        // The adapter shares the list field, but resetData later swaps in a new list, so the grid
        // only moves to it when onNext calls setNewData.
        adapterAlbumImage = new AdapterAlbumImage(R.layout.item_album_image, list);
        adapterAlbumImage.setEmptyView(new CommonEmptyView(this));
        adapterAlbumImage.setMode(1);
        rv_content.setLayoutManager(new GridLayoutManager(this, 3));
        rv_content.addItemDecoration(new GridImageDecoration(3.0F, 3, 0));
        rv_content.setAdapter(adapterAlbumImage);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener() {
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request; onBizError takes it back for a failed load.
                page++;
                reqPhotoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });


        adapterAlbumImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap whose position is beyond the loaded list.
                if (list.size() > position) {
                    AlbumImageBean albumImageBean = list.get(position);
                    // An unchecked photo is ticked only while fewer than nine are selected, and a
                    // checked one can always be unticked. With nine ticked, tapping an unchecked
                    // photo does nothing, while tapping a checked one drops the count to 8.
                    if (!albumImageBean.isChecked() && getSelectPhotoIds().size() < 9
                            || albumImageBean.isChecked() && getSelectPhotoIds().size() <= 9) {
                        albumImageBean.setChecked(!albumImageBean.isChecked());
                        adapterAlbumImage.notifyItemChanged(position);
                        // The count is taken again after the toggle so the label matches the new
                        // state.
                        tv_num.setText("已选" + getSelectPhotoIds().size() + "/9张");
                    }
                }
            }
        });

        tv_title.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }


    /**
     * Pull-to-refresh starts over at page 1, reopens load-more after an earlier no-more-data
     * state, and reloads. The old items stay on screen until the response arrives.
     */
    private void refreshList() {
        resetData();
        refreshlayout.setNoMoreData(false);
        reqPhotoList();
    }

    private void resetData() {
        // A new list object is used instead of clearing the old one, so the adapter keeps showing
        // the old items until setNewData runs.
        list = new ArrayList<>();
        page = 1;
    }


    /**
     * Collects the ids of the ticked items from the adapter's current data. Before initRv it
     * returns an empty list.
     */
    private List<String> getSelectPhotoIds() {
        List<String> selectIds = new ArrayList<>();
        if (adapterAlbumImage == null)
            return selectIds;

        List<AlbumImageBean> datas = adapterAlbumImage.getData();
        for (AlbumImageBean albumImageBean : datas) {
            if (albumImageBean.isChecked()) {
                selectIds.add(albumImageBean.getId());
            }
        }
        return selectIds;
    }

    /**
     * Asks for the current page of photos in folderId. The response is handled in onNext under
     * "listLibraryPhoto".
     */
    private void reqPhotoList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("folderId", folderId);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("type", "photo");
        ApiMethod.listLibraryPhoto(this, map, "listLibraryPhoto");

    }

    /**
     * The id, time and showTime come from the TipsDetailBean extra. photoIds is sent as a JSON
     * array only when type is "photo".
     */
    private void reqUpdateTemplateInfo(List<String> photoIds, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", tipsDetailBean.getId());
        map.put("type", type);
        if ("photo".equals(type)) {
            JsonArray jsonArray = new JsonArray();
            for (String photoId : photoIds) {
                jsonArray.add(photoId);
            }
            map.put("photoIds", jsonArray);
        }
        map.put("time", tipsDetailBean.getTime());
        map.put("showTime", tipsDetailBean.getShowTime());

        ApiMethod.updateTemplateInfo(this, map, "updateTemplateInfo");
    }


    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void onNext(BaseResponse baseRes) {
        Logger.d(baseRes);
        // The refresh and load-more indicators are stopped before any parsing, so they end even if
        // no branch below matches.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        // The response data is turned back into JSON so it can be parsed into the typed page bean.
        String str = GsonUtils.toJson(baseRes.getData());
        switch (baseRes.getApiName()) {
            case "listLibraryPhoto":
                BasePageBean basePageBean = JSONParseUtils.parse(str, BasePageBean.class);
                JsonArray jsonArray = basePageBean.getList();
                // Each element of the page is converted to an AlbumImageBean and appended to the
                // items already loaded.
                for (int i = 0; i < jsonArray.size(); i++) {
                    AlbumImageBean albumImageBean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), AlbumImageBean.class);
                    list.add(albumImageBean);
                }
                // On the last page, load-more is finished with no-more-data set to true, which
                // stops further onLoadMore calls until a refresh clears it.
                if (!basePageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                adapterAlbumImage.setNewData(list);
                break;

            case "updateTemplateInfo":
                // Both events are posted before this screen closes, and the screen closes only
                // after the server accepted the update.
                EventBus.getDefault().post(new BindPhotosEvent());
                EventBus.getDefault().post(new BindPhotosFinishEvent());

                finish();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseRes) {
        super.onBizError(baseRes);
        // A failed page is requested again on the next load-more.
        if ("listLibraryPhoto".equals(baseRes.getApiName()) && page > 1) {
            page--;
        }
        finishRefreshAndLoadMore(refreshlayout);
        Logger.d(baseRes);
        hiddenLoadingView();
    }

    /**
     * Filled once by initJoinPoints in the static initializer, so it is set before any onClick can
     * run.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    // Routes the click through the double-click guard aspect before running onClickBody.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            // The state array order (activity, view, join point) must match the indexes that the
            // closure's run method reads.
            aspect.onClickListener(new SelectFromAlbumActivityOnClickClosure(new Object[]{this, v, jp}
            ).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is passed on unchanged, including checked ones,
            // through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so it receives the activity as an argument. It runs only when the double-click
     * aspect lets the closure go on.
     */
    static final void onClickBody(SelectFromAlbumActivity selectFromAlbumActivity, View v, JoinPoint jp) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                selectFromAlbumActivity.finish();
                break;

            // Tapping the title or arrow asks the folder picker, through an event carrying pos, to
            // choose a folder again, and then closes this screen.
            case R.id.tv_title:
            case R.id.iv_arrow:
                if (selectFromAlbumActivity.curRoleType.equals("owner")) {
                    EventBus.getDefault().post(new ReSelectMyLibEvent(selectFromAlbumActivity.pos));
                } else {
                    EventBus.getDefault().post(new ReSelectOtherLibEvent(selectFromAlbumActivity.pos));
                }

                selectFromAlbumActivity.finish();
                break;

            // Confirm only sends the request. The screen stays open until onNext receives
            // "updateTemplateInfo".
            case R.id.tv_confirm:
                selectFromAlbumActivity.reqUpdateTemplateInfo(selectFromAlbumActivity.getSelectPhotoIds(), "photo");
                break;
        }
    }

    // Rethrows a checked throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so checked throwables pass
        // through. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    /**
     * Describes onClick(View) as a method-execution join point, so the aspect receives a signature
     * for the intercepted click handler.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SelectFromAlbumActivity.java", SelectFromAlbumActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.SelectFromAlbumActivity", "android.view.View", "v", "", "void"), 269);
    }
}
