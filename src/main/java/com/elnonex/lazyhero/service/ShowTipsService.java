/*
 * Runs in the background and times a tip that the keyboard shows and hides. On creation it
 * requests the warning template, registers a receiver that repeats that request on a
 * GETWARNINGTIPS broadcast, and clears any countdown. Each API reply replaces the stored bean and,
 * if its show time is later today, starts a fresh countdown to that time. Within the last 15
 * minutes the countdown broadcasts SHOWTIPS_IN_KEYBOARD once, unless the tip's id is in the config
 * tips list. It broadcasts HIDETIPS_IN_KEYBOARD when the countdown ends.
 */
package com.elnonex.lazyhero.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTipsService extends Service{

    /**
     * This value is in milliseconds: 15 × 60 × 1000 = 900000. The countdown's remaining time is
     * compared against it.
     */
    private long timePeriod = 15 * 60 * 1000;//15min倒计时
    private ShowTipsReceiver mReceiver;
    private TipsDetailBean bean;
    private MyCountDown myCountDown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        reqGetWarningTemplateInfo();

        initReceiver();

        initTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        // Cancels any running countdown so it does not broadcast after the service is gone.
        initTimer();
    }

    private void initTimer() {
        if(myCountDown != null){
            myCountDown.cancel();
            myCountDown = null;
        }
    }

    /**
     * 注册广播，收到 GETWARNINGTIPS 时重新请求 tips 信息
     */
    private void initReceiver() {
        Logger.d("==================" + "initReceiver");
        mReceiver = new ShowTipsReceiver();
        registerReceiver(mReceiver, new IntentFilter("GETWARNINGTIPS"));
    }

    private void reqGetWarningTemplateInfo(){
        Map<String, String> params = new HashMap<>();
        ApiMethod.getWarningTemplateInfo(new ApiImpl(), params, "getWarningTemplateInfo");
    }

    private void dealTime(String showTime){
        if(TextUtils.isEmpty(showTime)){
            return;
        }
        Date startDate = TimeUtils.string2Date(showTime);
        Date nowDate = TimeUtils.getNowDate();
        // Both times are cut down to their time of day and parsed again, so the dates are dropped
        // and only the clock times are compared. For example, 10:30:00 against 10:00:00 gives a
        // positive 30-minute gap.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("HH:mm:ss");
        long startTime = TimeUtils.string2Millis(bartDateFormat.format(startDate), "HH:mm:ss");
        long nowTime = TimeUtils.string2Millis(bartDateFormat.format(nowDate), "HH:mm:ss");

        // A show time that is now or earlier on the clock starts no countdown, and any countdown
        // already running keeps going.
        if((startTime - nowTime) > 0){
            resetTimer(TimeUtils.getTimeSpan(startTime, nowTime,1));
        }
    }

    private void resetTimer(long second){
        // A new reply replaces any countdown already running, so only one timer is active at a
        // time.
        if(myCountDown != null){
            myCountDown.cancel();
            myCountDown = null;
        }
        myCountDown = new MyCountDown(second, 1000);
        myCountDown.start();
    }

    private void sendBroadcastShowTips() {
        // The tip is shown only if its id is not in the config tips list.
        boolean isShow = false;
        List<String> tipsList = ConfigInfoManager.getInstance().getTipsList();
        for (String s : tipsList) {
            if(s.equals(bean.getId())){
                isShow = true;
                break;
            }
        }
        if(!isShow){
            Intent intent = new Intent("SHOWTIPS_IN_KEYBOARD");
            intent.putExtra("TIME", bean.getTime());
            intent.putExtra("TIPSID", bean.getId());
            sendBroadcast(intent);
        }
    }

    private void sendBroadcastHideTips() {
        Intent intent = new Intent("HIDETIPS_IN_KEYBOARD");
        intent.putExtra("TIPSID", bean.getId());
        sendBroadcast(intent);
    }

    class MyCountDown extends CountDownTimer {

        /**
         * Keeps the show broadcast to once per countdown.
         */
        private boolean isSend = false;

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // If the countdown begins already inside the 15-minute window, the tip is shown at
            // once from the constructor, before start() is called.
            if(millisInFuture <= timePeriod){
                sendBroadcastShowTips();
                isSend = true;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Otherwise the first tick at or under 15 minutes remaining sends the show broadcast.
            if(!isSend && millisUntilFinished <= timePeriod){
                sendBroadcastShowTips();
                isSend = true;
            }
        }

        @Override
        public void onFinish() {
            // The hide broadcast is sent whenever the countdown ends, whether or not the tip was
            // shown.
            sendBroadcastHideTips();
        }
    }

    private class ShowTipsReceiver extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {
            if("GETWARNINGTIPS".equals(intent.getAction())){
                reqGetWarningTemplateInfo();
            }
        }
    }

    private class ApiImpl implements IBaseApi {
        @Override
        public void onNext(BaseResponse baseResponse) {
            Logger.d(baseResponse);
            String data = GsonUtils.toJson(baseResponse.getData());
            // Replies are routed by the API name passed as the third argument to ApiMethod; only
            // "getWarningTemplateInfo" is handled.
            switch (baseResponse.getApiName()){
                case "getWarningTemplateInfo":
                    // The reply data is turned back into JSON and parsed into the bean that the
                    // show and hide broadcasts read.
                    bean = JSONParseUtils.parse(data, TipsDetailBean.class);
                    dealTime(bean.getShowTime());
                    break;
                default:
            }
        }

        @Override
        public void onNetError(String error) {

        }

        @Override
        public void onSessionOutOfDate() {

        }

        @Override
        public void onBizError(BaseResponse baseResponse) {
            Logger.d(baseResponse);
        }
    }
}
