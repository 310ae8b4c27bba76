package com.elnonex.lazyhero.knowledge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Folder;
import standin.server.FrontServer;
import standin.server.User;

/** Server, owner and library for the knowledge tests, and how they drive the screens. */
public abstract class KnowledgeScreens {
    FrontServer server;
    User owner;
    Folder folder;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        owner = server.store().addUser("13800000001", "secret1", "小懒");
        folder = server.store().addFolder(owner, "content", "话术");
    }

    @After
    public void stop() {
        server.stop();
        BoxStore store = ObjectBox.get();
        store.close();
        store.deleteAllFiles();
    }

    static void login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.until(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
    }

    static KnowledgeLibDetailActivity openLibrary() {
        return openLibrary(0);
    }

    /** Opens the guide's knowledge page and taps the library in that row (newest first). */
    static KnowledgeLibDetailActivity openLibrary(int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeGuideActivity.class).putExtra("TYPE", 1);
        KnowledgeGuideActivity guide = Robolectric.buildActivity(KnowledgeGuideActivity.class, intent).setup().get();
        RecyclerView libs = guide.findViewById(R.id.rv_content);
        AppDriver.until(() -> data(libs) > row && libs.getChildCount() > row);
        libs.getChildAt(row).findViewById(R.id.layout_content).performClick();
        return AppDriver.next(guide, KnowledgeLibDetailActivity.class);
    }

    /** Waits for the list to show that many rows; answers the list. */
    static RecyclerView rows(FragmentActivity activity, int count) {
        return rows(activity.findViewById(R.id.rv_content), count);
    }

    static RecyclerView rows(RecyclerView list, int count) {
        AppDriver.until(() -> data(list) == count && list.getChildCount() == count);
        return list;
    }

    /** The number of items the list's adapter holds (its empty view aside). */
    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps the row and answers the entry screen it opens, once the entry is shown. */
    static KnowledgeDetailActivity openEntry(FragmentActivity from, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        KnowledgeDetailActivity entry = AppDriver.next(from, KnowledgeDetailActivity.class);
        AppDriver.until(() -> entry.findViewById(R.id.layout_bottom_action).getVisibility() == View.VISIBLE);
        return entry;
    }

    /** The dialog shown under the tag, in the activity or one of its fragments; null if none. */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        return find(activity.getSupportFragmentManager(), tag);
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        if (found != null) return (DialogFragment) found;
        for (Fragment f : fm.getFragments()) {
            DialogFragment inner = find(f.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    static View inDialog(FragmentActivity activity, String tag, int id) {
        AppDriver.until(() -> dialog(activity, tag) != null && dialog(activity, tag).getDialog() != null);
        return dialog(activity, tag).getDialog().findViewById(id);
    }

    /** The latest toast's text (ToastUtils shows it in its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static int visibility(FragmentActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
