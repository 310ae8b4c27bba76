/*
 * Abstract LinearLayout base for keyboard views: subclasses supply the click, touch and
 * KeyboardInterface methods, while this class keeps the Context it was built with and an IME
 * action string.
 */
package com.elnonex.lazyhero.input.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elnonex.lazyhero.input.interf.KeyboardInterface;

public abstract class BaseKeyboardView extends LinearLayout implements View.OnClickListener, KeyboardInterface, View.OnTouchListener {

    public Context context;
    /**
     * Null until setImeAction is called; it is stored as given and only returned by getImeAction.
     */
    private String imeAction;
    public BaseKeyboardView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public String getImeAction() {
        return imeAction;
    }

    public void setImeAction(String imeAction) {
        this.imeAction = imeAction;
    }
}
