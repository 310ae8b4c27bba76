/*
 * Builds and drives a custom keyboard panel for an input method service. The panel has a main menu
 * layer with order and recommend entries, a web panel whose height can be toggled, a price-editing
 * panel with its own digit keypad, a login prompt and a notification badge. One shared instance
 * inflates the layout once, wires every listener and hands the view to the service through run().
 * Menu taps switch layers and pass the embedded DWebView out through BizClickedInterface. The
 * keypad and back key edit the new-price field, and confirming writes that text into the held
 * GoodsBean before calling back. Layer visibility, two collapse flags and changePriceHeight
 * together decide the web view and root heights on each toggle.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.bean.GoodsBean;
import com.elnonex.lazyhero.input.utils.Repeathandler;

import wendu.dsbridge.DWebView;

/**
 * 键盘菜单视图 包括：订单 推荐 改价 主操作层
 */

public class EarnMenuViewBiz {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread; clearBizView sets it back to null.
     */
    private static volatile EarnMenuViewBiz instance;

    /**
     * Root of the inflated keyboard layout; every other view field is looked up inside it, and
     * resizeRootView changes its height.
     */
    private View view;
    private InputMethodService service;

    private LinearLayout layout_main_operation;

    private TextView tv_notify;
    private LinearLayout layout_menu_order;
    private LinearLayout layout_menu_recommend;

    private BackImageLayout layout_back;

    LinearLayout layout_num_keyboard_change_price;
    private RelativeLayout layout_change_price_top;
    DWebView webView;
    EditText et_search_new_price;
    RelativeLayout layout_collapse_num;
    ImageView iv_collapse_webview;
    private RelativeLayout layout_collapse_webview;

    private LinearLayout layout_webview;

    private LinearLayout layout_change_price;
    private TextView tv_origin_price;
    private TextView tv_sure;

    private LinearLayout layout_0;
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private LinearLayout layout_3;
    private LinearLayout layout_4;
    private LinearLayout layout_5;
    private LinearLayout layout_6;
    private LinearLayout layout_7;
    private LinearLayout layout_8;
    private LinearLayout layout_9;
    private LinearLayout layout_period;

    public BizClickedInterface mInterface;

    private LinearLayout mLayoutLogin;
    private Button mButtonLogin;

    private Repeathandler mHandler;

    /**
     * True while the price keypad is shown; CollapseNumClickListener flips it, and touching the
     * price field forces it back to true.
     */
    boolean collapseFlag = true;
    /**
     * Tells collapseWebview which way to go: true means the next call shrinks the web view, false
     * means it expands it. The flag is flipped after each call.
     */
    private boolean collapseWebFlag = false;
    /**
     * Zero while no price edit is active, otherwise 457dp in pixels. Several methods use it both
     * as a height and as the "price panel open" test.
     */
    int changePriceHeight;
    /**
     * Item being repriced; set by showChangePrice and filled in and handed back by the confirm
     * button.
     */
    GoodsBean mGoodsBean;

    /**
     * The arguments only matter on the first call. Later calls return the existing instance and
     * ignore the service and callback passed in, until clearBizView drops it.
     */
    public final static EarnMenuViewBiz getInstance(InputMethodService service,
                                                    BizClickedInterface bizClickedInterface) {
        if (instance == null) {
            synchronized (ConfigInfoManager.class) {
                if (instance == null) {
                    instance = new EarnMenuViewBiz(service, bizClickedInterface);
                }
            }
        }
        return instance;
    }

    private EarnMenuViewBiz(InputMethodService service, BizClickedInterface bizClickedInterface) {
        this.service = service;
        this.mInterface = bizClickedInterface;
        LayoutInflater layoutInflater = service.getLayoutInflater();
        // Inflated with a null parent, so the view has no layout params until run() attaches it;
        // resizeRootView depends on that attachment.
        view = layoutInflater.inflate(R.layout.layout_earn_menu_keyboard, null);

        layout_main_operation = (LinearLayout) view.findViewById(R.id.layout_main_operation);

        layout_menu_order = (LinearLayout) view.findViewById(R.id.layout_menu_order);
        tv_notify = (TextView) view.findViewById(R.id.tv_input_notify);
        layout_menu_recommend = (LinearLayout) view.findViewById(R.id.layout_menu_recommend);

        layout_num_keyboard_change_price = view.findViewById(R.id.layout_num_keyboard_change_price);
        layout_change_price_top = view.findViewById(R.id.layout_change_price_top);
        webView = view.findViewById(R.id.web_view);
        layout_change_price = view.findViewById(R.id.layout_change_price);
        tv_origin_price = view.findViewById(R.id.tv_origin_price);
        tv_sure = view.findViewById(R.id.tv_sure);
        et_search_new_price = view.findViewById(R.id.et_search_new_price);
        layout_collapse_num = view.findViewById(R.id.layout_collapse_num);
        layout_collapse_webview = view.findViewById(R.id.layout_collapse_webview);
        layout_webview = view.findViewById(R.id.layout_webview);
        iv_collapse_webview = view.findViewById(R.id.iv_collapse_webview);

        layout_0 = view.findViewById(R.id.layout_0);
        layout_1 = view.findViewById(R.id.layout_1);
        layout_2 = view.findViewById(R.id.layout_2);
        layout_3 = view.findViewById(R.id.layout_3);
        layout_4 = view.findViewById(R.id.layout_4);
        layout_5 = view.findViewById(R.id.layout_5);
        layout_6 = view.findViewById(R.id.layout_6);
        layout_7 = view.findViewById(R.id.layout_7);
        layout_8 = view.findViewById(R.id.layout_8);
        layout_9 = view.findViewById(R.id.layout_9);
        layout_period = view.findViewById(R.id.layout_period);

        layout_back = (BackImageLayout) view.findViewById(R.id.layout_back);

        mLayoutLogin = view.findViewById(R.id.ll_not_login);
        mButtonLogin = view.findViewById(R.id.input_login);

        // Handler that drives repeated deletes while the back key is held; the back key's
        // long-press callbacks start and stop it.
        mHandler = new Repeathandler(this, "KEYBOARD_TYPE_CHANGE_PRICE");
        initListener();
    }

    private void initListener() {

        layout_menu_order.setOnClickListener(new OrderClickListener());

        layout_menu_recommend.setOnClickListener(new RecommendClickListener());

        layout_change_price_top.setOnClickListener(new HideChangePriceClickListener());

        layout_change_price.setOnClickListener(new ChangePriceClickListener());

        // Returning true for ACTION_DOWN consumes the touch, so the EditText's own touch handling
        // does not run for that gesture; instead the tap reopens the price keypad and restores the
        // full price-edit height.
        et_search_new_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout_collapse_num.setVisibility(View.VISIBLE);
                    layout_num_keyboard_change_price.setVisibility(View.VISIBLE);
                    collapseFlag = true;
                    iv_collapse_webview.setImageResource(R.drawable.ic_collapse);
                    // Before any price edit changePriceHeight is 0, so this would shrink the root
                    // to zero height; showChangePrice normally sets it first.
                    resizeRootView(changePriceHeight);
                    return true;
                }
                return false;
            }
        });

        tv_sure.setOnClickListener(new ConfirmPriceClickListener());

        layout_collapse_num.setOnClickListener(new CollapseNumClickListener());

        layout_collapse_webview.setOnClickListener(new CollapseWebviewClickListener());

        layout_0.setOnClickListener(new Digit0ClickListener());
        layout_1.setOnClickListener(new Digit1ClickListener());
        layout_2.setOnClickListener(new Digit2ClickListener());
        layout_3.setOnClickListener(new Digit3ClickListener());
        layout_4.setOnClickListener(new Digit4ClickListener());
        layout_5.setOnClickListener(new Digit5ClickListener());
        layout_6.setOnClickListener(new Digit6ClickListener());
        layout_7.setOnClickListener(new Digit7ClickListener());
        layout_8.setOnClickListener(new Digit8ClickListener());
        layout_9.setOnClickListener(new Digit9ClickListener());
        layout_period.setOnClickListener(new PeriodClickListener());

        // A single tap deletes one character. A long press deletes one at once and posts message 3
        // after REPEAT_START_DELAY to start repeating; releasing calls setStop.
        layout_back.setOnBackClickListener(new BackImageLayout.OnBackClickListener() {
            @Override
            public void onSingleTap() {
                delChangePrice();
            }

            @Override
            public void onLongPress() {
                mHandler.resetStopFlag();
                Message message = mHandler.obtainMessage(3);
                mHandler.sendMessageDelayed(message, BizConstants.REPEAT_START_DELAY);
                delChangePrice();
            }

            @Override
            public void onLongPressStop() {
                mHandler.setStop();
            }
        });

        et_search_new_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end after every change, including the setText calls from
                // the keypad, so typed digits always appear to append.
                et_search_new_price.setSelection(et_search_new_price.getText().length());
            }
        });

        mButtonLogin.setOnClickListener(new LoginClickListener());

    }

    /**
     * Must run before any resize, because it attaches the view and gives it the layout params that
     * resizeRootView reads and writes.
     */
    public void run() {
        service.setInputView(view);
    }

    /**
     * The cast assumes the web view sits inside a LinearLayout in the inflated layout; the height
     * is in pixels.
     */
    final void collapseWebviewSize(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Shrinking sets the web view to 250dp and the root to 214dp while a price edit is open, else
     * 273dp. Expanding makes the web view changePriceHeight minus 23dp, or two thirds of the
     * screen when no edit is open, and the root 23dp taller. For example, a 1800px screen at
     * density 3 gives a 1200px web view and a 1269px root.
     */
    final void collapseWebview() {
        if (collapseWebFlag) {
            iv_collapse_webview.setImageResource(R.drawable.ic_expand);
            if (changePriceHeight > 0) {
                collapseWebviewSize(SizeUtils.dp2px(250));
                resizeRootView(SizeUtils.dp2px(214));
            } else {
                collapseWebviewSize(SizeUtils.dp2px(250));
                resizeRootView(SizeUtils.dp2px(273));
            }
        } else {
            iv_collapse_webview.setImageResource(R.drawable.ic_collapse);
            int webHeight = changePriceHeight > 0 ? changePriceHeight - SizeUtils.dp2px(23) : ScreenUtils.getScreenHeight() * 2 / 3;
            collapseWebviewSize(webHeight);
            resizeRootView(webHeight + SizeUtils.dp2px(23));
        }
        collapseWebFlag = !collapseWebFlag;
    }

    /**
     * Pixel height; reading the params needs the view attached through run() first.
     */
    final void resizeRootView(int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Switches from the menu layer to the web panel; the order tap calls it before handing the web
     * view out.
     */
    final void hideMainOption() {
        layout_main_operation.setVisibility(View.GONE);
        layout_webview.setVisibility(View.VISIBLE);
    }

    /**
     * Besides swapping the layers back, it drops the page history so a later back navigation
     * cannot return to pages from this session.
     */
    public void hideWebview() {
        layout_main_operation.setVisibility(View.VISIBLE);
        layout_webview.setVisibility(View.GONE);
        webView.clearHistory();
        webView.loadUrl("");
    }

    /**
     * Clearing the flag first forces collapseWebview down its expand branch. changePriceHeight is
     * not reset here, so if an edit was open the web view grows to 434dp and the root to 457dp,
     * and the flag ends true.
     */
    final void hideChangePrice() {
        layout_change_price.setVisibility(View.GONE);
        collapseWebFlag = false;
        collapseWebview();
        iv_collapse_webview.setImageResource(R.drawable.ic_collapse);
    }

    /**
     * Puts visibility, flags and the web view height back to their starting values and clears
     * changePriceHeight. The root view height is left as it is.
     */
    public void reset() {
        layout_main_operation.setVisibility(View.VISIBLE);
        layout_webview.setVisibility(View.GONE);
        layout_change_price.setVisibility(View.GONE);

        collapseFlag = true;
        collapseWebFlag = false;
        changePriceHeight = 0;
        iv_collapse_webview.setImageResource(R.drawable.ic_expand);
        collapseWebviewSize(SizeUtils.dp2px(250));
    }

    public DWebView getWebView() {
        return webView;
    }

    /**
     * Fixes the edit height at 457dp. The web view gets 23dp less than the root, and both keypad
     * rows are made visible whatever state the collapse toggle was in.
     */
    public void showChangePrice(GoodsBean goodsBean) {
        mGoodsBean = goodsBean;
        webView.scrollTo(0, 0);
        et_search_new_price.requestFocus();
        layout_main_operation.setVisibility(View.GONE);
        layout_change_price.setVisibility(View.VISIBLE);
        layout_collapse_num.setVisibility(View.VISIBLE);
        layout_num_keyboard_change_price.setVisibility(View.VISIBLE);
        tv_origin_price.setText("原价 ¥" + goodsBean.getPayPrice());
        changePriceHeight = SizeUtils.dp2px(457);
        collapseWebviewSize(changePriceHeight - SizeUtils.dp2px(23));
        resizeRootView(changePriceHeight);
        iv_collapse_webview.setImageResource(R.drawable.ic_collapse);
    }

    /**
     * Appends one key to the price text. A second decimal point is dropped: "12" plus "." gives
     * "12.", but "12.5" plus "." stays "12.5". Digits are not limited.
     */
    final void inputChangePrice(String value) {
        StringBuilder sb = new StringBuilder();
        if (value.equals(".") && et_search_new_price.getText().toString().contains(".")) {
            return;
        }
        sb.append(et_search_new_price.getText().toString()).append(value);
        et_search_new_price.setText(sb.toString());
    }

    /**
     * Removes the last character, so "12.5" becomes "12."; on empty text it does nothing, which
     * keeps repeated deletes from a held back key harmless.
     */
    public void delChangePrice() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(et_search_new_price.getText().toString())) {
            sb.append(et_search_new_price.getText().toString());
            et_search_new_price.setText(sb.substring(0, sb.length() - 1));
        }
    }

    /**
     * The login prompt and the main menu layer are shown one at a time; the web and price panels
     * are not touched.
     */
    public void showLogin(boolean flag) {
        if (flag) {
            mLayoutLogin.setVisibility(View.VISIBLE);
            layout_main_operation.setVisibility(View.GONE);
        } else {
            mLayoutLogin.setVisibility(View.GONE);
            layout_main_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only clears the static reference, so the next getInstance call inflates a fresh view; this
     * object and its view stay usable by anyone still holding them.
     */
    public void clearBizView() {
        instance = null;
    }

    public void showNotify(Context context, boolean show) {
        if (show) {
            tv_notify.setVisibility(View.VISIBLE);
            // The count is concatenated to a string because TextView.setText(int) would treat a
            // bare int as a string resource id.
            tv_notify.setText(PreferencesUtils.getInt(context, "user_notify_count") + "");
        } else {
            tv_notify.setVisibility(View.GONE);
        }
    }

    /**********************************
     *****listener*** below
     * onClick 在编译时由 AspectDoubleClick 切面织入防重复点击处理
     **********************************/

    class OrderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideMainOption();
            // The web panel is made visible before the callback gets the web view.
            mInterface.orderClicked(webView);
        }
    }

    class RecommendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the order tap, this keeps the current layers and only passes the web view
            // out.
            mInterface.recommendClicked(webView);
        }
    }

    class HideChangePriceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideChangePrice();
        }
    }

    class ChangePriceClickListener implements View.OnClickListener {
        /**
         * Having a click listener makes the price panel clickable, so taps on its blank areas are
         * consumed by it rather than reaching views behind it.
         */
        @Override
        public void onClick(View v) {
        }
    }

    class ConfirmPriceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The text is stored unvalidated on the held bean, and the panel is closed before the
            // callback. The field's text is not cleared, so it is still there when the panel
            // reopens.
            if (mInterface != null) {
                mGoodsBean.setUpdatePrice(et_search_new_price.getText().toString());
                hideChangePrice();
                mInterface.changePrice(mGoodsBean);
            }
        }
    }

    class CollapseNumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Collapsing hides the keypad and its toggle and sets the root to 217dp with the web
            // view 23dp shorter. Expanding only restores the root height, using changePriceHeight
            // or two thirds of the screen plus 23dp.
            collapseFlag = !collapseFlag;
            if (!collapseFlag) {
                layout_collapse_num.setVisibility(View.GONE);
                layout_num_keyboard_change_price.setVisibility(View.GONE);
                collapseWebviewSize(SizeUtils.dp2px(217) - SizeUtils.dp2px(23));
                resizeRootView(SizeUtils.dp2px(217));
                iv_collapse_webview.setImageResource(R.drawable.ic_expand);
            } else {
                if (changePriceHeight != 0) {
                    resizeRootView(changePriceHeight);
                } else {
                    resizeRootView(ScreenUtils.getScreenHeight() * 2 / 3 + SizeUtils.dp2px(23));
                }
                iv_collapse_webview.setImageResource(R.drawable.ic_collapse);
            }
        }
    }

    class CollapseWebviewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            collapseWebview();
        }
    }

    class Digit0ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("0");
        }
    }

    class Digit1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("1");
        }
    }

    class Digit2ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("2");
        }
    }

    class Digit3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("3");
        }
    }

    class Digit4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("4");
        }
    }

    class Digit5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("5");
        }
    }

    class Digit6ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("6");
        }
    }

    class Digit7ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("7");
        }
    }

    class Digit8ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("8");
        }
    }

    class Digit9ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice("9");
        }
    }

    class PeriodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputChangePrice(".");
        }
    }

    class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mInterface.loginClicked();
        }
    }

    /**
     * Callbacks to the owning service; the two menu callbacks receive the shared DWebView so the
     * implementer decides what to load into it.
     */
    public interface BizClickedInterface {
        void orderClicked(DWebView webView);

        void recommendClicked(DWebView webView);

        /**
         * Receives the same bean passed to showChangePrice, now carrying the typed text as its
         * update price.
         */
        void changePrice(GoodsBean bean);

        void loginClicked();
    }

}
