/*
 * Repeats a delete action on a fixed interval: each message with what 3 first posts the next one
 * after BizConstants.REPEAT_INTERVAL, then sends one delete to the target chosen by the keyboard
 * type string. The target is held only through a weak reference, either a keyboard view or an
 * EarnMenuViewBiz, depending on which constructor built the handler. setStop sets a flag that
 * makes the next message return without posting again, which ends the chain. resetStopFlag must be
 * called before a new chain starts, or its first message is dropped.
 */
package com.elnonex.lazyhero.input.utils;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.BjMainKeyboardView;
import com.elnonex.lazyhero.input.BjNumberKeyboardView;
import com.elnonex.lazyhero.input.BjSymbolKeyboardView;
import com.elnonex.lazyhero.input.view.EarnMenuViewBiz;

import java.lang.ref.WeakReference;

public class Repeathandler extends Handler {

    /**
     * Only one of mView and mBiz is set, by whichever constructor runs; the type must match it,
     * since KEYBOARD_TYPE_CHANGE_PRICE reads mBiz and the other cases read mView.
     */
    private WeakReference<View> mView;
    private WeakReference<EarnMenuViewBiz> mBiz;
    private String mType;
    private boolean flag = false;



    public Repeathandler(View view, String keyboardType) {
        mView = new WeakReference<>(view);
        this.mType = keyboardType;
    }

    public Repeathandler(EarnMenuViewBiz biz, String keyboardType) {
        mBiz = new WeakReference<>(biz);
        this.mType = keyboardType;
    }

    public void setStop() {
        this.flag = true;
    }

    public void resetStopFlag() {
        this.flag = false;
    }
    @Override
    public void handleMessage(Message msg) {
        // The next message is posted before the delete runs, so it is queued even when this call
        // finds its target already collected.
        if (msg.what == 3) {
            if (flag) {
                return;
            }
            // keep repeating the delete action until stopped
            sendMessageDelayed(Message.obtain(this, 3), BizConstants.REPEAT_INTERVAL);
            // Each view case casts to its own keyboard class and sends KEYCODE_DEL with status 0
            // to its action listener; an unknown type string keeps posting but deletes nothing.
            switch (mType) {
            case "KEYBOARD_TYPE_NUMBER":
                if (mView.get() != null) {
                    ((BjNumberKeyboardView)mView.get()).getOnKeyboardActionListener().onKey(KeyEvent.KEYCODE_DEL, 0);
                }
                break;
            case "KEYBOARD_TYPE_CHANGE_PRICE":
                EarnMenuViewBiz biz = mBiz.get();
                if (biz != null) {
                    biz.delChangePrice();
                }
                break;
            case "KEYBOARD_TYPE_MAIN":
                if (mView.get() != null) {
                    ((BjMainKeyboardView)mView.get()).getOnKeyboardActionListener().onKey(KeyEvent.KEYCODE_DEL, 0);
                }
                break;
            case "KEYBOARD_TYPE_SYMBOL":
                if (mView.get() != null) {
                    ((BjSymbolKeyboardView)mView.get()).getOnKeyboardActionListener().onKey(KeyEvent.KEYCODE_DEL, 0);
                }
                break;
            }
        }
    }
}
