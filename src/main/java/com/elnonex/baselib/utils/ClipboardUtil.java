package com.elnonex.baselib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The system clipboard, reached through the application context.
 */
public class ClipboardUtil {

    private ClipboardUtil() {
    }

    private static ClipboardManager getManager() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Puts text on the clipboard as plain text; an empty string leaves an empty clip.
     */
    public static void copyText(String text) {
        getManager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The first item of the current clip as text, or null when the clipboard holds nothing.
     */
    public static CharSequence getText() {
        ClipData clip = getManager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(Utils.getApp());
    }
}
