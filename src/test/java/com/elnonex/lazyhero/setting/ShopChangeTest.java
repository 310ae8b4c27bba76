/*
 * Tests ShopChangeActivity, which the settings hub opens both for switching the current shop and
 * for switching the default knowledge library. Setup signs in user 13800000004 following two
 * shops, the first switched on. The tests check that tapping a row's switch changes what the
 * server stores and what the app keeps as current. They also cover binding the mini program
 * through WeChat to import its shops, saving the two QR codes, and choosing another user's
 * knowledge library only while that user still shares it.
 */
package com.elnonex.lazyhero.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.setting.SettingActivity;
import com.elnonex.lazyhero.ui.setting.ShopChangeActivity;
import com.elnonex.lazyhero.ui.setting.adapter.KnowledgeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Folder;
import standin.server.FolderPermission;
import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class ShopChangeTest {
    private FrontServer server;
    private User user;
    private Shop first;
    private Shop second;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first = server.store().addShop("甲店", "a.png");
        second = server.store().addShop("乙店", "b.png");
        // The first shop is followed as "open" and the second as "close".
        SettingDriver.loginFollowing(server, "13800000004", first, second);
        user = server.store().userByMobile("13800000004");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the row of the settings hub and waits for the list of that many rows. */
    private ShopChangeActivity open(int row, int rows) {
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(row).performClick();
        ShopChangeActivity change = AppDriver.next(hub, ShopChangeActivity.class);
        RecyclerView list = change.findViewById(R.id.recyclerview);
        AppDriver.until(() -> list.getAdapter().getItemCount() == rows);
        return change;
    }

    private static RecyclerView list(ShopChangeActivity change) {
        return change.findViewById(R.id.recyclerview);
    }

    /**
     * Reads the default flag from the adapter's data rather than from the switch view.
     */
    private static boolean isDefault(ShopChangeActivity change, int row) {
        return ((KnowledgeAdapter) list(change).getAdapter()).getData().get(row).isDefaultFlag();
    }

    @Test
    public void switchingTheShopSavesItAndClosesTheOther() {
        // Two followed shops give three rows, with the shops at positions 1 and 2.
        ShopChangeActivity change = open(R.id.rl_change_shop, 3);
        assertEquals("切换店铺", SettingDriver.text(change, R.id.tv_title));
        assertTrue(SettingDriver.switchAt(list(change), 1).isChecked());

        SettingDriver.switchAt(list(change), 2).performClick();
        // Tapping the second shop's switch makes it the current shop, stores "open" for it and
        // "close" for the first, and finally unchecks the first row.
        AppDriver.until(() -> second.id.equals(ConfigInfoManager.getInstance().getShopBean().getId()));
        assertEquals("open", user.followedShops.get(second.id));
        assertEquals("close", user.followedShops.get(first.id));
        assertTrue(SettingDriver.switchAt(list(change), 2).isChecked());
        AppDriver.until(() -> !SettingDriver.switchAt(list(change), 1).isChecked());
    }

    @Test
    public void bindingTheMiniProgramReloadsTheListWithItsShops() {
        Shop third = server.store().addShop("小程序里的店", "c.png");
        server.store().addWxAccount("open-4", "union-4", "微信小懒");
        // The mini program user for union-4 owns a third shop the app user does not follow yet.
        server.store().addSmallUser("union-4", third);
        ShopChangeActivity change = open(R.id.rl_change_shop, 3);

        change.findViewById(R.id.iv_band).performClick();
        SettingDriver.wechatAuthorized(server, "open-4");
        // After the WeChat callback, the server follows the mini program's shop and the list
        // reloads to four rows, the new shop at position 3.
        AppDriver.until(() -> user.followedShops.containsKey(third.id));
        AppDriver.until(() -> list(change).getAdapter().getItemCount() == 4);
        assertEquals("小程序里的店", ((TextView) list(change).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void withoutAMiniProgramUserItsCodeAndTheCooperationCodeSaveToTheGallery() {
        // A WeChat account with no mini program user makes binding show the mini program code
        // dialog instead.
        server.store().addWxAccount("open-5", "union-5", "微信小懒");
        ShopChangeActivity change = open(R.id.rl_change_shop, 3);
        change.findViewById(R.id.iv_band).performClick();
        SettingDriver.wechatAuthorized(server, "open-5");
        AppDriver.until(() -> change.getSupportFragmentManager().findFragmentByTag("miniProgramDialog") != null);
        DialogFragment code = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("miniProgramDialog");
        code.getDialog().findViewById(R.id.btn_download).performClick();
        assertEquals("图片已保存到相册", AppDriver.toast());

        TextView cooperation = change.findViewById(R.id.text_he_zuo);
        Spanned link = (Spanned) cooperation.getText();
        // The cooperation text holds a clickable span, and calling its onClick acts as the link
        // tap that opens the cooperation dialog.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(cooperation);
        AppDriver.until(() -> true);
        DialogFragment qr = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("cooperationDialog");
        qr.getDialog().findViewById(R.id.btn_download).performClick();
        assertEquals("图片已保存到相册", AppDriver.toast());
    }

    @Test
    public void switchingTheDefaultKnowledgeLibraryFollowsWhatTheServerAllows() {
        User teacher = server.store().addUser("13800000005", "secret1", "老师");
        Folder folder = server.store().addFolder(teacher, "content", "老师的库");
        // Shares the teacher's library with the user, so the knowledge list shows the user's own
        // library at row 0 and the teacher's at row 1.
        FolderPermission shared = server.store().addPermission(folder, user, "view");
        ShopChangeActivity change = open(R.id.rl_change_knowledge, 2);
        assertEquals("切换知识", SettingDriver.text(change, R.id.tv_title));

        SettingDriver.switchAt(list(change), 1).performClick();
        // Waits on the adapter data, since the server's defaultKnowledgeUserId is set before the
        // list shows it.
        AppDriver.until(() -> isDefault(change, 1));
        assertEquals(teacher.id, user.defaultKnowledgeUserId);
        SettingDriver.switchAt(list(change), 0).performClick();
        AppDriver.until(() -> isDefault(change, 0) && !isDefault(change, 1));
        assertEquals(user.id, user.defaultKnowledgeUserId);
        AppDriver.until(() -> !SettingDriver.switchAt(list(change), 1).isChecked());

        // Once the share is removed, choosing the teacher's library is refused: the toast shows,
        // the switches stay as they were and the server keeps the user's own library.
        server.store().removePermission(shared);
        SettingDriver.switchAt(list(change), 1).performClick();
        AppDriver.until(() -> "该用户未向您共享知识库".equals(AppDriver.toast()));
        assertFalse(SettingDriver.switchAt(list(change), 1).isChecked());
        assertTrue(SettingDriver.switchAt(list(change), 0).isChecked());
        assertEquals(user.id, user.defaultKnowledgeUserId);
    }
}
