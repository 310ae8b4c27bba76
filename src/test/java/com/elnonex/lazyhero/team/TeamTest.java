/*
 * Exercises team flows in MineTeamActivity, TeamDetailActivity and ShareActivity against a local
 * server with two users, an owner and a joiner. Signing in as another user in the same test
 * changes the account the next activities act for. After each step the server store's team and
 * membership records are checked. The static helpers lay out a RecyclerView at a fixed phone size
 * so its view holders exist, type into input dialogs found by tag, confirm the delete dialog and
 * tap views inside rows.
 */
package com.elnonex.lazyhero.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.team.MineTeamActivity;
import com.elnonex.lazyhero.ui.team.ShareActivity;
import com.elnonex.lazyhero.ui.team.TeamDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.FrontServer;
import standin.server.Team;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    private FrontServer server;
    private User owner;
    private User joiner;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        owner = server.store().addUser("13800000001", "secret1", "队长");
        joiner = server.store().addUser("13800000002", "secret2", "队员");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The row at the position, after laying the list out at a phone's size so its rows exist. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Exact 480×1600 measure and layout; without a layout pass
        // findViewHolderForAdapterPosition returns null, and a row beyond the laid-out area still
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Types into the shown input dialog and confirms it. */
    static void enter(FragmentActivity activity, String tag, String text) {
        // The dialog is found by the fragment tag it was shown under.
        DialogFragment insert = AppDriver.dialog(activity, tag);
        ((EditText) insert.getDialog().findViewById(R.id.et_team)).setText(text);
        insert.getDialog().findViewById(R.id.tv_right).performClick();
    }

    /** Confirms the shown DeleteConfirmDialog. */
    public static void confirm(FragmentActivity activity) {
        AppDriver.dialog(activity, "deleteConfirmDialog").getDialog().findViewById(R.id.tv_right).performClick();
    }

    public static void click(RecyclerView list, int position, int viewId) {
        // Waits until the row exists, then lays out again and taps the view inside it.
        AppDriver.until(() -> row(list, position) != null);
        row(list, position).itemView.findViewById(viewId).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerCreatesJoinerAsksByCodeOwnerApprovesInTheRequestDialog() {
        AppDriver.signIn(owner.mobile, owner.password);
        MineTeamActivity ownerTeams = Robolectric.buildActivity(MineTeamActivity.class).setup().get();
        // An owner with no teams sees the empty view before creating one.
        AppDriver.until(() -> ownerTeams.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // The open button shows the create and join choices.
        ownerTeams.findViewById(R.id.iv_open_team).performClick();
        ownerTeams.findViewById(R.id.iv_create_team).performClick();
        enter(ownerTeams, "dialog", "一队");
        AppDriver.until(() -> rows(ownerTeams, R.id.rv_team) == 1);
        // The server's record of the new team, whose invite code the joiner uses next.
        Team team = server.store().teams().get(0);
        assertEquals("一队", team.name);

        AppDriver.signIn(joiner.mobile, joiner.password);
        MineTeamActivity joinerTeams = Robolectric.buildActivity(MineTeamActivity.class).setup().get();
        joinerTeams.findViewById(R.id.iv_open_team).performClick();
        joinerTeams.findViewById(R.id.iv_enter_team).performClick();
        enter(joinerTeams, "dialog", team.inviteCode);
        AppDriver.until(() -> "申请成功".equals(AppDriver.toast()));
        // Applying by code leaves the joiner waiting for approval.
        assertEquals("wait", server.store().teamUser(team.id, joiner.id).auditStatus);
        User stranger = server.store().addUser("13800000003", "secret3", "路人");
        // A second waiting request, so the owner sees two and can refuse one and approve the
        // other.
        server.store().addTeamUser(team, stranger, "wait");

        AppDriver.signIn(owner.mobile, owner.password);
        MineTeamActivity teams = Robolectric.buildActivity(MineTeamActivity.class).setup().get();
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 1);
        RecyclerView teamList = teams.findViewById(R.id.rv_team);
        // The red point marks a team with pending requests.
        assertEquals(View.VISIBLE, row(teamList, 0).itemView.findViewById(R.id.view_point).getVisibility());
        click(teamList, 0, R.id.rl_team_layout);
        TeamDetailActivity detail = AppDriver.next(teams, TeamDetailActivity.class);
        // The detail shows 2 pending requests and one member, the owner.
        assertEquals("2", text(detail, R.id.tv_notify));
        AppDriver.until(() -> rows(detail, R.id.recyclerview) == 1);

        detail.findViewById(R.id.rl_notify).performClick();
        RecyclerView requests = AppDriver.dialog(detail, "memberNotifyDialog").getDialog().findViewById(R.id.recyclerview);
        AppDriver.until(() -> requests.getAdapter().getItemCount() == 2);
        // Pulled down to refresh; the first row, still shown, is tapped before the refreshed rows come.
        View selectFirst = row(requests, 0).itemView.findViewById(R.id.iv_selected);
        AppDriver.pullDown(AppDriver.dialog(detail, "memberNotifyDialog").getDialog().findViewById(R.id.refreshlayout));
        // The tap goes to the row view captured before the refresh.
        selectFirst.performClick();
        AppDriver.until(() -> requests.getAdapter().getItemCount() == 2);
        View batchRefuse = AppDriver.dialog(detail, "memberNotifyDialog").getDialog().findViewById(R.id.iv_batch_refuse);
        batchRefuse.performClick();
        // The refusal with nothing chosen shows that the tap on the pre-refresh row left no
        // selection in the refreshed rows.
        AppDriver.until(() -> "请选择成员".equals(AppDriver.toast()));
        click(requests, 1, R.id.iv_selected);
        // Row 1 is the stranger; refusing it leaves one request and lowers the count to 1.
        batchRefuse.performClick();
        AppDriver.until(() -> requests.getAdapter().getItemCount() == 1);
        assertEquals("refuse", server.store().teamUser(team.id, stranger.id).auditStatus);
        assertEquals("1", text(detail, R.id.tv_notify));
        // My teams reloads on each decision; its reload must be in before the next decision's.
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 1);
        assertEquals("队员", ((TextView) row(requests, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Approves the remaining request, the joiner's.
        click(requests, 0, R.id.iv_agree_one);

        // Approval moves the joiner into the members and empties the request list.
        AppDriver.until(() -> rows(detail, R.id.recyclerview) == 2 && requests.getAdapter().getItemCount() == 0);
        assertEquals("pass", server.store().teamUser(team.id, joiner.id).auditStatus);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_notify).getVisibility());
        // My teams reloads until the red point is gone; the member count then reads "2人".
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 1
                && row(teamList, 0).itemView.findViewById(R.id.view_point).getVisibility() == View.GONE);
        assertEquals("2人", ((TextView) row(teamList, 0).itemView.findViewById(R.id.tv_number)).getText().toString());
    }
    /** My teams on the tab (0 own, 1 joined), once its rows have come. */
    private MineTeamActivity myTeams(int tab, int rows) {
        MineTeamActivity teams = Robolectric.buildActivity(MineTeamActivity.class).setup().get();
        if (tab == 1) {
            // At once, before the own tab's first page comes: that page stays off the joined tab.
            teams.findViewById(R.id.tv_enter_team).performClick();
        }
        // Waits for the chosen tab's row count before returning.
        AppDriver.until(() -> rows(teams, R.id.rv_team) == rows);
        return teams;
    }

    /**
     * Opens the team at that list position and waits until the detail shows the given number of
     * members.
     */
    private static TeamDetailActivity open(MineTeamActivity teams, int position, int members) {
        click(teams.findViewById(R.id.rv_team), position, R.id.rl_team_layout);
        TeamDetailActivity detail = AppDriver.next(teams, TeamDetailActivity.class);
        AppDriver.until(() -> rows(detail, R.id.recyclerview) == members);
        return detail;
    }

    @Test
    public void ownerRenamesTheTeamAndRemovesAMemberAndMyTeamsFollows() {
        Team team = server.store().addTeam(owner, "一队");
        // The joiner is already an approved member, so the team has two members.
        server.store().addTeamUser(team, joiner, "pass");
        AppDriver.signIn(owner.mobile, owner.password);
        MineTeamActivity teams = myTeams(0, 1);
        TeamDetailActivity detail = open(teams, 0, 2);
        // The owner has no leave button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_out).getVisibility());

        // Tapping the title opens the rename dialog.
        detail.findViewById(R.id.tv_title_name).performClick();
        enter(detail, "commonInsertDialog", "二队");
        AppDriver.until(() -> "二队".equals(text(detail, R.id.tv_title_name)));
        RecyclerView teamList = teams.findViewById(R.id.rv_team);
        // My teams must show the new name as well.
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 1
                && "二队".equals(((TextView) row(teamList, 0).itemView.findViewById(R.id.tv_name)).getText().toString()));

        // Row 1 is the joiner; the delete must be confirmed, after which the server has no
        // membership for them.
        click(detail.findViewById(R.id.recyclerview), 1, R.id.layout_del);
        confirm(detail);
        AppDriver.until(() -> rows(detail, R.id.recyclerview) == 1);
        assertEquals("删除成功", AppDriver.toast());
        assertNull(server.store().teamUser(team.id, joiner.id));
        // My teams follows with the count down to "1人".
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 1
                && "1人".equals(((TextView) row(teamList, 0).itemView.findViewById(R.id.tv_number)).getText().toString()));
    }

    @Test
    public void memberLeavesFromTheDetailAndTheJoinedTabFollows() {
        Team team = server.store().addTeam(owner, "一队");
        server.store().addTeamUser(team, joiner, "pass");
        AppDriver.signIn(joiner.mobile, joiner.password);
        MineTeamActivity teams = myTeams(1, 1);
        TeamDetailActivity detail = open(teams, 0, 2);
        // A member sees neither the request row nor the invite code button.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_notify).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_verify_code).getVisibility());

        detail.findViewById(R.id.tv_out).performClick();
        confirm(detail);
        // Leaving finishes the detail, removes the membership and leaves the joined tab empty.
        AppDriver.until(detail::isFinishing);
        assertEquals("退出成功", AppDriver.toast());
        assertNull(server.store().teamUser(team.id, joiner.id));
        AppDriver.until(() -> teams.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deletingOnTheJoinedTabLeavesTheJoinedTeamNotTheOwnOne() {
        // The joiner owns one team and has joined another, so the joined tab must list only the
        // one they joined.
        Team own = server.store().addTeam(joiner, "自己的队");
        Team joined = server.store().addTeam(owner, "一队");
        server.store().addTeamUser(joined, joiner, "pass");
        AppDriver.signIn(joiner.mobile, joiner.password);
        MineTeamActivity teams = myTeams(1, 1);
        // Waits for the joined team's name, to be sure the row is not the joiner's own team.
        AppDriver.until(() -> "一队".equals(((TextView) row(teams.findViewById(R.id.rv_team), 0)
                .itemView.findViewById(R.id.tv_name)).getText().toString()));

        click(teams.findViewById(R.id.rv_team), 0, R.id.layout_del);
        confirm(teams);
        // Deleting on the joined tab only removes the membership; both teams remain on the server.
        AppDriver.until(() -> rows(teams, R.id.rv_team) == 0);
        assertNull(server.store().teamUser(joined.id, joiner.id));
        assertNotNull(server.store().team(own.id));
        assertNotNull(server.store().team(joined.id));
    }

    @Test
    public void inviteCardShowsTheTeamAndSharesOrSavesIt() {
        Team team = server.store().addTeam(owner, "一队");
        AppDriver.signIn(owner.mobile, owner.password);
        // A team with only its owner, so the detail shows one member.
        TeamDetailActivity detail = open(myTeams(0, 1), 0, 1);
        detail.findViewById(R.id.iv_verify_code).performClick();
        ShareActivity share = AppDriver.next(detail, ShareActivity.class);
        assertEquals("队长", text(share, R.id.tv_name));
        assertEquals("一队", text(share, R.id.tv_team_name));
        // The invite card shows the owner's name, the team name and its invite code.
        assertEquals(team.inviteCode, text(share, R.id.tv_code));

        // The two WeChat buttons are tapped without a checked toast; QQ and Weibo sharing fail
        // with their toasts, and saving shows the gallery toast.
        share.findViewById(R.id.iv_wx).performClick();
        share.findViewById(R.id.iv_friend).performClick();
        share.findViewById(R.id.iv_qq).performClick();
        assertEquals("QQ分享失败", AppDriver.toast());
        share.findViewById(R.id.iv_wb).performClick();
        assertEquals("微博分享失败", AppDriver.toast());
        share.findViewById(R.id.iv_download).performClick();
        assertEquals("图片已保存到相册", AppDriver.toast());
    }
}
