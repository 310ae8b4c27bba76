package com.elnonex.lazyhero.input;

/**
 * A key of the soft keyboards. Codes below the symbol start are Android key codes; codes from it
 * up are the keyboards' own symbol codes (the *_code arrays of R.array), which commit the label
 * their arrays list (Event.getDisplayLabel).
 */
public class Key {
    private static final int SYMBOL_START = 320;

    public static int getSymbolStart() {
        return SYMBOL_START;
    }
}
