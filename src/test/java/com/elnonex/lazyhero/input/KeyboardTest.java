/*
 * Checks the keyboard's core typing through KeyboardDriver, with a fresh keyboard for each
 * scenario. It covers which keyboard a field's input type gets and how letters compose in Chinese
 * mode and commit through space, a candidate or punctuation. Also covered are delete and its
 * auto-repeat, the language and case keys, the symbol, number and word-grid views, and related
 * words with the hit counts a tap changes. After each test close finishes the keyboard and shuts
 * and deletes the ObjectBox store, so no test sees another's words or counts.
 */
package com.elnonex.lazyhero.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnonex.lazyhero.ObjectBoxTestRunner;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.input.bean.BjWordBean_;
import com.elnonex.lazyhero.input.view.CandidateView;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ObjectBoxTestRunner.class)
public class KeyboardTest {
    private KeyboardDriver kb;

    /**
     * Finishes any keyboard still bound before binding a new one for the given input type and IME
     * options.
     */
    private void open(int inputType, int imeOptions) {
        if (kb != null) {
            kb.finish();
        }
        kb = new KeyboardDriver(inputType, imeOptions);
    }

    @After
    public void close() {
        kb.finish();
        BoxStore store = ObjectBox.get();
        store.close();
        store.deleteAllFiles();
    }

    @Test
    public void textFieldsGetTheMainKeyboardUnderTheCandidateViewNumberFieldsTheNumberKeyboard() {
        open(InputType.TYPE_CLASS_TEXT, 0);
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);
        // The candidate view sits in the service's candidates area, apart from the keys in the
        // input area.
        assertTrue(((ViewGroup) kb.view(android.R.id.candidatesArea)).getChildAt(0) instanceof CandidateView);
        assertEquals(View.VISIBLE, kb.view(R.id.layout_operation).getVisibility());

        // Phone, date-time and number fields all get the number keyboard; its back key returns to
        // the main one.
        open(InputType.TYPE_CLASS_PHONE, 0);
        assertTrue(kb.inputView() instanceof BjNumberKeyboardView);
        open(InputType.TYPE_CLASS_DATETIME, 0);
        assertTrue(kb.inputView() instanceof BjNumberKeyboardView);
        open(InputType.TYPE_CLASS_NUMBER, 0);
        assertTrue(kb.inputView() instanceof BjNumberKeyboardView);
        kb.tap(R.id.layout_back_pre);
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);

        // A password field keeps the main keyboard, but letters go to the field at once with no
        // composition.
        open(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);
        kb.type("ab");
        assertEquals("ab", kb.text());
    }

    @Test
    public void lettersComposeAndSpaceOrACandidateCommitsTheWordEnterRunsTheFieldsAction() {
        open(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, kb.view(R.id.tv_enter_word).getVisibility());

        // With an empty library the only candidate is the typed letters themselves, and nothing
        // reaches the field until a commit.
        kb.type("ni");
        assertEquals("ni", kb.composition());
        assertEquals(Arrays.asList("ni"), kb.items(R.id.rv_candidate));
        assertEquals("", kb.text());
        kb.tap(R.id.layout_space);
        assertEquals("ni", kb.text());
        assertEquals("", kb.composition());
        // The commit starts a related-word lookup on another thread; waiting lets it finish before
        // more letters are typed.
        kb.awaitRelatedWords();

        kb.type("a");
        kb.tap(R.id.layout_space);
        kb.awaitRelatedWords();
        kb.type("a");
        assertEquals(Arrays.asList("a"), kb.items(R.id.rv_candidate));
        // "ni", then "a" by space, then "a" by tapping candidate 0 gives niaa.
        kb.tapItem(R.id.rv_candidate, 0);
        assertEquals("niaa", kb.text());

        // In Chinese mode the comma and period keys commit full-width marks.
        kb.tap(R.id.layout_dot);
        kb.tap(R.id.layout_period);
        assertEquals("niaa，。", kb.text());
        kb.tap(R.id.layout_enter);
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEARCH), kb.actions);
    }

    @Test
    public void deleteTakesBackALetterOfTheCompositionThenTextAndRepeatsWhileHeld() {
        open(InputType.TYPE_CLASS_TEXT, 0);
        kb.type("abcdefgh");
        kb.tap(R.id.layout_space);
        kb.awaitRelatedWords();
        kb.type("xy");
        // Delete works on the composition first: "xy" becomes "x", then empty, and the committed
        // text is untouched.
        kb.tap(R.id.layout_back);
        assertEquals("x", kb.composition());
        kb.tap(R.id.layout_back);
        assertEquals("", kb.composition());
        assertEquals("abcdefgh", kb.text());

        // With no composition delete removes the last committed character.
        kb.tap(R.id.layout_back);
        assertEquals("abcdefg", kb.text());
        // the long press deletes at once, again after the start delay, then at each interval
        kb.hold(R.id.layout_back, ViewConfiguration.getLongPressTimeout()
                + BizConstants.REPEAT_START_DELAY + 2 * BizConstants.REPEAT_INTERVAL + 10);
        // Four deletes in all, one as the long press starts, one after the start delay and one
        // after each of two intervals, take abcdefg to abc; after the lift a further second
        // deletes nothing.
        assertEquals("abc", kb.text());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("abc", kb.text());

        // a held delete whose touch is cancelled (taken by the parent) stops as a lift does
        View back = kb.view(R.id.layout_back);
        KeyboardDriver.press(back, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()
                + BizConstants.REPEAT_START_DELAY + 10));
        // Held just past the long press and start delay, delete fires twice, taking abc to a.
        assertEquals("a", kb.text());
        KeyboardDriver.press(back, MotionEvent.ACTION_CANCEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a", kb.text());
    }

    @Test
    public void theLanguageKeySwitchesWhatLettersCommitAndTheCaseKeyTheirCaseInEnglish() {
        open(InputType.TYPE_CLASS_TEXT, 0);
        // Chinese mode: the letter only composes until space commits it.
        kb.type("a");
        assertEquals("", kb.text());
        kb.tap(R.id.layout_space);
        assertEquals("a", kb.text());

        // In English mode letters and the comma key commit at once, and the comma is the ASCII
        // one.
        kb.tap(R.id.layout_change_language);
        kb.type("b");
        kb.tap(R.id.layout_dot);
        assertEquals("ab,", kb.text());
        assertEquals("", kb.composition());
        // Pressed before and after c, the case key turns only that letter upper case.
        kb.tap(R.id.layout_change_case);
        kb.type("c");
        kb.tap(R.id.layout_change_case);
        assertEquals("ab,C", kb.text());

        // Back in Chinese mode d composes again; the comma key commits d followed by the
        // full-width comma.
        kb.tap(R.id.layout_change_language);
        kb.type("d");
        assertEquals("d", kb.composition());
        kb.tap(R.id.layout_dot);
        assertEquals("ab,Cd，", kb.text());
    }

    @Test
    public void aTappedSymbolLandsInTheFieldAndTheMainKeyboardComesBack() {
        open(InputType.TYPE_CLASS_TEXT, 0);
        kb.tap(R.id.layout_symbol);
        assertTrue(kb.inputView() instanceof BjSymbolKeyboardView);
        assertEquals(Arrays.asList("中文", "英文"), kb.items(R.id.rv_category));
        // A tapped symbol is committed and the main keyboard returns, so the symbol key is pressed
        // again before every pick.
        kb.tapItem(R.id.rv_content, 0);
        assertEquals("，", kb.text());
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);

        kb.tap(R.id.layout_symbol);
        kb.tapItem(R.id.rv_content, 17);
        assertEquals("，……", kb.text());

        kb.tap(R.id.layout_symbol);
        // Category 1 gives ASCII symbols; position 2 there is ?.
        kb.tapItem(R.id.rv_category, 1);
        kb.tapItem(R.id.rv_content, 2);
        assertEquals("，……?", kb.text());
        // With no category tapped this time, position 16 gives @.
        kb.tap(R.id.layout_symbol);
        kb.tapItem(R.id.rv_content, 16);
        assertEquals("，……?@", kb.text());

        // Letters compose afterwards, so picking symbols left Chinese mode on.
        kb.type("a");
        assertEquals("a", kb.composition());
    }

    @Test
    public void theNumberKeyboardTypesDigitsPointAtAndItsSymbolsAndSendsTheFieldsAction() {
        open(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        kb.tap(R.id.layout_num);
        assertTrue(kb.inputView() instanceof BjNumberKeyboardView);
        // The number keyboard's send key is labelled for the field's search action.
        assertEquals("搜索", ((TextView) kb.view(R.id.tv_send)).getText().toString());
        kb.tap(R.id.layout_1);
        kb.tap(R.id.layout_8);
        kb.tap(R.id.layout_point);
        kb.tap(R.id.layout_5);
        kb.tap(R.id.layout_at);
        // The first item of the scrolling symbol row adds +, completing 18.5@+.
        kb.tap(((ViewGroup) kb.view(R.id.layout_scroll_symbol)).getChildAt(0));
        assertEquals("18.5@+", kb.text());
        kb.tap(R.id.layout_send);
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEARCH), kb.actions);

        // The return key brings back the main keyboard, still in Chinese mode.
        kb.tap(R.id.layout_back_pre);
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);
        kb.type("a");
        assertEquals("a", kb.composition());
    }

    @Test
    public void theWordGridShowsAllCandidatesAndATapCommitsThatOne() {
        KeyboardDriver.library("wifi", 30, "wifi密码", 20);
        open(InputType.TYPE_CLASS_TEXT, 0);
        // Candidates are the raw letters, then matching library words by hits: wifi (30) before
        // wifi密码 (20).
        kb.type("wi");
        assertEquals(Arrays.asList("wi", "wifi", "wifi密码"), kb.items(R.id.rv_candidate));
        // The hide-keyboard key swaps the keys for the word grid, which lists the same candidates.
        kb.tap(R.id.layout_hide_keyboard);
        assertTrue(kb.inputView() instanceof BjSelectWordView);
        assertEquals(Arrays.asList("wi", "wifi", "wifi密码"), kb.items(R.id.rv_word));

        // Tapping grid item 2 commits wifi密码 and returns to the main keyboard.
        kb.tapItem(R.id.rv_word, 2);
        assertEquals("wifi密码", kb.text());
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);
    }

    @Test
    public void aCommittedWordBringsItsRelatedWordsAndATapCommitsOneAndRaisesItsHits() {
        Box<BjWordBean> box = KeyboardDriver.library("wifi", 30, "免费wifi", 28, "wifi密码", 25, "wifi信号", 15);
        open(InputType.TYPE_CLASS_TEXT, 0);
        kb.type("wifi");
        kb.tap(R.id.layout_space);
        assertEquals("wifi", kb.text());
        kb.awaitRelatedWords();
        // Related words are the rest of library words beginning with the committed word, by hits:
        // 密码 (25) before 信号 (15); 免费wifi, which only contains it, is not offered.
        assertEquals(Arrays.asList("密码", "信号"), kb.items(R.id.rv_word_relate));

        // Tapping 信号 commits it after wifi; its count rises by 100 from 15 to 115, while 密码,
        // offered but not taken, drops by 1 from 25 to 24.
        kb.tapItem(R.id.rv_word_relate, 1);
        assertEquals("wifi信号", kb.text());
        assertEquals(115, box.query().equal(BjWordBean_.word, "wifi信号").build().findFirst().getHitNum());
        assertEquals(24, box.query().equal(BjWordBean_.word, "wifi密码").build().findFirst().getHitNum());
    }
}
