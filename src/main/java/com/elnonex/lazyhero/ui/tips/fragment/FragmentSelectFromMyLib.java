/*
 * Lists the user's own library folders, either knowledge folders (type 1) or album folders (type
 * 2), in a paged, pull-to-refresh list, and opens the matching selection screen when a folder is
 * tapped. The type argument decides which list, adapter and request are used; any other value
 * hides the list and sends no request. Pages are fetched through ApiMethod, and onNext appends
 * each returned page to the list and hands the whole list to the adapter. A ReSelectMyLibEvent
 * received on the main thread passes its position to the active adapter.
 */
package com.elnonex.lazyhero.ui.tips.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.event.ReSelectMyLibEvent;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.ui.tips.SelectFromAlbumActivity;
import com.elnonex.lazyhero.ui.tips.SelectFromKnowledgeActivity;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterSelectFromAlbum;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterSelectFromKnowledge;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSelectFromMyLib extends BaseFragment {

   @BindView(R.id.rv_content)
   RecyclerView rv_content;
   @BindView(R.id.refreshlayout)
   SmartRefreshLayout refreshlayout;
   /**
    * 1 for knowledge folders, 2 for album folders, -1 when the argument is absent; only initData
    * sets it.
    */
   private int type;
   /**
    * Grows by one page per successful load; a refresh swaps in a new empty list rather than
    * clearing this one.
    */
   private ArrayList<AlbumLibBean> albumLibList;
   private ArrayList<KnowledgeLibBean> knowledgeLibList;
   private AdapterSelectFromAlbum adapterSelectFromAlbum;
   private AdapterSelectFromKnowledge adapterSelectFromKnowledge;
   private TipsDetailBean tipsDetailBean;

   /**
    * 1:知识来自于
    * 2:相册来自于
    */
   public static FragmentSelectFromMyLib newInstance(int type, TipsDetailBean tipsDetailBean) {
      FragmentSelectFromMyLib fragment = new FragmentSelectFromMyLib();
      Bundle bundle = new Bundle();
      // These keys must match the ones read back in initData.
      bundle.putInt("TYPE", type);
      bundle.putSerializable("TIPSDETAILBEAN", tipsDetailBean);
      fragment.setArguments(bundle);
      return fragment;
   }


   @Override
   public int getLayoutId() {
      return R.layout.fragment_select_from_lib;
   }

   @Override
   public void initViews(Bundle savedInstanceState) {
      // Paired with the unregister in recyclerOnDestroy; registering the same object twice makes
      // EventBus throw.
      EventBus.getDefault().register(this);
      // initData must run first: reqList and initRv both branch on type, and initRv hands the
      // lists to the adapters.
      initData();
      reqList();
      initRv();
      initListener();
   }

   @Override
   protected void recyclerOnDestroy() {
      EventBus.getDefault().unregister(this);
   }

   private void initData() {
      albumLibList = new ArrayList<>();
      knowledgeLibList = new ArrayList<>();
      type = getArguments().getInt("TYPE", -1);
      tipsDetailBean = (TipsDetailBean) getArguments().getSerializable("TIPSDETAILBEAN");
   }

   private void initRv() {
      if (type == 1) {
         // The adapter also serves as margin and paint provider for the divider decoration, so the
         // dividers are set per row by it.
         adapterSelectFromKnowledge = new AdapterSelectFromKnowledge(R.layout.item_select_tips_from, knowledgeLibList, "own");
         rv_content.setLayoutManager(new LinearLayoutManager(mContext));
         rv_content.setAdapter(adapterSelectFromKnowledge);
         rv_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                 .marginProvider(adapterSelectFromKnowledge)
                 .paintProvider(adapterSelectFromKnowledge)
                 .build());
      } else if (type == 2) {
         adapterSelectFromAlbum = new AdapterSelectFromAlbum(R.layout.item_select_tips_from, albumLibList, "own");
         rv_content.setLayoutManager(new LinearLayoutManager(mContext));
         rv_content.setAdapter(adapterSelectFromAlbum);
         rv_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                 .marginProvider(adapterSelectFromAlbum)
                 .paintProvider(adapterSelectFromAlbum)
                 .build());
      } else {
         // Unknown type: nothing is shown, and reqList sends no request for it either.
         rv_content.setVisibility(View.GONE);
      }
   }

   @Override
   public void initTopBar() {
   }

   private void initListener() {
      // Only the adapter created for this type is non-null, so exactly one item listener is
      // attached.
      if (adapterSelectFromAlbum != null) {
         adapterSelectFromAlbum.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Ignores a tap on a row whose entry is gone: right after a refresh the list is
               // empty while the adapter still shows old rows, so 0 > position fails.
               if (albumLibList.size() > position) {
                  AlbumLibBean bean = albumLibList.get(position);
                  // The tapped position is passed to the launched screen too, with the folder's
                  // name and id and the tips detail from the arguments.
                  SelectFromAlbumActivity.launch(getActivity(), bean.getName(), bean.getId(), tipsDetailBean, "owner", position);
               }
            }
         });
      }

      if (adapterSelectFromKnowledge != null) {
         adapterSelectFromKnowledge.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               if (knowledgeLibList.size() > position) {
                  KnowledgeLibBean bean = knowledgeLibList.get(position);
                  SelectFromKnowledgeActivity.launch(getActivity(), bean.getName(), bean.getId(), tipsDetailBean, "owner", position);
               }
            }
         });
      }

      refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
         @Override
         public void onRefresh(RefreshLayout refreshLayout) {
            refreshList();
         }

         @Override
         public void onLoadMore(RefreshLayout refreshLayout) {
            // page and pageSize are inherited; incrementing before the request makes it ask for
            // the next page.
            page++;
            reqList();
         }
      });
   }

   private void reqList() {
      // 按类型请求相册或知识库列表
      if (type == 2) {
         reqAlbumList();
      } else if (type == 1) {
         reqKnowledgeList();
      }
   }

   private void refreshList() {
      // Back to page 1 with empty lists, so onNext rebuilds the list from scratch; re-enabling
      // load-more undoes the no-more-data state set when the last page arrived.
      resetData();
      refreshlayout.setNoMoreData(false);
      reqList();
   }

   private void resetData() {
      albumLibList = new ArrayList<>();
      knowledgeLibList = new ArrayList<>();
      page = 1;
   }

   private void reqAlbumList() {
      // Both requests use the same API name and differ only in type, photo here; onNext tells them
      // apart by this fragment's type field.
      HashMap map = new HashMap<>();
      map.put("pageNum", page);
      map.put("pageSize", pageSize);
      map.put("roleType", "own");
      map.put("type", "photo");
      ApiMethod.listLibraryFolderByType(this, map, "listLibraryFolderByType");
   }

   private void reqKnowledgeList() {
      HashMap map = new HashMap<>();
      map.put("pageNum", page);
      map.put("pageSize", pageSize);
      map.put("roleType", "own");
      map.put("type", "content");
      ApiMethod.listLibraryFolderByType(this, map, "listLibraryFolderByType");
   }

   @Override
   public void onNext(BaseResponse response) {
      Logger.d(response);
      finishRefreshAndLoadMore(refreshlayout);
      hiddenLoadingView();
      // The response data is turned back into JSON so it can be parsed into a page bean whose list
      // is a raw JsonArray.
      String str = GsonUtils.toJson(response.getData());
      switch (response.getApiName()) {
         case "listLibraryFolderByType":
            BasePageBean basePageBean = JSONParseUtils.parse(str, BasePageBean.class);
            JsonArray jsonArray = basePageBean.getList();
            if (type == 2) {
               // Appends rather than replaces: if page 1 brings 10 folders and page 2 brings 5,
               // the list holds 15 and all 15 go to the adapter.
               for (int i = 0; i < jsonArray.size(); i++) {
                  AlbumLibBean albumLibBean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), AlbumLibBean.class);
                  albumLibList.add(albumLibBean);
               }
               adapterSelectFromAlbum.setNewData(albumLibList);
            } else if (type == 1) {
               for (int i = 0; i < jsonArray.size(); i++) {
                  KnowledgeLibBean knowledgeLibBean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), KnowledgeLibBean.class);
                  knowledgeLibList.add(knowledgeLibBean);
               }
               adapterSelectFromKnowledge.setNewData(knowledgeLibList);
            }

            // On the last page, load-more is finished after 100 ms as successful with no more
            // data, so further pull-ups stop until refreshList re-enables them.
            if (!basePageBean.isHasNextPage()) {
               refreshlayout.finishLoadMore(100, true, true);
            }
            break;
      }
   }

   @Override
   public void onBizError(BaseResponse response) {
      super.onBizError(response);
      Logger.d(response);
      // The failed page was not loaded, so the next load-more asks for it again.
      if (page > 1) {
         page--;
      }
      // Stops the refresh and load-more spinners so the user can pull again.
      finishRefreshAndLoadMore(refreshlayout);
      hiddenLoadingView();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void reSelect(ReSelectMyLibEvent event) {
      // -1 carries no position and is ignored.
      if (event.getPos() == -1) {
         return;
      }
      // The album adapter is used when it exists, otherwise the knowledge adapter.
      if (adapterSelectFromAlbum != null) {
         adapterSelectFromAlbum.setPosition(event.getPos());
      } else {
         adapterSelectFromKnowledge.setPosition(event.getPos());
      }

   }

   @Override
   public String getPageName() {
      return "FragmentSelectFromMyLib";
   }
}
