/*
 * Runs the app's keyboard as an Android input method. Keys from its own keyboard views or from
 * hardware go through Rime, and Rime's committed text and composition are then pushed to the
 * editor and to the CandidateView. The service keeps a stack of keyboard names (main, number,
 * symbol, word selection) and a mAsciiMode flag. That flag only changes together with a
 * Rime.toggleOption(0) call, which keeps the two in step. The candidate bar also hosts a search
 * box and a DWebView whose bridge calls land here, and calls that touch views are forwarded to
 * mHandle as numbered messages. onStartInput rebuilds the keyboards for each new input, and
 * onStartInputView resets the view state, while a broadcast receiver shows or hides tips in the
 * candidate bar.
 */
package com.elnonex.lazyhero.input;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.utils.ClipboardUtil;
import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.CandidateBean;
import com.elnonex.lazyhero.input.bean.GoodsBean;
import com.elnonex.lazyhero.input.bean.ShareJSBean;
import com.elnonex.lazyhero.input.interf.KeyboardSwitchListener;
import com.elnonex.lazyhero.input.interf.OnKeyboardActionListener;
import com.elnonex.lazyhero.input.utils.CandidateUtil;
import com.elnonex.lazyhero.input.view.CandidateView;
import com.elnonex.lazyhero.input.view.EarnMenuViewBiz;
import com.elnonex.lazyhero.service.InitWordLibService;
import com.elnonex.lazyhero.service.SearchWordTask;
import com.elnonex.lazyhero.service.ShowTipsService;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.setting.ShopChangeActivity;
import com.elnonex.lazyhero.utils.CommonUtils;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.track.TrackBizUtil;
import com.elnonex.lazyhero.web.CommonBridgeInterface;
import com.elnonex.lazyhero.web.WebViewManager;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * One object plays every callback role: keyboard views, candidate bar, earn menu, web bridge and
 * the related-word search task all call back into this instance.
 */
public class EarnInput extends InputMethodService
    implements OnKeyboardActionListener, KeyboardSwitchListener, EarnMenuViewBiz.BizClickedInterface, CommonBridgeInterface,
    SearchWordTask.SearchWordListener {
    private static final String TAG = "EarnInput";
    /**
     * Created in onCreateCandidatesView. Many methods here dereference it directly, so they may
     * only run after the framework has built the candidates view.
     */
    private CandidateView mCandidateView;
    /**
     * Set by showWithEditInfo. It is true for text fields that are not password or email
     * variations, and for other classes with a positive inputType, and then only while Rime is not
     * empty. It decides whether the candidates view is shown and whether hardware keys take the
     * compose path.
     */
    private boolean canCompose;
    /**
     * True only for the short-message text variation; it makes enter commit a line break instead
     * of going through sendKeyChar.
     */
    private boolean enterAsLineBreak;

    /**
     * Obtained through EarnMenuViewBiz.getInstance when the menu opens. resetKeyboard clears it
     * and sets it to null, so message handlers and reload must tolerate or precede that.
     */
    private EarnMenuViewBiz earnMenuViewBiz;

    private BjNumberKeyboardView mBjNumberKeyboardView;
    private BjSymbolKeyboardView mBjSymbolKeyboardView;
    private BjMainKeyboardView mBjMainKeyboardView;
    private BjSelectWordView mBjSelectWordView;
    /**
     * Switches between KEYBOARD_VIEW_TYPE_DEFAULT and KEYBOARD_VIEW_TYPE_EARNMENU in showEarnMenu,
     * which makes the menu button act as a toggle.
     */
    private String inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
    /**
     * Besides main, it can hold KEYBOARD_MAIN_EN, KEYBOARD_NUM, KEYBOARD_SYMBOL or
     * KEYBOARD_SELECT_WORD. changeKeyBoard and showHideKeyboard switch on it, so an unknown name
     * makes both do nothing.
     */
    private String keyboardName = "KEYBOARD_MAIN"; //当前输入主键盘
    /**
     * Either IME_ACTION_NORMAL or IME_ACTION_SEARCH; it is passed to every keyboard view's
     * setAction whenever one is shown.
     */
    private String imeAction = "IME_ACTION_NORMAL"; //输入法主体区右下角按钮动作
    /**
     * Set to false when the earn menu opens or when showHideKeyboard(false) hides the keys.
     * showWindow checks it and restores the main keyboard.
     */
    private boolean isKeyBoardShow = true; //键盘是否显示

    /**
     * Holds only the latest handler passed by modifyPrice; changePrice completes it with the
     * edited goods as JSON.
     */
    private CompletionHandler changePriceHandler;
    /**
     * Current language of the visible keys; true means ascii.
     */
    private boolean mAsciiMode = false;
    /**
     * Becomes true when nothing is left before the cursor, and false again once a composition
     * exists. While it is true, onSearchWord drops related-word results that arrive late.
     */
    private boolean isCloseForce = false;
    /**
     * Language chosen for the main keyboard. The number keyboard forces ascii, and showMainKey and
     * backToPreview restore this value when returning to the main keys.
     */
    private boolean mMainAsciiMode;

    /**
     * Built with this service as both arguments. initDsBridge is called on a web view before each
     * loadUrl so that bridge calls reach this class.
     */
    private WebViewManager manager;

    private KeyboardReceiver mReceiver;
    /**
     * Names of the keyboards in the order they were opened. showMainKey and onCreateInputView
     * reset it to just KEYBOARD_MAIN, and backToPreview pops from its end.
     */
    private CopyOnWriteArrayList keyboardStack; //键盘的堆栈

    /**
     * Static handle to the running service. It is set in onCreate and cleared in onDestroy, so
     * getService returns null outside that span.
     */
    private static EarnInput self;
    /**
     * Tells onKeyUp and onRelease whether the matching release must also be sent to Rime with
     * META_RELEASE_ON.
     */
    private boolean keyUpNeeded;
    /**
     * Orientation last seen; onConfigurationChanged compares against it to detect rotation.
     */
    private int orientation;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        LogUtils.d(TAG, "onCreate=======");
        // Starts InitWordLibService unless it is already running, so repeated service creation
        // does not start it twice.
        initWordLib();
        // Must exist before onCreateInputView, which clears it and pushes the main keyboard name.
        keyboardStack = new CopyOnWriteArrayList<>();
        orientation = getResources().getConfiguration().orientation;
        manager = new WebViewManager(this, this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that any caller of getService sees null from this point on.
        self = null;
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // The earn menu is a single instance bound to this service; the next service builds its own.
        if (earnMenuViewBiz != null) {
            earnMenuViewBiz.clearBizView();
        }
    }

    /**
     * Gives other classes the running instance, or null before onCreate and after onDestroy.
     */
    public static EarnInput getService() {
        return self;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a real rotation cancels the current composition. Other configuration changes, such
        // as a locale change, leave composing text alone.
        if (orientation != newConfig.orientation) {
            escape();
            orientation = newConfig.orientation;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
        LogUtils.d(TAG, "onUpdateCursorAnchorInfo=======");
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // A candidatesEnd of -1 means the editor reports no composing span, so there is no caret
        // to move inside Rime.
        if (candidatesEnd != -1) {
            // The caret moved inside the composing span but not to its end. Rime gets the caret
            // offset relative to the span start: with the span at 10..15 and a tap at 12,
            // RimeSetCaretPos receives 2.
            if ((newSelStart != candidatesEnd || newSelEnd != candidatesEnd)
                && (newSelEnd < candidatesEnd && newSelEnd >= candidatesStart)) {
                Rime.RimeSetCaretPos(newSelEnd - candidatesStart);
                updateComposing();
            }
        }
        // 获取光标前一个字
        CharSequence lastword = getCurrentInputConnection().getTextBeforeCursor(1, 0);
        LogUtils.d("lastword=============" + lastword);
        // With nothing before the cursor, related words are closed, and isCloseForce blocks search
        // results still in flight from reopening them.
        if (TextUtils.isEmpty(lastword)) {
            isCloseForce = true;
            mCandidateView.closeRelateWord();
        }else if (newSelEnd < oldSelEnd && !lastword.equals(" ")) {
            SearchWordTask.getInstance().addTaskForResult(lastword);
            mCandidateView.preRelateWord();
        }
        // 全部删除还原输入法
        if (candidatesStart == -1 && candidatesEnd == -1 && newSelStart == 0 && newSelEnd == 0) {
            escape();
        }
        // Currently only logs.
        updateCursorCapsToInputView();
        LogUtils.d(TAG, "onUpdateSelection=======");
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // The content inset is moved up to the visible top, so the app below is laid out against
        // the whole visible keyboard window, candidates bar included.
        outInsets.contentTopInsets = outInsets.visibleTopInsets;
    }

    @Override
    public View onCreateInputView() {
        LogUtils.d(TAG, "onCreateInputView=======");
        if(mBjNumberKeyboardView == null){
            mBjNumberKeyboardView = new BjNumberKeyboardView(getBaseContext());
            mBjNumberKeyboardView.setOnKeyboardActionListener(this);
            mBjNumberKeyboardView.setKeyboardSwitchListener(this);
        }
        if(mBjSymbolKeyboardView == null){
            mBjSymbolKeyboardView = new BjSymbolKeyboardView(getBaseContext());
            mBjSymbolKeyboardView.setOnKeyboardActionListener(this);
            mBjSymbolKeyboardView.setKeyboardSwitchListener(this);
        }
        if(mBjMainKeyboardView == null){
            // The language the main view is built with becomes the remembered main-keyboard
            // language.
            mMainAsciiMode = mAsciiMode;
            mBjMainKeyboardView = new BjMainKeyboardView(getBaseContext(), mAsciiMode);
            mBjMainKeyboardView.setOnKeyboardActionListener(this);
            mBjMainKeyboardView.setKeyboardSwitchListener(this);
        }
        if (mBjSelectWordView == null) {
            mBjSelectWordView = new BjSelectWordView(getBaseContext());
            mBjSelectWordView.setKeyboardSwitchListener(this);
        }
        keyboardStack.clear();
        keyboardStack.add("KEYBOARD_MAIN");
        return mBjMainKeyboardView;
    }

    /**
     * Unlike onCreateInputView, this always replaces all four views with fresh ones, wiping any
     * view state. It also drops the earn menu so the next menu open fetches it again.
     */
    private void resetKeyboard(){
        mBjNumberKeyboardView = null;
        mBjSymbolKeyboardView = null;
        mBjMainKeyboardView = null;
        mBjNumberKeyboardView = new BjNumberKeyboardView(getBaseContext());
        mBjNumberKeyboardView.setOnKeyboardActionListener(this);
        mBjNumberKeyboardView.setKeyboardSwitchListener(this);
        mBjSymbolKeyboardView = new BjSymbolKeyboardView(getBaseContext());
        mBjSymbolKeyboardView.setOnKeyboardActionListener(this);
        mBjSymbolKeyboardView.setKeyboardSwitchListener(this);
        mMainAsciiMode = mAsciiMode;
        mBjMainKeyboardView = new BjMainKeyboardView(getBaseContext(), mAsciiMode);
        mBjMainKeyboardView.setOnKeyboardActionListener(this);
        mBjMainKeyboardView.setKeyboardSwitchListener(this);
        mBjSelectWordView = new BjSelectWordView(getBaseContext());
        mBjSelectWordView.setKeyboardSwitchListener(this);
        if(earnMenuViewBiz != null) {
            earnMenuViewBiz.clearBizView();
            earnMenuViewBiz = null;
        }
        // showMainKey puts the new main view on screen with the current action. toggleChn runs
        // after it, so every new input starts in Chinese, while mMainAsciiMode keeps the earlier
        // language.
        showMainKey(imeAction);
        toggleChn();
    }

    /**
     * Returns the fields to their defaults and resets the candidate bar and menu, but calls no
     * setInputView; whichever view is already on screen stays.
     */
    private void reset() {
        imeAction = "IME_ACTION_NORMAL";
        inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
        keyboardName = "KEYBOARD_MAIN";
        // keyboardName was just set to KEYBOARD_MAIN, so it is the main view whose visibility is
        // restored here.
        showHideKeyboard(true);
        if(mCandidateView != null){
            mCandidateView.reset();
        }
        if(earnMenuViewBiz != null) {
            earnMenuViewBiz.reset();
        }
        toggleChn();
    }

    /**
     * Public entry for a full reset followed by a candidate-bar refresh from Rime's state.
     */
    public void initKeyboard() {
        reset();
        updateComposing();
    }

    @Override
    public View onCreateCandidatesView() {
        LogUtils.d(TAG, "onCreateCandidatesView=======");
        mCandidateView = new CandidateView(getBaseContext());
        // A positive stored user_notify_count shows the notification mark; zero or a missing value
        // hides it.
        if (PreferencesUtils.getInt(this, "user_notify_count") > 0) {
            mCandidateView.showNotify(true);
        } else {
            mCandidateView.showNotify(false);
        }
        mCandidateView.setOnCandidateClickListener(new CandidateView.OnCandidateClickListener() {
            @Override
            public void onCandiClick(int i) {
                onPickCandidate(i);
            }

            @Override
            public void onRelateWordClick(String text) {
                commitText(text);
            }

            @Override
            public void hideKeyboard() {
                requestHideSelf(0);
            }

            @Override
            public void showWordSelect(List<CandidateBean> candidateList) {
                mBjSelectWordView.setCandidateData(candidateList);
                showSelectWord();
            }

            @Override
            public void hideWordSelect() {
                backToPreview();
            }

            @Override
            public void showEarnMenu() {
                // The menu button toggles. From the default view it opens the earn menu, and from
                // the menu it returns to the main keyboard.
                if (inputViewType.equals("KEYBOARD_VIEW_TYPE_DEFAULT")) {
                    inputViewType = "KEYBOARD_VIEW_TYPE_EARNMENU";
                    earnMenuViewBiz = EarnMenuViewBiz.getInstance(EarnInput.this, EarnInput.this);
                    earnMenuViewBiz.run();
                    // An empty or null user id counts as logged out: the menu shows its login
                    // prompt, and the bar's own prompt is turned off.
                    if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId())
                        || ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null) {
                        earnMenuViewBiz.showLogin(true);
                        mCandidateView.showNotLogin(false);
                    } else {
                        earnMenuViewBiz.showLogin(false);
                        if (PreferencesUtils.getInt(EarnInput.this, "user_notify_count") > 0) {
                            earnMenuViewBiz.showNotify(getApplicationContext(), true);
                        } else {
                            earnMenuViewBiz.showNotify(getApplicationContext(), false);
                        }
                    }
                    // Marking the keys hidden makes the next showWindow restore the default view.
                    isKeyBoardShow = false;
                } else {
                    // The second press restores the main keys, but earnMenuViewBiz itself stays
                    // set.
                    inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
                    showMainKey(imeAction);
                    isKeyBoardShow = true;
                }
            }

            @Override
            public void hasCandidate(boolean hasCandidate) {
                // Highlights enter while candidates exist, unless the search action owns that key.
                showYellowEnter(hasCandidate);
            }

            @Override
            public void showSearch() {
                // When logged out, the bar leaves search mode and shows the login prompt, and the
                // main keys are set up but hidden behind it. When logged in, the search action is
                // applied to whichever keyboard keyboardName names.
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId())
                    || ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null) {
                    mCandidateView.showNotLogin(true);
                    mCandidateView.exitSearch();
                    inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
                    showMainKey(imeAction);
                    showHideKeyboard(false);
                } else {
                    imeAction = "IME_ACTION_SEARCH";
                    changeKeyBoard();
                }
            }

            @Override
            public void shopClick() {
                // When logged in, the candidate bar's web view shows the goods list after its
                // bridge is set up; when logged out, only the prompt appears.
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId())
                    || ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null) {
                    mCandidateView.showNotLogin(true);
                } else {
                    mCandidateView.showNotLogin(false);
                    mCandidateView.showWebView(false);
                    manager.initDsBridge(mCandidateView.getmSearchWeb(), mCandidateView.getProgressBar());
                    mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/goodsList");
                }
                // Both branches end with the main keys set up but hidden, so the page or prompt
                // takes the keyboard's space.
                inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
                showMainKey(imeAction);
                showHideKeyboard(false);
            }

            @Override
            public void knowledgeClick(int type) {
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId())
                    || ConfigInfoManager.getInstance().getLoginUserInfo().getUserId() == null) {
                    mCandidateView.showNotLogin(true);
                } else {
                    mCandidateView.showNotLogin(false);
                    mCandidateView.showWebView(false);
                    manager.initDsBridge(mCandidateView.getmSearchWeb(), mCandidateView.getProgressBar());
                    // Type 1 loads the knowledge list and type 2 its template list. Any other type
                    // loads nothing, but the keys are still hidden below.
                    if (type == 1) {
                        mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/knowledgeList");
                    } else if (type == 2) {
                        mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/knowledgeList?type=template");
                    }
                }
                inputViewType = "KEYBOARD_VIEW_TYPE_DEFAULT";
                showMainKey(imeAction);
                showHideKeyboard(false);
            }

            @Override
            public void closeSearchResult() {
                // Closes the result page, then resets the candidate bar and the service fields,
                // and shows the main keyboard again.
                mCandidateView.hideWebView();
                showHideKeyboard(true);
                mCandidateView.reset();
                reset();
                showMainKey(imeAction);
            }

            @Override
            public void reSearchAgain() {
                mCandidateView.researchAgain();
                showHideKeyboard(true);
            }

            @Override
            public void commitClip(String text) {
                // An empty or null clip commits nothing.
                if (!TextUtils.isEmpty(text)) {
                    commitText(text);
                }
            }

            @Override
            public void loginClick() {
                loginClicked();
            }
        });
        return mCandidateView;
    }

    @Override
    public void onStartInput(EditorInfo ei, boolean restarting) {
        LogUtils.d(TAG, "onStartInput=======");
        super.onStartInput(ei, restarting);
        resetKeyboard();
        showWithEditInfo(ei);
        // When the input view is not shown, for example with a hardware keyboard, the candidates
        // bar alone is shown whenever composing is allowed.
        if (!onEvaluateInputViewShown()) {
            setCandidatesViewShown(canCompose);
        }
        if (mCandidateView != null) {
            if (PreferencesUtils.getInt(this, "user_notify_count") > 0) {
                mCandidateView.showNotify(true);
            } else {
                mCandidateView.showNotify(false);
            }
        }
        // Registers this service again on every input start, so related-word results come back
        // here.
        SearchWordTask.getInstance().setSearchWordListener(this);
    }

    @Override
    public void onBindInput() {
        super.onBindInput();
        LogUtils.d(TAG, "onBindInput=======");
    }

    /**
     * Picks the keyboard and enter action from the editor type. For plain text it leaves
     * keyboardName untouched, so callers set it to KEYBOARD_MAIN first (reset, or showMainKey
     * through resetKeyboard).
     */
    private void showWithEditInfo(EditorInfo ei) {
        canCompose = false;
        enterAsLineBreak = false;
        int inputType = ei.inputType;
        // Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD gives cls text and variation
        // password, so keyboardName becomes KEYBOARD_MAIN_EN and canCompose stays false.
        int cls = inputType & EditorInfo.TYPE_MASK_CLASS;
        int variation = inputType & EditorInfo.TYPE_MASK_VARIATION;
        switch (cls) {
            case EditorInfo.TYPE_CLASS_NUMBER:
            case EditorInfo.TYPE_CLASS_DATETIME:
            case EditorInfo.TYPE_CLASS_PHONE:
                // Number, date-time and phone fields open the number keyboard, and composing stays
                // off.
                keyboardName = "KEYBOARD_NUM";
                break;
            case EditorInfo.TYPE_CLASS_TEXT:
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    enterAsLineBreak = true;
                }
                switch (variation) {
                    case EditorInfo.TYPE_TEXT_VARIATION_PASSWORD:
                    case EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                        //英文密码
                    case EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                    case EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                    case EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                        keyboardName = "KEYBOARD_MAIN_EN";
                        break;
                    default:
                        // Every other text variation composes through Rime on the current
                        // keyboard.
                        canCompose = true;
                        break;
                }
                break;
            default:
                // For any other class, composing needs a positive inputType. TYPE_NULL (0) returns
                // here, leaving imeAction and the keyboard as they were.
                canCompose = inputType > 0;
                if (!canCompose)
                    return;
        }
        imeAction = "IME_ACTION_NORMAL";
        // Only the action bits of imeOptions are compared, so flag bits combined with the search
        // action still select it.
        if ((ei.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
            imeAction = "IME_ACTION_SEARCH";
        }
        // Composing is allowed only when Rime is also not empty at this moment.
        canCompose = canCompose && !Rime.isEmpty();
        // Shows the keyboard chosen above with the chosen action, pushing its name onto the stack.
        changeKeyBoard();
    }

    @Override
    public void showWindow(boolean showInput) {
        LogUtils.d(TAG, "showWindow=======");
        super.showWindow(showInput);
        // Refreshes candidates from Rime each time the window is shown.
        updateComposing();
        // If the keys were hidden by the menu or a web page, the view returns to the default main
        // keyboard.
        if (!isKeyBoardShow) {
            reset();
            showMainKey(imeAction);
            showHideKeyboard(true);
        }
        // 启动提示服务
        startShowTipsService();
    }

    @Override
    public void onStartInputView(EditorInfo ei, boolean restarting) {
        LogUtils.d(TAG, "onStartInputView=======");
        super.onStartInputView(ei, restarting);
        reset();
        showWithEditInfo(ei);
        // The candidates bar is shown only while Rime is not empty.
        setCandidatesViewShown(!Rime.isEmpty());
        // The open preference defaults to true. While it is on, clipboard text, if any, is offered
        // in the candidate bar.
        if (PreferencesUtils.getBoolean(this, "open", true)) {
            if (mCandidateView != null && !TextUtils.isEmpty(ClipboardUtil.getText())) {
                mCandidateView.showClipboardText(ClipboardUtil.getText().toString());
            }
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        escape();
    }

    private void updateCursorCapsToInputView() {
        LogUtils.d(TAG, "updateCursorCapsToInputView=======");
    }

    private boolean isComposing() {
        return Rime.isComposing();
    }

    /**
     * Commits text into the editor, placing the cursor after it (position 1). Any text except a
     * single space then starts a related-word search. A null text is ignored.
     */
    public void commitText(CharSequence text, boolean selection) {
        if (text == null) return;
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
            if (!text.equals(" ")) {
                SearchWordTask.getInstance().addTaskForResult(text);
                mCandidateView.preRelateWord();
            }
        }
        // When the caller asks for it and Rime reports no active composition, Rime is told to
        // commit its composition.
        if (selection && !isComposing()) {
            Rime.commitComposition();
        }
        if (ic != null) {
            // Clears every modifier state in the editor so that a held shift or ctrl does not
            // apply to later input.
            ic.clearMetaKeyStates(KeyEvent.getModifierMetaStateMask());
        }
    }

    /**
     * While the bar's search box is active, text goes into that box instead of the editor. A
     * pending clipboard pick commits without asking Rime and clears the clip flag. Anything else
     * commits through the normal path.
     */
    public void commitText(CharSequence text) {
        if (mCandidateView.isSearching()) {
            mCandidateView.commitText(text.toString());
        } else if (mCandidateView.isClipFlag()) {
            commitText(text, false);
            mCandidateView.setClipFlag(false);
            updateComposing();
        } else {
            commitText(text, true);
        }
    }

    /**
     * Asks Rime for a pending commit and sends it to the search box or the editor. The result says
     * whether one existed, and the candidate bar is refreshed either way.
     */
    private boolean commitText() {
        boolean flag = Rime.getCommit();
        if (flag) {
            if (mCandidateView.isSearching()) {
                mCandidateView.commitText(Rime.getCommitText());
            } else {
                commitText(Rime.getCommitText());
            }
        }
        updateComposing();
        return flag;
    }

    // Ctrl shortcuts mapped to context menu actions of the editor
    private boolean handleAciton(int code, int mask) {
        // Without an input connection nothing can be performed, so the key falls through to the
        // other handlers.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return false;

        if (Event.hasModifier(mask, KeyEvent.META_CTRL_ON)) {
            // Plain-text paste, share, undo and redo context-menu ids exist only from API 23, so
            // these shortcuts are checked only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Ctrl+Alt+Shift+V is checked before plain Ctrl+V further down, so the plain-text
                // paste wins.
                if (code == KeyEvent.KEYCODE_V
                    && Event.hasModifier(mask, KeyEvent.META_ALT_ON)
                    && Event.hasModifier(mask, KeyEvent.META_SHIFT_ON))
                    return ic.performContextMenuAction(android.R.id.pasteAsPlainText);
                // Ctrl+Alt+S shares the selection, and selects all first when nothing is selected.
                if (code == KeyEvent.KEYCODE_S
                    && Event.hasModifier(mask, KeyEvent.META_ALT_ON)) {
                    CharSequence text = ic.getSelectedText(0);
                    if (text == null)
                        ic.performContextMenuAction(android.R.id.selectAll);
                    return ic.performContextMenuAction(android.R.id.shareText);
                }
                if (code == KeyEvent.KEYCODE_Y)
                    return ic.performContextMenuAction(android.R.id.redo);
                if (code == KeyEvent.KEYCODE_Z)
                    return ic.performContextMenuAction(android.R.id.undo);
            }
            // Ctrl with A, X, C or V maps to select all, cut, copy and paste on every API level.
            if (code == KeyEvent.KEYCODE_A)
                return ic.performContextMenuAction(android.R.id.selectAll);
            if (code == KeyEvent.KEYCODE_X)
                return ic.performContextMenuAction(android.R.id.cut);
            if (code == KeyEvent.KEYCODE_C)
                return ic.performContextMenuAction(android.R.id.copy);
            if (code == KeyEvent.KEYCODE_V) {
                return ic.performContextMenuAction(android.R.id.paste);
            }
        }
        return false;
    }

    /**
     * Back or escape hides the keyboard and is consumed; every other key is left for the next
     * handler.
     */
    private boolean handleBack(int code) {
        if (code == KeyEvent.KEYCODE_BACK
            || code == KeyEvent.KEYCODE_ESCAPE) {
            requestHideSelf(0);
            return true;
        }
            return false;
    }

    private boolean onRimeKey(int[] keys) {
        // 处理key: [ ] * < > ~ { } are not passed to Rime
        if (keys[0] == 91
            || keys[0] == 93 ||
            keys[0] == 42 ||
            keys[0] == 60 ||
            keys[0] == 62 ||
            keys[0] == 126 ||
            keys[0] == 123 ||
            keys[0] == 125) {
            return false;
        } else if (keys[0] == 32){
            if (mCandidateView.isCandidateUsing()) {
                return false;
            }
        }

        // Once Rime takes the key, any text it commits is sent out and the candidate bar is
        // redrawn.
        boolean handled = Rime.onKey(keys);
        if (handled) {
            commitText();
            updateComposing();
        }
        return handled;
    }

    /**
     * Decides whether a hardware key event takes the Rime path. Menu keys and codes at or above
     * Key.getSymbolStart never do.
     */
    private boolean composeEvent(KeyEvent ev) {
        int code = ev.getKeyCode();
        if (code == KeyEvent.KEYCODE_MENU)
            return false;
        if (code >= Key.getSymbolStart()) {
            return false;
        }
        // The first event of a modifier key goes straight to Rime, with META_RELEASE_ON on any
        // action other than down. The candidates bar follows the composing state.
        if (ev.getRepeatCount() == 0
            && KeyEvent.isModifierKey(code)) {
            int mask = ev.getAction() != KeyEvent.ACTION_DOWN ? Rime.META_RELEASE_ON : 0;
            boolean handled = onRimeKey(Event.getRimeEvent(code, mask));
            if (isComposing())
                setCandidatesViewShown(canCompose);
            return handled;
        }
        // Other keys qualify only when composing is allowed and Rime does not treat the keycode as
        // void.
        return canCompose && !Rime.isVoidKeycode(code);
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent ev) {
        LogUtils.d("onKeyDown=" + ev);
        // With no input view on screen, keys go to the framework untouched.
        if (!isInputViewShown()) return false;

        if (composeEvent(ev)) {
            // The event is consumed only when onKeyEvent reports it handled; otherwise the default
            // InputMethodService handling runs.
            if (onKeyEvent(ev))
                return true;
        }
        return super.onKeyDown(code, ev);
    }

    @Override
    public boolean onKeyUp(int code, KeyEvent ev) {
        if (composeEvent(ev)) {
            // The release reaches Rime only if the matching down left keyUpNeeded set.
            if (keyUpNeeded) {
                onRelease(code);
                return true;
            }
        }
        return super.onKeyUp(code, ev);
    }

    private boolean onKeyEvent(KeyEvent ev) {
        LogUtils.d("onKeyEvent=" + ev);
        int code = ev.getKeyCode();
        // Starts from the composing state; handleKey overwrites it once the key is processed.
        keyUpNeeded = isComposing();
        // With no composition, delete, enter, escape and back are left to the editor and the
        // framework. While composing, back is turned into escape so Rime receives it.
        if (!isComposing()) {
            if (code == KeyEvent.KEYCODE_DEL
                || code == KeyEvent.KEYCODE_ENTER
                || code == KeyEvent.KEYCODE_ESCAPE
                || code == KeyEvent.KEYCODE_BACK)
                return false;
        }
        else
        if (code == KeyEvent.KEYCODE_BACK)
            code = KeyEvent.KEYCODE_ESCAPE;

        // Ctrl shortcuts are tried only on the first down event of a key that is not itself a
        // modifier, so auto-repeat does not run an action twice.
        if (ev.getAction() == KeyEvent.ACTION_DOWN
            && ev.isCtrlPressed()
            && ev.getRepeatCount() == 0
            && !KeyEvent.isModifierKey(code)) {
            if (handleAciton(code, ev.getMetaState()))
                return true;
        }

        int mask = 0;
        // The key's unicode character is looked up with Event.getClickCode. A positive result
        // replaces the keycode and is sent without meta state; otherwise the raw keycode keeps the
        // event's meta state.
        String text = String.valueOf((char)ev.getUnicodeChar());
        int symbol = Event.getClickCode(text);
        if (symbol > 0)
            code = symbol;
        else
            mask = ev.getMetaState();

        boolean handled = handleKey(code, mask);

        if (isComposing()) {
            setCandidatesViewShown(canCompose);
        }
        return handled;
    }

    @Override
    public void onEvent(Event event) {
        String text = event.getCommit();
        if (!TextUtils.isEmpty(text)) {
            commitText(text, false);
            return;
        }

        text = event.getText();
        if (!TextUtils.isEmpty(text)) {
            onText(text);
            return;
        }

        if (event.getCode() > 0) {
            // The charset switch key toggles the Rime option named by the event, then sends out
            // any text the toggle committed.
            if (event.getCode() == KeyEvent.KEYCODE_SWITCH_CHARSET) {
                String toggle = event.getToggle();
                Rime.toggleOption(toggle);
                commitText();
            }
            else
                onKey(event.getCode(), event.getMask());
        }
    }

    /**
     * Offers the key first to Rime, then to the ctrl actions, enter and back. The result is true
     * when any of them consumed it.
     */
    private boolean handleKey(int code, int mask) {
        keyUpNeeded = false;
        if (onRimeKey(Event.getRimeEvent(code, mask))) {
            keyUpNeeded = true;
            return true;
        }
        if (!handleAciton(code, mask)
            && !handleEnter(code)
            && !handleBack(code)) {
            // No handler took the key, so false tells the caller to handle it. keyUpNeeded is left
            // true here.
            keyUpNeeded = true;
            return false;
        }
        else
            LogUtils.d("EarnInputBack onKey");
        return true;
    }

    /**
     * Builds an event with the same down and event time, repeat count 0 and the given meta state;
     * a null connection sends nothing.
     */
    private void sendKey(InputConnection ic, int keyCode, int mask, int action) {
        long time = System.currentTimeMillis();
        if (ic != null) {
            ic.sendKeyEvent(new KeyEvent(
                time, time,
                action, keyCode, 0, mask));
        }
    }

    private void sendKeyDown(InputConnection ic, int keyCode, int metaState) {
        sendKey(ic, keyCode, metaState, KeyEvent.ACTION_DOWN);
    }

    private void sendKeyUp(InputConnection ic, int keyCode, int metaState) {
        sendKey(ic, keyCode, metaState, KeyEvent.ACTION_UP);
    }

    /**
     * Sends one key press and release to the editor, wrapped in the modifier presses that mask
     * asks for. The modifiers are released in the reverse order of their presses.
     */
    private void sendDownUpKeyEvents(int keyCode, int mask) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.clearMetaKeyStates(0x770ff);

        if (Event.hasModifier(mask, KeyEvent.META_SHIFT_ON))
            sendKeyDown(ic, 59, 0x41);
        if (Event.hasModifier(mask, KeyEvent.META_CTRL_ON))
            sendKeyDown(ic, 113, 0x3000);
        if (Event.hasModifier(mask, KeyEvent.META_ALT_ON))
            sendKeyDown(ic, 57, 0x12);
        // While the bar's search box is active, the key itself goes to the candidate view instead
        // of the editor, but the modifier events still go to the editor connection.
        if (mCandidateView.isSearching()) {
            long time = System.currentTimeMillis();
            mCandidateView.dispatchEvent(new KeyEvent(
                time, time,
                KeyEvent.ACTION_DOWN, keyCode, 0, mask));
            mCandidateView.dispatchEvent(new KeyEvent(
                time, time,
                KeyEvent.ACTION_UP, keyCode, 0, mask));
        } else {
            sendKeyDown(ic, keyCode, mask);
            sendKeyUp(ic, keyCode, mask);
        }
        if (Event.hasModifier(mask, KeyEvent.META_ALT_ON))
            sendKeyUp(ic, 57, 0x12);
        if (Event.hasModifier(mask, KeyEvent.META_CTRL_ON))
            sendKeyUp(ic, 113, 0x3000);
        if (Event.hasModifier(mask, KeyEvent.META_SHIFT_ON))
            sendKeyUp(ic, 59, 0x41);
    }

    @Override
    public void onKey(int primaryCode, int mask) {
        // Keys that handleKey consumes stop here; the branches below handle only what it passed
        // on.
        if (handleKey(primaryCode, mask))
            return;

        // Codes from Key.getSymbolStart up commit the key's display label as text. Code 326 in
        // non-ascii mode commits its label twice in a row.
        if (primaryCode >= Key.getSymbolStart()) {
            keyUpNeeded = false;
            if (primaryCode == 326
                && !mAsciiMode) {
                String text = Event.getDisplayLabel(primaryCode);
                commitText(text.concat(text));
            } else
                commitText(Event.getDisplayLabel(primaryCode));
            return;
        }

        // Space commits the highlighted candidate word and clears Rime's composition. When that
        // word is a single space, the candidate view is told first through spaceKeyClick.
        if (primaryCode == KeyEvent.KEYCODE_SPACE) {
            if (mCandidateView.getHighlightWord().equals(" ")) {
                mCandidateView.spaceKeyClick();
            }
            commitText(mCandidateView.getHighlightWord());
            Rime.clearComposition();
            updateComposing();
            return;
        }

        keyUpNeeded = false;
        // Any remaining code is sent to the editor as a raw down and up pair.
        sendDownUpKeyEvents(primaryCode, mask);
    }

    @Override
    public void onText(CharSequence text) {
        LogUtils.d("onText=" + text);
        String remaining = text.toString();
        Pattern special_pattern = Pattern.compile("^(\\{[^{}]+\\}).*$");
        Pattern char_pattern = Pattern.compile("^((\\{Escape\\})?[^{}]+).*$");

        // Text Rime cannot take would mix with the open composition, so that composition is
        // committed and sent out first.
        if (!Rime.isValidText(text) && isComposing()) {
            Rime.commitComposition();
            commitText();
        }

        while (remaining.length() > 0) {
            Matcher m = char_pattern.matcher(remaining);
            if (m.matches()) {
                String chars = m.group(1);
                Rime.onText(chars);
                // If Rime neither committed nor started composing from the run, the run is
                // committed as plain text.
                if (!commitText()
                    && !isComposing())
                    commitText(chars);
                updateComposing();
                remaining = remaining.substring(chars.length());
            }
            else {
                m = special_pattern.matcher(remaining);
                String special;
                if (m.matches())
                    special = m.group(1);
                else
                    special = remaining.substring(0, 1);
                onEvent(new Event(special));
                remaining = remaining.substring(special.length());
            }
        }
        keyUpNeeded = false;
    }

    @Override
    public void onRelease(int primaryCode) {
        if (keyUpNeeded) {
            onRimeKey(Event.getRimeEvent(primaryCode, Rime.META_RELEASE_ON));
        }
    }

    /**
     * Index -4 pages up and -5 pages down through onKey. Any other index is a candidate, committed
     * when Rime accepts the selection.
     */
    public void onPickCandidate(int index) {
        onPress(0);
        if (index == -4) {
            onKey(KeyEvent.KEYCODE_PAGE_UP, 0);
        } else  if (index == -5) {
            onKey(KeyEvent.KEYCODE_PAGE_DOWN, 0);
        } else if (Rime.selectCandidate(index)) {
            commitText();
        }
    }

    /**
     * Redraws the candidate list and composition text from Rime's current state.
     */
    public void updateComposing() {
        // Update Composition
        mCandidateView.updateCandidate(CandidateUtil.getCandidateResult(0),
            mCandidateView.updateComposition());
        // A non-empty composition allows related-word results to show again.
        if (mCandidateView.updateComposition().length() != 0) {
            isCloseForce = false;
        }

        // Without an input view, the candidates bar alone is shown or hidden by canCompose.
        if (!onEvaluateInputViewShown()) {
            setCandidatesViewShown(canCompose);
        }
    }

    private boolean handleEnter(int code) {
        // Every enter returns true here, so handleBack never sees it.
        if (code == KeyEvent.KEYCODE_ENTER) {
            // In search mode, enter loads the results page and hides the keyboard; the editor
            // gets nothing. Short-message fields commit a real line break. Elsewhere sendKeyChar
            // lets the framework turn '\n' into the editor's action when one is set.
            if (mCandidateView.isSearching()) {
                searchClickShowWeb();
                mCandidateView.setSearchResult(true);
            } else if (enterAsLineBreak) {
                commitText("\n");
            } else {
                sendKeyChar('\n');
            }
            return true;
        }
        return false;
    }

    /**
     * Only an active composition is cancelled; escape then goes through onKey to Rime.
     */
    private void escape() {
        if (isComposing()) {
            onKey(KeyEvent.KEYCODE_ESCAPE, 0);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    /**
     * Swipe gestures from the keyboard views are accepted and ignored.
     */
    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
    @Override
    public void orderClicked(DWebView webView) {
        TrackBizUtil.trackKBorderPV(this);
        manager.initDsBridge(webView, mCandidateView.getProgressBar());
        webView.loadUrl("https://h5.app.example/orderList");

        if (mCandidateView != null) {
            mCandidateView.hideCandidate();
        }
        PreferencesUtils.putInt(getApplicationContext(), "user_notify_count", 0);
    }

    @Override
    public void recommendClicked(DWebView webView) {
        TrackBizUtil.trackKBrecommPV(this);
        WxShareAndLoginUtils.WxUrlShare(this, "https://h5.app.example/download", "我正在使用”懒英输入法“和你聊天，电商聊天专用神器。", "查订单，转发商品，生成海报，懒英输入法统统搞定。", "", ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_image)), WxShareAndLoginUtils.WECHAT_FRIEND);
    }

    @Override
    public void changePrice(GoodsBean goodsBean) {
        if (changePriceHandler != null) {
            changePriceHandler.complete(GsonUtils.getGson().toJson(goodsBean));
        }
    }

    @Override
    public void loginClicked() {
        if (CommonUtils.isMIUI() && !CommonUtils.hasBackgroundStartPermissionInMIUI(this)) {
            ToastUtils.showShort("小米手机请先手动开启\"后台弹出界面\"权限");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void dismissOrder() {
        Message message = mHandle.obtainMessage();
        message.what = 1;
        mHandle.sendMessage(message);
    }

    @Override
    public void sharePic(Object msg) {
        if (CommonUtils.isMIUI() && !CommonUtils.hasBackgroundStartPermissionInMIUI(this)) {
            ToastUtils.showShort("小米手机请先手动开启\"后台弹出界面\"权限");
            return;
        }
        ShareJSBean shareJSBean = GsonUtils.fromJson(msg.toString(), ShareJSBean.class);
        WxShareAndLoginUtils.WxMiniprogramShare(this, shareJSBean.getPath(), shareJSBean.getTitle(), shareJSBean.getDescription(), shareJSBean.getThumbUrl());
    }

    @Override
    public void reload() {
        mHandle.post(() -> earnMenuViewBiz.getWebView().reload());
    }

    @Override
    public void modifyPrice(Object object, CompletionHandler<String> handler) {
        GoodsBean goodsBean = GsonUtils.fromJson(object.toString(), GoodsBean.class);
        changePriceHandler = handler;
        Message message = mHandle.obtainMessage();
        message.what = 5;
        message.obj = goodsBean;
        mHandle.sendMessage(message);
    }

    private void searchClickShowWeb() {
        // The search tag picks the results page. The keyword is URI-encoded, so "a b" is sent as
        // "a%20b".
        String searchTag = mCandidateView.getSearchTag();
        String keyword = Uri.encode(mCandidateView.getEditString());
        mCandidateView.showWebView(true);
        manager.initDsBridge(mCandidateView.getmSearchWeb(), mCandidateView.getProgressBar());
        if("SEARCH_ORDER_OPTION".equals(searchTag)){
            mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/orderList?keyword=" + keyword);
        }else if("SEARCH_GOODS_OPTION".equals(searchTag)){
            mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/goodsSearchList?keyword=" + keyword);
        }else if("SEARCH_KNOWLEDGE_OPTION".equals(searchTag)){
            mCandidateView.getmSearchWeb().loadUrl("https://h5.app.example/knowledgeSearchList?keyword=" + keyword);
        }else{
            // An unknown tag loads nothing, but the keys are still hidden below.
            Log.i(TAG, "searchClickShowWeb: ");
        }
        showHideKeyboard(false);
    }

    @Override
    public void searchClosed() {
        // Leaves search mode, closes the web view and shows the main keys, all on mHandle's
        // thread.
        mHandle.post(() -> {
            mCandidateView.setSearchFlag(false);
            mCandidateView.hideWebView();
            showMainKey(imeAction);
        });
    }

    @Override
    public void searchOrders() {
        Message message = mHandle.obtainMessage();
        message.what = 2;
        mHandle.sendMessage(message);
    }

    @Override
    public void searchGoods() {
        Message message = mHandle.obtainMessage();
        message.what = 3;
        mHandle.sendMessage(message);
    }

    @Override
    public void dismissGoods() {
        Message message = mHandle.obtainMessage();
        message.what = 4;
        mHandle.sendMessage(message);
    }

    @Override
    public void saveImage(Object imagePathofBase64, CompletionHandler<String> handler) {
        Thread thread = new Thread(() -> {
            if(imagePathofBase64.toString().contains("base64")){
                ImageUtil.saveBmp2Gallery(this, ImageUtil.stringToBitmap(imagePathofBase64.toString()),System.currentTimeMillis() + "",true);
            }else{
                JSONArray array = (JSONArray) imagePathofBase64;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        ImageUtil.saveBmp2Gallery(this, ImageUtil.returnBitmap(array.getString(i)), String.valueOf(System.currentTimeMillis()),false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            handler.complete();
        });
        thread.start();

    }

    @Override
    public void shareImage(Object imagePathofBase64) {
        // The picture is saved on the bridge thread; its path is committed on the main thread.
        String path = ImageUtil.saveImage(imagePathofBase64.toString().contains("base64") ? ImageUtil.stringToBitmap(imagePathofBase64.toString())
            : ImageUtil.returnBitmap(imagePathofBase64.toString()), Environment.getExternalStorageDirectory().getAbsolutePath() + "/input");
        // The path goes through commitText's routing, so while the search box is active it lands
        // there instead of the editor.
        mHandle.post(() -> commitText(path));
    }

    @Override
    public void changeShop() {
        if (CommonUtils.isMIUI() && !CommonUtils.hasBackgroundStartPermissionInMIUI(this)) {
            ToastUtils.showShort("小米手机请先手动开启\"后台弹出界面\"权限");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ShopChangeActivity.class);
        intent.putExtra("type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void changeKnowledge() {
        if (CommonUtils.isMIUI() && !CommonUtils.hasBackgroundStartPermissionInMIUI(this)) {
            ToastUtils.showShort("小米手机请先手动开启\"后台弹出界面\"权限");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), ShopChangeActivity.class);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void addKnowledge(Object type) {
        int value;
        if("content".equals(type.toString())){
            value = 1;
        }else if("photo".equals(type.toString())){
            value = 2;
        }else if("template".equals(type.toString())){
            value = 4;
        } else {
            value = 3;
        }
        Intent intent = new Intent(getApplicationContext(), KnowledgeGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE",value);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void changeKeyboard(Object type) {
        requestHideSelf(0);
    }

    @Override
    public void shareImageToWechat(Object imagePathofBase64, CompletionHandler<String> handler) {
        if (CommonUtils.isMIUI() && !CommonUtils.hasBackgroundStartPermissionInMIUI(this)) {
            ToastUtils.showShort("小米手机请先手动开启\"后台弹出界面\"权限");
            return;
        }
        if(imagePathofBase64.toString().contains("base64")){
            WxShareAndLoginUtils.WxBitmapShare(this, ImageUtil.stringToBitmap(imagePathofBase64.toString()), WxShareAndLoginUtils.WECHAT_MOMENT);
        }else{
            // The loading bar is hidden once the save returns. The share starts only when the save
            // returned a non-empty path.
            showLoading(true);
            String result = ImageUtil.saveImageWithName(ImageUtil.returnBitmap(imagePathofBase64.toString()), BizConstants.DIR_IMAGE + "/" + System.currentTimeMillis() + ".jpg");
            showLoading(false);
            if(!TextUtils.isEmpty(result)) {
                WxShareAndLoginUtils.WxSDKBitmapShare(this, result, WxShareAndLoginUtils.WECHAT_MOMENT);
            }
        }
    }

    @Override
    public void copyToClipboard(Object content, CompletionHandler<String> handler) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content.toString());
        cm.setPrimaryClip(mClipData);
    }

    @Override
    public void cnzzTrackEvent(Object tag, CompletionHandler<String> handler) {
        TrackBizUtil.cnzzTrackEvent(this, tag.toString());
    }

    /**
     * Shows the main keys with the imeAction field, not its argument, and restarts the stack at
     * KEYBOARD_MAIN. Unlike the no-argument overload, it leaves the ascii mode as it is.
     */
    public void showMainKey(String action) {
        if (mBjMainKeyboardView != null) {
            mBjMainKeyboardView.setAction(imeAction);
            setInputView(mBjMainKeyboardView);
            keyboardStack.clear();
            keyboardStack.add("KEYBOARD_MAIN");
            keyboardName = "KEYBOARD_MAIN";
            showHideKeyboard(true);
        }
    }

    @Override
    public void showMainKey() {
        if (mBjMainKeyboardView != null) {
            mBjMainKeyboardView.setAction(imeAction);
            setInputView(mBjMainKeyboardView);
            keyboardStack.clear();
            keyboardStack.add("KEYBOARD_MAIN");
            keyboardName = "KEYBOARD_MAIN";
            showHideKeyboard(true);
            if (mAsciiMode != mMainAsciiMode) {
                Rime.toggleOption(0);
            }
            mAsciiMode = mMainAsciiMode;
            if (mAsciiMode) {
                toggleEn();
            } else {
                toggleChn();
            }
        }
    }

    @Override
    public void showNumKey(String action) {
        if (mBjNumberKeyboardView != null) {
            mBjNumberKeyboardView.setAction(imeAction);
            setInputView(mBjNumberKeyboardView);
            if (keyboardStack.isEmpty() || !"KEYBOARD_NUM".equals(keyboardStack.get(keyboardStack.size() - 1))) {
                keyboardStack.add("KEYBOARD_NUM");
            }
            toggleEn();
            keyboardName = "KEYBOARD_NUM";
            showHideKeyboard(true);
        }
    }

    @Override
    public void showSymbolKey(String action) {
        if (mBjSymbolKeyboardView != null) {
            mBjSymbolKeyboardView.setAction(imeAction);
            mBjSymbolKeyboardView.setAscii();
            setInputView(mBjSymbolKeyboardView);
            keyboardStack.add("KEYBOARD_SYMBOL");
            keyboardName = "KEYBOARD_SYMBOL";
            showHideKeyboard(true);
        }
    }

    /**
     * Skips when the word picker is already current, so its name is never pushed twice in a row.
     */
    private void showSelectWord() {
        if (keyboardName.equals("KEYBOARD_SELECT_WORD"))
            return;

        if (mBjSelectWordView != null) {
            setInputView(mBjSelectWordView);
        }

        if (mBjSelectWordView != null) {
            keyboardName = "KEYBOARD_SELECT_WORD";
            mBjSelectWordView.setVisibility(View.VISIBLE);
            keyboardStack.add("KEYBOARD_SELECT_WORD");
        }
    }

    @Override
    public void backToPreview() {
        //返回list中的上一个键盘
        for (int i = 0; i < keyboardStack.size(); i++) {
            if (i == keyboardStack.size() - 1) {
                keyboardStack.remove(keyboardStack.get(i));
            }
        }

        keyboardName = (String) keyboardStack.get(keyboardStack.size() - 1);
        switch (keyboardName) {
            case "KEYBOARD_MAIN":
                if (mBjMainKeyboardView != null) {
                    setInputView(mBjMainKeyboardView);
                    // Leaving a keyboard that forced ascii brings back the main keyboard's
                    // remembered language, toggling Rime only when the mode really changes.
                    if (mAsciiMode != mMainAsciiMode) {
                        Rime.toggleOption(0);
                    }
                    mAsciiMode = mMainAsciiMode;
                    if (mAsciiMode) {
                        toggleEn();
                    } else {
                        toggleChn();
                    }
                }
                break;
            case "KEYBOARD_NUM":
                if (mBjNumberKeyboardView != null) {
                    setInputView(mBjNumberKeyboardView);
                    toggleEn();
                }
                break;
            case "KEYBOARD_SYMBOL":
                if (mBjSymbolKeyboardView != null) {
                    setInputView(mBjSymbolKeyboardView);
                }
                break;
            // KEYBOARD_SELECT_WORD and unknown names change no view.
            default:
                break;
        }
    }

    @Override
    public void changeMainLanguage(boolean asciiMode) {
        if (mAsciiMode != asciiMode) {
            Rime.toggleOption(0);
        }
        mAsciiMode = asciiMode;
        mMainAsciiMode = mAsciiMode;
        if (mBjMainKeyboardView != null) {
            mBjMainKeyboardView.setAsciiMode(mAsciiMode);
        }
    }

    @Override
    public void changeSymbolLanguage(boolean ascii) {
        if (mAsciiMode != ascii) {
            Rime.toggleOption(0);
        }
        mAsciiMode = ascii;
    }

    @Override
    public void selectCandidate(int index) {
        onPickCandidate(index);
    }

    /**
     * Does nothing when already in Chinese, so repeated calls never toggle Rime back.
     */
    public void toggleChn() {
        if (mAsciiMode) {
            Rime.toggleOption(0);
            mAsciiMode = !mAsciiMode;
        }
    }

    /**
     * Does nothing when already in ascii, so it is safe to call on every number-keyboard show.
     */
    public void toggleEn() {
        if (!mAsciiMode) {
            Rime.toggleOption(0);
            mAsciiMode = !mAsciiMode;
        }
    }

    /**
     * In search mode the action is applied again, so the search key keeps its look. Otherwise
     * enter is highlighted on the main and number views only.
     */
    public void showYellowEnter(boolean show) {
        if (imeAction.equals("IME_ACTION_SEARCH")) {
            if (mBjMainKeyboardView != null) {
                mBjMainKeyboardView.setAction(imeAction);
            }
        } else {
            if (mBjMainKeyboardView != null) {
                mBjMainKeyboardView.showYellowEnter(show);
            }
            if (mBjNumberKeyboardView != null) {
                mBjNumberKeyboardView.showYellowEnter(show);
            }
        }
    }

    /**
     * Shows the keyboard keyboardName names. KEYBOARD_MAIN_EN shows the main keys and then forces
     * ascii, and showMainKey sets keyboardName back to KEYBOARD_MAIN on the way.
     */
    private void changeKeyBoard() {
        switch (keyboardName) {
            case "KEYBOARD_MAIN":
                showMainKey(imeAction);
                break;
            case "KEYBOARD_MAIN_EN":
                showMainKey(imeAction);
                toggleEn();
                break;
            case "KEYBOARD_NUM":
                showNumKey(imeAction);
                break;
            case "KEYBOARD_SYMBOL":
                showSymbolKey(imeAction);
                break;
            default:
                break;
        }
    }

    /**
     * Records the flag first, then changes only the view for the current name. The word picker and
     * unknown names only update the flag.
     */
    private void showHideKeyboard(boolean show) {
        isKeyBoardShow = show;
        switch (keyboardName) {
            case "KEYBOARD_MAIN":
            case "KEYBOARD_MAIN_EN":
                if (mBjMainKeyboardView != null) {
                    if (show) {
                        mBjMainKeyboardView.setVisibility(View.VISIBLE);
                    } else {
                        mBjMainKeyboardView.setVisibility(View.GONE);
                    }
                }
                break;
            case "KEYBOARD_NUM":
                if (mBjNumberKeyboardView != null) {
                    if (show) {
                        mBjNumberKeyboardView.setVisibility(View.VISIBLE);
                    } else {
                        mBjNumberKeyboardView.setVisibility(View.GONE);
                    }
                }
                break;
            case "KEYBOARD_SYMBOL":
                if (mBjSymbolKeyboardView != null) {
                    if (show) {
                        mBjSymbolKeyboardView.setVisibility(View.VISIBLE);
                    } else {
                        mBjSymbolKeyboardView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor while the service is created, so it runs messages on
     * that thread's looper. Bridge callbacks use it to move view changes there.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1 closes the menu's web page and shows the candidate list again.
                case 1:
                    if (earnMenuViewBiz != null) {
                        earnMenuViewBiz.hideWebview();
                    }
                    if (mCandidateView != null) {
                        mCandidateView.showCandidate();
                    }
                    break;
                // 2 and 3 bring back the main keys and open order or goods search in the bar.
                case 2:
                    if (earnMenuViewBiz != null) {
                        earnMenuViewBiz.hideWebview();
                    }
                    setInputView(mBjMainKeyboardView);
                    showHideKeyboard(true);
                    mCandidateView.searchOrder();
                    mCandidateView.showSearch();
                    break;
                case 3:
                    mCandidateView.hideWebView();
                    setInputView(mBjMainKeyboardView);
                    showHideKeyboard(true);
                    mCandidateView.searchGoods();
                    mCandidateView.showSearch();
                    break;
                // 4 closes the bar's web page and resets the state without choosing a new input
                // view.
                case 4:
                    mCandidateView.hideWebView();
                    reset();
                    break;
                // 5 shows the price editor with the bean from modifyPrice, but only while the menu
                // exists.
                case 5:
                    if (earnMenuViewBiz == null) {
                        break;
                    }
                    earnMenuViewBiz.showChangePrice((GoodsBean)msg.obj);
                    if (mCandidateView != null) {
                        mCandidateView.hideCandidate();
                    }
                    break;
                // 6 and 7 show and hide the bar's progress bar for showLoading.
                case 6:
                    mCandidateView.getProgressBar().setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mCandidateView.getProgressBar().setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void startShowTipsService() {
        // Runs on every showWindow. It starts the tips service when it is not running; otherwise
        // it broadcasts GETWARNINGTIPS to the running one.
        if (!ServiceUtils.isServiceRunning(ShowTipsService.class)) {
            startService(new Intent(LazyheroApplication.getApplication(), ShowTipsService.class));
        } else {
            sendBroadcast(new Intent("GETWARNINGTIPS"));
        }
    }

    private void initWordLib() {
        // Starts the word library service only when ServiceUtils finds it not running.
        if (!ServiceUtils.isServiceRunning(InitWordLibService.class)) {
            startService(new Intent(this, InitWordLibService.class));
        }
    }

    private void initReceiver() {
        LogUtils.d("initReceiver SHOWTIPS_IN_KEYBOARD");
        // The filter takes both actions the inner receiver handles, show and hide tips.
        mReceiver = new KeyboardReceiver();
        IntentFilter filter = new IntentFilter("SHOWTIPS_IN_KEYBOARD");
        filter.addAction("HIDETIPS_IN_KEYBOARD");
        // From API 33 the receiver is registered not exported, so other apps cannot deliver
        // SHOWTIPS_IN_KEYBOARD or HIDETIPS_IN_KEYBOARD to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    private class KeyboardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SHOWTIPS_IN_KEYBOARD".equals(intent.getAction())) {
                // 显示提示
                String time = intent.getStringExtra("TIME");
                // Time and tips id are passed on as-is; showTips itself skips the call when there
                // is no candidate view yet.
                String tipsId = intent.getStringExtra("TIPSID");
                showTips(time, tipsId);
            } else if ("HIDETIPS_IN_KEYBOARD".equals(intent.getAction()) && mCandidateView != null) {
                // 提示时间到, 隐藏提示
                mCandidateView.hideTips(intent.getStringExtra("TIPSID"));
            }
        }
    }

    @Override
    public void onSearchWord(List<BjWordBean> bjWordBeans) {
        if (!isCloseForce) {
            mCandidateView.showRelateWord(bjWordBeans);
        }
    }

    private void showTips(String time, String tipsId) {
        if (mCandidateView != null) {
            mCandidateView.showTips(time, tipsId);
        }
    }

    /**
     * Goes through messages 6 and 7, so bridge code on other threads can toggle the progress bar
     * and the change still happens on mHandle's thread.
     */
    public void showLoading(boolean show) {
        if (show) {
            Message message = mHandle.obtainMessage();
            message.what = 6;
            mHandle.sendMessage(message);
        }else{
            Message message = mHandle.obtainMessage();
            message.what = 7;
            mHandle.sendMessage(message);
        }
    }
}
