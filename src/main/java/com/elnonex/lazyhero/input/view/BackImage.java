/*
 * Turns raw touches on an image into three callbacks: single tap, long-press start and long-press
 * end. Touch events reach onTouch, which reports the end of a long press on release or cancel and
 * then feeds each event to a GestureDetector whose listener raises the tap and long-press
 * callbacks. The long_press_flag links the two paths: onDown clears it, onLongPress sets it, and
 * the release check in onTouch reads it.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.LogUtils;

public class BackImage extends AppCompatImageView implements View.OnTouchListener {

    private Context context;
    private GestureDetector mDetector;
    private OnBackClickListener mOnBackClickListener;
    /**
     * True from a reported long press until the next down event; it decides whether a release or
     * cancel also sends onLongPressStop.
     */
    private boolean long_press_flag = false;

    public BackImage(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BackImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    //事件传递到了onTouch事件，手动将事件传递给GestureDetector
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL are checked before the detector sees the event, so the release
        // or cancel after a long press reports onLongPressStop. The flag stays set until the next
        // onDown clears it.
        if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
            if (long_press_flag) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onLongPressStop();
                }
            }
        }
        // The detector's result becomes onTouch's return value, so this view keeps receiving a
        // touch only because onDown returns true for the down event.
        return mDetector.onTouchEvent(event);
    }

    private void init(){
        resetFlag();
        //声明手势识别器，并重写其中的方法
        mDetector = new GestureDetector(context, new MyGestureListener());
        // With no double-tap listener, the detector reports a tap through onSingleTapUp as soon as
        // the finger lifts, without waiting to rule out a second tap.
        mDetector.setOnDoubleTapListener(null);
        //设置在本布局监听事件
        setOnTouchListener(this);
    }

    private void resetFlag(){
        long_press_flag = false;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener){
        this.mOnBackClickListener = onBackClickListener;
    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            // Clearing on each new touch keeps a long press from an earlier gesture from sending
            // onLongPressStop when a later plain tap is released.
            resetFlag();
            return true;
        }



        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //单击事件触发
            LogUtils.i("TAG", "onSingleTapConfirmed: ");
            if (mOnBackClickListener != null){
                mOnBackClickListener.onSingleTap();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //单击事件触发
            LogUtils.i("TAG", "onSingleTapUp: ");
            if (mOnBackClickListener != null){
                mOnBackClickListener.onSingleTap();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            //长按事件触发
            LogUtils.i("TAG", "onLongPress: ");
            if (mOnBackClickListener != null){
                // The flag is set only when a listener exists, so onLongPressStop is sent only
                // after an onLongPress was actually delivered.
                long_press_flag = true;
                mOnBackClickListener.onLongPress();
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击事件触发
            LogUtils.i("TAG", "onDoubleTap: ");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //滑动事件触发
            LogUtils.i("TAG", "onScroll: ");
            return true;
        }

        // velocityX：X轴上的移动速度
        // velocityY：Y轴上的移动速度
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //快速滑动事件触发
            LogUtils.d("TAG", "onFling: ");
            return true;
        }
    }

    /**
     * A long press yields onLongPress, then onLongPressStop on release or cancel; a quick tap
     * yields onSingleTap.
     */
    public static interface OnBackClickListener {
        public void onLongPress();
        public void onLongPressStop();
        public void onSingleTap();
    }
}
