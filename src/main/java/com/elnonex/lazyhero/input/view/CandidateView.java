/*
 * Drives the strip above an input-method keyboard: it inflates one layout, shows the current
 * composition, a horizontal candidate row and a related-word row whose snapped item is
 * highlighted, and swaps between an operation row, a tip banner, a clipboard strip and a search
 * panel with an embedded web view. The host pushes state in through public methods such as
 * updateCandidate, showRelateWord, showSearch and showWebView, while taps and touches go back out
 * through OnCandidateClickListener. Boolean fields shared by these methods (searchFlag, clipFlag,
 * isShowTips, hasCandidate, isShowSelectWord, isShowRelateWord) decide which row a later call
 * reveals, and reset clears most of them.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.utils.ClipboardUtil;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.input.Rime;
import com.elnonex.lazyhero.input.adapter.AdapterCandidate;
import com.elnonex.lazyhero.input.adapter.AdapterWordRelate;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.CandidateBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.track.TrackBizUtil;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * Registers itself as the click listener of its buttons and as the touch listener of the
 * hide-keyboard area, so onClick and onTouch both dispatch on the view id.
 */
public class CandidateView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Search input; getEditString reads it, commitText appends to it, and the clear icon's
     * visibility follows whether it is empty.
     */
    private EditText et_search_content;
    /**
     * Shown composition; updateComposition writes into it and moves the cursor to the end.
     */
    private EditText tv_composition;
    private LinearLayout layout_hide_keyboard;
    private RecyclerView rv_candidate;
    private RecyclerView rv_word_relate;
    /**
     * Assigned twice in initRv, so after init it holds the related-word row's manager; the
     * candidate row keeps its own manager regardless.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterCandidate adapterCandidate;
    /**
     * Replaced with a fresh list on each non-empty update and by showRelateWord; candidate taps
     * are bound-checked against it, and onTouch hands it to showWordSelect.
     */
    private List<CandidateBean> candidateList;
    private LinearLayout layout_earn_money;
    private LinearLayout layout_shop;
    private LinearLayout layout_search_option;
    private LinearLayout layout_mine_info;
    private ImageView iv_hide_keyboard;
    private LinearLayout layout_operation;
    private ImageView iv_earn_menu;
    /**
     * Toggled by each handled tap on the earn button to choose its icon; reset puts it back to
     * false.
     */
    private boolean earnFlag = false;
    private LinearLayout layout_close_search;
    private LinearLayout layout_search;
    private LinearLayout layout_knowledge_option;
    private TextView tv_search_goods;
    private TextView tv_search_order;
    private TextView tv_search_knowledge;
    /**
     * Read through isSearching; while true, updateCandidate leaves the operation row and clipboard
     * strip untouched.
     */
    private boolean searchFlag = false;//是否正在搜索
    private LinearLayout layout_main_candidate;
    private Context context;
    private OnCandidateClickListener mOnCandidateClickListener;
    /**
     * Set by showTips and cleared by either tip tap; while true, an empty candidate update shows
     * the tip banner instead of the operation row.
     */
    private boolean isShowTips = false;
    private RelativeLayout layout_tips;
    private TextView tv_show_tips;
    private ImageView iv_tips_close;
    /**
     * Id given to the last showTips; saved through ConfigInfoManager when the tip is tapped or
     * closed, and matched by hideTips.
     */
    private String curTipsId;
    private FrameLayout mFramWeb;
    private LinearLayout mLayoutWeb;
    private View mViewWeb;
    private View mViewLine;
    private ProgressBar mProgressBar;
    private DWebView mSearchWeb;
    private LinearLayout mLayoutTitle;
    private RelativeLayout mLayoutContent;
    private ImageView iv_clear;
    /**
     * Set from outside; when true, a tap on the search field asks the listener to search again.
     */
    private boolean searchResult = false;
    /**
     * True after a non-empty update; onTouch uses it to choose between toggling word selection and
     * closing related words or hiding the keyboard.
     */
    private boolean hasCandidate = false;
    /**
     * True while the listener's word-selection panel is open; it picks the hide-keyboard icon and
     * makes a new candidate list go to showWordSelect as well.
     */
    private boolean isShowSelectWord = false;
    private TextView tv_clip;
    /**
     * True while the related-word row is up, or after preRelateWord; it makes an empty candidate
     * update hide the operation area and lets showRelateWord accept an empty list.
     */
    private boolean isShowRelateWord = false;
    private AdapterWordRelate adapterWordRelate;
    private List<BjWordBean> relateWordList;
    /**
     * Composition whose candidates are on screen; a non-empty update for the same composition
     * returns early.
     */
    private String curComp;
    private HorizontalScrollView sv_clip;
    /**
     * Set while the clipboard strip is shown; it stops an empty candidate update from bringing the
     * operation row back, and a non-empty update clears it.
     */
    private boolean clipFlag = false;
    private ImageView iv_input_notify;
    /**
     * One of three option strings, chosen by searchGoods, searchOrder and searchKnowledge, read
     * back by getSearchTag, and compared in onClick so a tap on the current option does nothing.
     */
    private String searchTag = "SEARCH_GOODS_OPTION";
    private LinearLayout mLayoutLogin;
    private Button mButtonLogin;

    /**
     * All three constructors keep the context for inflation and resource lookups, then build the
     * view through init.
     */
    public CandidateView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CandidateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates layout_candidate_view into this view, so each findViewById below searches its
     * children; every field must be found before initRv and initListener use them.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_candidate_view, this);
        tv_composition = view.findViewById(R.id.tv_composition);
        layout_hide_keyboard = view.findViewById(R.id.layout_hide_keyboard);
        rv_candidate = view.findViewById(R.id.rv_candidate);
        rv_word_relate = view.findViewById(R.id.rv_word_relate);
        layout_earn_money = view.findViewById(R.id.layout_earn_money);
        iv_input_notify = view.findViewById(R.id.iv_input_notify);
        iv_hide_keyboard = view.findViewById(R.id.iv_hide_keyboard);
        layout_shop = view.findViewById(R.id.layout_shop_option);
        layout_knowledge_option = view.findViewById(R.id.layout_knowledge_option);
        layout_search_option = view.findViewById(R.id.layout_search_option);
        layout_mine_info = view.findViewById(R.id.layout_mine_info);
        layout_operation = view.findViewById(R.id.layout_operation);
        iv_earn_menu =view.findViewById(R.id.iv_earn_menu);
        layout_close_search = view.findViewById(R.id.layout_close_search);
        layout_search = view.findViewById(R.id.layout_search);
        tv_search_goods = view.findViewById(R.id.tv_search_goods);
        tv_search_order = view.findViewById(R.id.tv_search_order);
        tv_search_knowledge = view.findViewById(R.id.tv_search_knowledge);
        et_search_content = view.findViewById(R.id.et_search_content);
        layout_main_candidate = view.findViewById(R.id.layout_main_candidate);
        layout_tips = view.findViewById(R.id.layout_tips);
        tv_show_tips = view.findViewById(R.id.tv_show_tips);
        iv_tips_close = view.findViewById(R.id.iv_tips_close);
        mFramWeb = view.findViewById(R.id.fl_web);
        mLayoutWeb = view.findViewById(R.id.ll_web);
        mViewWeb = view.findViewById(R.id.view_web);
        mViewLine = view.findViewById(R.id.view1_web);
        mProgressBar = view.findViewById(R.id.loading_progress);
        mSearchWeb=view.findViewById(R.id.search_web);
        mLayoutTitle=view.findViewById(R.id.ll_search_title);
        mLayoutContent=view.findViewById(R.id.rl_search_content);
        iv_clear = view.findViewById(R.id.iv_clear);
        tv_clip = view.findViewById(R.id.tv_clip);
        sv_clip = view.findViewById(R.id.sv_clip);
        mLayoutLogin=view.findViewById(R.id.ll_not_login);
        mButtonLogin=view.findViewById(R.id.input_login);
        earnFlag = false;
        initRv();
        initListener();
    }

    /**
     * Wires each tappable child to this view; only the hide-keyboard area uses a touch listener,
     * which acts on ACTION_DOWN.
     */
    private void initListener() {
        layout_hide_keyboard.setOnTouchListener(this);
        layout_earn_money.setOnClickListener(this);
        layout_shop.setOnClickListener(this);
        layout_knowledge_option.setOnClickListener(this);
        layout_search_option.setOnClickListener(this);
        layout_mine_info.setOnClickListener(this);
        tv_search_goods.setOnClickListener(this);
        tv_search_order.setOnClickListener(this);
        tv_search_knowledge.setOnClickListener(this);
        layout_close_search.setOnClickListener(this);
        layout_tips.setOnClickListener(this);
        iv_tips_close.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        et_search_content.setOnClickListener(this);
        mButtonLogin.setOnClickListener(this);
        // Keeps the clear icon in step with the field, hidden when empty and shown otherwise, and
        // puts the cursor at the end after each change.
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because this runs on every change, text set by commitText or cleared by the
                // clear button always leaves the caret after the last character.
                et_search_content.setSelection(et_search_content.getText().length());
            }
        });
        tv_clip.setOnClickListener(this);
    }

    /**
     * Sets up two horizontal rows the same way: a layout manager, a start-gravity snap helper
     * whose callback moves the highlight to the snapped item, and an adapter whose item taps reach
     * the listener.
     */
    private void initRv() {
        candidateList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_candidate.setLayoutManager(mLinearLayoutManager);

        // When scrolling settles, the item aligned at the start becomes the highlighted one, which
        // getHighlightWord later returns.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                highlightPosition(position);
            }
        });
        snapHelper.attachToRecyclerView(rv_candidate);


        adapterCandidate = new AdapterCandidate(R.layout.item_candidate, candidateList);
        rv_candidate.setAdapter(adapterCandidate);
        adapterCandidate.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check drops a tap whose position lies past the current list, since
                // candidateList is swapped on each update; only the index is passed on.
                if (mOnCandidateClickListener != null && candidateList.size() > position) {
                    mOnCandidateClickListener.onCandiClick(position);
                }
            }
        });


        // The same mLinearLayoutManager field is reused here, replacing the reference to the
        // candidate row's manager.
        relateWordList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_word_relate.setLayoutManager(mLinearLayoutManager);

        GravitySnapHelper snapHelper2 = new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                highlightRelatePos(position);
            }
        });
        snapHelper2.attachToRecyclerView(rv_word_relate);

        // Related words reuse the candidate item layout.
        adapterWordRelate = new AdapterWordRelate(R.layout.item_candidate, relateWordList);
        rv_word_relate.setAdapter(adapterWordRelate);
        adapterWordRelate.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the word goes to the listener, BizUtils.save2Box receives the index and
                // the whole list; the word sent is the item's getResutlStr value.
                if (mOnCandidateClickListener != null && relateWordList.size() > position) {
                    BizUtils.save2Box(position, relateWordList);
                    mOnCandidateClickListener.onRelateWordClick(relateWordList.get(position).getResutlStr());
                }
            }
        });
    }

    /**
     * An empty list hides the candidate row, closes word selection and then picks what fills the
     * strip; a non-empty list closes related words, highlights its first item and shows it. The
     * given list is passed into highlightFirst, so the caller's first bean is marked too, and
     * curComp must not be null on the non-empty path because equals is called on it.
     */
    public void updateCandidate(List<CandidateBean> list, String curComp) {
        if (list.size() == 0) {
            hasCandidate = false;
            this.curComp = null;
            rv_candidate.setVisibility(View.GONE);
            // The listener is called here without a null check, so it must be set before an empty
            // update can arrive while selection is open.
            if (isShowSelectWord) {
                isShowSelectWord = false;
                mOnCandidateClickListener.hideWordSelect();
                iv_hide_keyboard.setImageResource(R.drawable.ic_kb_hide_keyboard);
            }
            // While related words show, only the operation, tip and earn views are hidden; the
            // return skips clearing the adapter and the hasCandidate(false) callback.
            if (isShowRelateWord) {
                layout_operation.setVisibility(View.GONE);
                layout_tips.setVisibility(View.GONE);
                layout_earn_money.setVisibility(View.GONE);
                return;
            }
            // The operation area comes back only outside search and clipboard modes, and
            // isShowTips then picks banner or row. Example: searchFlag false, clipFlag false,
            // isShowTips true gives earn button visible, operation row hidden, tip banner shown.
            if (!isSearching() && !clipFlag) {
                sv_clip.setVisibility(View.GONE);
                layout_earn_money.setVisibility(View.VISIBLE);
                if (!isShowTips) {
                    layout_operation.setVisibility(View.VISIBLE);
                    layout_tips.setVisibility(View.GONE);
                } else {
                    layout_operation.setVisibility(View.GONE);
                    layout_tips.setVisibility(View.VISIBLE);
                }
            }
            // The adapter gets an empty list, but candidateList keeps its old contents;
            // hasCandidate being false stops onTouch from passing it on.
            adapterCandidate.setNewData(new ArrayList<>());
            if (mOnCandidateClickListener != null) {
                mOnCandidateClickListener.hasCandidate(false);
            }
            iv_hide_keyboard.setImageResource(R.drawable.ic_kb_hide_keyboard);
        } else {
            // A repeat of the composition still shown returns here before any flag, visibility or
            // adapter change. An empty list clears this.curComp, so a composition typed again
            // after a commit shows its candidates.
            if (curComp.equals(this.curComp)) return;
            // A real candidate list ends clipboard mode, so a later empty update may bring the
            // operation row back.
            clipFlag = false;
            List<CandidateBean> newList = highlightFirst(list);
            if (mOnCandidateClickListener != null) {
                mOnCandidateClickListener.hasCandidate(true);
            }
            // closeRelateWord returns at once when no related words show; otherwise it makes the
            // operation row visible, which the next step hides again unless searching.
            closeRelateWord();
            hasCandidate = true;
            if (!isSearching()) {
                setOperatelayoutVisibility(View.GONE);
                sv_clip.setVisibility(View.GONE);
            }
            // The banner is hidden but isShowTips stays true, so the banner returns once the
            // candidates empty.
            if (isShowTips) {
                setOperatelayoutVisibility(View.GONE);
                layout_tips.setVisibility(View.GONE);
            }
            // The icon shows what the next press does: open selection when closed, close it when
            // open; while selection is open the candidate row is not made visible.
            if (!isShowSelectWord) {
                rv_candidate.setVisibility(VISIBLE);
                iv_hide_keyboard.setImageResource(R.drawable.ic_show_select_word);
            } else {
                iv_hide_keyboard.setImageResource(R.drawable.ic_hide_select_word);
            }
            // A new list object backs the adapter, holding the same bean objects as the caller's
            // list.
            candidateList = new ArrayList<>();
            candidateList.addAll(newList);
            adapterCandidate.setNewData(candidateList);
            this.curComp = curComp;
            // Each new list starts scrolled to the front, where the highlighted first item sits.
            rv_candidate.scrollToPosition(0);
            //如果存在词语列表刷新词语列表
            if (isShowSelectWord) {
                mOnCandidateClickListener.showWordSelect(candidateList);
            }
        }
    }


    /**
     * An empty list is ignored unless related-word mode is already on, as after preRelateWord, in
     * which case the row shows empty. Otherwise the candidate row is swapped for the related-word
     * row and the candidate adapter emptied, so isCandidateUsing turns false; the caller's list
     * becomes the related adapter's data, so snapping changes its beans.
     */
    public void showRelateWord(List<BjWordBean> rList) {
        if (rList.size() == 0 && !isShowRelateWord) {
            return;
        }
        isShowRelateWord = true;
        setOperatelayoutVisibility(View.GONE);
        rv_word_relate.setVisibility(View.VISIBLE);
        candidateList = new ArrayList<>();
        adapterCandidate.setNewData(candidateList);
        rv_candidate.setVisibility(View.GONE);
        rv_word_relate.scrollToPosition(0);
        relateWordList = rList;
        adapterWordRelate.setNewData(relateWordList);
        iv_hide_keyboard.setImageResource(R.drawable.ic_close_relate_word);
    }

    /**
     * Does nothing unless related words are shown; it hides both word rows and restores the earn
     * button, operation row and hide-keyboard icon without checking tip or search state.
     */
    public void closeRelateWord() {
        if (!isShowRelateWord) return;
        relateWordList = new ArrayList<>();
        isShowRelateWord = false;
        rv_word_relate.setVisibility(View.GONE);
        rv_candidate.setVisibility(View.GONE);
        layout_earn_money.setVisibility(VISIBLE);
        layout_operation.setVisibility(VISIBLE);
        iv_hide_keyboard.setImageResource(R.drawable.ic_kb_hide_keyboard);
    }

    /**
     * Sets the related-word flag before any row appears, so the next empty candidate update hides
     * the operation area and a following showRelateWord accepts even an empty list.
     */
    public void  preRelateWord(){
        isShowRelateWord = true;
    }


    /**
     * Marks element 0 of the given list and returns that same list; it needs at least one item,
     * which the non-empty branch of updateCandidate ensures, and other items keep their highlight
     * flags.
     */
    private List<CandidateBean> highlightFirst(List<CandidateBean> list) {
        CandidateBean bean = list.get(0);
        bean.setHighLight(true);
        list.set(0, bean);
        return list;
    }

    /**
     * Leaves exactly one highlighted bean: snapping to position 2 in a four-item list gives false,
     * false, true, false, and the same list goes back to the adapter to redraw. A position outside
     * the list clears every highlight.
     */
    private void highlightPosition(int pos) {
        List<CandidateBean> data = adapterCandidate.getData();
        for (int i = 0; i < data.size(); i++) {
            CandidateBean bean = data.get(i);
            if (i == pos) {
                bean.setHighLight(true);
            } else {
                bean.setHighLight(false);
            }
        }
        adapterCandidate.setNewData(data);
    }

    /**
     * Same scheme as highlightPosition, applied to the related-word row.
     */
    private void highlightRelatePos(int pos) {
        List<BjWordBean> data = adapterWordRelate.getData();
        for (int i = 0; i < data.size(); i++) {
            BjWordBean bean = data.get(i);
            if (i == pos) {
                bean.setHighLight(true);
            } else {
                bean.setHighLight(false);
            }
        }
        adapterWordRelate.setNewData(data);
    }

    /**
     * Returns the text of the first highlighted candidate; with no candidates, or none
     * highlighted, it returns a single space rather than null.
     */
    public String getHighlightWord() {
        if (adapterCandidate != null) {
            List<CandidateBean> data = adapterCandidate.getData();
            for (CandidateBean bean : data) {
                if (bean.isHighLight()) return bean.getText();
            }
        }
        return " ";
    }

    /**
     * True while the candidate adapter holds any item; showRelateWord and an empty update both
     * empty it.
     */
    public boolean isCandidateUsing() {
        return adapterCandidate != null && adapterCandidate.getData().size() != 0;
    }

    public boolean isSearching() {
        return searchFlag;
    }

    public boolean isClipFlag() {
        return clipFlag;
    }

    /**
     * Set from outside, this affects the next empty updateCandidate; showClipboardText sets it on
     * its own.
     */
    public void setClipFlag(boolean clipFlag) {
        this.clipFlag = clipFlag;
    }

    /**
     * Setting the flag directly skips the layout changes that showSearch and exitSearch make.
     */
    public void setSearchFlag(boolean searchFlag) {
        this.searchFlag = searchFlag;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Reads Rime's current composition, turns each space into an apostrophe, shows it with the
     * cursor at the end and returns the shown string, so "ni hao" becomes "ni'hao". A null
     * composition or empty text clears the field and returns an empty string.
     */
    public String updateComposition() {
        Rime.RimeComposition composition = Rime.getComposition();
        if (composition != null && !TextUtils.isEmpty(composition.getText())) {
            String replaceStr=composition.getText().replace(" ", "'");
            tv_composition.setText(replaceStr);
            tv_composition.setSelection(replaceStr.length());
            return replaceStr;
        } else {
            tv_composition.setText("");
            return "";
        }
    }

    /**
     * A space press only closes related words, which closeRelateWord ignores when none show.
     */
    public void spaceKeyClick() {
        closeRelateWord();
    }


    /**
     * Hides the search panel and the whole candidate area but leaves searchFlag unchanged.
     */
    public void hideCandidate() {
        layout_search.setVisibility(View.GONE);
        layout_main_candidate.setVisibility(View.GONE);
    }

    public void showCandidate() {
        layout_main_candidate.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the flag first, so later candidate updates keep the operation row hidden, then focuses
     * the field and shows the search panel; the tracking call runs only when a listener is set.
     */
    public void showSearch() {
        searchFlag = true;
        et_search_content.requestFocus();
        layout_search.setVisibility(View.VISIBLE);
        setOperatelayoutVisibility(View.GONE);
        layout_main_candidate.setVisibility(View.VISIBLE);
        if (mOnCandidateClickListener != null) {
            mOnCandidateClickListener.showSearch();
            TrackBizUtil.trackKBsearchPV(context);
        }
    }

    /**
     * Reverses showSearch's flag and rows; the operation row and earn button come back regardless
     * of tips or candidates.
     */
    public void exitSearch() {
        searchFlag = false;
        layout_search.setVisibility(View.GONE);
        setOperatelayoutVisibility(View.VISIBLE);
        layout_main_candidate.setVisibility(View.VISIBLE);
    }


    /**
     * Appends text to the search field instead of replacing it; the cursor is set in a posted
     * runnable, after the current UI work, so "ab" plus "c" becomes "abc" with the cursor at 3.
     */
    public void commitText(String text) {
        // Focus is requested only when the field was empty, that is, for the first append.
        if (TextUtils.isEmpty(et_search_content.getText().toString())) {
            et_search_content.requestFocus();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(et_search_content.getText().toString()).append(text);
        et_search_content.setText(stringBuilder.toString());
        et_search_content.post(new Runnable() {
            @Override
            public void run() {
                et_search_content.setSelection(stringBuilder.length());
            }
        });
    }

    /**
     * Shows the text in the scrollable clip strip, scrolled back to its start, and sets clipFlag
     * so an empty candidate update won't bring the operation row back over it.
     */
    public void showClipboardText(String clipText) {
        ClipboardUtil.copyText("");
        clipFlag = true;
        tv_clip.setText(clipText);
        sv_clip.setVisibility(VISIBLE);
        sv_clip.scrollTo(0, 0);
        setOperatelayoutVisibility(View.GONE);
        layout_tips.setVisibility(View.GONE);
    }

    /**
     * The operation row and the earn button change together through this helper.
     */
    private void setOperatelayoutVisibility(int visibility) {
        layout_operation.setVisibility(visibility);
        layout_earn_money.setVisibility(visibility);
    }

    /**
     * Each search-option method colours and enlarges its own tab, resets the other two to the
     * plain colour and smaller size, sets the field hint and records searchTag. Sizes come from
     * getDimensionPixelSize and are set with COMPLEX_UNIT_PX, so they are not scaled a second
     * time.
     */
    public void searchOrder() {
        tv_search_order.setTextColor(context.getResources().getColor(R.color.color_FDB643));
        tv_search_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._16sp));
        tv_search_goods.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        tv_search_knowledge.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_knowledge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        et_search_content.setHint("输入订单编号");
        searchTag = "SEARCH_ORDER_OPTION";
    }

    /**
     * Same pattern for the goods option, which is also searchTag's starting value.
     */
    public void searchGoods() {
        tv_search_goods.setTextColor(context.getResources().getColor(R.color.color_FDB643));
        tv_search_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._16sp));
        tv_search_order.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        tv_search_knowledge.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_knowledge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        et_search_content.setHint("输入商品名");
        searchTag = "SEARCH_GOODS_OPTION";
    }

    /**
     * Same pattern for the knowledge option; it is private and reached from onClick alone.
     */
    private void searchKnowledge() {
        tv_search_knowledge.setTextColor(context.getResources().getColor(R.color.color_FDB643));
        tv_search_knowledge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._16sp));
        tv_search_goods.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        tv_search_order.setTextColor(context.getResources().getColor(R.color.color_4F505D));
        tv_search_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._14sp));
        et_search_content.setHint("输入知识关键字");
        searchTag = "SEARCH_KNOWLEDGE_OPTION";
    }

    /**
     * Passes a key event straight to the search field, letting keyboard keys edit it.
     */
    public void dispatchEvent(KeyEvent event) {
        et_search_content.dispatchKeyEvent(event);
    }

    /**
     * Returns the strip to its base state: search, web, tip, related-word and clip views hidden,
     * the candidate area, earn button and search title shown, and most mode flags false.
     * searchTag, isShowTips, curTipsId and the candidate adapter keep their values, though the tip
     * banner is hidden.
     */
    public void reset() {
        searchFlag = false;
        earnFlag = false;
        iv_earn_menu.setImageResource(R.drawable.ic_kb_earn_money);
        layout_search.setVisibility(View.GONE);
        mFramWeb.setVisibility(View.GONE);
        mLayoutWeb.setVisibility(View.GONE);
        mViewWeb.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        layout_tips.setVisibility(View.GONE);
        mSearchWeb.setVisibility(View.GONE);
        rv_word_relate.setVisibility(View.GONE);
        mSearchWeb.clearHistory();
        mSearchWeb.loadUrl("");
        sv_clip.setVisibility(View.GONE);
        layout_main_candidate.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutTitle.setVisibility(View.VISIBLE);
        layout_earn_money.setVisibility(VISIBLE);
        mLayoutLogin.setVisibility(View.GONE);
        searchResult = false;
        isShowSelectWord = false;
        hasCandidate = false;
        isShowRelateWord = false;
        clipFlag = false;
        // Clearing the field fires the text watcher, which hides the clear icon.
        et_search_content.setText("");
    }

    /**
     * Shows the web area in place of the candidate area, with the search panel up and the login
     * prompt hidden. isBlank true keeps the search content block and hides both divider views;
     * false shows the dividers and hides both the title and content blocks.
     */
    public void showWebView(boolean isBlank) {
        mLayoutLogin.setVisibility(View.GONE);
        mLayoutWeb.setVisibility(View.VISIBLE);
        mFramWeb.setVisibility(View.VISIBLE);
        mSearchWeb.setVisibility(View.VISIBLE);
        layout_main_candidate.setVisibility(View.GONE);
        layout_search.setVisibility(View.VISIBLE);
        if (isBlank) {
            mLayoutTitle.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mViewWeb.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewWeb.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            mLayoutTitle.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles the prompt; showWebView and reset also hide it.
     */
    public void showNotLogin(boolean isShow) {
        if (isShow) {
            mLayoutLogin.setVisibility(View.VISIBLE);
        } else {
            mLayoutLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes showWebView, clears the web view's history, and ends with exitSearch, so searchFlag
     * drops and the operation row returns.
     */
    public void hideWebView() {
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutTitle.setVisibility(View.VISIBLE);
        mLayoutWeb.setVisibility(View.GONE);
        mViewWeb.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        mFramWeb.setVisibility(GONE);
        mSearchWeb.setVisibility(GONE);
        mSearchWeb.clearHistory();
        mSearchWeb.loadUrl("");
        exitSearch();
    }

    /**
     * Goes back from results to the search form: the web area is hidden and cleared, but unlike
     * hideWebView search mode stays on and the title block stays hidden.
     */
    public void researchAgain() {
        layout_main_candidate.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutTitle.setVisibility(View.GONE);
        mLayoutWeb.setVisibility(View.GONE);
        mViewWeb.setVisibility(View.GONE);
        mViewLine.setVisibility(View.GONE);
        mFramWeb.setVisibility(GONE);
        mSearchWeb.setVisibility(GONE);
        mSearchWeb.clearHistory();
        mSearchWeb.loadUrl("");
    }

    /**
     * Records the tip id and shows the banner in place of the operation row; the banner text is
     * userName followed by a fixed suffix.
     */
    public void showTips(String userName, String tipsId) {
        isShowTips = true;
        curTipsId = tipsId;
        tv_show_tips.setText(userName + "该发圈了!");
        layout_operation.setVisibility(View.GONE);
        layout_tips.setVisibility(View.VISIBLE);
    }

    /** At its time, the tip with this id, if it is the one shown, goes as its close takes it. */
    public void hideTips(String tipsId) {
        // TextUtils.equals also counts two nulls as a match, and the branch runs the close icon's
        // click handling, which saves the id.
        if (isShowTips && TextUtils.equals(tipsId, curTipsId)) {
            onClick(iv_tips_close);
        }
    }

    public void showNotify(boolean isShow) {
        if (isShow) {
            iv_input_notify.setVisibility(VISIBLE);
        } else {
            iv_input_notify.setVisibility(GONE);
        }
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }

    public DWebView getmSearchWeb() {
        return mSearchWeb;
    }

    public String getEditString() {
        return et_search_content.getText().toString();
    }

    public String getSearchTag() {
        return searchTag;
    }

    /**
     * Dispatches on the tapped view's id; every listener call here is guarded by a null check, and
     * layout_mine_info only shows a short toast of its id text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shop and knowledge entries reset the strip first, then tell the listener; the
            // knowledge entry passes 1 and the tip banner passes 2.
            case R.id.layout_shop_option:
                reset();
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.shopClick();
                    TrackBizUtil.trackKBmallPV(context);
                }
                break;
            case R.id.layout_knowledge_option:
                reset();
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.knowledgeClick(1);
                    TrackBizUtil.trackKBknobasePV(context);
                }
                break;
            case R.id.layout_earn_money:
                // earnFlag toggles only when a listener is set, and its new value picks the icon;
                // the listener is told on every such tap, whichever way it goes.
                if (mOnCandidateClickListener != null) {
                    earnFlag = !earnFlag;
                    mOnCandidateClickListener.showEarnMenu();
                    if (earnFlag) {
                        iv_earn_menu.setImageResource(R.drawable.ic_red_earn);
                    } else {
                        iv_earn_menu.setImageResource(R.drawable.ic_kb_earn_money);
                    }
                    TrackBizUtil.trackKBhomePV(context);
                }
                break;
            case R.id.layout_search_option:
                showSearch();
                break;
            case R.id.layout_mine_info:
                ToastUtils.showShort("layout_mine_info");
                break;
            case R.id.tv_search_goods:
                // Tapping the tab that is already chosen is ignored.
                if (!searchTag.equals("SEARCH_GOODS_OPTION")) {
                    searchGoods();
                }
                break;
            case R.id.tv_search_order:
                if (!searchTag.equals("SEARCH_ORDER_OPTION")) {
                    searchOrder();
                }
                break;
            case R.id.tv_search_knowledge:
                if (!searchTag.equals("SEARCH_KNOWLEDGE_OPTION")) {
                    searchKnowledge();
                }
                break;
            case R.id.layout_close_search:
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.closeSearchResult();
                }
                break;
            case R.id.iv_clear:
                et_search_content.setText("");
                break;
            // A tap on the banner closes the tip as the close icon does and saves its id, then
            // resets the strip and opens knowledge with 2.
            case R.id.layout_tips:
                isShowTips = false;
                layout_operation.setVisibility(View.VISIBLE);
                layout_tips.setVisibility(View.GONE);
                ConfigInfoManager.getInstance().saveTipsId(curTipsId);
                reset();
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.knowledgeClick(2);
                }
                break;
            case R.id.iv_tips_close:
                isShowTips = false;
                layout_operation.setVisibility(View.VISIBLE);
                layout_tips.setVisibility(View.GONE);
                ConfigInfoManager.getInstance().saveTipsId(curTipsId);
                break;
            case R.id.et_search_content:
                if (mOnCandidateClickListener != null) {
                    // Tapping the field matters only after results are shown; then the listener is
                    // asked to search again.
                    if (isSearchResult()) {
                        mOnCandidateClickListener.reSearchAgain();
                    }
                }
                break;
            // The clip strip's text is committed through the listener exactly as shown.
            case R.id.tv_clip:
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.commitClip(tv_clip.getText().toString());
                }
                break;
            case R.id.input_login:
                if (mOnCandidateClickListener != null) {
                    mOnCandidateClickListener.loginClick();
                }
                break;
        }
    }

    /**
     * Only ACTION_DOWN on the hide-keyboard area is handled and consumed; every other event
     * returns false. With candidates each press toggles the word-selection panel; without them it
     * closes related words if shown, or else asks the listener to hide the keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.layout_hide_keyboard:
                        if (mOnCandidateClickListener != null) {
                            if (hasCandidate) {
                                if (!isShowSelectWord) {
                                    // Opening selection hides the candidate row and the operation
                                    // area; closing brings back only the candidate row.
                                    isShowSelectWord = true;
                                    mOnCandidateClickListener.showWordSelect(candidateList);
                                    layout_operation.setVisibility(View.GONE);
                                    layout_earn_money.setVisibility(View.GONE);
                                    rv_candidate.setVisibility(View.GONE);
                                    iv_hide_keyboard.setImageResource(R.drawable.ic_hide_select_word);
                                } else {
                                    isShowSelectWord = false;
                                    mOnCandidateClickListener.hideWordSelect();
                                    rv_candidate.setVisibility(VISIBLE);
                                    iv_hide_keyboard.setImageResource(R.drawable.ic_show_select_word);
                                }
                            } else {
                                if (isShowRelateWord) {
                                    closeRelateWord();
                                } else {
                                    mOnCandidateClickListener.hideKeyboard();
                                }
                            }
                        }
                        return true;
                }
                break;
        }
        return false;
    }

    public void setOnCandidateClickListener(OnCandidateClickListener candidateClickListener) {
        mOnCandidateClickListener = candidateClickListener;
    }

    /**
     * Callbacks from the strip to its host, none returning a value; onCandiClick gets an index
     * into the current candidate list, onRelateWordClick the chosen word, and knowledgeClick 1
     * from the knowledge entry or 2 from the tip banner.
     */
    public interface OnCandidateClickListener {
        void onCandiClick(int pos);

        void shopClick();

        void knowledgeClick(int position);

        void showEarnMenu();

        void showSearch();

        void hasCandidate(boolean ret);

        void closeSearchResult();

        void showWordSelect(List<CandidateBean> candidateList);

        void hideWordSelect();

        void hideKeyboard();

        void onRelateWordClick(String newWord);

        void reSearchAgain();

        void commitClip(String clipText);

        void loginClick();
    }
}
