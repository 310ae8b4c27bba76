/*
 * Shows a splash screen and moves on to the main screen after about three seconds. During setup it
 * starts the word-library init service if that service is not already running, sets the status bar
 * color, and starts a CountDownTimer subclass. When the timer finishes, it opens MainActivity and
 * finishes this activity. onDestroy cancels and drops the timer so it cannot fire after the screen
 * is gone.
 */
package com.elnonex.lazyhero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.blankj.utilcode.util.ServiceUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.service.InitWordLibService;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.jaeger.library.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    private MyCountDown countDown;
    class MyCountDown extends CountDownTimer {
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            goNext();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWordLib();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);

        countDown();
    }

    private void countDown() {
        if (countDown == null) {
            // onTick does nothing, so only the 3050 ms total matters and the 1000 ms interval has
            // no visible effect.
            countDown = new MyCountDown(3050, 1000);
        }
        countDown.start();
    }

    private void releaseCount() {
        if (countDown != null) {
            countDown.cancel();
            // Nulling the field lets countDown() build a fresh timer if it is called again.
            countDown = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCount();
    }

    private void goNext() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initTopBar() {

    }

    /**
     * 启动服务初始化词库数据
     */
    private void initWordLib() {
        // Skipping startService for a running service avoids delivering another onStartCommand to
        // it.
        if (!ServiceUtils.isServiceRunning(InitWordLibService.class)) {
            Intent intent = new Intent(this, InitWordLibService.class);
            startService(intent);
        }
    }

    @Override
    protected void recyclerOnDestroy() {

    }
}
