/*
 * Tests the knowledge home and the library guide under the plain Robolectric runner, each test
 * starting a fresh server with two users. The home tests check my counts, the paged list of people
 * sharing with me and the one-time teacher video offer. Picking a sharer switches the home to
 * their libraries and sets the ConfigInfoManager owner flags that the guide screens read. The
 * guide tests cover which page each TYPE extra opens, creating and deleting libraries and the
 * extras each row sends. They also cover reloads on EventBus refresh events, paging and a server
 * error on deletion. The helpers flatten view text, force list layout and find pager fragments.
 */
package com.elnonex.lazyhero.knowledgeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.RefreshAlbumGuideEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.event.RefreshTipsGuideEvent;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.MainKnowledgeActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.TeacherPlayerActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.ui.knowledgeguide.fragment.MineKnowFragment;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.team.MineTeamActivity;

import cn.jzvd.JzvdStd;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Folder;
import standin.server.FrontServer;
import standin.server.User;

/** The knowledge home (my counts, sharers' libraries, teacher video) and the library guide. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeHomeTest {
    /**
     * Recreated for every test by startServer.
     */
    private FrontServer server;
    private User me;
    private User other;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        // Both users exist before any screen opens; me is the one who signs in.
        me = server.store().addUser("13800000001", "secret1", "小懒");
        other = server.store().addUser("13800000002", "secret2", "小勤");
    }

    @After
    public void stopServer() {
        // Stops this test's server so the next test starts its own.
        server.stop();
    }

    /** Signs in, then taps the home screen's knowledge icon. */
    private MainKnowledgeActivity openHome() {
        // signIn returns the home screen activity, from which the knowledge icon opens the
        // knowledge home.
        MainActivity main = AppDriver.signIn("13800000001", "secret1");
        main.findViewById(R.id.iv_knowledge).performClick();
        return AppDriver.next(main, MainKnowledgeActivity.class);
    }

    /**
     * Depth-first walk that appends each TextView's text and a '|' separator, parent before
     * children; a card holding a label 图片 and a count 1图片 yields "图片|1图片|".
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Assumes the list's adapter is a BaseQuickAdapter; any other adapter throws
     * ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The row of the list at position, laid out. */
    private static View row(View page, int position) {
        RecyclerView rv = page.findViewById(R.id.rv_content);
        // Robolectric does not lay out the list by itself, so it is measured at exactly 1000x3000
        // and laid out to create its child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        // The child index matches the adapter position only while the list is scrolled to the top;
        // past the laid-out children this returns null.
        return rv.getChildAt(position);
    }

    private static Fragment page(FragmentActivity guide, int position) {
        // This is the tag FragmentPagerAdapter gives each page fragment, so the lookup finds a
        // page only once the pager has created it.
        return guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static Intent nextStarted(Activity from) {
        // Each call removes the intent it returns, so every click is read with its own call.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void homeShowsMyCountsAndPagesTheDrawerOfPeopleSharingWithMe() {
        Folder mine = server.store().addFolder(me, "content", "我的库");
        server.store().addContent(mine, me, "一条");
        server.store().addContent(mine, me, "两条");
        // Eleven sharers each share a photo album with me for viewing; the first is other and the
        // rest are new users.
        for (int i = 0; i < 11; i++) {
            User sharer = i == 0 ? other : server.store().addUser("1390000000" + i, "p", "人" + i);
            server.store().addPermission(server.store().addFolder(sharer, "photo", "相册"), me, "view");
        }

        MainKnowledgeActivity home = openHome();
        // Waits for my counts: two content items and no pictures.
        AppDriver.until(() -> texts(home.findViewById(R.id.share_gridLayout)).contains("2素材"));
        assertTrue(texts(home.findViewById(R.id.share_gridLayout)).contains("0图片"));
        assertEquals("我的知识库", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        // Opening the home makes me the current owner for the screens that follow.
        assertTrue(ConfigInfoManager.getInstance().isUserOwner());
        assertEquals(me.id, ConfigInfoManager.getInstance().getCurrentOwnerId());

        // Page 1 holds me (taken off the list) and the first nine sharers; pulling up brings the rest.
        BaseQuickAdapter<?, ?> contacts = adapter(home.findViewById(R.id.rl_left), R.id.lv_left);
        AppDriver.until(() -> contacts.getData().size() == 9);
        RecyclerView list = home.findViewById(R.id.lv_left);
        // Scroll to the ninth contact and let the list settle so the pull-up can load the next
        // page.
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.pullUp(home.findViewById(R.id.refreshlayout));
        // The second page brings the last two sharers, eleven in all.
        AppDriver.until(() -> contacts.getData().size() == 11);
    }

    @Test
    public void firstVisitOffersTheTeacherVideoAndTheTitleBarOpensTeamsAndTheVideo() {
        MainKnowledgeActivity home = openHome();
        // The first visit shows the teacher video offer as a dialog.
        DialogFragment offer = AppDriver.dialog(home, "TeacherPlayerDialog");
        offer.getDialog().findViewById(R.id.tv_left).performClick();
        AppDriver.until(() -> !offer.isAdded());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_teacher_pao).getVisibility());
        // Declining hides the dialog, shows the small teacher banner and saves the flag that stops
        // the offer.
        assertTrue(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "CLOSE_TEACHER_DIALOG"));
        home.findViewById(R.id.iv_del).performClick();
        // The banner's close button hides it.
        assertEquals(View.GONE, home.findViewById(R.id.ll_teacher_pao).getVisibility());

        home.findViewById(R.id.image_right).performClick();
        // The first title button opens the team screen, the second the teacher video player.
        assertEquals(MineTeamActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.image_right_two).performClick();
        TeacherPlayerActivity player = AppDriver.next(home, TeacherPlayerActivity.class);
        JzvdStd video = player.findViewById(R.id.jz_video);
        assertEquals("https://static.example/videos/guide.mov", video.jzDataSource.getCurrentUrl());
        video.backButton.performClick();
        // The player's back button finishes it.
        assertTrue(player.isFinishing());

        // The offer is made once.
        MainKnowledgeActivity again = Robolectric.buildActivity(MainKnowledgeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The offer dialog lives in the child fragment manager of the fragment inside
        // fl_container, so the lookup goes through that fragment.
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                .getChildFragmentManager().findFragmentByTag("TeacherPlayerDialog"));
    }

    @Test
    public void aSharersLibrariesShowOnlyTheKindsTheyHoldAndOpenTheirGuideInTheirTheme() {
        Folder album = server.store().addFolder(other, "photo", "他的相册");
        server.store().addPhoto(album, other, "p.png");
        server.store().addPermission(album, me, "view");
        // The sharer also owns a content library that is not shared with me.
        server.store().addFolder(other, "content", "没共享的库");

        MainKnowledgeActivity home = openHome();
        RecyclerView contacts = home.findViewById(R.id.lv_left);
        AppDriver.until(() -> adapter(home.findViewById(R.id.rl_left), R.id.lv_left).getData().size() == 1);
        // Zero measure specs are UNSPECIFIED, and the layout then creates the single contact row
        // to tap.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 200, 2000);
        contacts.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the contact swaps fl_container to a fragment showing the sharer's libraries.
        Fragment share = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ViewGroup cards = share.getView().findViewById(R.id.share_gridLayout);
        AppDriver.until(() -> cards.getChildCount() == 1);
        // Only the photo card shows, because the sharer shares only an album, holding one picture.
        assertEquals("图片|1图片|", texts(cards));
        assertEquals("小勤的知识库", ((TextView) share.getView().findViewById(R.id.tv_user_name)).getText().toString());
        // The current user is no longer the owner while viewing a sharer.
        assertFalse(ConfigInfoManager.getInstance().isUserOwner());

        cards.getChildAt(0).performClick();
        KnowledgeGuideActivity guide = AppDriver.next(home, KnowledgeGuideActivity.class);
        // The picture card opens the guide on its album page, index 1.
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.view_pager)).getCurrentItem());
        View albums = page(guide, 1).getView();
        AppDriver.until(() -> adapter(albums, R.id.rv_content).getData().size() == 1);
        assertEquals("他的相册|1图片|删除|", texts(row(albums, 0)));
        // A sharer's album page hides the add-library button, and their unshared content library
        // does not appear on page 0.
        assertEquals(View.GONE, albums.findViewById(R.id.iv_add_lib).getVisibility());
        assertEquals(0, adapter(page(guide, 0).getView(), R.id.rv_content).getData().size());

        // Tapping my own user brings back MineKnowFragment, hides the sharer's fragment and
        // restores me as owner.
        home.findViewById(R.id.rl_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isHidden());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag(MineKnowFragment.class.getName()).isHidden());
        assertTrue(ConfigInfoManager.getInstance().isUserOwner());
        assertEquals(me.id, ConfigInfoManager.getInstance().getCurrentOwnerId());
    }

    @Test
    public void eachTypeOpensItsPageAndTheCardsSendTheirTypes() {
        MainKnowledgeActivity home = openHome();
        int[] cards = {R.id.card_knowledge, R.id.card_picture, R.id.card_strategy};
        // The knowledge, picture and strategy cards send TYPE 1, 2 and 4.
        int[] types = {1, 2, 4};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(types[i], nextStarted(home).getIntExtra("TYPE", 0));
        }
        // The guide maps TYPE to a page: 0 and 1 go to page 0, 2 to page 1, 3 to page 2, 4 to page
        // 3, and 5 falls back to page 0.
        int[] pages = {0, 0, 1, 2, 3, 0};
        for (int type = 0; type < pages.length; type++) {
            Intent intent = new Intent(home, KnowledgeGuideActivity.class).putExtra("TYPE", type);
            KnowledgeGuideActivity guide = Robolectric.buildActivity(KnowledgeGuideActivity.class, intent).setup().get();
            // The "TYPE n" message names the type in a failure.
            assertEquals("TYPE " + type, pages[type], ((ViewPager) guide.findViewById(R.id.view_pager)).getCurrentItem());
        }
    }

    @Test
    public void aLibraryCreatedOnAGuidePageIsListedAndADeletedOneLeavesTheListAndTheCounts() {
        Folder old = server.store().addFolder(me, "content", "旧库");
        server.store().addContent(old, me, "一条");
        MainKnowledgeActivity home = openHome();
        // The home shows one content item before the guide is opened.
        AppDriver.until(() -> texts(home.findViewById(R.id.share_gridLayout)).contains("1素材"));
        home.findViewById(R.id.card_knowledge).performClick();
        KnowledgeGuideActivity guide = AppDriver.next(home, KnowledgeGuideActivity.class);
        Fragment knowledge = page(guide, 0);
        BaseQuickAdapter<?, ?> libs = adapter(knowledge.getView(), R.id.rv_content);
        AppDriver.until(() -> libs.getData().size() == 1);

        knowledge.getView().findViewById(R.id.iv_add_lib).performClick();
        DialogFragment create = AppDriver.dialog(guide, "commonInsertDialog");
        TextView confirm = create.getDialog().findViewById(R.id.tv_right);
        ((TextView) create.getDialog().findViewById(R.id.et_team)).setText("  ");
        // A name of only spaces keeps the confirm button disabled.
        assertFalse(confirm.isEnabled());
        ((TextView) create.getDialog().findViewById(R.id.et_team)).setText("新库");
        confirm.performClick();
        AppDriver.until(() -> libs.getData().size() == 2);
        // The new library lists first, newest first, with no knowledge in it.
        assertEquals("新库|0个知识|删除|", texts(row(knowledge.getView(), 0)));

        // Row 1 is the older library, which is deleted after the confirm dialog.
        row(knowledge.getView(), 1).findViewById(R.id.layout_del).performClick();
        DialogFragment delete = AppDriver.dialog(guide, "deleteConfirmDialog");
        assertEquals("是否确定删除知识库？", ((TextView) delete.getDialog().findViewById(R.id.tv_content)).getText().toString());
        delete.getDialog().findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> libs.getData().size() == 1);
        assertEquals("新库|0个知识|删除|", texts(row(knowledge.getView(), 0)));
        // Deletion removes the folder from the store, and the home counts drop to zero.
        assertNull(server.store().folder(old.id));
        AppDriver.until(() -> texts(home.findViewById(R.id.share_gridLayout)).contains("0素材"));
    }

    @Test
    public void rowsAndTheSearchBarOpenTheirScreensAndTheTipsSwitchIsSaved() {
        Folder tips = server.store().addFolder(me, "template", "攻略库");
        Folder album = server.store().addFolder(me, "photo", "相册");
        server.store().addFolder(me, "content", "知识库");
        MainKnowledgeActivity home = openHome();
        home.findViewById(R.id.card_strategy).performClick();
        KnowledgeGuideActivity guide = AppDriver.next(home, KnowledgeGuideActivity.class);
        View tipsPage = page(guide, 3).getView();
        AppDriver.until(() -> adapter(tipsPage, R.id.rv_content).getData().size() == 1);

        row(tipsPage, 0).findViewById(R.id.sb_tips_yellow).performClick();
        // The switch is stored per user, keyed by my id, as "open".
        AppDriver.until(() -> "open".equals(tips.switchStatus.get(me.id)));
        row(tipsPage, 0).findViewById(R.id.layout_content).performClick();
        // Each row opens its screen with its own extra: the tips row a TipsLibBean, the album row
        // the folder id string, and the knowledge row a KnowledgeLibBean.
        assertEquals(tips.id, ((TipsLibBean) nextStarted(guide).getSerializableExtra("TIPSLIBBEAN")).getId());

        View albumPage = page(guide, 1).getView();
        AppDriver.until(() -> adapter(albumPage, R.id.rv_content).getData().size() == 1);
        row(albumPage, 0).findViewById(R.id.layout_content).performClick();
        assertEquals(album.id, nextStarted(guide).getStringExtra("folderId"));

        View knowledgePage = page(guide, 0).getView();
        AppDriver.until(() -> adapter(knowledgePage, R.id.rv_content).getData().size() == 1);
        row(knowledgePage, 0).findViewById(R.id.layout_content).performClick();
        assertEquals("知识库", ((KnowledgeLibBean) nextStarted(guide).getSerializableExtra("KNOWLEDGELIBBEAN")).getName());
        knowledgePage.findViewById(R.id.layout_search).performClick();
        // The search bar opens the knowledge search screen, named here by class name string.
        assertEquals("com.elnonex.lazyhero.ui.search.KnowledgeSearchActivity", nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void guidePagesReloadOnTheirRefreshEventsPageAndShowServerErrors() {
        // Both arrays are indexed by guide page; index 2 is skipped by the loops below, so its
        // empty type and null event are never used.
        String[] types = {"content", "photo", "", "template"};
        Object[] events = {new RefreshKnowledgeGuideEvent(), new RefreshAlbumGuideEvent(), null, new RefreshTipsGuideEvent()};
        for (int i : new int[]{0, 1, 3}) {
            server.store().addFolder(me, types[i], "先建的");
        }
        MainKnowledgeActivity home = openHome();
        home.findViewById(R.id.card_knowledge).performClick();
        KnowledgeGuideActivity guide = AppDriver.next(home, KnowledgeGuideActivity.class);
        for (int i : new int[]{0, 1, 3}) {
            View page = page(guide, i).getView();
            // The page's own first load is in before the event's reload starts.
            AppDriver.until(() -> adapter(page, R.id.rv_content).getData().size() == 1);
            // The new folder is added only on the server, so the list grows to two only through
            // the event's reload.
            server.store().addFolder(me, types[i], "别处建的");
            EventBus.getDefault().post(events[i]);
            AppDriver.until(() -> adapter(page, R.id.rv_content).getData().size() == 2);
        }

        // A reload starts again at page 1 (after the pages took their last one in); pulling up
        // brings the next page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 9; i++) {
            // Nine more content folders make eleven, one more than the first page of ten.
            server.store().addFolder(me, "content", "库" + i);
        }
        EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
        View knowledge = page(guide, 0).getView();
        BaseQuickAdapter<?, ?> libs = adapter(knowledge, R.id.rv_content);
        // The reload starts again at page 1, showing the first ten.
        AppDriver.until(() -> libs.getData().size() == 10);
        ((RecyclerView) knowledge.findViewById(R.id.rv_content)).scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.pullUp(knowledge.findViewById(R.id.refreshlayout));
        // Pulling up after scrolling to the last row brings the eleventh library.
        AppDriver.until(() -> libs.getData().size() == 11);

        // The first row, removed meanwhile by another device.
        server.store().removeFolder(server.store().folders().get(server.store().folders().size() - 1));
        row(knowledge, 0).findViewById(R.id.layout_del).performClick();
        AppDriver.dialog(guide, "deleteConfirmDialog").getDialog().findViewById(R.id.tv_right).performClick();
        // The server's error comes back as a toast; String.valueOf guards the wait while no toast
        // has been shown yet.
        AppDriver.until(() -> String.valueOf(AppDriver.toast()).contains("库不存在"));
        // The failed delete leaves the list unchanged at eleven.
        assertEquals(11, libs.getData().size());
    }
}
