/*
 * Shows two tabs, one for the user's own libraries and one for other libraries, each backed by a
 * fragment that gets the content type and tips record from the intent. Clicking the inactive tab
 * switches type, recolors the tabs, slides layout_bg and shows that tab's fragment. The screen
 * registers with EventBus in initViews and unregisters in recyclerOnDestroy. It finishes itself
 * when a knowledge or photos binding reports it is done. Clicks pass through the same double-click
 * aspect and closure arrangement as the knowledge list screen.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.event.BindKnowledgeFinishEvent;
import com.elnonex.lazyhero.event.BindPhotosFinishEvent;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.ui.tips.fragment.FragmentSelectFromMyLib;
import com.elnonex.lazyhero.ui.tips.fragment.FragmentSelectFromOtherLib;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLibActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static join point for onClick's execution, set up once in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_other)
    TextView tv_other;
    /**
     * Selected tab: 1 for the own-library tab, 2 for the other tab; starts at 1 to match the
     * fragment shown first.
     */
    private int type = 1;
    /**
     * The intent's TYPE value, -1 if absent; it is only passed on to both fragments and is
     * unrelated to type.
     */
    private int contentType;
    private FragmentSelectFromMyLib fragmentSelectFromMyLib;
    private FragmentSelectFromOtherLib fragmentSelectFromOtherLib;
    private TipsDetailBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectLibActivity.java", SelectLibActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.SelectLibActivity",
                        "android.view.View", "v", "", "void"), 130);
    }

    /**
     * The type argument lands in contentType, not in the tab field type.
     */
    public static void launch(Activity activity, TipsDetailBean bean, int type) {
        Intent intent = new Intent(activity, SelectLibActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("TIPSDETAILBEAN", bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_from_lib;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered before anything else so finish events, such as BindKnowledgeFinishEvent from
        // SelectFromKnowledgeActivity, reach this activity; recyclerOnDestroy unregisters it.
        EventBus.getDefault().register(this);
        initData();
        initFragment();
        initStatus();
        initListener();
    }

    private void initData() {
        contentType = getIntent().getIntExtra("TYPE", -1);
        bean = (TipsDetailBean) getIntent().getSerializableExtra("TIPSDETAILBEAN");
    }

    @Override
    public void initTopBar() {

    }

    private void initFragment() {
        // Each fragment is created only once; loadMultipleRootFragment adds both to fl_container,
        // and index 0 shows fragmentSelectFromMyLib first, matching type 1.
        if (fragmentSelectFromMyLib == null) {
            fragmentSelectFromMyLib = FragmentSelectFromMyLib.newInstance(contentType, bean);
        }
        if (fragmentSelectFromOtherLib == null) {
            fragmentSelectFromOtherLib = FragmentSelectFromOtherLib.newInstance(contentType, bean);
        }
        loadMultipleRootFragment(R.id.fl_container, 0,
                fragmentSelectFromMyLib,
                fragmentSelectFromOtherLib
        );
    }

    private void initStatus() {
        rebindStatus();
        tv_cancel.setVisibility(View.VISIBLE);
    }

    private void rebindStatus() {
        // The cancel text color follows the selected tab.
        if (type == 1) {
            tv_cancel.setTextColor(getResources().getColor(R.color.color_fdaf30));
        } else {
            tv_cancel.setTextColor(getResources().getColor(R.color.color_8FCF81));
        }
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindKnowledgeFinish(BindKnowledgeFinishEvent bindKnowledgeFinishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhotosFinish(BindPhotosFinishEvent bindPhotosFinishEvent) {
        finish();
    }

    static final void onClick_aroundBody0(SelectLibActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                activity.finish();
                break;
            case R.id.tv_mine:
                // Acts only when the other tab is selected, so tapping the current tab again
                // changes nothing.
                if (activity.type == 2) {
                    activity.type = 1;
                    activity.tv_mine.setTextColor(activity.getResources().getColor(R.color.color_6F7076));
                    activity.tv_other.setTextColor(activity.getResources().getColor(R.color.color_C3));
                    // Slides layout_bg back by 100dp; e.g. with layout_bg at left 0, 300px wide,
                    // and 100dp = 300px, the offset goes from 300 to 0.
                    activity.titleTranslateAnim(activity.layout_bg.getRight(), (float) (activity.layout_bg.getRight() - SizeUtils.dp2px(100)), 200);
                    activity.rebindStatus();
                    activity.showHideFragment(activity.fragmentSelectFromMyLib);
                }

                break;
            case R.id.tv_other:
                if (activity.type == 1) {
                    activity.type = 2;
                    activity.tv_other.setTextColor(activity.getResources().getColor(R.color.color_6F7076));
                    activity.tv_mine.setTextColor(activity.getResources().getColor(R.color.color_C3));
                    // Slides layout_bg right by 100dp from its layout position; with left 0 and
                    // 100dp = 300px, the offset goes from 0 to 300.
                    activity.titleTranslateAnim(activity.layout_bg.getLeft(), (float) (activity.layout_bg.getLeft() + SizeUtils.dp2px(100)), 200);
                    activity.rebindStatus();
                    activity.showHideFragment(activity.fragmentSelectFromOtherLib);
                }
                break;
        }
    }

    // Routes the click through the double-click guard aspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state order must match the casts in SelectLibActivityOnClickClosure.run.
            aspect.onClickListener(new SelectLibActivityOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect or click body throws, checked or not, is passed on unchanged
            // through rethrow.
            throw rethrow(throwable);
        }
    }

    public void titleTranslateAnim(float start, Float end, long mTransitionTime) {
        // The deltas are offsets from the view's layout position, which the animation never moves.
        // setFillAfter keeps the view drawn at the end offset, so the next switch starts from the
        // fixed getLeft or getRight.
        TranslateAnimation translateAnimation = new TranslateAnimation(start, end, 0, 0);
        translateAnimation.setDuration(mTransitionTime);
        layout_bg.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared; the return type only allows
        // throw rethrow(...) at the call site.
        throw (T) thrown;
    }
}
