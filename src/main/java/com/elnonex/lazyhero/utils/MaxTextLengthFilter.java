package com.elnonex.lazyhero.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps input by width rather than by character count: a Chinese (non-ASCII) character counts 2
 * and any other counts 1, so a limit of 10 takes 5 Chinese characters or 10 letters. Input that
 * does not fit is cut at the last character that does.
 */
public class MaxTextLengthFilter implements InputFilter {
    private final int mMaxLength;

    public MaxTextLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced part of dest is taken out.
        int keep = mMaxLength - (length(dest, 0, dstart) + length(dest, dend, dest.length()));
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > keep) {
                return source.subSequence(start, i);
            }
        }
        // Everything fits: accept the input unchanged.
        return null;
    }

    private static int length(CharSequence text, int from, int to) {
        int length = 0;
        for (int i = from; i < to; i++) {
            length += weight(text.charAt(i));
        }
        return length;
    }

    private static int weight(char c) {
        return c < 128 ? 1 : 2;
    }
}
