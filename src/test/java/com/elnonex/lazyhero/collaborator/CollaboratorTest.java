/*
 * Exercises the collaborator screens for one folder against a FrontServer seeded with an owner, a
 * second user and the owner's folder, signed in as the owner. collaborators opens
 * CollaboratorActivity with the folder's name and id and waits until its list holds the expected
 * number of rows. The tests act on rows through TeamTest's click, row, rows and confirm helpers,
 * then wait for the screen and the server's stored roles or team permissions to agree. On the add
 * screen teams are listed and their members load on expanding. Ticking a member or a team and
 * pressing the right-hand button grants access, and unticking a granted team asks for confirmation
 * before revoking it.
 */
package com.elnonex.lazyhero.collaborator;

import static com.elnonex.lazyhero.team.TeamTest.click;
import static com.elnonex.lazyhero.team.TeamTest.confirm;
import static com.elnonex.lazyhero.team.TeamTest.row;
import static com.elnonex.lazyhero.team.TeamTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorAddActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.IntUnaryOperator;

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
import standin.server.Team;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class CollaboratorTest {
    private FrontServer server;
    private User owner;
    private User other;
    private Folder folder;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        owner = server.store().addUser("13800000001", "secret1", "库主");
        other = server.store().addUser("13800000002", "secret2", "协作者");
        folder = server.store().addFolder(owner, "content", "知识库");
        // Signing in as the owner last means every screen the tests open acts with the owner's
        // rights.
        AppDriver.signIn(owner.mobile, owner.password);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The collaborators of the folder as a library screen opens them, once the rows have come. */
    private CollaboratorActivity collaborators(int rows) {
        // The intent carries the folder's name and id under the keys this screen is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollaboratorActivity.class)
                .putExtra("name", folder.name).putExtra("folderId", folder.id);
        CollaboratorActivity screen = Robolectric.buildActivity(CollaboratorActivity.class, intent).setup().get();
        // Waiting on the row count ensures the list reply has arrived before any row is read.
        AppDriver.until(() -> rows(screen, R.id.recyclerview) == rows);
        return screen;
    }

    /**
     * Reads the role label shown in a row's tv_identity view.
     */
    private static String identity(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tv_identity)).getText().toString();
    }

    @Test
    public void ownerCannotBeChangedOthersToggleBetweenEditAndViewAndAreRemoved() {
        // The owner is row 0 and the single collaborator added here, with view rights, is row 1.
        server.store().addPermission(folder, other, "view");
        CollaboratorActivity screen = collaborators(2);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals("拥有者", identity(list, 0));
        assertEquals("浏览者", identity(list, 1));

        // Tapping the owner's icon only shows a toast; tapping the other user's icon switches view
        // to edit both in the row and on the server.
        click(list, 0, R.id.iv_image);
        assertEquals("创建者无法更改权限", AppDriver.toast());
        click(list, 1, R.id.iv_image);
        AppDriver.until(() -> "编辑者".equals(identity(list, 1)));
        assertEquals("edit", server.store().role(folder, other.id));

        // Deleting needs a confirmation; afterwards only the owner's row remains and the user has
        // no role on the folder.
        click(list, 1, R.id.tv_del);
        confirm(screen);
        AppDriver.until(() -> rows(screen, R.id.recyclerview) == 1);
        assertNull(server.store().role(folder, other.id));
    }

    @Test
    public void membersAndTeamsAreAddedFromTheTeamListAndATeamGrantIsRevokedOnUntick() {
        Team team = server.store().addTeam(owner, "一队");
        server.store().addTeamUser(team, other, "pass");
        CollaboratorActivity screen = collaborators(1);
        screen.findViewById(R.id.iv_add).performClick();
        CollaboratorAddActivity add = AppDriver.next(screen, CollaboratorAddActivity.class);
        AppDriver.until(() -> rows(add, R.id.recyclerview) == 1);
        RecyclerView teams = add.findViewById(R.id.recyclerview);

        // Expanding the team loads its members into the nested list, which must be visible and
        // hold its one row before that member can be ticked.
        click(teams, 0, R.id.parent_expandable_iv);
        AppDriver.until(() -> ((RecyclerView) row(teams, 0).itemView.findViewById(R.id.parent_recycle)).getAdapter().getItemCount() == 1);
        RecyclerView members = row(teams, 0).itemView.findViewById(R.id.parent_recycle);
        assertEquals(View.VISIBLE, members.getVisibility());
        click(members, 0, R.id.child_iv);
        // tv_right submits the ticked member, who then appears as a second row behind and gets the
        // view role.
        add.findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> rows(screen, R.id.recyclerview) == 2);
        assertEquals("view", server.store().role(folder, other.id));

        // Ticking the whole team and submitting must create a team permission; the wait also
        // requires the team row to remain with its top view shown.
        click(teams, 0, R.id.parent_iv);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the double-click filter
        add.findViewById(R.id.tv_right).performClick();
        AppDriver.until(() -> server.store().teamPermission(folder.id, team.id) != null && rows(add, R.id.recyclerview) == 1
                && row(teams, 0).itemView.findViewById(R.id.view_parent_top).getVisibility() == View.VISIBLE);
        // Unticking the granted team asks for confirmation, and confirming removes the team
        // permission on the server.
        click(teams, 0, R.id.parent_iv);
        confirm(add);
        AppDriver.until(() -> server.store().teamPermission(folder.id, team.id) == null);
    }

    @Test
    public void aTeamsMembersComeUnderItEvenWhenAnotherTeamIsTickedBeforeTheyArrive() {
        Team first = server.store().addTeam(owner, "一队");
        server.store().addTeamUser(first, other, "pass");
        // Two teams, only the first with a member, so any member that arrives belongs under the
        // first.
        server.store().addTeam(owner, "二队");
        CollaboratorActivity screen = collaborators(1);
        screen.findViewById(R.id.iv_add).performClick();
        CollaboratorAddActivity add = AppDriver.next(screen, CollaboratorAddActivity.class);
        AppDriver.until(() -> rows(add, R.id.recyclerview) == 2);
        RecyclerView teams = add.findViewById(R.id.recyclerview);

        // Counts the members loaded into the nested list of the team row at the given position.
        IntUnaryOperator members = position ->
                ((RecyclerView) row(teams, position).itemView.findViewById(R.id.parent_recycle)).getAdapter().getItemCount();
        click(teams, 0, R.id.parent_expandable_iv);
        // The first team's members are still on their way when the second team is ticked.
        row(teams, 1).itemView.findViewById(R.id.parent_iv).performClick();
        // Waits until exactly one member has arrived in total, then checks it landed under the
        // expanded first team and not the second one ticked while the request was pending.
        AppDriver.until(() -> members.applyAsInt(0) + members.applyAsInt(1) == 1);
        assertEquals(1, members.applyAsInt(0));
        assertEquals(0, members.applyAsInt(1));
    }
}
