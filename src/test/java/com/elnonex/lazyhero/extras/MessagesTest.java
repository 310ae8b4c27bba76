/*
 * Seeds a user with twelve system messages and three content changes, signs in, and follows the
 * home screen's message icon into MessageActivity. It checks the two tabs, paging, row contents,
 * and the red dot on the icon. list finds a tab's RecyclerView through the fragment of the given
 * class. row forces a measure and layout so view holders exist, and pullUp replays a drag on the
 * list's parent to load the next page. The dot must show after sign-in, stay hidden on a new home
 * screen once the messages were viewed, and show again after a new message is added.
 */
package com.elnonex.lazyhero.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.message.MessageActivity;
import com.elnonex.lazyhero.ui.message.fragment.ContentModifyFragment;
import com.elnonex.lazyhero.ui.message.fragment.SystemMessageFragment;
import com.flyco.tablayout.CommonTabLayout;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.FrontServer;
import standin.server.User;

/** The message screen from the home screen's message icon, and the icon's red dot (with the version report). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private FrontServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RecyclerView list(MessageActivity screen, Class<? extends Fragment> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Searches the activity's attached fragments and fails with the page's class name when
            // none matches.
            if (page.isInstance(fragment)) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The row's view, laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out holders, so the list is scrolled to
        // the position, then measured and laid out at a fixed 480 by 800 size.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list's refresh layout up from its end, as a finger would, to load more. */
    private static void pullUp(RecyclerView list) {
        // Brings the last row into view so the list sits at its end before the drag starts.
        row(list, list.getAdapter().getItemCount() - 1);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 700, moves to 680 and 400, up at 100: a 600-pixel upward drag at x 200 with
        // events 10 ms apart, each recycled after dispatch to the parent refresh layout.
        float[] ys = {700, 680, 400, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 200, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void messageScreenPagesSystemMessagesShowsContentChangesAndClearsTheDot() {
        User user = server.store().addUser("13800000001", "secret1", "小懒");
        User editor = server.store().addUser("13800000002", "secret2", "编辑");
        // Twelve system messages make the first page hold ten and leave two for the next page.
        for (int i = 1; i <= 12; i++) {
            server.store().addMessage(user, "system", "通知" + i, "内容" + i);
        }
        server.store().addContentMessage(user, editor, "更新了策略模板", "template", "早安问候");
        server.store().addContentMessage(user, editor, "上传了图片", "photo", List.of(Map.of("url", "p1.png")));
        server.store().addContentMessage(user, editor, "新增了知识", "content",
                Map.of("content", "新知识", "libraryContentPhotoRelationEntityList", List.of(Map.of("url", "k.png"))));

        MainActivity main = AppDriver.signIn("13800000001", "secret1");
        // The wait also requires the user's recorded app version to be "2.2.0", so the version
        // report has reached the server before continuing.
        AppDriver.until(() -> main.findViewById(R.id.iv_msg_red).getVisibility() == View.VISIBLE
                && "2.2.0".equals(user.appVersion));
        main.findViewById(R.id.iv_msg).performClick();
        MessageActivity screen = AppDriver.next(main, MessageActivity.class);
        CommonTabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统消息", tabs.getTitleView(0).getText().toString());
        assertEquals("内容动态", tabs.getTitleView(1).getText().toString());
        for (int i = 0; i < 2; i++) { // the selected and the other title, not white on the bar's white
            // ORing in opaque black discards alpha, so a translucent white also fails, e.g.
            // 0x80FFFFFF | BLACK gives WHITE.
            assertNotEquals(Color.WHITE, tabs.getTitleView(i).getCurrentTextColor() | Color.BLACK);
        }

        RecyclerView system = list(screen, SystemMessageFragment.class);
        // The first page holds ten rows, newest first, so row 0 is the twelfth message, just
        // created and so shown as "刚刚" with its unread dot.
        AppDriver.until(() -> system.getAdapter().getItemCount() == 10);
        View newest = row(system, 0);
        assertEquals("通知12", text(newest, R.id.tv_msg_title));
        assertEquals("内容12", text(newest, R.id.tv_msg_content));
        assertEquals("刚刚", text(newest, R.id.tv_msg_time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_red_point).getVisibility());
        pullUp(system);
        // Loading more appends the remaining two, which puts the oldest message at position 11.
        AppDriver.until(() -> system.getAdapter().getItemCount() == 12);
        assertEquals("通知1", text(row(system, 11), R.id.tv_msg_title));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView changes = list(screen, ContentModifyFragment.class);
        // The three content changes list newest first: the knowledge entry, then the photos, then
        // the template.
        AppDriver.until(() -> changes.getAdapter().getItemCount() == 3);
        View content = row(changes, 0);
        assertEquals("编辑", text(content, R.id.tv_msg_title));
        assertEquals("知识", text(content, R.id.tv_msg_type));
        assertEquals("新知识", text(content, R.id.tv_msg_know_content));
        // Only the knowledge row shows the knowledge block, the photo row shows its picture strip,
        // and the template row keeps the knowledge block hidden.
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_add_know).getVisibility());
        assertEquals(View.VISIBLE, row(changes, 1).findViewById(R.id.ll_add_pic).getVisibility());
        View template = row(changes, 2);
        assertEquals("早安问候", text(template, R.id.tv_msg_strategy_content));
        assertEquals(View.GONE, template.findViewById(R.id.rl_add_know).getVisibility());

        // A new home screen after reading finds nothing unread; settle turns the looper because
        // there is no change to wait for.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExtrasDriver.settle();
        assertEquals(View.GONE, again.findViewById(R.id.iv_msg_red).getVisibility());
        // One new message must bring the dot back on the next home screen.
        server.store().addMessage(user, "system", "新通知", "又来了");
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.until(() -> third.findViewById(R.id.iv_msg_red).getVisibility() == View.VISIBLE);
    }
}
