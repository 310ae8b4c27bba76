/*
 * Symbol keyboard view that shows a vertical list of symbol categories beside a four-column grid
 * of symbols. Picking a category sets the selection flags in categoryList, swaps symbolKeyList
 * between two BizUtils data sets and tells the switch listener which language applies. Tapping a
 * symbol sends its code to the action listener and then asks the switch listener to show the main
 * keys. The delete image sends KEYCODE_DEL and on long press arms the repeat handler. Back-button
 * clicks pass through the AspectDoubleClick aspect before onClickBody runs.
 */
package com.elnonex.lazyhero.input;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.adapter.AdapterSymbolCategory;
import com.elnonex.lazyhero.input.adapter.AdapterSymbolContent;
import com.elnonex.lazyhero.input.bean.SymbolCategoryBean;
import com.elnonex.lazyhero.input.bean.SymbolKeyBean;
import com.elnonex.lazyhero.input.interf.KeyboardSwitchListener;
import com.elnonex.lazyhero.input.interf.OnKeyboardActionListener;
import com.elnonex.lazyhero.input.utils.Repeathandler;
import com.elnonex.lazyhero.input.view.BackImage;
import com.elnonex.lazyhero.input.view.BaseKeyboardView;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.widget.SymbolContentGridItemDecoration;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 符号键盘View
 */
public class BjSymbolKeyboardView extends BaseKeyboardView {
    // 双击过滤切面使用的 onClick 连接点
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private BackImage iv_del;

    private AdapterSymbolContent mAdapterSymbolContent;
    private AdapterSymbolCategory mAdapterSymbolCategory;

    private RecyclerView rv_content;
    private RecyclerView rv_category;

    /**
     * Selection state lives in these beans, and the category adapter draws from them; getCateData
     * and selectPos keep at most one bean selected.
     */
    private List<SymbolCategoryBean> categoryList;
    /**
     * The list the grid currently shows; the content click handler indexes into it, so it must be
     * replaced together with the adapter's data.
     */
    private List<SymbolKeyBean> symbolKeyList;

    private KeyboardSwitchListener mKeyboardSwitchListener;
    private OnKeyboardActionListener mOnKeyboardActionListener;
    private Repeathandler mHandler;

    static {
        // Runs once at class load, so onClickStaticPart is set before any onClick builds a join
        // point from it.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BjSymbolKeyboardView.java", BjSymbolKeyboardView.class);
        // Describes the public void onClick(View) signature to the aspect runtime so the
        // double-click aspect can match this method.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.input.BjSymbolKeyboardView",
                        "android.view.View", "v", "", "void"), 209);
    }

    public BjSymbolKeyboardView(Context context) {
        super(context);
        init();
    }

    public BjSymbolKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_layout_symbol, this);
        // The back button uses this view as its listener, so its clicks arrive at onClick and go
        // through the aspect.
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        iv_del = view.findViewById(R.id.iv_del);
        rv_category = view.findViewById(R.id.rv_category);
        rv_content = view.findViewById(R.id.rv_content);

        mHandler = new Repeathandler(this, "KEYBOARD_TYPE_SYMBOL");

        // bindRv must run before initListener because the listeners are set on adapters that
        // bindRv creates.
        bindRv();
        initListener();
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mOnKeyboardActionListener = listener;
    }
    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return mOnKeyboardActionListener;
    }
    public void setKeyboardSwitchListener(KeyboardSwitchListener listener) {
        mKeyboardSwitchListener = listener;
    }

    /**
     * Builds one bean per string in the category array and selects only index 0; an empty array
     * gives an empty list with nothing selected.
     */
    private void getCateData() {
        String[] cateArr = context.getResources().getStringArray(R.array.symbols_keyboard_category);
        categoryList = new ArrayList<>();
        for (int i = 0; i < cateArr.length; i++) {
            SymbolCategoryBean cateBean = new SymbolCategoryBean();
            if (i == 0) {
                cateBean.setSelected(true);
            } else {
                cateBean.setSelected(false);
            }
            cateBean.setContent(cateArr[i]);

            categoryList.add(cateBean);
        }
    }

    private void bindRv() {
        getCateData();
        rv_category.setLayoutManager(new LinearLayoutManager(context));
        mAdapterSymbolCategory = new AdapterSymbolCategory(R.layout.item_symbol_category, categoryList);
        rv_category.setAdapter(mAdapterSymbolCategory);

    // The initial content comes from getSymbolChnData, the same source used when category 0 is
    // chosen, matching the default selection.
    symbolKeyList = BizUtils.getSymbolChnData(context);
    mAdapterSymbolContent = new AdapterSymbolContent(R.layout.item_symbol_content, symbolKeyList);
    rv_content.setLayoutManager(new GridLayoutManager(context, 4));
    // The span count 4 passed here must stay equal to the grid's span count above.
    rv_content.addItemDecoration(new SymbolContentGridItemDecoration(1.0f, 1.0f, 4, 0));
    rv_content.setAdapter(mAdapterSymbolContent);
    }

    private void initListener() {
        mAdapterSymbolCategory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 已选中项点击不做响应
                if (categoryList.get(position).isSelected()) {
                    // Clicking the already selected category returns early, so the data is not
                    // reloaded and the listener is not notified again.
                    return;
                }
                // 选中高亮
                selectPos(position);
                // 获取资源
                if (position == 0) {
                    // Position 0 loads getSymbolChnData and every other position loads
                    // getSymbolsEnData, so with three categories, positions 1 and 2 show the same
                    // symbols.
                    symbolKeyList = BizUtils.getSymbolChnData(context);
                } else  {
                    symbolKeyList = BizUtils.getSymbolsEnData(context);
                }

                mAdapterSymbolContent.setNewData(symbolKeyList);
                // The category list itself is unchanged, but resetting it redraws the highlight
                // that selectPos just moved.
                mAdapterSymbolCategory.setNewData(categoryList);

                // The language flag is false for position 0 and true for position 1; other
                // positions send nothing.
                if (null != mKeyboardSwitchListener) {
                    if (position == 0) {
                        mKeyboardSwitchListener.changeSymbolLanguage(false);
                    } else if (position == 1) {
                        mKeyboardSwitchListener.changeSymbolLanguage(true);
                    }
                }
            }
        });

        mAdapterSymbolContent.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check means a click at a position beyond the current list sends no key.
                if (null != mOnKeyboardActionListener && symbolKeyList.size() > position) {
                    SymbolKeyBean keyBean = symbolKeyList.get(position);
                    mOnKeyboardActionListener.onKey(keyBean.getCode(), 0);
                    // After one symbol is sent the view returns to the main keys, so each visit
                    // inserts a single symbol.
                    mKeyboardSwitchListener.showMainKey();
                }
            }
        });

        iv_del.setOnBackClickListener(new BackImage.OnBackClickListener() {
            @Override
            public void onSingleTap() {
                mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_DEL, 0);
            }

            @Override
            public void onLongPress() {
                // The stop flag is cleared before scheduling, so a setStop left over from an
                // earlier long press does not end this one.
                mHandler.resetStopFlag();
                Message msg = mHandler.obtainMessage(3);
                // The repeat begins only after REPEAT_START_DELAY; the first delete below is sent
                // at once, so a long press deletes immediately.
                mHandler.sendMessageDelayed(msg, BizConstants.REPEAT_START_DELAY);
                // 长按第一次删除
                mOnKeyboardActionListener.onKey(KeyEvent.KEYCODE_DEL, 0);
            }

            @Override
            public void onLongPressStop() {
                // Stops the repeat on the same handler that onLongPress armed.
                mHandler.setStop();
            }
        });
    }

    // 选中高亮
    private void selectPos(int selectedIndex) {
        // Sets only selectedIndex to true and clears every other flag; an index out of range
        // leaves no category selected.
        for (int i = 0; i < categoryList.size(); i++) {
            SymbolCategoryBean cateBean = categoryList.get(i);
            if (i == selectedIndex) {
                cateBean.setSelected(true);
            } else {
                cateBean.setSelected(false);
            }
        }
    }

    /**
     * Sends the language flag again for whichever category is selected. For example, index 1
     * selected gives changeSymbolLanguage(true), and index 2 sends nothing.
     */
    public void setAscii() {
        for (int i = 0; i < categoryList.size(); i++) {
            SymbolCategoryBean cateBean = categoryList.get(i);
            if (cateBean.isSelected()) {
                if (i == 0) {
                    mKeyboardSwitchListener.changeSymbolLanguage(false);
                } else if (i == 1) {
                    mKeyboardSwitchListener.changeSymbolLanguage(true);
                }
            }
        }
    }

    // onClick 的实际处理，由双击过滤切面放行后执行
    static final void onClickBody(BjSymbolKeyboardView keyboardView, View v, JoinPoint joinPoint) {
        // Only the back button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.tv_back) {
            if (keyboardView.mKeyboardSwitchListener != null) {
                keyboardView.mKeyboardSwitchListener.backToPreview();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point plus this view and v are packed in the order the closure's run
            // expects; the aspect then decides whether run, and so onClickBody, is called.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectDoubleClick click = AspectDoubleClick.aspectOf();
            Object[] state = {this, v, joinPoint};
            click.onClickListener(new BjSymbolKeyboardViewOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect chain threw, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setAction(String action) {
        // The action is stored before validAction, which reads it back through getImeAction.
        setImeAction(action);
        validAction();
    }

    @Override
    public void validAction() {
        switch (getImeAction()) {
            case "IME_ACTION_NORMAL":
                break;
            case "IME_ACTION_SEARCH":
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so they go on to the view's normal
        // handling.
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown unchanged while
        // the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
