package com.elnonex.lazyhero.input;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A key event of the keyboard, and the key tables it rests on. The labels of the symbol keys come
 * from the keyboards' resources (symbols_chn, symbols_en and input_num_symbols with their *_code
 * arrays, a label pairing with the code at the same index).
 * An Event is made from a token of typed text: "{Name}" names a key (an Android key code name
 * such as "{Escape}"), with modifiers before it joined by '+' ("{Control+a}"), and a name that is
 * no key is text to type; any other token is one character, sent as its key or else committed.
 */
public class Event {
    /** Key symbols of the editing keys, as the input engine takes them (X11 values). */
    static final int BACKSPACE = 0xff08;
    static final int RETURN = 0xff0d;
    static final int ESCAPE = 0xff1b;

    private static SparseArray<String> labels;
    private static Map<String, Integer> codes;

    private int code;
    private int mask;
    private String text;
    private String commit;
    private String toggle;

    public Event(String token) {
        if (token.length() > 2 && token.startsWith("{") && token.endsWith("}")) {
            String[] parts = token.substring(1, token.length() - 1).split("\\+");
            String name = parts[parts.length - 1];
            for (int i = 0; i < parts.length - 1; i++) {
                mask |= "Shift".equals(parts[i]) ? KeyEvent.META_SHIFT_ON
                    : "Control".equals(parts[i]) ? KeyEvent.META_CTRL_ON
                    : "Alt".equals(parts[i]) ? KeyEvent.META_ALT_ON : 0;
            }
            code = name.length() == 1 ? getClickCode(name)
                : KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
            if (code == KeyEvent.KEYCODE_SWITCH_CHARSET) {
                toggle = "ascii_mode";
            }
            if (code <= 0) {
                code = 0;
                text = name;
            }
        } else {
            code = getClickCode(token);
            if (code <= 0) {
                code = 0;
                commit = token;
            }
        }
    }

    public String getCommit() {
        return commit;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public String getToggle() {
        return toggle;
    }

    public int getMask() {
        return mask;
    }

    public static boolean hasModifier(int mask, int modifier) {
        return (mask & modifier) != 0;
    }

    /**
     * {key symbol, mask} for the input engine: a printable key gives its character (upper case for
     * a letter with shift), the editing keys BACKSPACE, RETURN and ESCAPE, anything else 0 (no
     * key for the engine; the symbol codes among them are committed as their labels).
     */
    public static int[] getRimeEvent(int code, int mask) {
        int key = 0;
        if (code >= KeyEvent.KEYCODE_A && code <= KeyEvent.KEYCODE_Z) {
            key = (hasModifier(mask, KeyEvent.META_SHIFT_ON) ? 'A' : 'a') + code - KeyEvent.KEYCODE_A;
        } else if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
            key = '0' + code - KeyEvent.KEYCODE_0;
        } else if (code == KeyEvent.KEYCODE_SPACE) {
            key = ' ';
        } else if (code == KeyEvent.KEYCODE_DEL) {
            key = BACKSPACE;
        } else if (code == KeyEvent.KEYCODE_ENTER) {
            key = RETURN;
        } else if (code == KeyEvent.KEYCODE_ESCAPE) {
            key = ESCAPE;
        } else if (code < Key.getSymbolStart()) {
            String label = labels().get(code);
            if (label != null && label.length() == 1 && label.charAt(0) < 128) {
                key = label.charAt(0);
            }
        }
        return new int[]{key, mask};
    }

    /** The code of the key that types this text without modifiers, or -1 when none does. */
    public static int getClickCode(String text) {
        if (text.length() == 1) {
            char c = text.charAt(0);
            if (c >= 'a' && c <= 'z') {
                return KeyEvent.KEYCODE_A + c - 'a';
            }
            if (c >= '0' && c <= '9') {
                return KeyEvent.KEYCODE_0 + c - '0';
            }
            if (c == ' ') {
                return KeyEvent.KEYCODE_SPACE;
            }
        }
        labels();
        Integer code = codes.get(text);
        return code == null ? -1 : code;
    }

    /** The label that the keyboards' arrays list for the code, or "" when they list none. */
    public static String getDisplayLabel(int code) {
        return labels().get(code, "");
    }

    private static synchronized SparseArray<String> labels() {
        if (labels == null) {
            Resources res = LazyheroApplication.getApplication().getResources();
            labels = new SparseArray<>();
            codes = new HashMap<>();
            addLabels(res, R.array.symbols_chn, R.array.symbols_chn_code);
            addLabels(res, R.array.symbols_en, R.array.symbols_en_code);
            addLabels(res, R.array.input_num_symbols, R.array.input_num_symbols_code);
        }
        return labels;
    }

    private static void addLabels(Resources res, int labelArray, int codeArray) {
        String[] texts = res.getStringArray(labelArray);
        int[] keyCodes = res.getIntArray(codeArray);
        for (int i = 0; i < texts.length; i++) {
            labels.put(keyCodes[i], texts[i]);
            codes.put(texts[i], keyCodes[i]);
        }
    }
}
