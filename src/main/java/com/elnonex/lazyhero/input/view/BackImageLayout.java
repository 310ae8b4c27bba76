/*
 * Reports single taps, long-press start and long-press end on a RelativeLayout, and drives the
 * layout's pressed state while a finger is down. onTouch handles release or cancel itself,
 * clearing the pressed state and sending onLongPressStop when a long press was reported, then
 * passes each event to a GestureDetector whose listener sets the pressed state and raises the tap
 * and long-press callbacks. The long_press_flag links the two paths: onDown clears it, onLongPress
 * sets it, and the release check reads it.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;

public class BackImageLayout extends RelativeLayout implements View.OnTouchListener {

    private Context context;
    private GestureDetector mDetector;
    private OnBackClickListener mOnBackClickListener;
    private boolean long_press_flag = false;

    public BackImageLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BackImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    //事件传递到了onTouch事件，手动将事件传递给GestureDetector
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checked before the detector runs, so the pressed state set in onDown is cleared on both
        // release and cancel, and a reported long press gets its onLongPressStop.
        if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            if (long_press_flag) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onLongPressStop();
                }
            }
        }
        return mDetector.onTouchEvent(event);
    }

    private void init(){
        resetFlag();
        //声明手势识别器，并重写其中的方法
        mDetector = new GestureDetector(context, new MyGestureListener());
        // Without a double-tap listener, a tap is reported by onSingleTapUp when the finger lifts
        // rather than after a double-tap timeout.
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
            resetFlag();
            // Pressed state turns on with each new touch and is turned off by onTouch on release
            // or cancel.
            setPressed(true);
            // Returning true claims the down event, so the rest of this touch reaches the layout.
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
                // Set only when a listener exists, so onLongPressStop follows only an onLongPress
                // that was actually delivered.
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

    public static interface OnBackClickListener {
        public void onLongPress();
        public void onLongPressStop();
        public void onSingleTap();
    }
}
