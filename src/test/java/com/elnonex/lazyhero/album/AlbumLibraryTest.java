/*
 * Drives the album screens against an in-process server whose Store each test seeds and then
 * checks: every test starts a fresh server with one owner and one photo album, adds photos, signs
 * in through AppDriver and opens AlbumLibDetailActivity with a bean like the one its guide page
 * passes. Tests then click views, dialogs and the photo viewer, and compare the grid's ids, read
 * from its adapter, with the store's records. logIn must run before open, because open reads the
 * signed-in user's role. Fields hold the per-test server, its Store and the seeded users and
 * folders.
 */
package com.elnonex.lazyhero.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.ui.album.AlbumLibDetailActivity;
import com.elnonex.lazyhero.ui.album.ImageDetailInAlbumActivity;
import com.elnonex.lazyhero.ui.album.adapter.AdapterAlbumImage;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Folder;
import standin.server.FrontServer;
import standin.server.Photo;
import standin.server.Store;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class AlbumLibraryTest {
    private FrontServer server;
    private Store store;
    private User owner;
    private Folder album;
    private User signedIn;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        // A new server per test, stopped in stopServer, so no Store contents carry over between
        // tests.
        server = AppDriver.startServer();
        store = server.store();
        owner = store.addUser("13800000001", "secret1", "小懒");
        album = store.addFolder(owner, "photo", "旅行");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void logIn(User user, boolean owner) {
        // The activity returned here is kept as home, from which open launches the album screen.
        home = AppDriver.signIn(user.mobile, user.password);
        signedIn = user;
        // As the knowledge home does when "me" or a contact is picked.
        ConfigInfoManager.getInstance().setIsUserOwner(owner);
    }

    private Photo photo(Folder folder) {
        // The owner is always recorded as the uploader, even in tests where someone else is signed
        // in.
        return store.addPhoto(folder, owner, AppDriver.upload(store));
    }

    /** Opens the album as its guide page does (with the role of the one signed in), once its photos are shown. */
    private AlbumLibDetailActivity open(Folder folder) {
        // The bean is parsed from JSON with the role the store gives the signed-in user for this
        // folder, so viewer, editor and owner screens differ only by that role.
        AlbumLibBean bean = new Gson().fromJson("{\"id\":\"" + folder.id + "\",\"name\":\"" + folder.name
                + "\",\"type\":\"photo\",\"role\":\"" + store.role(folder, signedIn.id) + "\"}", AlbumLibBean.class);
        AlbumLibDetailActivity.launch(home, folder.name, folder.id, bean);
        AlbumLibDetailActivity activity = AppDriver.next(home, AlbumLibDetailActivity.class);
        // open returns only after the grid holds as many items as the store has photos for the
        // folder.
        AppDriver.until(() -> shown(activity).size() == store.photos(folder.id).size());
        return activity;
    }

    /**
     * Ids in adapter order, i.e. the order the grid shows.
     */
    private static List<String> shown(AlbumLibDetailActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        List<String> ids = new ArrayList<>();
        ((AdapterAlbumImage) rv.getAdapter()).getData().forEach(bean -> ids.add(bean.getId()));
        return ids;
    }

    /**
     * In select mode a tap toggles the row's check; otherwise it opens the photo viewer, as the
     * tests below rely on.
     */
    private static void tap(Activity activity, int position) {
        AppDriver.row(activity.findViewById(R.id.rv_content), position).performClick();
    }

    /**
     * Reads a text view inside the title bar, whose title and both side texts change with select
     * mode.
     */
    private static String titleBarText(Activity activity, int id) {
        return ((TextView) activity.findViewById(R.id.ntb).findViewById(id)).getText().toString();
    }

    @Test
    public void ownerSeesPhotosInThreeColumnsAddsPhotosRenamesAndOpensMembers() throws Exception {
        Photo first = photo(album);
        Photo second = photo(album);
        logIn(owner, true);
        AlbumLibDetailActivity activity = open(album);
        // The photo added last is shown first.
        assertEquals(List.of(second.id, first.id), shown(activity));
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        // Storage was refused once, so the rationale comes before the system's prompt.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.iv_add_photo).performClick();
        ((AlertDialog) AppDriver.dialog(activity, "RationaleDialogFragmentCompat").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the rationale's button before the started activities are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent early = shadowOf(activity).peekNextStartedActivity();
        // The content picker must not have been started before the grant.
        assertTrue(early == null || !Intent.ACTION_GET_CONTENT.equals(early.getAction()));
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(prompt.requestedPermissions);
        // The grant is delivered by hand; only after it is the picker expected.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), AppDriver.PNG);
        // A temporary PNG is returned as the picked file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.until(() -> shown(activity).size() == 3);
        Photo added = store.photos(album.id).get(0);
        // The new photo heads the store's list, and its upload holds exactly the picked PNG's
        // bytes.
        assertArrayEquals(AppDriver.PNG, store.upload(added.url).bytes);

        // Tapping the title opens the rename dialog.
        activity.findViewById(R.id.ntb).findViewById(R.id.tv_title).performClick();
        View rename = AppDriver.dialog(activity, "changeLibNameDialog").getView();
        ((TextView) rename.findViewById(R.id.et_team)).setText("海边");
        rename.findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> "海边".equals(titleBarText(activity, R.id.tv_title)));
        // The server changed the same Folder object the test holds.
        assertEquals("海边", album.name);

        activity.findViewById(R.id.iv_manager_member).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollaboratorActivity.class.getName(), members.getComponent().getClassName());
        // The members screen receives the album id as "folderId".
        assertEquals(album.id, members.getStringExtra("folderId"));
    }

    @Test
    public void addingStopsAtTheHundredPhotoCap() {
        for (int i = 0; i < 100; i++) {
            photo(album);
        }
        logIn(owner, true);
        AlbumLibDetailActivity activity = open(album);
        activity.findViewById(R.id.iv_add_photo).performClick();
        View info = AppDriver.dialog(activity, "commonShowInfoDialog").getView();
        assertEquals("每个图库最多可存100张图片", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // Adding shows the cap message instead of starting the picker.
        assertTrue(last == null || !Intent.ACTION_GET_CONTENT.equals(last.getAction()));
    }

    @Test
    public void roleDecidesAddMembersAndTheBottomActions() {
        User guest = store.addUser("13800000002", "secret2", "访客");
        store.addPermission(album, guest, "view");
        logIn(guest, false);
        AlbumLibDetailActivity viewer = open(album);
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_add_photo).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_manager_member).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_action_visitor).getVisibility());

        // The second open reads the role from the store again, now with the edit permission added.
        store.addPermission(album, guest, "edit");
        AlbumLibDetailActivity editor = open(album);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_add_photo).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.iv_manager_member).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_action_teamworker).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_action_creator).getVisibility());
    }

    private Folder other;
    private Photo first;
    private Photo second;
    private Photo third;

    /**
     * Photos are added first, second, third, so the grid shows third, second, first; the other
     * album gives the move dialog a target.
     */
    private AlbumLibDetailActivity ownerOpensThreePhotosBesideAnotherAlbum() {
        other = store.addFolder(owner, "photo", "美食");
        first = photo(album);
        second = photo(album);
        third = photo(album);
        logIn(owner, true);
        return open(album);
    }

    @Test
    public void selectModeDeletesAndMovesPhotosAndTheMovedOneShowsInTheOtherAlbum() {
        AlbumLibDetailActivity activity = ownerOpensThreePhotosBesideAnotherAlbum();

        // The right title-bar text enters select mode and then reads as cancel.
        activity.findViewById(R.id.ntb).findViewById(R.id.tv_right).performClick();
        assertEquals("取消", titleBarText(activity, R.id.tv_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom_action).getVisibility());
        tap(activity, 0);
        tap(activity, 1);
        // Rows 0 and 1 are third and second, so the count shows 2.
        assertEquals("已选(2)", titleBarText(activity, R.id.tv_left));
        activity.findViewById(R.id.layout_creator_delete).performClick();
        AppDriver.dialog(activity, "deleteConfirmDialog").getView().findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> shown(activity).equals(List.of(first.id)));
        assertEquals(1, store.photos(album.id).size());
        // Deleting leaves select mode.
        assertEquals("选择", titleBarText(activity, R.id.tv_right));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom_action).getVisibility());

        activity.findViewById(R.id.ntb).findViewById(R.id.tv_right).performClick();
        tap(activity, 0);
        activity.findViewById(R.id.layout_creator_switch).performClick();
        DialogFragment move = AppDriver.dialog(activity, "movePicsDialog");
        RecyclerView albums = move.getView().findViewById(R.id.rv_content);
        View target = AppDriver.row(albums, 0);
        // The move dialog lists one album, the other one, so row 0 is the target.
        assertEquals(1, albums.getAdapter().getItemCount());
        target.performClick();
        AppDriver.until(() -> shown(activity).isEmpty());
        assertEquals(other.id, first.folderId);
        // Opening the other album shows the moved photo there.
        assertEquals(List.of(first.id), shown(open(other)));
    }

    @Test
    public void editorSharesOnceTheDownloadsEndEvenWhenOneFailsAndDownloadsToTheGallery() throws Exception {
        AppDriver.installWeChat();
        // A photo whose upload path was never stored; added before saved, so it shows at row 1 and
        // saved at row 0.
        store.addPhoto(album, owner, "upload/missing.png");
        Photo saved = photo(album);
        User editor = store.addUser("13800000002", "secret2", "编辑");
        store.addPermission(album, editor, "edit");
        logIn(editor, false);
        AlbumLibDetailActivity activity = open(album);

        activity.findViewById(R.id.ntb).findViewById(R.id.tv_right).performClick();
        tap(activity, 0);
        tap(activity, 1);
        activity.findViewById(R.id.layout_teamworker_share).performClick();
        AppDriver.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity wraps the share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        File savedFile = new File(BizConstants.DIR_IMAGE, saved.id + ".png");
        // Only the saved photo's local file is shared; the one that failed to download is left
        // out.
        assertEquals(List.of(Uri.fromFile(savedFile)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertTrue(savedFile.isFile());

        // The share left select mode with both still checked; the missing one is unchecked.
        activity.findViewById(R.id.ntb).findViewById(R.id.tv_right).performClick();
        // Unchecks the missing photo so only the saved one is downloaded.
        tap(activity, 1);
        activity.findViewById(R.id.layout_teamworker_download).performClick();
        AppDriver.until(() -> "下载图片完成".equals(AppDriver.toast()));
        // The gallery insert names the file by photo id with a .jpg extension.
        assertTrue(galleryNames().contains(saved.id + ".jpg"));

        tap(activity, 0);
        // The tap opens the viewer, so select mode had ended after the download.
        ImageDetailInAlbumActivity detail = AppDriver.next(activity, ImageDetailInAlbumActivity.class);
        detail.findViewById(R.id.layout_teamworker_download).performClick();
        AppDriver.until(() -> "图片已保存到相册".equals(AppDriver.toast()));
    }

    private static List<String> galleryNames() {
        List<String> names = new ArrayList<>();
        // Display names from every insert the shadow content resolver recorded.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()
                .forEach(insert -> names.add(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME)));
        return names;
    }

    @Test
    public void photoViewerSwipesDeletesAndMovesThePhotoShown() {
        AlbumLibDetailActivity activity = ownerOpensThreePhotosBesideAnotherAlbum();

        tap(activity, 0);
        ImageDetailInAlbumActivity detail = AppDriver.next(activity, ImageDetailInAlbumActivity.class);
        assertEquals("旅行", titleBarText(detail, R.id.tv_title));
        ((ViewPager) detail.findViewById(R.id.bannerViewPager)).setCurrentItem(2);
        detail.findViewById(R.id.layout_creator_delete).performClick();
        AppDriver.dialog(detail, "deleteConfirmDialog").getView().findViewById(R.id.tv_right).performClick();
        // The viewer closes once its photo is deleted.
        assertTrue(detail.isFinishing());
        AppDriver.until(() -> shown(activity).equals(List.of(third.id, first.id)));
        assertNull(store.photo(second.id));

        tap(activity, 0);
        detail = AppDriver.next(activity, ImageDetailInAlbumActivity.class);
        detail.findViewById(R.id.layout_creator_switch).performClick();
        // Closing the move dialog without a choice leaves the photo where it was.
        AppDriver.dialog(detail, "movePicsDialog").getView().findViewById(R.id.layout_close).performClick();
        // Lets a second pass on the main looper so the closed dialog is gone before the next one
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) detail.findViewById(R.id.bannerViewPager)).setCurrentItem(2);
        detail.findViewById(R.id.layout_creator_switch).performClick();
        RecyclerView albums = AppDriver.dialog(detail, "movePicsDialog").getView().findViewById(R.id.rv_content);
        AppDriver.row(albums, 0).performClick();
        AppDriver.until(() -> store.photos(album.id).size() == 1);
        // The photo shown on page 2 this time is first, which now belongs to the other album.
        assertEquals(other.id, first.folderId);
        AppDriver.until(() -> shown(activity).equals(List.of(third.id)));
        // The viewer closes after the move, and the grid keeps only third.
        assertTrue(detail.isFinishing());
    }
}
