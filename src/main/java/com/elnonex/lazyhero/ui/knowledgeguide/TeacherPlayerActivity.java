/*
 * Plays one fixed guide video in a JzvdStd player, with a back button that closes the activity.
 * Playback is paused and resumed with the activity's lifecycle, and all players are released in
 * recyclerOnDestroy.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;

public class TeacherPlayerActivity extends BaseActivity {
    @BindView(R.id.jz_video)
    JzvdStd mJzvdStd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_player;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initVideoPlayer();
        initListener();
    }

    private void initVideoPlayer() {
        // Loads the video from a fixed URL with an empty title.
        mJzvdStd.setUp("https://static.example/videos/guide.mov", "", 1);
        // The thumbnail is requested from the same video URL, not from a separate image.
        ImageLoaderUtils.display(this, mJzvdStd.thumbImageView, "https://static.example/videos/guide.mov");
        // The fullscreen and battery/time controls are hidden, while the back button is forced
        // visible because its click handler below finishes the activity.
        mJzvdStd.fullscreenButton.setVisibility(View.GONE);
        mJzvdStd.batteryTimeLayout.setVisibility(View.GONE);
        mJzvdStd.backButton.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mJzvdStd.loadingProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.play_progress_bar));
        mJzvdStd.backButton.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the playback that goOnPlayOnPause suspended when the activity returns to the
        // foreground.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void recyclerOnDestroy() {
        // Releases every Jzvd player, not just this one.
        JzvdStd.releaseAllVideos();
    }

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, TeacherPlayerActivity.class));
    }
}
