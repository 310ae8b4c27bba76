// Stand-in for the native input engine (Rime) that the keyboard talks to, written from the app's
// callers with only the members they use: it keeps the typed letters as the composition, offers as
// candidates the letters themselves and the words of the app's word library that start with them,
// commits the chosen one and clears. Option 0 (ascii_mode) switches between Chinese and ASCII mode.
package com.elnonex.lazyhero.input;

import android.text.TextUtils;

import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.BjWordBean_;
import com.elnonex.lazyhero.utils.ObjectBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys come as {key symbol, mask} from {@link Event#getRimeEvent}: a character's own code for the
 * printable keys, and Event's BACKSPACE, RETURN and ESCAPE for the editing keys. In ASCII mode no key
 * is taken; in Chinese mode lower-case letters compose, and while composing space commits the
 * first candidate, return the letters, backspace and escape edit; ',' and '.' commit '，' and '。'.
 */
public class Rime {
    /** Mask bit of a key release; releases are not taken. */
    public static final int META_RELEASE_ON = 1 << 30;
    /** Most library words offered after the letters. */
    private static final int MAX_WORDS = 20;

    private static final StringBuilder composition = new StringBuilder();
    private static int caret;
    private static boolean asciiMode;
    private static String commit;
    private static RimeCandidate[] candidates;

    public static class RimeComposition {
        private final String text;

        RimeComposition(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class RimeCandidate {
        public String text;
        public String comment;

        RimeCandidate(String text) {
            this.text = text;
        }
    }

    /** The engine always has its letter schema, so it is never empty. */
    public static boolean isEmpty() {
        return false;
    }

    public static boolean isComposing() {
        return composition.length() > 0;
    }

    /** Whether the Android key code has no key symbol for the engine. */
    public static boolean isVoidKeycode(int code) {
        return Event.getRimeEvent(code, 0)[0] == 0;
    }

    public static boolean onKey(int[] keys) {
        int key = keys[0];
        if (asciiMode || (keys[1] & META_RELEASE_ON) != 0) {
            return false;
        }
        if (key >= 'a' && key <= 'z') {
            composition.insert(caret++, (char) key);
            candidates = null;
            return true;
        }
        if (key == ',' || key == '.') {
            String punct = key == ',' ? "，" : "。";
            commit = isComposing() ? getCandidates()[0].text + punct : punct;
            clearComposition();
            return true;
        }
        if (!isComposing()) {
            return false;
        }
        switch (key) {
            case ' ':
                return selectCandidate(0);
            case Event.RETURN:
                commit = composition.toString();
                clearComposition();
                return true;
            case Event.BACKSPACE:
                if (caret > 0) {
                    composition.deleteCharAt(--caret);
                    candidates = null;
                }
                return true;
            case Event.ESCAPE:
                clearComposition();
                return true;
            default:
                return false;
        }
    }

    /** Feeds each character as a key. */
    public static void onText(String text) {
        for (int i = 0; i < text.length(); i++) {
            onKey(new int[]{text.charAt(i), 0});
        }
    }

    /** Whether the text is made of letters that the engine composes. */
    public static boolean isValidText(CharSequence text) {
        return !TextUtils.isEmpty(text) && text.toString().matches("[a-z]+");
    }

    public static RimeComposition getComposition() {
        return isComposing() ? new RimeComposition(composition.toString()) : null;
    }

    /** The letters, then the library words starting with them by hitNum; null when not composing. */
    public static RimeCandidate[] getCandidates() {
        if (!isComposing()) {
            return null;
        }
        if (candidates == null) {
            String letters = composition.toString();
            List<RimeCandidate> list = new ArrayList<>();
            list.add(new RimeCandidate(letters));
            List<BjWordBean> words = ObjectBox.get().boxFor(BjWordBean.class).query()
                    .startsWith(BjWordBean_.word, letters)
                    .orderDesc(BjWordBean_.hitNum)
                    .build()
                    .find(0, MAX_WORDS);
            for (BjWordBean word : words) {
                if (!letters.equals(word.getWord())) {
                    list.add(new RimeCandidate(word.getWord()));
                }
            }
            candidates = list.toArray(new RimeCandidate[0]);
        }
        return candidates;
    }

    public static boolean selectCandidate(int index) {
        RimeCandidate[] all = getCandidates();
        if (all == null || index < 0 || index >= all.length) {
            return false;
        }
        commit = all[index].text;
        clearComposition();
        return true;
    }

    /** Commits the first candidate of a pending composition. */
    public static void commitComposition() {
        selectCandidate(0);
    }

    /** Whether text was committed since the last getCommitText. */
    public static boolean getCommit() {
        return !TextUtils.isEmpty(commit);
    }

    /** The committed text, handed over once. */
    public static String getCommitText() {
        String text = commit;
        commit = null;
        return text;
    }

    public static void clearComposition() {
        composition.setLength(0);
        caret = 0;
        candidates = null;
    }

    public static void RimeSetCaretPos(int pos) {
        caret = Math.max(0, Math.min(pos, composition.length()));
    }

    /** Option 0 is ascii_mode, the only option. */
    public static void toggleOption(int index) {
        if (index == 0) {
            toggleOption("ascii_mode");
        }
    }

    public static void toggleOption(String option) {
        if ("ascii_mode".equals(option)) {
            asciiMode = !asciiMode;
        }
    }
}
