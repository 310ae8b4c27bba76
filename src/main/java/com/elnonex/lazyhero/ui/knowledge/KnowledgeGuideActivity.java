/*
 * Hosts a four-tab guide screen whose pages sit in a ViewPager with swiping turned off, so pages
 * change only when a tab header is tapped. launch passes a TYPE number. initViews reads TYPE,
 * builds the pager from the know_guide_array titles, picks the starting tab and then wires the
 * click listeners. setSelection is where tabs change: it resets all headers through clearStatus,
 * highlights the chosen one, slides the indicator under it via trans and moves the pager. curPos
 * and startX are shared between setSelection and trans, both to skip repeat selections and to
 * animate the indicator from its last spot.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterKnowledgeGuide;
import com.elnonex.lazyhero.widget.NoScrollViewPager;
import com.jaeger.library.StatusBarUtil;

public class KnowledgeGuideActivity extends BaseActivity {

    @BindView(R.id.layout_knowledge_guide)
    RelativeLayout layout_knowledge_guide;
    @BindView(R.id.layout_album_guide)
    RelativeLayout layout_album_guide;
    @BindView(R.id.layout_video_guide)
    RelativeLayout layout_video_guide;
    @BindView(R.id.layout_tips_guide)
    RelativeLayout layout_tips_guide;

    @BindView(R.id.iv_knowledge_guide)
    ImageView iv_knowledge_guide;
    @BindView(R.id.tv_knowledge_guide)
    TextView tv_knowledge_guide;
    @BindView(R.id.iv_album_guide)
    ImageView iv_album_guide;
    @BindView(R.id.tv_album_guide)
    TextView tv_album_guide;
    @BindView(R.id.iv_video_guide)
    ImageView iv_video_guide;
    @BindView(R.id.tv_video_guide)
    TextView tv_video_guide;
    @BindView(R.id.iv_tips_guide)
    ImageView iv_tips_guide;
    @BindView(R.id.tv_tips_guide)
    TextView tv_tips_guide;

    @BindView(R.id.indicator)
    View indicator;

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Starts at -1 so that the first setSelection call, even for tab 0, passes the repeat check.
     */
    private int curPos = -1;

    /**
     * Holds the last x position the indicator was placed at, which becomes the start of the next
     * slide animation.
     */
    private int startX;

    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, KnowledgeGuideActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("TYPE", type);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    private int initType;

    @Override
    public void initTopBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        prepareType();
        initViewpager();
        prepareView();
        initListener();
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    /**
     * initType stays 0 when TYPE is absent, and prepareView maps 0 to the first tab.
     */
    private void prepareType() {
        if (getIntent().hasExtra("TYPE")) {
            this.initType = getIntent().getIntExtra("TYPE", 1);
        }
    }

    private void initViewpager() {
        String[] titleArray = getResources().getStringArray(R.array.know_guide_array);
        AdapterKnowledgeGuide adapter = new AdapterKnowledgeGuide(getSupportFragmentManager(), titleArray);
        view_pager.setAdapter(adapter);
        view_pager.setCanScroll(false);
        // The offscreen limit equals the page count, so every page stays loaded once created.
        view_pager.setOffscreenPageLimit(titleArray.length);
    }

    /**
     * A repeat of the current tab returns early. Otherwise every header is reset and the chosen
     * one gets its selected icon, its highlight colour and a top margin of 0 instead of 7dp, which
     * raises the icon. The indicator then slides toward that header's right edge. curPos is
     * written after trans, and the delayed first placement in trans relies on it being set by the
     * time its runnable runs.
     */
    private void setSelection(int pos) {
        if (pos == curPos) return;
        clearStatus();
        switch (pos) {
            case 0:
                iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge_selected);
                setIvMargin(iv_knowledge_guide, SizeUtils.dp2px(0));
                tv_knowledge_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                trans(layout_knowledge_guide.getRight());
                break;
            case 1:
                iv_album_guide.setImageResource(R.drawable.ic_album_selected);
                setIvMargin(iv_album_guide, SizeUtils.dp2px(0));
                tv_album_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                trans(layout_album_guide.getRight());

                break;
            case 2:
                iv_video_guide.setImageResource(R.drawable.ic_video_selected);
                setIvMargin(iv_video_guide, SizeUtils.dp2px(0));
                tv_video_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                trans(layout_video_guide.getRight());

                break;
            case 3:
                iv_tips_guide.setImageResource(R.drawable.ic_tips_selected);
                setIvMargin(iv_tips_guide, SizeUtils.dp2px(0));
                tv_tips_guide.setTextColor(getResources().getColor(R.color.color_FFCA7D));
                trans(layout_tips_guide.getRight());

                break;
        }
        view_pager.setCurrentItem(pos, true);
        curPos = pos;

    }

    /**
     * Only the top margin is set; left, right and bottom are forced to 0. The cast requires the
     * icon's parent to be a RelativeLayout.
     */
    private void setIvMargin(ImageView iv, int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        iv.setLayoutParams(layoutParams);
    }

    /**
     * Returns all four headers to the unselected look: grey text, plain icon and a 7dp top margin.
     */
    private void clearStatus() {
        tv_knowledge_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_album_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_video_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        tv_tips_guide.setTextColor(getResources().getColor(R.color.color_C9C9C9));

        iv_knowledge_guide.setImageResource(R.drawable.ic_knowledge);
        setIvMargin(iv_knowledge_guide, SizeUtils.dp2px(7));
        iv_album_guide.setImageResource(R.drawable.ic_album);
        setIvMargin(iv_album_guide, SizeUtils.dp2px(7));
        iv_video_guide.setImageResource(R.drawable.ic_video);
        setIvMargin(iv_video_guide, SizeUtils.dp2px(7));
        iv_tips_guide.setImageResource(R.drawable.ic_tips);
        setIvMargin(iv_tips_guide, SizeUtils.dp2px(7));
    }

    /**
     * Maps TYPE 1..4 to tabs 0..3; any other value, including 0 from a missing extra, ends at tab
     * 0. For example, TYPE 3 gives curType 2 and selects the third tab.
     */
    private void prepareView() {
        int curType = 0;
        // 类型 1~4 对应页签 0~3
        switch (initType) {
            case 1:
                curType = 0;
                break;
            case 2:
                curType = 1;
                break;
            case 3:
                curType = 2;
                break;
            case 4:
                curType = 3;
                break;
        }
        if (curType > 0) {
            setSelection(curType);
        } else {
            setSelection(0);
        }

    }

    /**
     * The knowledge, album and tips headers select tabs 0, 1 and 3, and the back icon finishes the
     * activity.
     */
    private void initListener() {
        layout_knowledge_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(0);
            }
        });
        layout_album_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(1);
            }
        });
        layout_video_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout_tips_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(3);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Aims the indicator 6dp left of the target header's centre, computed as the right edge minus
     * half the header width. Before layout the header width is 0, so the method waits 200ms and
     * then places the indicator without animation. Once laid out, it animates translationX from
     * startX to the new spot over 200ms and remembers that spot.
     */
    private void trans(int endX) {
        if (layout_knowledge_guide.getWidth() == 0) {
            indicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This path ignores endX and derives the position from curPos, which
                    // setSelection has stored by now. If the first header spans 0..100px and
                    // curPos is 1, startX = 100 * 2 - 50 - 6dp. This figure matches the target
                    // header only when the headers have equal widths.
                    startX = (layout_knowledge_guide.getRight() * (curPos + 1)) - (layout_knowledge_guide.getWidth() / 2) - SizeUtils.dp2px(6f);
                    indicator.setX(startX);
                    indicator.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            endX = endX - (layout_knowledge_guide.getWidth() / 2) - SizeUtils.dp2px(6f);
            ObjectAnimator mAnimatorC = ObjectAnimator.ofFloat(indicator, "translationX", startX, endX);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mAnimatorC);
            animatorSet.setDuration(200);
            animatorSet.start();
            // Stored so that the next call starts its animation from this point.
            startX = endX;
        }
    }
}
