// Stand-in for the app's server (not the real one): a team membership of the stand-in backend.
package standin.server;

/**
 * One user in one team. auditStatus is "wait" while the join request waits for the owner, then
 * "pass" (member) or "refuse". The owner is a member ("pass") from the start.
 */
public class TeamUser {
    public String id;
    public String teamId;
    public String userId;
    public String auditStatus;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String createTime;
}
