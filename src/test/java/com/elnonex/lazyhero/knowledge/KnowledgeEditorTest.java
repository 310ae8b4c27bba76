/*
 * Drives the entry editor end to end under Robolectric against the server and owner library set up
 * by KnowledgeScreens. Each test signs in as the owner and opens the library, then fills the
 * editor's text and answers its album request with real files. It then checks what reached the
 * server's store: text, photo URLs, uploaded bytes and tag ids. Other tests cover the draft kept
 * after quitting unsaved and the image viewers reached from an entry, the editor grid and
 * ImageDetailActivity.launch. The helpers run in order: openAdd opens the editor, image writes the
 * files and pick hands those files to the open editor.
 */
package com.elnonex.lazyhero.knowledge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.ObjectBoxTestRunner;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledge.AddOrEditKnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.ImageDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.ImageDetailInKnowledgeActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Content;

/** Adding and editing an entry (images, tags, drafts) and the image viewers. */
@RunWith(ObjectBoxTestRunner.class)
public class KnowledgeEditorTest extends KnowledgeScreens {

    @Before
    public void loginAsOwner() {
        // Granting both storage permissions up front lets any runtime permission check in the
        // picking and viewing screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.signIn("13800000001", "secret1");
    }

    /**
     * Each test that opens the editor a second time calls this again, so the wait for the click
     * guard is needed on every call, not only the first.
     */
    private static AddOrEditKnowledgeDetailActivity openAdd(KnowledgeLibDetailActivity lib) {
        // Past the double-click guard, which drops a second tap on the same view within 500 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        lib.findViewById(R.id.layout_add_knowledge).performClick();
        // AppDriver.next returns the activity the click started, typed as the editor.
        return AppDriver.next(lib, AddOrEditKnowledgeDetailActivity.class);
    }

    /** Taps the grid's add tile and picks the files in the album. */
    private static void pick(AddOrEditKnowledgeDetailActivity editor, File... files) {
        // The add tile is the grid's last child, after any images already picked; with two images
        // the grid holds three children and index 2 is the tile.
        RecyclerView grid = editor.findViewById(R.id.rv_image);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The shadow hands back the request the editor started for a result, so the answer below
        // is matched to that same request.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The first file seeds the ClipData and the rest are appended, so a multiple selection
        // arrives as one result with one item per file. At least one file is required, or files[0]
        // throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivering RESULT_OK with the clip stands for the album returning the selection to the
        // editor.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * The file is written into the app's own files directory so the editor can read and upload its
     * bytes; reusing a name overwrites the earlier file.
     */
    private static File image(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void addingAnEntryUploadsItsImagesAndKeepsANewTag() throws Exception {
        KnowledgeLibDetailActivity lib = openLibrary();
        AddOrEditKnowledgeDetailActivity editor = openAdd(lib);
        ((TextView) editor.findViewById(R.id.et_content)).setText("新品上市");
        pick(editor, image("a.png", new byte[]{1, 2, 3}), image("b.png", new byte[]{4, 5}));
        // Two picked images plus the add tile give three grid rows.
        rows((RecyclerView) editor.findViewById(R.id.rv_image), 3);
        ((TextView) editor.findViewById(R.id.et_content)).setText("");
        // With two images picked, the submit view stays visible even when the text is empty.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_submit_enable).getVisibility());
        ((TextView) editor.findViewById(R.id.et_content)).setText("新品上市");

        ViewGroup tags = editor.findViewById(R.id.layout_tag);
        // A new entry starts with a single tag child; tapping it opens the insert dialog, and a
        // confirmed name adds a second child.
        AppDriver.until(() -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        ((TextView) inDialog(editor, "commonInsertDialog", R.id.et_team)).setText("新品");
        inDialog(editor, "commonInsertDialog", R.id.tv_right).performClick();
        AppDriver.until(() -> tags.getChildCount() == 2);
        // After the insert, tapping the first child puts the new name into the first tag slot,
        // which the next assertion reads.
        tags.getChildAt(0).performClick();
        assertEquals("新品", ((TextView) editor.findViewById(R.id.tv_tag_name1)).getText().toString());

        editor.findViewById(R.id.tv_submit_enable).performClick();
        // The editor finishes only after the save completes, so the store is read after this wait.
        AppDriver.until(editor::isFinishing);
        Content content = server.store().contents(folder.id).get(0);
        assertEquals("新品上市", content.content);
        List<String> urls = new ArrayList<>(content.photos.values());
        assertEquals(2, urls.size());
        // The photo map is read in its iteration order, so the second URL must hold the second
        // picked file's bytes, {4, 5}.
        assertArrayEquals(new byte[]{4, 5}, server.store().upload(urls.get(1)).bytes);
        assertEquals("新品", server.store().tag(content.tagIds.get(0)).tagName);
        // The library list reloads and shows the saved entry as its one row.
        rows(lib, 1);
    }

    @Test
    public void editingAnEntryKeepsItsImagesAndItsTwoTagsWhenATagIsAddedAndChangesItsText() {
        // The entry is seeded straight into the store with one photo URL and two tags, so the
        // editor must load all of them from the server.
        Content content = server.store().addContent(folder, owner, "旧文字");
        server.store().addContentPhoto(content, "upload/1/a.png");
        List<String> tagIds = Arrays.asList(server.store().addTag(owner, "促销").id, server.store().addTag(owner, "新品").id);
        content.tagIds.addAll(tagIds);
        KnowledgeLibDetailActivity lib = openLibrary();
        KnowledgeDetailActivity entry = openEntry(lib, rows(lib, 1), 0);
        entry.findViewById(R.id.iv_edit).performClick();
        AddOrEditKnowledgeDetailActivity editor = AppDriver.next(entry, AddOrEditKnowledgeDetailActivity.class);
        assertEquals("旧文字", ((TextView) editor.findViewById(R.id.et_content)).getText().toString());

        ViewGroup tags = editor.findViewById(R.id.layout_tag);
        // Three children: the entry's two tags plus the tag that opens the insert dialog, which is
        // why index 2 is tapped.
        AppDriver.until(() -> tags.getChildCount() == 3);
        tags.getChildAt(2).performClick();
        ((TextView) inDialog(editor, "commonInsertDialog", R.id.et_team)).setText("热卖");
        inDialog(editor, "commonInsertDialog", R.id.tv_right).performClick();
        AppDriver.until(() -> tags.getChildCount() == 4);

        ((TextView) editor.findViewById(R.id.et_content)).setText("新文字");
        editor.findViewById(R.id.tv_submit_enable).performClick();
        AppDriver.until(editor::isFinishing);
        // The content object is the store's own record, so its fields show what the save sent.
        assertEquals("新文字", content.content);
        assertEquals(Arrays.asList("upload/1/a.png"), new ArrayList<>(content.photos.values()));
        // Only the text changes; the photo list and the original two tag ids come back as they
        // were, without the tag added in the dialog.
        assertEquals(tagIds, content.tagIds);
    }

    @Test
    public void aDraftSurvivesLeavingAndReopeningWithItsPicture() throws Exception {
        KnowledgeLibDetailActivity lib = openLibrary();
        AddOrEditKnowledgeDetailActivity editor = openAdd(lib);
        ((TextView) editor.findViewById(R.id.et_content)).setText("没写完的");
        pick(editor, image("a.png", new byte[]{1}));
        rows((RecyclerView) editor.findViewById(R.id.rv_image), 2);
        // Quitting asks for confirmation, and confirming closes the editor without submitting.
        editor.findViewById(R.id.layout_quit).performClick();
        inDialog(editor, "deleteConfirmDialog", R.id.tv_right).performClick();
        AppDriver.until(editor::isFinishing);

        AddOrEditKnowledgeDetailActivity again = openAdd(lib);
        // A fresh editor restores the unsent text, while the server still holds no entry.
        assertEquals("没写完的", ((TextView) again.findViewById(R.id.et_content)).getText().toString());
        assertTrue(server.store().contents(folder.id).isEmpty());
        // The picture is restored too: one image plus the add tile, and tapping the image opens
        // the viewer on image 1 of 1.
        rows((RecyclerView) again.findViewById(R.id.rv_image), 2).getChildAt(0).performClick();
        ImageDetailInKnowledgeActivity viewer = AppDriver.next(again, ImageDetailInKnowledgeActivity.class);
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void imageViewersPageThroughImagesAndDeleteFromTheEditor() throws Exception {
        Content content = server.store().addContent(folder, owner, "两张图");
        server.store().addContentPhoto(content, AppDriver.upload(server.store()));
        server.store().addContentPhoto(content, AppDriver.upload(server.store()));
        KnowledgeLibDetailActivity lib = openLibrary();
        KnowledgeDetailActivity entry = openEntry(lib, rows(lib, 1), 0);
        // Both uploaded photos show as two rows; tapping the second opens the viewer with the
        // title "position/total" as 2/2.
        RecyclerView shown = rows((RecyclerView) entry.findViewById(R.id.rv_image), 2);
        shown.getChildAt(1).performClick();
        ImageDetailInKnowledgeActivity viewer = AppDriver.next(entry, ImageDetailInKnowledgeActivity.class);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pages = viewer.findViewById(R.id.bannerViewPager);
        // Waits until the pager's first page has a loaded drawable.
        AppDriver.until(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);

        AddOrEditKnowledgeDetailActivity editor = openAdd(lib);
        pick(editor, image("a.png", new byte[]{1}), image("b.png", new byte[]{2}));
        RecyclerView grid = rows((RecyclerView) editor.findViewById(R.id.rv_image), 3);
        grid.getChildAt(0).performClick();
        ImageDetailInKnowledgeActivity inEditor = AppDriver.next(editor, ImageDetailInKnowledgeActivity.class);
        // In the editor the viewer opens on the tapped first image of two.
        assertEquals("1/2", ((TextView) inEditor.findViewById(R.id.tv_title)).getText().toString());
        inEditor.findViewById(R.id.image_right).performClick();
        inDialog(inEditor, "deleteConfirmDialog", R.id.tv_right).performClick();
        // Confirming the delete removes one image, leaving one image plus the add tile in the
        // grid.
        rows(grid, 2);

        // The index passed in is zero-based and the title one-based, so index 1 of three names
        // gives 2/3.
        ImageDetailActivity.launch(lib, 1, new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")));
        ImageDetailActivity gallery = AppDriver.next(lib, ImageDetailActivity.class);
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
    }
}
