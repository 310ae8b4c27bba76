/*
 * Draws a two-state switch from mChecked alone. Every change goes through setChecked, which
 * repaints only when the value actually changes. onDraw reads the state on each pass to pick the
 * track colour and the knob side.
 */
package com.elnonex.lazyhero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;

/**
 * On/off switch: a rounded track with a white knob, the knob on the right and the track in
 * sb_checkedColor when checked, on the left over a grey track when not. A tap toggles it and then
 * runs the click listener.
 */
public class SwitchButton extends View implements Checkable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private final int mCheckedColor;
    private final int mUncheckedColor;
    private boolean mChecked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        // A missing sb_checkedColor attribute falls back to the color_fdaf30 resource; every
        // attribute must be read before the TypedArray is recycled.
        mCheckedColor = a.getColor(R.styleable.SwitchButton_sb_checkedColor, getResources().getColor(R.color.color_fdaf30));
        a.recycle();
        mUncheckedColor = getResources().getColor(R.color.color_D5D5D5);
        // Without this, a tap would not reach performClick and the switch would never toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(SizeUtils.dp2px(46), widthMeasureSpec),
                resolveSize(SizeUtils.dp2px(26), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        mTrack.set(0, 0, getWidth(), height);
        mPaint.setColor(mChecked ? mCheckedColor : mUncheckedColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        // The knob centre sits one radius in from the chosen end, so it lies inside the round cap:
        // a 92x52 px view gives radius 26, knob x 66 when checked and 26 when not, circle radius
        // 26 less 2 dp.
        float knobX = mChecked ? getWidth() - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius - SizeUtils.dp2px(2), mPaint);
    }

    @Override
    public boolean performClick() {
        // Toggling first means the click listener run by super already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
