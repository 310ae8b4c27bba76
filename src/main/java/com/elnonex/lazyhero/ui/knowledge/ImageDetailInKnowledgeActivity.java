/*
 * Full-screen viewer for knowledge pictures, shown as a swipeable banner titled "n/total". launch
 * opens it read-only from picture beans, while launchInAdd also passes plain URLs and turns on
 * edit mode, which adds a delete button. initData reads the extras into picList, then prepareView
 * fills the banner and jumps to curPos, and page changes update curPos and the title. A confirmed
 * delete posts RemoveImageEvent with the current position so the opener can drop the same image,
 * then either closes the screen or rebuilds the banner from the shortened list.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.event.RemoveImageEvent;
import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import com.elnonex.lazyhero.utils.pic.GlideBigImageLoader;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.jaeger.library.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.view.BannerViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailInKnowledgeActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * URLs in banner order: the prefixed bean URLs first, then any PIC_URLS entries.
     */
    ArrayList<String> picList;
    /**
     * -1 means no position was passed, and the title is then left unset.
     */
    int curPos = -1;

    private ArrayList<PictureInKnowledgeBean> picBeanList;

    private boolean isEdit = false;

    DeleteConfirmDialog deleteConfirmDialog;

    /**
     * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList of
     * PictureInKnowledgeBean.
     */
    public static void launch(Activity activity, int curPos, List<PictureInKnowledgeBean> list) {
        Intent intent = new Intent(activity, ImageDetailInKnowledgeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", curPos);
        bundle.putParcelableArrayList("PIC_BEANS", (ArrayList<? extends Parcelable>) list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Both lists must be ArrayLists because of the casts below. IS_EDIT set to true is what turns
     * on the delete button.
     */
    public static void launchInAdd(Activity activity, int curPos,List<String> picList, List<PictureInKnowledgeBean> list) {
        Intent intent = new Intent(activity, ImageDetailInKnowledgeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PIC_URLS", (ArrayList<String>) picList);
        bundle.putParcelableArrayList("PIC_BEANS", (ArrayList<? extends Parcelable>) list);
        bundle.putInt("POSITION", curPos);
        bundle.putBoolean("IS_EDIT", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_detail_in_know;
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void initTopBar() {
        // The title counts from one: curPos 2 of five images shows "3/5".
        if (curPos != -1) {
            ntb.setTitleText((curPos + 1) + "/" + picList.size());
        }
        if (isEdit) {
            ntb.setRightImageSrc(R.drawable.ic_ntb_delete);
            ntb.setOnRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built once and reused for later taps on the delete icon.
                    if(deleteConfirmDialog==null){
                        deleteConfirmDialog = DeleteConfirmDialog.getInstance(14);
                        deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick() {
                                EventBus.getDefault().post(new RemoveImageEvent(curPos));
                                // Deleting the only remaining image closes the viewer instead of
                                // rebuilding an empty banner.
                                if (picList.size() == 1) {
                                    finish();
                                } else {
                                    // Removes by index, the same index that was sent in the event,
                                    // then prepareView reloads the banner with the remaining
                                    // images.
                                    picList.remove(curPos);
                                    prepareView();
                                }
                                deleteConfirmDialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                deleteConfirmDialog.dismiss();
                            }
                        });
                    }
                    deleteConfirmDialog.show(getSupportFragmentManager(),"deleteConfirmDialog");

                }
            });
        }
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData must run before prepareView, because the banner reads picList and curPos.
        StatusBarUtil.setColor(ImageDetailInKnowledgeActivity.this, getResources().getColor(R.color.color_fff), 0);
        initData();
        prepareView();
    }

    private void initData() {
        picList = new ArrayList<>();
        // Both launch methods put a bundle of extras, and each key below is read only if present.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("POSITION")) {
            curPos = bundle.getInt("POSITION");
        }
        if (bundle.containsKey("PIC_BEANS")) {
            picBeanList = bundle.getParcelableArrayList("PIC_BEANS");
            for (PictureInKnowledgeBean bean : picBeanList) {
                // Bean URLs are relative and get the photo host prefix. PIC_URLS entries are added
                // as they are.
                picList.add(BizConstants.PHOTO_HOST + bean.getUrl());
            }
        }
        if (bundle.containsKey("PIC_URLS")) {
            ArrayList<String> picListNew = bundle.getStringArrayList("PIC_URLS");
            picList.addAll(picListNew);
        }
        if (bundle.containsKey("IS_EDIT")) {
            isEdit = bundle.getBoolean("IS_EDIT");
        }
    }

    /**
     * Sets up and restarts the banner on each call, both on first show and after a delete.
     * Autoplay is off, so only swipes change the page.
     */
    final void prepareView() {
        banner.setImageLoader(new GlideBigImageLoader());
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setImages(picList);
        banner.start();

        // the banner's pager holds an extra leading page, so the real position is shifted by one
        BannerViewPager viewPager = banner.getRootView().findViewById(R.id.bannerViewPager);
        viewPager.setCurrentItem(curPos + 1);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stores the selected page index as curPos, which the title shows plus one and a
                // delete uses as the list index.
                curPos = i;
                ntb.setTitleText((curPos + 1) + "/" + picList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
