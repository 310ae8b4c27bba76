/*
 * Drives the tips screens end to end under Robolectric against a FrontServer seeded for each test
 * with one signed-in user who owns one folder of type "template". Most tests open the real
 * activities (library detail, a single day, the binding source picker, the item detail), act on
 * their views and dialogs, and then check both the widgets and the server store. Two other kinds
 * of test cover the time picker's twelve o'clock handling and the reminder service's show and hide
 * broadcasts while the main looper clock is advanced. The helpers read server, user and tips, so
 * setUp must run first.
 */
package com.elnonex.lazyhero.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshTipsGuideEvent;
import com.elnonex.lazyhero.service.ShowTipsService;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledge.ImageDetailInKnowledgeActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.elnonex.lazyhero.ui.tips.OneDayTipsDetailActivity;
import com.elnonex.lazyhero.ui.tips.SelectFromAlbumActivity;
import com.elnonex.lazyhero.ui.tips.SelectFromKnowledgeActivity;
import com.elnonex.lazyhero.ui.tips.SelectLibActivity;
import com.elnonex.lazyhero.ui.tips.TipsDetailActivity;
import com.elnonex.lazyhero.ui.tips.TipsLibDetailActivity;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.ui.tips.fragment.FragmentSelectFromMyLib;
import com.elnonex.lazyhero.ui.tips.fragment.FragmentSelectFromOtherLib;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.timePick.BjTimePickView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Content;
import standin.server.Folder;
import standin.server.FrontServer;
import standin.server.Photo;
import standin.server.Template;
import standin.server.TemplateItem;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    /**
     * Captured when the instance is built, which JUnit does once per test method, and restored in
     * tearDown so a test that changes the default zone cannot leak it into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private FrontServer server;
    private User user;
    private Folder tips;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The account and its template folder are added before signing in, so they already exist
        // on the server when the app logs in.
        user = server.store().addUser("13800000001", "secret1", "小懒");
        tips = server.store().addFolder(user, "template", "七天攻略");
        AppDriver.signIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /**
     * Several of these activities use the same rv_content id for their main list, so one lookup
     * serves them all.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    /**
     * Casts the found child to TextView, so the id must name a TextView inside that row's item
     * view.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) AppDriver.row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Returns the dialog window's decor view so that ids from the dialog's own layout can be
     * found; the tag must match the tag the activity used when it showed the dialog.
     */
    private static View dialog(FragmentActivity activity, String tag) {
        return AppDriver.dialog(activity, tag).getDialog().getWindow().getDecorView();
    }

    /**
     * Builds the TipsLibBean by parsing a JSON literal of the folder's id, name, type "template"
     * and the user's role as read from the store. It passes the bean as the "TIPSLIBBEAN" extra,
     * and setup() carries the activity through to resumed.
     */
    private TipsLibDetailActivity openLibrary() {
        TipsLibBean bean = JSONParseUtils.parse("{\"id\":\"" + tips.id + "\",\"name\":\"" + tips.name
                + "\",\"type\":\"template\",\"role\":\"" + server.store().role(tips, user.id) + "\"}", TipsLibBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsLibDetailActivity.class)
                .putExtra("TIPSLIBBEAN", bean);
        return Robolectric.buildActivity(TipsLibDetailActivity.class, intent).setup().get();
    }

    /**
     * POSITION 1 is what makes the screen title read "第二天" in the timed-item test, so the position
     * is zero-based against that label.
     */
    private OneDayTipsDetailActivity openDay(Template day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneDayTipsDetailActivity.class)
                .putExtra("TIPSID", day.id).putExtra("POSITION", 1);
        return Robolectric.buildActivity(OneDayTipsDetailActivity.class, intent).setup().get();
    }

    public static class GuideRefreshes {
        int count;

        @Subscribe
        public void on(RefreshTipsGuideEvent event) {
            count++;
        }
    }

    @Test
    public void ownerAddsDeletesRenamesDaysUpToTenAndOpensMembersAndADay() {
        // One day is seeded so that the list starts with a single row, labelled "第一天".
        server.store().addTemplate(tips, user, "");
        TipsLibDetailActivity activity = openLibrary();
        RecyclerView rv = list(activity);
        assertEquals("第一天", rowText(rv, 0, R.id.tv_tips_lib_name));

        ImageView add = activity.findViewById(R.id.iv_add_tips);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Each click adds one day. The loop waits until both the store and the adapter hold `days`
        // entries before clicking again, so no click runs ahead of the previous add.
        for (int days = 2; days <= 10; days++) {
            add.performClick();
            // The lambda needs an effectively final copy because days changes on every pass.
            int expected = days;
            AppDriver.until(() -> server.store().templates(tips.id).size() == expected && rv.getAdapter().getItemCount() == expected);
        }
        // With ten days the add icon shows the gray drawable. Deleting one, back to nine, brings
        // back the yellow one.
        assertEquals(R.drawable.ic_add_lib_gray, shadowOf(add.getDrawable()).getCreatedFromResId());
        assertEquals("第二天", rowText(rv, 1, R.id.tv_tips_lib_name));

        // Deletes the second row, and only after the confirm dialog's right button is pressed.
        AppDriver.row(rv, 1).findViewById(R.id.layout_del).performClick();
        dialog(activity, "deleteConfirmDialog").findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> server.store().templates(tips.id).size() == 9 && rv.getAdapter().getItemCount() == 9);
        assertEquals(R.drawable.ic_add_lib_yellow, shadowOf(add.getDrawable()).getCreatedFromResId());

        GuideRefreshes refreshes = new GuideRefreshes();
        EventBus.getDefault().register(refreshes);
        TextView title = activity.findViewById(R.id.tv_title);
        title.performClick();
        View nameDialog = dialog(activity, "changeLibNameDialog");
        ((TextView) nameDialog.findViewById(R.id.et_team)).setText("十天攻略");
        nameDialog.findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> "十天攻略".equals(title.getText().toString()));
        EventBus.getDefault().unregister(refreshes);
        // Asserts on the seeded Folder object itself, so the rename must reach that same instance
        // in the store.
        assertEquals("十天攻略", tips.name);
        // Exactly one refresh event is expected for the single rename.
        assertEquals(1, refreshes.count);

        activity.findViewById(R.id.iv_manager_member).performClick();
        // The shadow records started intents without launching them, so each started intent is
        // read back and checked here.
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollaboratorActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("十天攻略", members.getStringExtra("name"));
        // Row 0 must open the first template in store order, as the TIPSID check below shows.
        AppDriver.row(rv, 0).findViewById(R.id.layout_content).performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneDayTipsDetailActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(server.store().templates(tips.id).get(0).id, day.getStringExtra("TIPSID"));
    }
    @Test
    public void ownerAddsATimedItemFromThePickerDeletesOneAndBindsAnEmptyOne() {
        // Items are seeded out of time order, 9:30 then 8:00, and row 0 showing 8:00 proves the
        // screen sorts them by time.
        Template day = server.store().addTemplate(tips, user, "");
        server.store().addTemplateItem(day, "上午9:30", "2024-01-01 09:30:00");
        server.store().addTemplateItem(day, "上午8:00", "2024-01-01 08:00:00");
        OneDayTipsDetailActivity activity = openDay(day);
        assertEquals("第二天", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list(activity);
        AppDriver.until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("上午8:00", rowText(rv, 0, R.id.tv_time2));

        activity.findViewById(R.id.iv_add_tips).performClick();
        View picker = dialog(activity, "chooseTimeDialog");
        ((WheelView) picker.findViewById(R.id.wv_noon)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wv_hour)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.wv_minute)).setCurrentItem(5);
        picker.findViewById(R.id.layout_select).performClick();
        AppDriver.until(() -> rv.getAdapter().getItemCount() == 3);
        // The new item is last in the store. It is also row 2 on screen, since 8:00 < 9:30 <
        // 15:05.
        TemplateItem added = server.store().templateItems(day.id).get(2);
        assertEquals("下午3:05", added.time);
        // The expected show time uses today's date from the default zone, so the picker is
        // expected to stamp the current day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 15:05:00", added.showTime);
        assertEquals("下午3:05", rowText(rv, 2, R.id.tv_time2));

        // Removes the 8:00 row, which leaves 9:30 first in the store.
        AppDriver.row(rv, 0).findViewById(R.id.layout_del).performClick();
        dialog(activity, "deleteConfirmDialog").findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("上午9:30", server.store().templateItems(day.id).get(0).time);

        // Row 1 is now the unbound 15:05 item, so only its no-content layout takes the click.
        // Choosing the album option starts SelectLibActivity with TYPE 2 and that item as
        // TIPSDETAILBEAN.
        AppDriver.row(rv, 1).findViewById(R.id.layout_content_no_content).performClick();
        dialog(activity, "bindInfoWithTipsDialog").findViewById(R.id.layout_select_from_album).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLibActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(2, select.getIntExtra("TYPE", -1));
        assertEquals(added.id, ((TipsDetailBean) select.getSerializableExtra("TIPSDETAILBEAN")).getId());
    }

    /**
     * Fragments are added under their class name and get a view only after the activity runs, so
     * this waits for both before it reads their list.
     */
    private static RecyclerView fragmentList(SelectLibActivity select, Class<?> fragment) {
        AppDriver.until(() -> select.getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null
                && select.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView() != null);
        return select.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView().findViewById(R.id.rv_content);
    }

    /**
     * Always uses row 0, so callers seed exactly one unbound item. The option argument is the id
     * of the album or knowledge row in the bind dialog.
     */
    private SelectLibActivity chooseSource(OneDayTipsDetailActivity activity, int option) {
        RecyclerView rv = list(activity);
        AppDriver.row(rv, 0).findViewById(R.id.layout_content_no_content).performClick();
        dialog(activity, "bindInfoWithTipsDialog").findViewById(option).performClick();
        return AppDriver.next(activity, SelectLibActivity.class);
    }

    @Test
    public void ownerBindsAnItemToAlbumPhotosAndTheDayShowsThem() {
        Template day = server.store().addTemplate(tips, user, "");
        TemplateItem item = server.store().addTemplateItem(day, "上午9:30", "2024-01-01 09:30:00");
        Folder album = server.store().addFolder(user, "photo", "相册");
        Photo first = server.store().addPhoto(album, user, "a.png");
        server.store().addPhoto(album, user, "b.png");
        Photo third = server.store().addPhoto(album, user, "c.png");
        OneDayTipsDetailActivity activity = openDay(day);
        SelectLibActivity select = chooseSource(activity, R.id.layout_select_from_album);

        RecyclerView albums = fragmentList(select, FragmentSelectFromMyLib.class);
        AppDriver.row(albums, 0).performClick();
        SelectFromAlbumActivity photos = AppDriver.next(select, SelectFromAlbumActivity.class);
        RecyclerView grid = list(photos);
        AppDriver.until(() -> grid.getAdapter().getItemCount() == 3);
        // Row 0 is c.png, the newest photo, and row 2 is a.png, so the grid lists the newest
        // first. Clicking them in this order gives photoIds [third, first].
        AppDriver.row(grid, 0).performClick();
        AppDriver.row(grid, 2).performClick();
        // The counter reads two selected out of a limit of nine.
        assertEquals("已选2/9张", ((TextView) photos.findViewById(R.id.tv_num)).getText().toString());
        photos.findViewById(R.id.tv_confirm).performClick();

        // Confirming closes both the photo grid and the source picker.
        AppDriver.until(() -> photos.isFinishing() && select.isFinishing());
        assertEquals(Arrays.asList(third.id, first.id), item.photoIds);
        RecyclerView rv = list(activity);
        // After binding, the row's content layout replaces the empty one. A photo item shows "图片"
        // as its description.
        AppDriver.until(() -> AppDriver.row(rv, 0).findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("图片", rowText(rv, 0, R.id.tv_desc));
        assertEquals(View.VISIBLE, AppDriver.row(rv, 0).findViewById(R.id.iv_tips_detail).getVisibility());
    }

    @Test
    public void ownerBindsAnItemToKnowledgeSharedByAnother() {
        Template day = server.store().addTemplate(tips, user, "");
        TemplateItem item = server.store().addTemplateItem(day, "上午9:30", "2024-01-01 09:30:00");
        User other = server.store().addUser("13800000002", "secret2", "老王");
        Folder knowledge = server.store().addFolder(other, "content", "文案库");
        // Read access to another user's folder is what lets it appear under the tv_other tab.
        server.store().addPermission(knowledge, user, "view");
        Content entry = server.store().addContent(knowledge, other, "早安文案");
        OneDayTipsDetailActivity activity = openDay(day);
        SelectLibActivity select = chooseSource(activity, R.id.layout_select_from_knowledge);

        select.findViewById(R.id.tv_other).performClick();
        RecyclerView folders = fragmentList(select, FragmentSelectFromOtherLib.class);
        AppDriver.row(folders, 0).performClick();
        SelectFromKnowledgeActivity entries = AppDriver.next(select, SelectFromKnowledgeActivity.class);
        assertEquals("文案库", ((TextView) entries.findViewById(R.id.tv_title)).getText().toString());
        // A single tap on the entry binds it and closes both activities, with no separate confirm
        // step.
        AppDriver.row(list(entries), 0).performClick();

        AppDriver.until(() -> entries.isFinishing() && select.isFinishing());
        assertEquals(entry.id, item.contentId);
        RecyclerView rv = list(activity);
        AppDriver.until(() -> AppDriver.row(rv, 0).findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("早安文案", rowText(rv, 0, R.id.tv_desc));
    }

    @Test
    public void itemDetailShowsTimeTextAndPhotosAndOpensAPhoto() {
        Template day = server.store().addTemplate(tips, user, "");
        TemplateItem item = server.store().addTemplateItem(day, "上午9:30", "2024-01-01 09:30:00");
        Folder album = server.store().addFolder(user, "photo", "相册");
        // The binding is set directly on the seeded item rather than through the UI, and the
        // detail screen reads it from there.
        item.type = "photo";
        item.photoIds.add(server.store().addPhoto(album, user, "a.png").id);
        item.photoIds.add(server.store().addPhoto(album, user, "b.png").id);
        OneDayTipsDetailActivity activity = openDay(day);
        AppDriver.row(list(activity), 0).findViewById(R.id.layout_content).performClick();
        TipsDetailActivity detail = AppDriver.next(activity, TipsDetailActivity.class);

        RecyclerView images = detail.findViewById(R.id.rv_image);
        AppDriver.until(() -> images.getAdapter().getItemCount() == 2);
        // The detail screen puts a space after the period marker, although the item stores
        // "上午9:30".
        assertEquals("上午 9:30", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        AppDriver.row(images, 1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailInKnowledgeActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at the tapped index, 1, with both pictures.
        assertEquals(1, viewer.getIntExtra("POSITION", -1));
        assertEquals(2, viewer.getParcelableArrayListExtra("PIC_BEANS").size());

        // The same item is switched to text content, and a fresh detail activity built from the
        // same intent shows the text instead of images.
        item.type = "content";
        item.contentId = server.store().addContent(server.store().addFolder(user, "content", "文案库"), user, "晚安文案").id;
        TipsDetailActivity text = Robolectric.buildActivity(TipsDetailActivity.class, detail.getIntent()).setup().get();
        AppDriver.until(() -> "晚安文案".equals(((TextView) text.findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void timePickerKeepsTwelveOClockOnTheTwelveHourClock() {
        AppDriver.clockAt(30);
        BjTimePickView picker = new BjTimePickView(RuntimeEnvironment.getApplication());
        ((WheelView) picker.findViewById(R.id.wv_minute)).setCurrentItem(30);
        // With noon at 0, 12:30 is shown as "上午12:30" but stored as 00:30:00, so midnight is hour
        // 0.
        assertEquals("上午12:30", picker.getSelectTime());
        assertTrue(picker.getSelectShowTime(), picker.getSelectShowTime().endsWith(" 00:30:00"));
        ((WheelView) picker.findViewById(R.id.wv_noon)).setCurrentItem(1);
        assertEquals("下午12:30", picker.getSelectTime());
        // With noon at 1, "下午12:30" stays 12:30:00 rather than 24:30, so noon is hour 12.
        assertTrue(picker.getSelectShowTime(), picker.getSelectShowTime().endsWith(" 12:30:00"));
    }

    private TemplateItem itemIn(Template day, int minutes) {
        // The multiplier is a long so the product is computed in long arithmetic; 10 minutes gives
        // 600000 ms. Both formats use the default zone.
        Date at = new Date(System.currentTimeMillis() + minutes * 60000L);
        return server.store().addTemplateItem(day, new SimpleDateFormat("HH:mm").format(at),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at));
    }

    private static Intent broadcast(String action, TemplateItem item) {
        // Scans every broadcast recorded on the application and returns the first one whose action
        // and TIPSID match the item, or null if there is none.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && item.id.equals(intent.getStringExtra("TIPSID"))) return intent;
        }
        return null;
    }

    /** Lets the reminder's clock run a minute at a time until the broadcast is out; answers the minutes it took. */
    private static int minutesUntil(String action, TemplateItem item) {
        // A one-element array, because the lambda cannot assign to a captured local.
        int[] minutes = {0};
        AppDriver.until(() -> {
            // Checked before advancing, so a broadcast already sent counts as 0 minutes.
            if (broadcast(action, item) != null) return true;
            // Each pass runs the main looper tasks that fall due within one more minute of clock
            // time.
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            minutes[0]++;
            return false;
        });
        return minutes[0];
    }

    @Test
    public void reminderShowsWithinFifteenMinutesHidesAtTheTimeAndRefetchesOnRequest() {
        AppDriver.clockAt(600);
        // Marks the user's reminder switch as open on the folder.
        tips.switchStatus.put(user.id, "open");
        Template day = server.store().addTemplate(tips, user, "");
        // An item 10 minutes ahead is already inside the 15-minute window, so the show broadcast
        // is expected as soon as the service starts.
        TemplateItem soon = itemIn(day, 10);
        Robolectric.buildService(ShowTipsService.class).create();
        AppDriver.until(() -> broadcast("SHOWTIPS_IN_KEYBOARD", soon) != null);
        assertEquals(soon.time, broadcast("SHOWTIPS_IN_KEYBOARD", soon).getStringExtra("TIME"));
        // The hide comes 10 minutes later, at the item's own time.
        assertEquals(10, minutesUntil("HIDETIPS_IN_KEYBOARD", soon));

        server.store().removeTemplateItem(soon);
        TemplateItem later = itemIn(day, 20);
        // After the first item is removed, this request makes the service fetch again. The new
        // item is 20 minutes out, and 20 − 15 gives the bound of at least 5 minutes before it
        // shows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("GETWARNINGTIPS"));
        assertTrue(minutesUntil("SHOWTIPS_IN_KEYBOARD", later) >= 5);
        // Waits for the hide as well, so the refetched item goes through a full show-then-hide
        // cycle.
        minutesUntil("HIDETIPS_IN_KEYBOARD", later);
    }

    @Test
    public void reminderStaysQuietForADismissedItem() {
        AppDriver.clockAt(600);
        tips.switchStatus.put(user.id, "open");
        TemplateItem dismissed = itemIn(server.store().addTemplate(tips, user, ""), 10);
        // Saving the item's id marks it as dismissed, and from then on the service must not show
        // it.
        ConfigInfoManager.getInstance().saveTipsId(dismissed.id);
        Robolectric.buildService(ShowTipsService.class).create();
        // Waiting for the hide first means the missing show is checked across the item's whole
        // window.
        minutesUntil("HIDETIPS_IN_KEYBOARD", dismissed);
        assertNull(broadcast("SHOWTIPS_IN_KEYBOARD", dismissed));
    }
}
