/*
 * Candidate-word panel that shows a list of CandidateBean entries in a 12-column vertical grid and
 * reports the tapped position to a KeyboardSwitchListener through selectCandidate.
 * setCandidateData stores the list, assigns each entry's column span and then hands the list to
 * the adapter, whose span lookup reads that same list.
 */
package com.elnonex.lazyhero.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.adapter.AdapterSelectWord;
import com.elnonex.lazyhero.input.bean.CandidateBean;
import com.elnonex.lazyhero.input.interf.KeyboardSwitchListener;
import com.elnonex.lazyhero.widget.SelectWordDecoration;

import java.util.List;

public class BjSelectWordView extends LinearLayout{
    private RecyclerView rv_word;
    private AdapterSelectWord adapterSelectWord;
    public Context context;
    private KeyboardSwitchListener mKeyboardSwitchListener;

    public BjSelectWordView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BjSelectWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_select_word_view, this);
        rv_word = view.findViewById(R.id.rv_word);
        initRv();
    }

    public void setKeyboardSwitchListener(KeyboardSwitchListener keyboardSwitchListener) {
        this.mKeyboardSwitchListener = keyboardSwitchListener;
    }

    private void initRv() {
        adapterSelectWord = new AdapterSelectWord(R.layout.item_select_word, list);
        // With 12 columns, spans of 3, 4, 6 and 12 fit four, three, two or one item per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_word.addItemDecoration(new SelectWordDecoration(1.0F, 3, 0));
        rv_word.setLayoutManager(gridLayoutManager);
        adapterSelectWord.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Returns the span that prepareCount stored on the bean at that position.
                return list.get(i).getSpanCount();
            }
        });

        rv_word.setAdapter(adapterSelectWord);

        adapterSelectWord.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the current list are ignored, and nothing is reported while no
                // switch listener is set.
                if (list.size() > position){
                    if (mKeyboardSwitchListener != null){
                        mKeyboardSwitchListener.selectCandidate(position);
                    }
                }
            }
        });
    }

    /**
     * Null until setCandidateData is first called; the span lookup and the adapter use the same
     * list.
     */
    private List<CandidateBean> list;
    public void setCandidateData(List<CandidateBean> list){
        this.list = list;
        // Spans must be set before setNewData so that the adapter lays the items out with them.
        // The beans in the caller's list are changed in place.
        prepareCount();
        adapterSelectWord.setNewData(list);
    }

    //设置每个item占用的列数
    private void prepareCount(){
        // Every entry starts at 3 columns; only the first word's length can widen the leading
        // entries. Example: a first word of 8 characters fails the 7 check but passes the 10
        // check, so items 0 and 1 get 6 columns each and fill the first row, while the rest stay
        // at 3. A first word over 10 characters takes a row alone, and an empty list is left
        // unchanged.
        for (CandidateBean bean : list ){
            bean.setSpanCount(3);
        }
        if (list.size() != 0){
            CandidateBean bean = list.get(0);
            String word = bean.getText();
            if (word.length() <= 7){
                bean.setSpanCount(4);
                if (list.size() > 1){
                    list.get(1).setSpanCount(4);
                }
                if (list.size() > 2){
                    list.get(2).setSpanCount(4);
                }
            }else if (word.length() <= 10){
                bean.setSpanCount(6);
                if (list.size() > 1){
                    list.get(1).setSpanCount(6);
                }
            }else {
                bean.setSpanCount(12);
            }
        }

    }
}
