/*
 * Starts MainActivity from the launcher against a fresh FrontServer for each test and checks the
 * home screen in both login states. Logged out, it shows the login prompt and hides the message
 * icon, and the agreement dialog stays up until agreed and is absent on the next launch. Logged
 * in, a bound and followed shop plus one message make the red dot and the shop icon appear, and
 * ConfigInfoManager holds the user, the shop and the login info.
 */
package com.elnonex.lazyhero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private FrontServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static DialogFragment agreement(MainActivity main) {
        // Null when no fragment with that tag is in the manager.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreementDialog");
    }

    @Test
    public void loggedOutStartReachesHomeWithTheLoginPromptAndTheAgreementUntilAgreed() throws Exception {
        MainActivity main = AppDriver.startFromLauncher(MainActivity.class);
        TextView prompt = main.findViewById(R.id.tv_complain);
        assertEquals("登陆后可使用懒英", prompt.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.iv_msg).getVisibility());
        DialogFragment dialog = agreement(main);
        assertTrue(dialog.isVisible());

        dialog.getDialog().findViewById(R.id.tv_agree).performClick();
        // Either outcome counts as accepted: the dialog has been removed or it is no longer
        // visible.
        AppDriver.until(() -> agreement(main) == null || !agreement(main).isVisible());

        MainActivity again = AppDriver.startFromLauncher(MainActivity.class);
        // A second launch must not ask again, so the agreement must outlast the first activity.
        assertNull(agreement(again));
    }

    @Test
    public void loggedInStartShowsTheUsersHomeWithMessageDotAndShop() throws Exception {
        User user = server.store().addUser("13800000001", "secret1", "小懒");
        Shop shop = server.store().addShop("小懒的店", "shop.png");
        server.store().bindMallShop(user, shop);
        server.store().followShop(user, shop, "open");
        server.store().addMessage(user, "system", "欢迎", "欢迎使用");

        MainActivity main = AppDriver.signIn("13800000001", "secret1");
        AppDriver.until(() -> main.findViewById(R.id.iv_msg_red).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.iv_shop).getVisibility() == View.VISIBLE);
        assertEquals("个人中心 >", ((TextView) main.findViewById(R.id.tv_complain)).getText().toString());
        assertEquals("小懒", ConfigInfoManager.getInstance().getUserDetailInfo().getNickName());
        // The shop arrives later than the first screen, so its id is waited for rather than
        // asserted at once.
        AppDriver.until(() -> shop.id.equals(ConfigInfoManager.getInstance().getShopBean().getId()));
        assertNotNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
    }
}
