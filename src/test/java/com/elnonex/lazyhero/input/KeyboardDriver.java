package com.elnonex.lazyhero.input;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.input.bean.BjWordBean;
import com.elnonex.lazyhero.service.SearchWordTask;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.Box;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The keyboard service bound, as the system binds it, to a text field of a running activity, and
 * pressed through its views as a finger presses them.
 */
final class KeyboardDriver {
    final ActivityController<Activity> app;
    final EditText field;
    /** The editor actions that the field ran. */
    final List<Integer> actions = new ArrayList<>();
    final EarnInput keyboard;
    private final ServiceController<EarnInput> service;

    KeyboardDriver(int inputType, int imeOptions) {
        app = Robolectric.buildActivity(Activity.class).setup();
        field = new EditText(app.get());
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        field.setOnEditorActionListener((v, actionId, event) -> actions.add(actionId));
        app.get().setContentView(field);
        field.requestFocus();
        service = Robolectric.buildService(EarnInput.class).create();
        keyboard = service.get();
        // the system gives the keyboard's window its token, starts input on the field's
        // connection and shows the window; the field's window keeps the focus
        ReflectionHelpers.callInstanceMethod(keyboard.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(connection, info);
        keyboard.showWindow(true);
        app.windowFocusChanged(true);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that the keyboard shows in place of the keys (keyboard, word grid or menu). */
    View inputView() {
        return ((ViewGroup) view(android.R.id.inputArea)).getChildAt(0);
    }

    <T extends View> T view(int id) {
        return keyboard.getWindow().getWindow().getDecorView().findViewById(id);
    }

    /** A finger down then up on the view. */
    void tap(View view) {
        press(view, MotionEvent.ACTION_DOWN);
        press(view, MotionEvent.ACTION_UP);
    }

    void tap(int id) {
        tap(view(id));
    }

    /** Holds the finger on the view for the time given, then lifts it. */
    void hold(int id, long millis) {
        View view = view(id);
        press(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        press(view, MotionEvent.ACTION_UP);
    }

    static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Taps the letter keys of the main keyboard. */
    void type(String letters) {
        for (char c : letters.toCharArray()) {
            tap(keyboard.getResources().getIdentifier("layout_" + c, "id", keyboard.getPackageName()));
        }
    }

    /** Taps the item at the position of a list (a candidate strip, word grid or symbol grid). */
    void tapItem(int listId, int position) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The texts that a list shows (none while it is hidden). */
    List<String> items(int listId) {
        RecyclerView list = view(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    String text() {
        return field.getText().toString();
    }

    String composition() {
        return ((TextView) view(R.id.tv_composition)).getText().toString();
    }

    /** Waits for the related-word lookup that a commit starts to come back. */
    void awaitRelatedWords() {
        AppDriver.until(() -> view(R.id.rv_word_relate).getVisibility() == View.VISIBLE);
    }

    /** Puts words in the word library, each with its hit count: word, count, word, count ... */
    static Box<BjWordBean> library(Object... wordsAndHits) {
        Box<BjWordBean> box = ObjectBox.get().boxFor(BjWordBean.class);
        for (int i = 0; i < wordsAndHits.length; i += 2) {
            BjWordBean word = new BjWordBean();
            word.setWord((String) wordsAndHits[i]);
            word.setHitNum((Integer) wordsAndHits[i + 1]);
            box.put(word);
        }
        return box;
    }

    /**
     * The field loses the keyboard, which then stops: a pending composition is dropped and the
     * engine is left in Chinese mode, where the next keyboard starts; the word lookups still
     * running are waited for.
     */
    void finish() {
        keyboard.toggleChn();
        keyboard.onFinishInputView(true);
        service.destroy();
        AppDriver.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
                Arrays.stream(thread.getStackTrace()).anyMatch(frame ->
                        frame.getClassName().startsWith(SearchWordTask.class.getName()))));
    }
}
