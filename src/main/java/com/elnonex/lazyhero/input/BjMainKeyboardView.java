/*
 * Draws a full letter keyboard and turns touches on its keys into key codes for an
 * OnKeyboardActionListener. init inflates the layout, finds each key view, applies the language
 * mode and points every key at onTouch. onTouch acts on finger-down and sends a KeyEvent code,
 * with a meta value of 1 or 0 chosen from the shared isUpperCase and asciiMode flags. The delete
 * key instead uses BackImageLayout callbacks, which drive a Repeathandler for long presses.
 * Symbol, number and language keys go to an optional KeyboardSwitchListener, and the enter key's
 * look follows the IME action given to setAction.
 */
package com.elnonex.lazyhero.input;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.interf.KeyboardSwitchListener;
import com.elnonex.lazyhero.input.interf.OnKeyboardActionListener;
import com.elnonex.lazyhero.input.utils.Repeathandler;
import com.elnonex.lazyhero.input.view.BackImageLayout;
import com.elnonex.lazyhero.input.view.BaseKeyboardView;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One keyboard view that serves as the touch listener for all of its own keys, so every press is
 * routed back into onTouch below.
 */
public class BjMainKeyboardView extends BaseKeyboardView {

    // join point of onClick, handed to the double click aspect
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private ImageView iv_change_lan;
    private ImageView iv_enter;
    private ImageView iv_toggle_case;
    private LinearLayout layout_a;
    private LinearLayout layout_b;
    private BackImageLayout layout_back;
    private LinearLayout layout_c;
    private LinearLayout layout_change_case;
    private LinearLayout layout_change_language;
    private LinearLayout layout_d;
    private LinearLayout layout_dot;
    private LinearLayout layout_e;
    private LinearLayout layout_enter;
    private LinearLayout layout_f;
    private LinearLayout layout_g;
    private LinearLayout layout_h;
    private LinearLayout layout_i;
    private LinearLayout layout_j;
    private LinearLayout layout_k;
    private LinearLayout layout_l;
    private LinearLayout layout_m;
    private LinearLayout layout_n;
    private LinearLayout layout_num;
    private LinearLayout layout_o;
    private LinearLayout layout_p;
    private LinearLayout layout_period;
    private LinearLayout layout_q;
    private LinearLayout layout_r;
    private LinearLayout layout_s;
    private LinearLayout layout_space;
    private LinearLayout layout_symbol;
    private LinearLayout layout_t;
    private LinearLayout layout_u;
    private LinearLayout layout_v;
    private LinearLayout layout_w;
    private LinearLayout layout_x;
    private LinearLayout layout_y;
    private LinearLayout layout_z;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    private TextView tv_dot;
    private TextView tv_e;
    private RelativeLayout tv_enter;
    private TextView tv_enter_word;
    private TextView tv_f;
    private TextView tv_g;
    private TextView tv_h;
    private TextView tv_i;
    private TextView tv_j;
    private TextView tv_k;
    private TextView tv_l;
    private TextView tv_m;
    private TextView tv_n;
    private TextView tv_o;
    private TextView tv_p;
    private TextView tv_period;
    private TextView tv_q;
    private TextView tv_r;
    private TextView tv_s;
    private TextView tv_t;
    private TextView tv_u;
    private TextView tv_v;
    private TextView tv_w;
    private TextView tv_x;
    private TextView tv_y;
    private TextView tv_z;
    /**
     * Extra touch strips beside the A, L, M and Z keys; onTouch maps each strip to its
     * neighbouring letter, so a touch on the strip types that letter.
     */
    private View view_a_left;
    private View view_l_right;
    private View view_m_right;
    private View view_z_left;

    /**
     * Receives every key code this view produces; onTouch and the delete callbacks call it without
     * a null check, so it must be set before any key can be touched.
     */
    private OnKeyboardActionListener mOnKeyboardActionListener;
    /**
     * Optional: each use is guarded by a null check, so the symbol, number and language keys do
     * nothing while it is unset.
     */
    private KeyboardSwitchListener mKeyboardSwitchListener;

    /**
     * Read both for the letter labels and for the meta value sent with letters; only toggleCase
     * changes it.
     */
    private boolean isUpperCase = false;
    /**
     * When true, the language icon is ic_input_en and the punctuation labels are '.' and ','; when
     * false they are '。' and '，'. It also gates the meta value of 1 for letters. Defaults to
     * false.
     */
    private boolean asciiMode = false;

    static {
        // Builds the static join point once, when the class loads, so it exists before the first
        // onClick.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The Factory describes onClick as a method-execution join point; onClick later pairs this
        // static part with the live objects of each click.
        Factory factory = new Factory("BjMainKeyboardView.java", BjMainKeyboardView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.input.BjMainKeyboardView",
                        "android.view.View", "v", "", "void"), 385);
    }

    /**
     * Neither this constructor nor the attribute one sets asciiMode, so init applies the default
     * false and shows the full-width punctuation.
     */
    public BjMainKeyboardView(Context context) {
        super(context);
        init();
    }

    public BjMainKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BjMainKeyboardView(Context context, boolean asciiMode) {
        super(context);
        // Must be assigned before init, because init passes this field to setAsciiMode; assigning
        // it afterwards would leave the icon and labels showing the false mode.
        this.asciiMode = asciiMode;
        init();
    }

    /**
     * Created in init; the delete key's long-press callbacks post messages to it and stop it.
     */
    private Repeathandler mHandler;

    private void init() {
        // With this view as the root, the layout is attached to it and inflate returns this view,
        // so the lookups below search the newly inflated keys.
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_layout_main,this);

        tv_a = view.findViewById(R.id.tv_a);
        tv_b = view.findViewById(R.id.tv_b);
        tv_c = view.findViewById(R.id.tv_c);
        tv_d = view.findViewById(R.id.tv_d);
        tv_e = view.findViewById(R.id.tv_e);
        tv_f = view.findViewById(R.id.tv_f);
        tv_g = view.findViewById(R.id.tv_g);
        tv_h = view.findViewById(R.id.tv_h);
        tv_i = view.findViewById(R.id.tv_i);
        tv_j = view.findViewById(R.id.tv_j);
        tv_k = view.findViewById(R.id.tv_k);
        tv_l = view.findViewById(R.id.tv_l);
        tv_m = view.findViewById(R.id.tv_m);
        tv_n = view.findViewById(R.id.tv_n);
        tv_o = view.findViewById(R.id.tv_o);
        tv_p = view.findViewById(R.id.tv_p);
        tv_q = view.findViewById(R.id.tv_q);
        tv_r = view.findViewById(R.id.tv_r);
        tv_s = view.findViewById(R.id.tv_s);
        tv_t = view.findViewById(R.id.tv_t);
        tv_u = view.findViewById(R.id.tv_u);
        tv_v = view.findViewById(R.id.tv_v);
        tv_w = view.findViewById(R.id.tv_w);
        tv_x = view.findViewById(R.id.tv_x);
        tv_y = view.findViewById(R.id.tv_y);
        tv_z = view.findViewById(R.id.tv_z);

        layout_a = view.findViewById(R.id.layout_a);
        layout_b = view.findViewById(R.id.layout_b);
        layout_c = view.findViewById(R.id.layout_c);
        layout_d = view.findViewById(R.id.layout_d);
        layout_e = view.findViewById(R.id.layout_e);
        layout_f = view.findViewById(R.id.layout_f);
        layout_g = view.findViewById(R.id.layout_g);
        layout_h = view.findViewById(R.id.layout_h);
        layout_i = view.findViewById(R.id.layout_i);
        layout_j = view.findViewById(R.id.layout_j);
        layout_k = view.findViewById(R.id.layout_k);
        layout_l = view.findViewById(R.id.layout_l);
        layout_m = view.findViewById(R.id.layout_m);
        layout_n = view.findViewById(R.id.layout_n);
        layout_o = view.findViewById(R.id.layout_o);
        layout_p = view.findViewById(R.id.layout_p);
        layout_q = view.findViewById(R.id.layout_q);
        layout_r = view.findViewById(R.id.layout_r);
        layout_s = view.findViewById(R.id.layout_s);
        layout_t = view.findViewById(R.id.layout_t);
        layout_u = view.findViewById(R.id.layout_u);
        layout_v = view.findViewById(R.id.layout_v);
        layout_w = view.findViewById(R.id.layout_w);
        layout_x = view.findViewById(R.id.layout_x);
        layout_y = view.findViewById(R.id.layout_y);
        layout_z = view.findViewById(R.id.layout_z);

        layout_change_case = view.findViewById(R.id.layout_change_case);
        view_a_left = view.findViewById(R.id.view_a_left);
        view_l_right = view.findViewById(R.id.view_l_right);
        view_z_left = view.findViewById(R.id.view_z_left);
        view_m_right = view.findViewById(R.id.view_m_right);

        layout_back = view.findViewById(R.id.layout_back);
        layout_symbol = view.findViewById(R.id.layout_symbol);
        layout_num = view.findViewById(R.id.layout_num);
        layout_dot = view.findViewById(R.id.layout_dot);
        layout_space = view.findViewById(R.id.layout_space);
        layout_period = view.findViewById(R.id.layout_period);
        layout_change_language = view.findViewById(R.id.layout_change_language);
        layout_enter = view.findViewById(R.id.layout_enter);

        layout_space = view.findViewById(R.id.layout_space);
        layout_symbol = view.findViewById(R.id.layout_symbol);

        iv_toggle_case = view.findViewById(R.id.iv_toggle_case);
        tv_enter_word = view.findViewById(R.id.tv_enter_word);

        tv_dot = view.findViewById(R.id.tv_dot);
        tv_period = view.findViewById(R.id.tv_period);

        iv_change_lan = view.findViewById(R.id.iv_change_lan);
        tv_enter = view.findViewById(R.id.tv_enter);
        iv_enter = view.findViewById(R.id.iv_enter);

        // Runs after iv_change_lan, tv_period and tv_dot are found, since setAsciiMode writes to
        // all three.
        setAsciiMode(asciiMode);

        // Created before initListener so the delete key's long-press callback has a handler to
        // post to; the handler is tagged with the keyboard type string.
        mHandler = new Repeathandler(this,"KEYBOARD_TYPE_MAIN");
        initListener();
    }

    /**
     * Reads the current flag, redraws the labels and icon for the opposite case, then flips the
     * flag. For example, from false it shows "A".."Z" and ic_upper_case and ends with isUpperCase
     * true.
     */
    public void toggleCase(){
        if (isUpperCase){
            iv_toggle_case.setImageResource(R.drawable.ic_lower_case);
            toggleToLower();
        }else {
            toggleToUpper();
            iv_toggle_case.setImageResource(R.drawable.ic_upper_case);
        }
        // The flip comes after the branch because the branch must act on the old value.
        isUpperCase = !isUpperCase;
    }

    /**
     * Changes only the language icon and the two punctuation labels; the period and comma keys
     * still send KEYCODE_PERIOD and KEYCODE_COMMA in either mode.
     */
    public void setAsciiMode(boolean asciiMode){
        this.asciiMode = asciiMode;
        if (asciiMode){
            iv_change_lan.setImageResource(R.drawable.ic_input_en);
            tv_period.setText(".");
            tv_dot.setText(",");
        }else {
            iv_change_lan.setImageResource(R.drawable.ic_input_chn);
            tv_period.setText("。");
            tv_dot.setText("，");
        }
    }

    /**
     * Writes the same enter views as validAction, so whichever of the two runs last decides how
     * the enter key looks.
     */
    public void showYellowEnter(boolean isshow){
        if (isshow){
            tv_enter.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow));
            iv_enter.setImageResource(R.drawable.ic_white_enter);
        }else {
            tv_enter.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
            iv_enter.setImageResource(R.drawable.ic_enter);
        }
    }

    /**
     * Changes only the labels; the key codes sent from onTouch stay the same, and only the meta
     * value follows the case.
     */
    private void toggleToUpper(){
        tv_a.setText("A");
        tv_b.setText("B");
        tv_c.setText("C");
        tv_d.setText("D");
        tv_e.setText("E");
        tv_f.setText("F");
        tv_g.setText("G");
        tv_h.setText("H");
        tv_i.setText("I");
        tv_j.setText("J");
        tv_k.setText("K");
        tv_l.setText("L");
        tv_m.setText("M");
        tv_n.setText("N");
        tv_o.setText("O");
        tv_p.setText("P");
        tv_q.setText("Q");
        tv_r.setText("R");
        tv_s.setText("S");
        tv_t.setText("T");
        tv_u.setText("U");
        tv_v.setText("V");
        tv_w.setText("W");
        tv_x.setText("X");
        tv_y.setText("Y");
        tv_z.setText("Z");
    }

    private void toggleToLower(){
        tv_a.setText("a");
        tv_b.setText("b");
        tv_c.setText("c");
        tv_d.setText("d");
        tv_e.setText("e");
        tv_f.setText("f");
        tv_g.setText("g");
        tv_h.setText("h");
        tv_i.setText("i");
        tv_j.setText("j");
        tv_k.setText("k");
        tv_l.setText("l");
        tv_m.setText("m");
        tv_n.setText("n");
        tv_o.setText("o");
        tv_p.setText("p");
        tv_q.setText("q");
        tv_r.setText("r");
        tv_s.setText("s");
        tv_t.setText("t");
        tv_u.setText("u");
        tv_v.setText("v");
        tv_w.setText("w");
        tv_x.setText("x");
        tv_y.setText("y");
        tv_z.setText("z");
    }

    /**
     * Every letter, punctuation, enter, space, switch and edge-strip view uses this view's
     * onTouch. The delete key is not among them; it reports through its own BackImageLayout
     * callbacks.
     */
    private void initListener() {
        layout_a.setOnTouchListener(this);
        layout_b.setOnTouchListener(this);
        layout_c.setOnTouchListener(this);
        layout_d.setOnTouchListener(this);
        layout_e.setOnTouchListener(this);
        layout_f.setOnTouchListener(this);
        layout_g.setOnTouchListener(this);
        layout_h.setOnTouchListener(this);
        layout_i.setOnTouchListener(this);
        layout_j.setOnTouchListener(this);
        layout_k.setOnTouchListener(this);
        layout_l.setOnTouchListener(this);
        layout_m.setOnTouchListener(this);
        layout_n.setOnTouchListener(this);
        layout_o.setOnTouchListener(this);
        layout_p.setOnTouchListener(this);
        layout_q.setOnTouchListener(this);
        layout_r.setOnTouchListener(this);
        layout_s.setOnTouchListener(this);
        layout_t.setOnTouchListener(this);
        layout_u.setOnTouchListener(this);
        layout_v.setOnTouchListener(this);
        layout_w.setOnTouchListener(this);
        layout_x.setOnTouchListener(this);
        layout_y.setOnTouchListener(this);
        layout_z.setOnTouchListener(this);
        layout_dot.setOnTouchListener(this);
        layout_period.setOnTouchListener(this);
        layout_enter.setOnTouchListener(this);

        layout_change_case.setOnTouchListener(this);
        layout_space.setOnTouchListener(this);
        layout_symbol.setOnTouchListener(this);
        layout_num.setOnTouchListener(this);

        view_a_left.setOnTouchListener(this);
        view_l_right.setOnTouchListener(this);
        view_z_left.setOnTouchListener(this);
        view_m_right.setOnTouchListener(this);

        layout_change_language.setOnTouchListener(this);

        layout_back.setOnBackClickListener(new BackImageLayout.OnBackClickListener() {
            @Override
            public void onSingleTap() {
                // A short tap deletes exactly one character.
                mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_DEL, 0);
            }

            @Override
            public void onLongPress() {
                // Clears any stop left by an earlier release, then schedules message 3 after
                // REPEAT_START_DELAY. One delete is also sent at once, so the first deletion does
                // not wait for the delay.
                mHandler.resetStopFlag();
                Message msg = mHandler.obtainMessage(3);
                mHandler.sendMessageDelayed(msg, BizConstants.REPEAT_START_DELAY);
                mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_DEL, 0);
            }

            @Override
            public void onLongPressStop() {
                // Called when the long press ends; it tells the handler to stop any further
                // messages started by onLongPress.
                mHandler.setStop();
            }
        });
    }

    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mOnKeyboardActionListener;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener mOnKeyboardActionListener) {
        this.mOnKeyboardActionListener = mOnKeyboardActionListener;
    }

    public void setKeyboardSwitchListener(KeyboardSwitchListener mKeyboardSwitchListener){
        this.mKeyboardSwitchListener = mKeyboardSwitchListener;
    }

    // the click is routed through the double click aspect, which runs onClickBody
    @Override
    public void onClick(View view) {
        // Builds a join point from the shared static part for this click and gives
        // AspectDoubleClick a closure that can run onClickBody later; the aspect decides whether
        // that closure runs.
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectDoubleClick click = AspectDoubleClick.aspectOf();
            // The order matters: OnClickClosure.run casts index 0 to BjMainKeyboardView, index 1
            // to View and index 2 to JoinPoint.
            Object[] state = {this, view, point};
            click.onClickListener(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. Writing throw in front of it tells Java that this path ends
            // here, while the original throwable propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached through OnClickClosure.run when the aspect lets a click through. Key input itself
     * comes from onTouch on finger-down, not from clicks.
     */
    static final void onClickBody(BjMainKeyboardView keyboardView, View view, JoinPoint point) {}

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables can leave
        // onClick without a throws clause; the generic cast is not checked at runtime.
        throw (T) thrown;
    }

    @Override
    public void setAction(String action) {
        // Stores the action first, because validAction reads it back through getImeAction.
        setImeAction(action);
        validAction();
    }

    @Override
    public void validAction() {
        // A switch on a String throws NullPointerException on null, so getImeAction must return a
        // non-null value here. Any action other than these two leaves the enter key as it was.
        switch (getImeAction()){
            case "IME_ACTION_NORMAL":
                tv_enter_word.setVisibility(GONE);
                iv_enter.setVisibility(VISIBLE);
                tv_enter.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_gray));
                break;
            case "IME_ACTION_SEARCH":
                tv_enter_word.setVisibility(VISIBLE);
                iv_enter.setVisibility(GONE);
                tv_enter.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_yellow));
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Keys fire once on finger-down; move and up events fall through and are not consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            switch (view.getId()){
                case R.id.layout_a:
                case R.id.view_a_left:
                    // The meta value is 1 only when both flags are true. For example, with upper
                    // case showing but asciiMode false, a tap on A sends KEYCODE_A with 0, the
                    // same as lower case.
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_A, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_A, 0);
                    }
                    break;
                case R.id.layout_b:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_B, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_B, 0);
                    }
                    break;
                case R.id.layout_c:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_C, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_C, 0);
                    }
                    break;
                case R.id.layout_d:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_D, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_D, 0);
                    }
                    break;
                case R.id.layout_e:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_E, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_E, 0);
                    }
                    break;
                case R.id.layout_f:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_F, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_F, 0);
                    }
                    break;
                case R.id.layout_g:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_G, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_G, 0);
                    }
                    break;
                case R.id.layout_h:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_H, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_H, 0);
                    }
                    break;
                case R.id.layout_i:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_I, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_I, 0);
                    }
                    break;
                case R.id.layout_j:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_J, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_J, 0);
                    }
                    break;
                case R.id.layout_k:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_K, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_K, 0);
                    }
                    break;
                case R.id.layout_l:
                case R.id.view_l_right:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_L, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_L, 0);
                    }
                    break;
                case R.id.layout_m:
                case R.id.view_m_right:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_M, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_M, 0);
                    }
                    break;
                case R.id.layout_n:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_N, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_N, 0);
                    }
                    break;
                case R.id.layout_o:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_O, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_O, 0);
                    }
                    break;
                case R.id.layout_p:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_P, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_P, 0);
                    }
                    break;
                case R.id.layout_q:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Q, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Q, 0);
                    }
                    break;
                case R.id.layout_r:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_R, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_R, 0);
                    }
                    break;
                case R.id.layout_s:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_S, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_S, 0);
                    }
                    break;
                case R.id.layout_t:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_T, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_T, 0);
                    }
                    break;
                case R.id.layout_u:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_U, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_U, 0);
                    }
                    break;
                case R.id.layout_v:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_V, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_V, 0);
                    }
                    break;
                case R.id.layout_w:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_W, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_W, 0);
                    }
                    break;
                case R.id.layout_x:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_X, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_X, 0);
                    }
                    break;
                case R.id.layout_y:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Y, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Y, 0);
                    }
                    break;
                case R.id.layout_z:
                case R.id.view_z_left:
                    if (asciiMode && isUpperCase){
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Z, 1);
                    }else {
                        mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_Z, 0);
                    }
                    break;
                // Enter, period, comma and space always send meta 0, whatever the case or mode.
                case R.id.layout_enter:
                    mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_ENTER, 0);
                    break;
                case R.id.layout_period:
                    mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_PERIOD, 0);
                    break;
                case R.id.layout_dot:
                    // The dot layout sends the comma code, matching its label of ',' or '，'.
                    mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_COMMA, 0);
                    break;
                case R.id.layout_space:
                    mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_SPACE, 0);
                    break;
                case R.id.layout_symbol:
                    // The current IME action is passed along so the keyboard being switched to
                    // receives the same action.
                    if (mKeyboardSwitchListener != null){
                        mKeyboardSwitchListener.showSymbolKey(getImeAction());
                    }
                    break;
                case R.id.layout_num:
                    if (mKeyboardSwitchListener != null){
                        mKeyboardSwitchListener.showNumKey(getImeAction());
                    }
                    break;
                case R.id.layout_change_case:
                    // Case is handled inside this view; no listener is told about it.
                    toggleCase();
                    break;
                case R.id.layout_change_language:
                    if (mKeyboardSwitchListener != null){
                        // Asks for the mode opposite to the current one; asciiMode is not changed
                        // here, so the icon and labels update only when setAsciiMode is called.
                        mKeyboardSwitchListener.changeMainLanguage(!asciiMode);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view's own onTouchEvent
        // still runs.
        return false;
    }
}
