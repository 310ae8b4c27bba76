/*
 * Number keyboard view that turns presses on its keys into key codes for an
 * OnKeyboardActionListener, and sends the back-to-previous and symbol keys to a
 * KeyboardSwitchListener. Digit, space, point and at keys report on finger-down through onTouch,
 * while the back key goes through BackImageLayout callbacks, where a long press drives a
 * Repeathandler. Clicks on send, back-to-previous and symbol enter onClick, which packs the view,
 * the clicked child and a join point into a closure and passes it to the AspectDoubleClick aspect;
 * handleClick runs only when that closure is run. The send button's text and colours follow the
 * IME action given to setAction.
 */
package com.elnonex.lazyhero.input;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.interf.KeyboardSwitchListener;
import com.elnonex.lazyhero.input.interf.OnKeyboardActionListener;
import com.elnonex.lazyhero.input.utils.Repeathandler;
import com.elnonex.lazyhero.input.view.BackImageLayout;
import com.elnonex.lazyhero.input.view.BaseKeyboardView;
import com.elnonex.lazyhero.input.view.SymbolViewInNumKeyboard;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BjNumberKeyboardView extends BaseKeyboardView {
    /**
     * Built once in the static initializer; onClick reads it for every join point, so it must
     * exist before the first click arrives.
     */
    private static JoinPoint.StaticPart onClickPart = null;

    private OnKeyboardActionListener mOnKeyboardActionListener;

    private BackImageLayout layout_back;
    private LinearLayout layout_back_pre,layout_send;
    private KeyboardSwitchListener mKeyboardSwitchListener;
    private LinearLayout layout_scroll_symbol;
    private TextView tv_send;
    /**
     * Posts the delayed message that starts repeated deletes while the back key is held; it is
     * created in init after the views are found.
     */
    private Repeathandler mHandler;

    static {
        initJoinPoints();
    }

    // Static join point describing onClick, used by the double-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("BjNumberKeyboardView.java", BjNumberKeyboardView.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.input.BjNumberKeyboardView",
                        "android.view.View", "v", "", "void"), 150);
    }

    public BjNumberKeyboardView(Context context) {
        super(context);
        init();
    }

    public BjNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the number layout into this view and wires it up: the key cells get touch
     * listeners, while symbol, send and back-to-previous get click listeners, so only those three
     * pass through onClick.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_layout_number, this);
        view.findViewById(R.id.layout_1).setOnTouchListener(this);
        view.findViewById(R.id.layout_2).setOnTouchListener(this);
        view.findViewById(R.id.layout_3).setOnTouchListener(this);

        view.findViewById(R.id.layout_4).setOnTouchListener(this);
        view.findViewById(R.id.layout_5).setOnTouchListener(this);
        view.findViewById(R.id.layout_6).setOnTouchListener(this);

        view.findViewById(R.id.layout_7).setOnTouchListener(this);
        view.findViewById(R.id.layout_8).setOnTouchListener(this);
        view.findViewById(R.id.layout_9).setOnTouchListener(this);

        view.findViewById(R.id.layout_0).setOnTouchListener(this);
        view.findViewById(R.id.layout_space).setOnTouchListener(this);

        view.findViewById(R.id.layout_point).setOnTouchListener(this);
        layout_back = view.findViewById(R.id.layout_back);
        layout_back_pre = view.findViewById(R.id.layout_back_pre);

        layout_send = view.findViewById(R.id.layout_send);

        view.findViewById(R.id.layout_at).setOnTouchListener(this);
        view.findViewById(R.id.layout_symbol).setOnClickListener(this);

        tv_send = view.findViewById(R.id.tv_send);
        initSymbolInScroll(view);
        mHandler = new Repeathandler(this, "KEYBOARD_TYPE_NUMBER");
        // Runs last because initListener uses layout_back, layout_send and layout_back_pre, which
        // must already be looked up.
        initListener();
    }

    /**
     * Builds one SymbolViewInNumKeyboard per entry of the symbol string array and pairs it by
     * index with the code array; the code array needs at least as many entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private void initSymbolInScroll(View view) {
        layout_scroll_symbol = view.findViewById(R.id.layout_scroll_symbol);
        String[] symbolArr = context.getResources().getStringArray(R.array.input_num_symbols);
        int[] symbolsCode = context.getResources().getIntArray(R.array.input_num_symbols_code);
        for (int i = 0; i < symbolArr.length; i++) {
            SymbolViewInNumKeyboard symbolView = new SymbolViewInNumKeyboard(context);
            symbolView.setContent(symbolArr[i], symbolsCode[i]);
            layout_scroll_symbol.addView(symbolView);
            symbolView.setOnSymbolClickListener(new SymbolViewInNumKeyboard.OnSymbolClickListener() {
                @Override
                public void onSymbolClick(int code) {
                    // A symbol tap that arrives before any action listener is set is dropped
                    // rather than failing.
                    if (mOnKeyboardActionListener != null){
                        mOnKeyboardActionListener.onKey(code, 0);
                    }
                }
            });
        }
    }

    private void initListener(){
        layout_back.setOnBackClickListener(new BackImageLayout.OnBackClickListener() {
            @Override
            public void onSingleTap() {
                // A single tap sends code 67 once, the same code that the long-press path sends.
                mOnKeyboardActionListener.onKey(67, 0);
            }

            @Override
            public void onLongPress() {
                // onLongPressStop sets the stop flag at the end of every hold, so it is reset here
                // before message 3 is queued after REPEAT_START_DELAY; the first delete is sent at
                // once, without waiting for the delay.
                mHandler.resetStopFlag();
                Message msg = mHandler.obtainMessage(3);
                mHandler.sendMessageDelayed(msg, BizConstants.REPEAT_START_DELAY);
                mOnKeyboardActionListener.onKey(67, 0);
            }

            @Override
            public void onLongPressStop() {
                mHandler.setStop();
            }
        });
        layout_send.setOnClickListener(this);
        layout_back_pre.setOnClickListener(this);
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener mOnKeyboardActionListener) {
        this.mOnKeyboardActionListener = mOnKeyboardActionListener;
    }

    public OnKeyboardActionListener getOnKeyboardActionListener(){
        return mOnKeyboardActionListener;
    }

    public void setKeyboardSwitchListener(KeyboardSwitchListener keyboardSwitchListener){
        this.mKeyboardSwitchListener = keyboardSwitchListener;
    }

    /**
     * true gives the send button a yellow background with white text, and false gives it a gray
     * background with the dark text colour; the label is left unchanged.
     */
    public void showYellowEnter(boolean strNotNull) {
        if (strNotNull){
            tv_send.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow));
            tv_send.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_send.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
            tv_send.setTextColor(getResources().getColor(R.color.color_030303));
        }
    }

    /**
     * Dispatches the clicks that pass through the aspect by child id: send reports code 66, and
     * back-to-previous and symbol call the switch listener, with symbol passing the current IME
     * action along. With no action listener every click is ignored, even the two that use only the
     * switch listener.
     */
    static final void handleClick(BjNumberKeyboardView keyboardView, View v, JoinPoint joinPoint) {
        if (keyboardView.mOnKeyboardActionListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_send:
                keyboardView.mOnKeyboardActionListener.onKey(66, 0);
                break;
            case R.id.layout_back_pre:
                if (keyboardView.mKeyboardSwitchListener != null){
                    keyboardView.mKeyboardSwitchListener.backToPreview();
                }
                break;
            case R.id.layout_symbol:
                if (keyboardView.mKeyboardSwitchListener != null){
                    keyboardView.mKeyboardSwitchListener.showSymbolKey(keyboardView.getImeAction());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.onClickListener(new BjNumberKeyboardViewOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void setAction(String imeAction) {
        setImeAction(imeAction);
        validAction();
    }

    @Override
    public void validAction() {
        switch (getImeAction()) {
            case "IME_ACTION_SEARCH":
                tv_send.setText("搜索");
                tv_send.setTextColor(context.getResources().getColor(R.color.white));
                tv_send.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow));
                break;
            case "IME_ACTION_NORMAL":
                tv_send.setText("发送");
                tv_send.setTextColor(context.getResources().getColor(R.color.color_030303));
                tv_send.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray));
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            switch (v.getId()){
                case R.id.layout_1:
                    mOnKeyboardActionListener.onKey(8, 0);
                    return true;
                case R.id.layout_2:
                    mOnKeyboardActionListener.onKey(9, 0);
                    return true;
                case R.id.layout_3:
                    mOnKeyboardActionListener.onKey(10, 0);
                    return true;
                case R.id.layout_4:
                    mOnKeyboardActionListener.onKey(11, 0);
                    return true;
                case R.id.layout_5:
                    mOnKeyboardActionListener.onKey(12, 0);
                    return true;
                case R.id.layout_6:
                    mOnKeyboardActionListener.onKey(13, 0);
                    return true;
                case R.id.layout_7:
                    mOnKeyboardActionListener.onKey(14, 0);
                    return true;
                case R.id.layout_8:
                    mOnKeyboardActionListener.onKey(15, 0);
                    return true;
                case R.id.layout_9:
                    mOnKeyboardActionListener.onKey(16, 0);
                    return true;
                case R.id.layout_0:
                    mOnKeyboardActionListener.onKey(7, 0);
                    return true;
                case R.id.layout_space:
                    mOnKeyboardActionListener.onKey(62, 0);
                    return true;
                case R.id.layout_point:
                    mOnKeyboardActionListener.onKey(56, 0);
                    return true;
                case R.id.layout_at:
                    mOnKeyboardActionListener.onKey(77, 0);
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    // Rethrows any throwable from the aspect without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so it never throws
        // ClassCastException. At the call site T is inferred as RuntimeException, which lets a
        // checked throwable leave onClick without being declared. The method never returns; its
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
