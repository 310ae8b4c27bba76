/*
 * A single-symbol key: it inflates a one-symbol layout into itself, shows the text passed to
 * setContent, and on touch-down reports that call's key code to the listener set by
 * setOnSymbolClickListener.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnonex.lazyhero.R;

public class SymbolViewInNumKeyboard extends RelativeLayout {

    private Context context;
    private View view;
    private TextView tv_symbol;
    private OnSymbolClickListener mOnSymbolClickListener;

    public SymbolViewInNumKeyboard(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SymbolViewInNumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SymbolViewInNumKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init(){
        // With a non-null root, the inflater attaches the layout to this view and returns the
        // root, so view is this layout and the touch listener below covers the whole key.
        view = LayoutInflater.from(context).inflate(R.layout.layout_one_symbol,this);
        tv_symbol = view.findViewById(R.id.tv_symbol);
    }

    public void setContent(String s, final int code){
        tv_symbol.setText(s);
        // Each call replaces the previous touch listener. The listener field is read at touch
        // time, so setOnSymbolClickListener may be called before or after setContent.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (mOnSymbolClickListener != null){
                        mOnSymbolClickListener.onSymbolClick(code);
                        return true;
                    }
                }
                // When no listener is set, or for any action other than down, the touch is left
                // unconsumed.
                return false;
            }
        });
    }

    public void setOnSymbolClickListener(OnSymbolClickListener onSymbolClickListener){
        mOnSymbolClickListener = onSymbolClickListener;
    }

    public static interface OnSymbolClickListener{
        void onSymbolClick(int keyCode);
    }
}
