/*
 * Callbacks for switching among main, number and symbol keyboards, changing language, picking a
 * candidate by position and backToPreview.
 */
package com.elnonex.lazyhero.input.interf;

public interface KeyboardSwitchListener {

    void showMainKey();

    void changeMainLanguage(boolean isEnglish);

    void changeSymbolLanguage(boolean isEnglish);

    void showNumKey(String action);

    void showSymbolKey(String action);

    void selectCandidate(int position);

    void backToPreview();
}
