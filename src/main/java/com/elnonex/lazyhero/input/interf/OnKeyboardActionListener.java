package com.elnonex.lazyhero.input.interf;

import com.elnonex.lazyhero.input.Event;

/**
 * Receives key and gesture callbacks from the keyboard views. Repeathandler calls onKey with
 * KEYCODE_DEL and status 0 for each repeated delete.
 */
public interface OnKeyboardActionListener {

    /**
     * Called when the user presses a key. This is sent before the {@link #onKey} is called.
     * For keys that repeat, this is only called once.
     * @param keyCode the unicode of the key being pressed. If the touch is not on a valid
     * key, the value will be zero.
     */
    void onPress(int keyCode);

    /**
     * Called when the user releases a key. This is sent after the {@link #onKey} is called.
     * For keys that repeat, this is only called once.
     * @param keyCode the code of the key that was released
     */
    void onRelease(int keyCode);

    /**
     * Send a key press to the listener.
     * @param primaryCode this is the key that was pressed
     */
    void onKey(int primaryCode, int status);

    /**
     * Sends a sequence of characters to the listener.
     * @param text the sequence of characters to be displayed.
     */
    void onText(CharSequence text);

    /**
     * Called when the user swipes their finger down.
     */
    void swipeDown();

    /**
     * Called when the user swipes their finger up.
     */
    void swipeUp();

    
    /**
     * Carries an Event for actions not covered by the key, text or swipe callbacks.
     */
    void onEvent(Event event);


    /**
     * Called when the user swipes their finger left.
     */
    void swipeLeft();

    /**
     * Called when the user swipes their finger right.
     */
    void swipeRight();
}
