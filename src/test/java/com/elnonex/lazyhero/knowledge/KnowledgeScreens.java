package com.elnonex.lazyhero.knowledge;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    static KnowledgeLibDetailActivity openLibrary() {
        return openLibrary(0);
    }

    /** Opens the guide's knowledge page and taps the library in that row (newest first). */
    static KnowledgeLibDetailActivity openLibrary(int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeGuideActivity.class).putExtra("TYPE", 1);
        KnowledgeGuideActivity guide = Robolectric.buildActivity(KnowledgeGuideActivity.class, intent).setup().get();
        RecyclerView libs = guide.findViewById(R.id.rv_content);
        AppDriver.row(libs, row).findViewById(R.id.layout_content).performClick();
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

    static View inDialog(FragmentActivity activity, String tag, int id) {
        return AppDriver.dialog(activity, tag).getDialog().findViewById(id);
    }

    static int visibility(FragmentActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
