/*
 * Sets up a PopupWindow whose content view comes from the subclass initView, called inside this
 * constructor before size, focus, background and soft input mode are set.
 */
package com.elnonex.lazyhero.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePop extends PopupWindow {
    public Context mContext;

    /**
     * isMatchParentWidth chooses full or content width, while height always wraps its content;
     * being focusable lets the popup take key input.
     */
    public BasePop(Context context, boolean isNeedDarkBackgroud, boolean isMatchParentWidth) {
        super(context);
        this.mContext = context;
        // initView runs before any subclass field initializers, so it cannot rely on fields the
        // subclass sets in its own declarations or constructor.
        View view = initView(context);
        setContentView(view);

        if (isMatchParentWidth) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set either way; 0x88000000 is black with alpha 0x88.
        if (isNeedDarkBackgroud) {
            // 半透明背景
            ColorDrawable drawable = new ColorDrawable(0x88000000);
            setBackgroundDrawable(drawable);
        } else {
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            setBackgroundDrawable(drawable);
        }

        // With adjust-resize the popup's layout can resize when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract View initView(Context context);

}
