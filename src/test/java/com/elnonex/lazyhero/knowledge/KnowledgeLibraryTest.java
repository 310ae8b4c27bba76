/*
 * Tests the library screen, its search and a single entry, each test seeding the server's store
 * and signing in before opening the library through the KnowledgeScreens helpers. The library
 * checks cover renaming, the owner-only buttons and the member screen. Role checks sign in as a
 * second user holding an edit, then a view permission, and compare which buttons show. The search
 * test runs a keyword and pages through results, and the entry tests cover text, pictures and
 * tags, sharing with and without WeChat, deletion and moving to another content library, each read
 * back from the store.
 */
package com.elnonex.lazyhero.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.ObjectBoxTestRunner;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;
import com.elnonex.lazyhero.ui.search.KnowledgeSearchActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Content;
import standin.server.Folder;
import standin.server.User;

/** The knowledge library screen, its search and one entry, driven from the library guide. */
@RunWith(ObjectBoxTestRunner.class)
public class KnowledgeLibraryTest extends KnowledgeScreens {

    @Test
    public void libraryListsItsEntriesRenamesAndShowsOwnersAddAndMembers() {
        server.store().addContent(folder, owner, "第一条");
        server.store().addContent(folder, owner, "第二条");
        AppDriver.signIn("13800000001", "secret1");
        KnowledgeLibDetailActivity lib = openLibrary();
        // Entries list newest first, so the second one added is row 0.
        RecyclerView entries = rows(lib, 2);
        assertEquals("第二条", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());

        TextView title = lib.findViewById(R.id.tv_title);
        title.performClick();
        ((TextView) inDialog(lib, "changeLibNameDialog", R.id.et_team)).setText("新话术");
        inDialog(lib, "changeLibNameDialog", R.id.tv_right).performClick();
        // The title changes only after the server accepts the rename, and the store's folder
        // object carries the new name.
        AppDriver.until(() -> "新话术".equals(title.getText().toString()));
        assertEquals("新话术", folder.name);

        // As owner, both the add button and the member manager show; the member screen gets the
        // library's current name as its "name" extra.
        assertEquals(View.VISIBLE, visibility(lib, R.id.layout_add_knowledge));
        lib.findViewById(R.id.iv_manager_member).performClick();
        Intent members = shadowOf(lib).getNextStartedActivity();
        assertEquals(CollaboratorActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("新话术", members.getStringExtra("name"));
    }

    @Test
    public void roleDecidesWhichButtonsShow() {
        server.store().addContent(folder, owner, "共享的知识");
        User other = server.store().addUser("13800000002", "secret2", "同事");
        // The second user gets edit rights on the owner's library before signing in.
        server.store().addPermission(folder, other, "edit");
        AppDriver.signIn("13800000002", "secret2");
        // The knowledge home picks whose libraries the guide shows.
        ConfigInfoManager.getInstance().setIsUserOwner(false);
        ConfigInfoManager.getInstance().setCurrentOwnerId(owner.id);

        KnowledgeLibDetailActivity lib = openLibrary();
        // An editor may add entries and edit or delete them, but neither manages members nor moves
        // entries.
        assertEquals(View.VISIBLE, visibility(lib, R.id.layout_add_knowledge));
        assertEquals(View.GONE, visibility(lib, R.id.iv_manager_member));
        KnowledgeDetailActivity entry = openEntry(lib, rows(lib, 1), 0);
        assertEquals(View.VISIBLE, visibility(entry, R.id.iv_edit));
        assertEquals(View.VISIBLE, visibility(entry, R.id.iv_delete));
        assertEquals(View.GONE, visibility(entry, R.id.iv_switch));

        // After a view permission is added for the same user, a fresh open of the library hides
        // add and member management, and the entry keeps only sharing.
        server.store().addPermission(folder, other, "view");
        lib = openLibrary();
        assertEquals(View.GONE, visibility(lib, R.id.layout_add_knowledge));
        assertEquals(View.GONE, visibility(lib, R.id.iv_manager_member));
        entry = openEntry(lib, rows(lib, 1), 0);
        assertEquals(View.VISIBLE, visibility(entry, R.id.iv_share));
        assertEquals(View.GONE, visibility(entry, R.id.iv_edit));
        assertEquals(View.GONE, visibility(entry, R.id.iv_delete));
    }

    @Test
    public void searchFindsEntriesByKeywordPageByPageAndNotOtherwise() {
        server.store().addContent(folder, owner, "苹果八折");
        server.store().addContent(folder, owner, "梨子九折");
        // Ten more matches are added after the first, so the keyword matches eleven entries and
        // the oldest, 苹果八折, is the eleventh.
        for (int i = 1; i <= 10; i++) {
            server.store().addContent(folder, owner, "苹果" + i);
        }
        AppDriver.signIn("13800000001", "secret1");
        KnowledgeLibDetailActivity lib = openLibrary();
        lib.findViewById(R.id.image_right).performClick();
        KnowledgeSearchActivity search = AppDriver.next(lib, KnowledgeSearchActivity.class);
        TextView keyword = search.findViewById(R.id.et_search);

        keyword.setText("香蕉");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty layout.
        AppDriver.until(() -> visibility(search, R.id.layout_empty) == View.VISIBLE);

        keyword.setText("苹果");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_content);
        // The first page holds ten results.
        AppDriver.until(() -> results.getAdapter().getItemCount() == 10);
        results.scrollToPosition(9);
        // Scrolling to the end until nothing is left below lets the pull-up below load the next
        // page.
        AppDriver.until(() -> !results.canScrollVertically(1));
        // The field is changed before pulling up, yet the next page still brings the eleventh 苹果
        // match, so paging keeps the keyword of the search that was run.
        keyword.setText("梨子");
        AppDriver.pullUp(search.findViewById(R.id.refreshlayout));
        // Newest first: the first entry comes on the second page.
        AppDriver.until(() -> results.getAdapter().getItemCount() == 11);
        results.scrollToPosition(10);
        AppDriver.until(() -> results.findViewHolderForAdapterPosition(10) != null);
        View last = results.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("苹果八折", ((TextView) last.findViewById(R.id.tv_desc)).getText().toString());
        // indexOfChild turns the holder's view into the child index openEntry expects.
        KnowledgeDetailActivity entry = openEntry(search, results, results.indexOfChild(last));
        assertEquals("苹果八折", ((TextView) entry.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void entryShowsTextImagesAndTagsSharesOnlyWithWeChatAndDeletes() {
        Content content = server.store().addContent(folder, owner, "满减活动");
        String first = server.store().addContentPhoto(content, AppDriver.upload(server.store()));
        String second = server.store().addContentPhoto(content, AppDriver.upload(server.store()));
        // With one tag, only the first tag slot is filled and the second is hidden.
        content.tagIds.add(server.store().addTag(owner, "促销").id);
        AppDriver.signIn("13800000001", "secret1");
        KnowledgeLibDetailActivity lib = openLibrary();
        KnowledgeDetailActivity entry = openEntry(lib, rows(lib, 1), 0);

        assertEquals("满减活动", ((TextView) entry.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("促销", ((TextView) entry.findViewById(R.id.tv_tag1)).getText().toString());
        assertEquals(View.GONE, visibility(entry, R.id.tv_tag2));
        RecyclerView pictures = rows((RecyclerView) entry.findViewById(R.id.rv_image), 2);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Waits until the second picture has loaded its drawable.
        AppDriver.until(() -> ((ImageView) pictures.getChildAt(1)).getDrawable() != null);
        assertEquals(View.VISIBLE, visibility(entry, R.id.iv_switch));

        entry.findViewById(R.id.iv_share).performClick();
        // Without WeChat, sharing only shows a toast and starts nothing.
        AppDriver.until(() -> "未安装微信客户端".equals(AppDriver.toast()));
        // With WeChat there, the entry's own pictures go to it as files.
        AppDriver.installWeChat();
        // Waiting 600 ms gets past the double-click guard that would drop this second tap on the
        // share button.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        entry.findViewById(R.id.iv_share).performClick();
        // They download while the UI thread goes on, under the loading dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.until(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The started activity is a chooser, and the share intent rides in its EXTRA_INTENT.
        Intent share = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each photo is saved as DIR_IMAGE/<url>.png; the URIs are compared as a set so their
        // order does not matter.
        assertEquals(Set.of(Uri.fromFile(new File(BizConstants.DIR_IMAGE, first + ".png")),
                Uri.fromFile(new File(BizConstants.DIR_IMAGE, second + ".png"))), new HashSet<>(files));
        // The saved file holds the downloaded bytes, not an empty placeholder.
        assertTrue(new File(files.get(0).getPath()).length() > 0);

        entry.findViewById(R.id.iv_delete).performClick();
        inDialog(entry, "deleteConfirmDialog", R.id.tv_right).performClick();
        // The entry screen closes only after the delete, so the store no longer has the content
        // afterwards.
        AppDriver.until(entry::isFinishing);
        assertNull(server.store().content(content.id));
        // The library reloads and, now without entries, shows its empty layout.
        AppDriver.until(() -> visibility(lib, R.id.layout_empty) == View.VISIBLE);
    }

    @Test
    public void anEntryMovedToAnotherLibraryLeavesTheFirst() {
        Content content = server.store().addContent(folder, owner, "搬家");
        // A second content library is the move target; the photo folder is there to show that only
        // content libraries are offered.
        Folder other = server.store().addFolder(owner, "content", "新库");
        server.store().addFolder(owner, "photo", "相册");
        AppDriver.signIn("13800000001", "secret1");
        // Libraries list newest first, so the original library is row 1.
        KnowledgeLibDetailActivity first = openLibrary(1);
        KnowledgeDetailActivity entry = openEntry(first, rows(first, 1), 0);

        entry.findViewById(R.id.iv_switch).performClick();
        // The move dialog lists one target, the other content library, leaving out the current
        // library and the photo folder.
        RecyclerView targets = rows((RecyclerView) inDialog(entry, "moveKnowledgeDialog", R.id.rv_content), 1);
        assertEquals("新库", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_know_lib_name)).getText().toString());
        targets.getChildAt(0).performClick();
        AppDriver.until(entry::isFinishing);
        // The move shows in the store as the entry's new folder id, and the first library is left
        // empty.
        assertEquals(other.id, content.folderId);
        AppDriver.until(() -> visibility(first, R.id.layout_empty) == View.VISIBLE);
        assertTrue(server.store().contents(folder.id).isEmpty());
    }
}
