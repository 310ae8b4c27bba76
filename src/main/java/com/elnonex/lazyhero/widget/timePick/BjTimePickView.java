/*
 * Shows three wheels for a 12-hour time (half of day, hour, minute), starts them at the current
 * time and reads the choice back as strings. initView inflates the layout, fills the label lists,
 * sets up the wheels and then binds them to adapters at the current time. The two getters read
 * only the wheel positions and look up labels in those same lists. Hour position i stands for hour
 * i+1, and position 11 also covers hour 0.
 */
package com.elnonex.lazyhero.widget.timePick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.utils.BizUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BjTimePickView extends LinearLayout {

    private Context mContext;

    private WheelView wv_noon;
    private WheelView wv_hour;
    private WheelView wv_minute;
    private List<String> noonList;
    private List<String> hourList;
    private List<String> minuteList;

    public BjTimePickView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BjTimePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BjTimePickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Every constructor ends here; the lists must be loaded before bindWheel wraps them in
     * adapters.
     */
    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_bj_timepick, this);
        wv_noon = rootView.findViewById(R.id.wv_noon);
        wv_hour = rootView.findViewById(R.id.wv_hour);
        wv_minute = rootView.findViewById(R.id.wv_minute);
        noonList = ArrayUtils.asArrayList(getResources().getStringArray(R.array.pick_noon));
        hourList = ArrayUtils.asArrayList(getResources().getStringArray(R.array.pick_hour));
        minuteList = BizUtils.getMinutePickList();
        prepareWheelView();
        bindWheel();
    }

    private void prepareWheelView() {
        // The noon wheel stops at its ends, while the hour and minute wheels wrap around.
        wv_noon.setCyclic(false);
        wv_hour.setCyclic(true);
        wv_minute.setCyclic(true);
        wv_noon.setDividerColor(Color.TRANSPARENT);
        wv_hour.setDividerColor(Color.TRANSPARENT);
        wv_minute.setDividerColor(Color.TRANSPARENT);
    }

    private void bindWheel() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar.AM_PM is 0 before noon and 1 after, and it is used directly as the noon wheel
        // position.
        int defNoonIndex = calendar.get(Calendar.AM_PM);
        int defHourIndex = calendar.get(Calendar.HOUR_OF_DAY);
        //为12小时制，需转化
        if (defHourIndex>12){
            defHourIndex-=12;
        }

        int defMinuteIndex = calendar.get(Calendar.MINUTE);

        wv_noon.setAdapter(new ArrayWheelAdapter<String>(noonList));
        wv_noon.setCurrentItem(defNoonIndex);
        wv_hour.setAdapter(new ArrayWheelAdapter<String>(hourList));
        // Maps the 0..12 hour to a wheel position: 15:40 gives 3, then (3+11)%12 = 2; 9 gives 8;
        // both 0 and 12 give 11, because 12 is not reduced above.
        wv_hour.setCurrentItem((defHourIndex+11)%12);
        wv_minute.setAdapter(new ArrayWheelAdapter<String>(minuteList));
        // The current minute (0..59) is used unchanged as the wheel position.
        wv_minute.setCurrentItem(defMinuteIndex);
    }

    /**
     * 获取用于显示的时间
     */
    public String getSelectTime() {
        // Joins the labels with nothing between noon and hour and a colon before the minute.
        return noonList.get(wv_noon.getCurrentItem())
                + hourList.get(wv_hour.getCurrentItem())
                + ":"
                + minuteList.get(wv_minute.getCurrentItem());
    }

    /**
     * 获取用于传递数据的时间
     */
    public String getSelectShowTime() {
        // Undoes the position mapping: position 2 gives 3, and position 11 gives 0, which becomes
        // 12 when the noon position is 1. The result is a 0..23 hour.
        int hour = (wv_hour.getCurrentItem() + 1) % 12;
        if (wv_noon.getCurrentItem()==1){//后半天
            hour +=12;
        }
        String hourStr = BizUtils.completeWithZero(hour,2);
        String minuteStr = minuteList.get(wv_minute.getCurrentItem());
        // Always uses today's date with seconds fixed at 00; hour 15 and minute label 40 give
        // today's yyyy-MM-dd followed by " 15:40:00".
        return TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))+" "+ hourStr +":"+minuteStr+":00";
    }
}
