/*
 * Shows a guide screen with four tabs (knowledge, album, video, tips) over a pager of fragments, a
 * sliding indicator and a back button. initViews reads the requested start tab from the intent,
 * sets up the pager, themes the indicator and selects the start tab, then attaches the click
 * listeners. Every tab change goes through setSelection. It resets all tabs, highlights the chosen
 * one in yellow or green depending on ConfigInfoManager's isUserOwner, moves the indicator with
 * trans and switches the pager page. curPos and startX are shared between setSelection, trans and
 * the delayed runnable in trans.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterKnowledgeGuide;
import com.elnonex.lazyhero.widget.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;

public class KnowledgeGuideActivity extends BaseActivity {
    /**
     * Index of the selected tab; -1 means none yet, so the first setSelection call always
     * proceeds.
     */
    private int curPos = -1;
    /**
     * The indicator's last target x in pixels, reused as the start of the next slide; only trans
     * writes it.
     */
    private int startX;
    /**
     * Start tab code taken from the TYPE extra; it stays 0 when the extra is absent, which
     * prepareView treats as the first tab.
     */
    private int initType;

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;
    @BindView(R.id.indicator)
    View indicator;

    @BindView(R.id.layout_knowledge_guide)
    RelativeLayout layout_knowledge_guide;
    @BindView(R.id.iv_knowledge_guide)
    ImageView iv_knowledge_guide;
    @BindView(R.id.tv_knowledge_guide)
    TextView tv_knowledge_guide;

    @BindView(R.id.layout_album_guide)
    RelativeLayout layout_album_guide;
    @BindView(R.id.iv_album_guide)
    ImageView iv_album_guide;
    @BindView(R.id.tv_album_guide)
    TextView tv_album_guide;

    @BindView(R.id.layout_video_guide)
    RelativeLayout layout_video_guide;
    @BindView(R.id.iv_video_guide)
    ImageView iv_video_guide;
    @BindView(R.id.tv_video_guide)
    TextView tv_video_guide;

    @BindView(R.id.layout_tips_guide)
    RelativeLayout layout_tips_guide;
    @BindView(R.id.iv_tips_guide)
    ImageView iv_tips_guide;
    @BindView(R.id.tv_tips_guide)
    TextView tv_tips_guide;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    /**
     * Stores scrollType under TYPE; prepareView maps 1, 2, 3 and 4 to tabs 0 to 3 and any other
     * value to tab 0.
     */
    public static void launch(Activity activity, int scrollType) {
        Intent intent = new Intent(activity, KnowledgeGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", scrollType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        // Order matters: prepareType must fill initType before prepareView reads it, and the pager
        // must have its adapter before setSelection switches pages.
        prepareType();
        initViewpager();
        prepareView();
        initListener();
    }

    private void prepareType() {
        if (getIntent().hasExtra("TYPE")) {
            // The default 1 applies only if TYPE holds a non-int value; a missing extra never
            // reaches here and leaves initType at 0.
            initType = getIntent().getIntExtra("TYPE", 1);
        }
    }

    private void initViewpager() {
        String[] titles = getResources().getStringArray(R.array.know_guide_array);
        AdapterKnowledgeGuide adapterKnowledgeGuide = new AdapterKnowledgeGuide(getSupportFragmentManager(), titles);
        view_pager.setAdapter(adapterKnowledgeGuide);
        view_pager.setCanScroll(false);
        // An offscreen limit equal to the page count keeps every page's fragment alive while tabs
        // switch.
        view_pager.setOffscreenPageLimit(titles.length);
    }

    /**
     * Package-private so the tab listeners can call it. Repeating the current position does
     * nothing; otherwise all tabs are reset, the matching one is highlighted and the indicator
     * slides under it. A position outside 0 to 3 matches no case, so every tab stays unselected,
     * yet the pager is still asked for that item and curPos records it.
     */
    final void setSelection(int position) {
        if (position != curPos) {
            clearStatus();
            switch (position) {
                case 0:
                    // Owners get the yellow theme and everyone else green; the same test picks the
                    // icons in clearStatus and the indicator in prepareView.
                    if (ConfigInfoManager.getInstance().isUserOwner()) {
                        iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge_selected_yellow);
                        tv_knowledge_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                    } else {
                        iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge_selected_green);
                        tv_knowledge_guide.setTextColor(getResources().getColor(R.color.color_8FCF81));
                    }
                    // A zero top margin places the selected icon higher than the others, which
                    // clearStatus sets to 7dp.
                    setIvMargin(iv_knowledge_guide, SizeUtils.dp2px(0));
                    // Passes the tab's right edge; trans subtracts half a tab width to centre the
                    // indicator under it.
                    trans(layout_knowledge_guide.getRight());
                    break;

                case 1:
                    if (ConfigInfoManager.getInstance().isUserOwner()) {
                        iv_album_guide.setImageResource(R.drawable.ic_album_selected_yellow);
                        tv_album_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                    } else {
                        iv_album_guide.setImageResource(R.drawable.ic_album_selected_green);
                        tv_album_guide.setTextColor(getResources().getColor(R.color.color_8FCF81));
                    }
                    setIvMargin(iv_album_guide, SizeUtils.dp2px(0));
                    trans(layout_album_guide.getRight());
                    break;

                case 2:
                    if (ConfigInfoManager.getInstance().isUserOwner()) {
                        iv_video_guide.setImageResource(R.drawable.ic_video_selected_yellow);
                        tv_video_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                    } else {
                        iv_video_guide.setImageResource(R.drawable.ic_video_selected_green);
                        tv_video_guide.setTextColor(getResources().getColor(R.color.color_8FCF81));
                    }
                    setIvMargin(iv_video_guide, SizeUtils.dp2px(0));
                    trans(layout_video_guide.getRight());
                    break;

                case 3:
                    if (ConfigInfoManager.getInstance().isUserOwner()) {
                        iv_tips_guide.setImageResource(R.drawable.ic_tips_selected_yellow);
                        tv_tips_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                    } else {
                        iv_tips_guide.setImageResource(R.drawable.ic_tips_selected_green);
                        tv_tips_guide.setTextColor(getResources().getColor(R.color.color_8FCF81));
                    }
                    setIvMargin(iv_tips_guide, SizeUtils.dp2px(0));
                    trans(layout_tips_guide.getRight());
                    break;
            }
            // curPos changes only after trans, so the animated path in trans works from startX,
            // while its delayed runnable runs later and reads the new curPos.
            view_pager.setCurrentItem(position, true);
            curPos = position;
        }
    }

    /**
     * The cast fails unless the icon's parent gives it RelativeLayout params; left, right and
     * bottom margins are zeroed and only the top is set.
     */
    private void setIvMargin(ImageView iv, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        iv.setLayoutParams(layoutParams);
    }

    /**
     * Puts all four tabs in the unselected look: grey text, icons pushed 7dp down, and unselected
     * icons in the current theme.
     */
    private void clearStatus() {
        tv_knowledge_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_album_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_video_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_tips_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));

        setIvMargin(iv_knowledge_guide, SizeUtils.dp2px(7));
        setIvMargin(iv_album_guide, SizeUtils.dp2px(7));
        setIvMargin(iv_video_guide, SizeUtils.dp2px(7));
        setIvMargin(iv_tips_guide, SizeUtils.dp2px(7));

        if (ConfigInfoManager.getInstance().isUserOwner()) {
            iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge_yellow);
            iv_album_guide.setImageResource(R.drawable.ic_album_yellow);
            iv_video_guide.setImageResource(R.drawable.ic_video_yellow);
            iv_tips_guide.setImageResource(R.drawable.ic_tips_yellow);
        } else {
            iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge_green);
            iv_album_guide.setImageResource(R.drawable.ic_album_green);
            iv_video_guide.setImageResource(R.drawable.ic_video_green);
            iv_tips_guide.setImageResource(R.drawable.ic_tips_green);
        }
    }

    /**
     * Themes the indicator, then selects the start tab derived from initType.
     */
    private void prepareView() {
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            indicator.setBackground(getResources().getDrawable(R.drawable.bg_yellow_indicator));
        } else {
            indicator.setBackground(getResources().getDrawable(R.drawable.bg_green_indicator));
        }

        int pos = 0;
        switch (initType) {
            case 1:
                pos = 0;
                break;
            case 2:
                pos = 1;
                break;
            case 3:
                pos = 2;
                break;
            case 4:
                pos = 3;
                break;
            default:
                pos = 0;
                break;
        }
        // pos is 0 in the else branch, so both branches call setSelection with pos.
        if (pos > 0) {
            setSelection(pos);
        } else {
            setSelection(0);
        }
    }

    /**
     * Each tab layout and the back layout get their own listener, and each listener passes its
     * click through the double-click aspect before acting on this activity.
     */
    private void initListener() {
        layout_knowledge_guide.setOnClickListener(new KnowledgeItemClickListener(this));

        layout_album_guide.setOnClickListener(new AlbumItemClickListener(this));

        layout_video_guide.setOnClickListener(new VideoItemClickListener(this));

        layout_tips_guide.setOnClickListener(new TipsItemClickListener(this));

        layout_back.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Moves the indicator to the tab that ends at fromX, 6dp left of that tab's centre, using the
     * first tab's width for every tab.
     */
    private void trans(int fromX) {
        // A zero width means layout has not happened yet, as on the first call from initViews, so
        // the move is retried 200ms later and placed without animation.
        if (layout_knowledge_guide.getWidth() == 0) {
            indicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Right edge of tab curPos, assuming equal tabs starting at x 0, minus half a
                    // width and 6dp. Example: width 270, right 270, curPos 1 and 6dp as 18px give
                    // 540 - 135 - 18 = 387.
                    startX = (layout_knowledge_guide.getRight() * (curPos + 1) - layout_knowledge_guide.getWidth() / 2
                            - SizeUtils.dp2px(6));
                    indicator.setX(startX);
                    indicator.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            // Example: a tab ending at 810 with width 270 and 6dp as 18px gives 810 - 135 - 18 =
            // 657.
            int endX = fromX - layout_knowledge_guide.getWidth() / 2 - SizeUtils.dp2px(6);
            // Starts from startX, the previous target, and slides over 200ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(indicator, "translationX", startX, endX);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator);
            animatorSet.setDuration(200);
            animatorSet.start();
            // Records the target so the next slide starts where this one ends.
            startX = endX;
        }
    }

    @Override
    protected void recyclerOnDestroy() {
    }

    @Override
    public void initTopBar() {
    }
}
