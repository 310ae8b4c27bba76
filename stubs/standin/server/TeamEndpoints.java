// Stand-in for the app's server (not the real one): team, member and join request endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Team area: libraryTeam/listTeamsByUserId, insertTeam, updateTeamInfo, removeTeam, view,
 * listPermissionTeamsByUserId; libraryTeamUser/listUsersByTeamId, listPermissionUsersByTeamId,
 * insertAudit, updateAudit, removeTeamUser.
 */
public final class TeamEndpoints {
    private TeamEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryTeam/listTeamsByUserId", TeamEndpoints::listTeamsByUserId);
        server.register("libraryTeam/insertTeam", TeamEndpoints::insertTeam);
        server.register("libraryTeam/updateTeamInfo", TeamEndpoints::updateTeamInfo);
        server.register("libraryTeam/removeTeam", TeamEndpoints::removeTeam);
        server.register("libraryTeam/view", TeamEndpoints::view);
        server.register("libraryTeam/listPermissionTeamsByUserId", TeamEndpoints::listPermissionTeamsByUserId);
        server.register("libraryTeamUser/listUsersByTeamId", TeamEndpoints::listUsersByTeamId);
        server.register("libraryTeamUser/listPermissionUsersByTeamId", TeamEndpoints::listPermissionUsersByTeamId);
        server.register("libraryTeamUser/insertAudit", TeamEndpoints::insertAudit);
        server.register("libraryTeamUser/updateAudit", TeamEndpoints::updateAudit);
        server.register("libraryTeamUser/removeTeamUser", TeamEndpoints::removeTeamUser);
    }

    /**
     * {type, pageNum, pageSize}: a page of the teams the session user created (type "own") or
     * joined (type "other"), in creation order (TeamBean).
     */
    static Object listTeamsByUserId(Request request) {
        User user = request.user();
        boolean own = !"other".equals(request.str("type"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Team team : request.store().teams()) {
            boolean owner = team.ownerId.equals(user.id);
            if (own ? owner : !owner && isMember(request.store(), team, user)) items.add(teamItem(request.store(), team, user));
        }
        return Page.of(items, request);
    }

    /** {teamName}: a new team owned by the session user; answers it. */
    static Object insertTeam(Request request) {
        User user = request.user();
        String name = request.required("teamName", "请输入团队名称").trim();
        if (name.isEmpty()) throw ApiException.biz("请输入团队名称");
        Team team = request.store().addTeam(user, name);
        request.setMessage("创建成功");
        return teamItem(request.store(), team, user);
    }

    /** {teamId, teamName}: the owner renames the team. */
    static Object updateTeamInfo(Request request) {
        Team team = owned(request);
        String name = request.required("teamName", "请输入团队名称").trim();
        if (name.isEmpty()) throw ApiException.biz("请输入团队名称");
        team.name = name;
        return null;
    }

    /** {teamId}: the owner deletes the team; a member leaves it. */
    static Object removeTeam(Request request) {
        User user = request.user();
        Team team = joined(request, user);
        if (team.ownerId.equals(user.id)) {
            request.store().removeTeam(team);
        } else {
            request.store().removeTeamUser(request.store().teamUser(team.id, user.id));
        }
        return null;
    }

    /** {teamId}: the team, for its members (TeamBean). */
    static Object view(Request request) {
        User user = request.user();
        return teamItem(request.store(), joined(request, user), user);
    }

    /**
     * {folderId, pageNum, pageSize}: for the owner of the folder, a page of the teams the owner
     * belongs to, each with whether the team has access to the folder and how many of its other
     * members have (GroupItem).
     */
    static Object listPermissionTeamsByUserId(Request request) {
        User user = request.user();
        Folder folder = CollaboratorEndpoints.owned(request, request.required("folderId", "库id不能为空"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Team team : request.store().teams()) {
            if (!isMember(request.store(), team, user)) continue;
            int count = 0;
            int withAccess = 0;
            for (TeamUser member : request.store().teamUsers(team.id, "pass")) {
                if (member.userId.equals(folder.userId)) continue;
                count++;
                if (hasAccess(request.store(), folder, member.userId)) withAccess++;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", team.id);
            item.put("teamName", team.name);
            item.put("count", count);
            item.put("hasPermission", request.store().teamPermission(folder.id, team.id) != null);
            item.put("hasPermissionUserCount", withAccess);
            items.add(item);
        }
        return Page.of(items, request);
    }

    /**
     * {teamId, auditStatus, pageNum, pageSize}: a page of the team's users with that status,
     * creator first: members ("pass") for any member, join requests ("wait") and refused ones
     * ("refuse") for the owner only. Empty auditStatus means members.
     */
    static Object listUsersByTeamId(Request request) {
        User user = request.user();
        Team team = joined(request, user);
        String status = request.str("auditStatus") == null || request.str("auditStatus").isEmpty()
                ? "pass" : request.str("auditStatus");
        if (!status.equals("pass") && !team.ownerId.equals(user.id)) throw ApiException.biz("只有团队创建者可以审核");
        List<Map<String, Object>> items = new ArrayList<>();
        for (TeamUser teamUser : request.store().teamUsers(team.id, status)) {
            Map<String, Object> item = memberItem(request.store(), team, teamUser.userId);
            item.put("id", teamUser.id);
            item.put("auditStatus", teamUser.auditStatus);
            item.put("createTime", teamUser.createTime);
            if (team.ownerId.equals(teamUser.userId)) items.add(0, item); else items.add(item);
        }
        return Page.of(items, request);
    }

    /**
     * {folderId, teamId}: for the owner of the folder, the list (not paged) of the team's other
     * members, each with whether it has access to the folder (ChildItem).
     */
    static Object listPermissionUsersByTeamId(Request request) {
        User user = request.user();
        Folder folder = CollaboratorEndpoints.owned(request, request.required("folderId", "库id不能为空"));
        Team team = joined(request, user);
        List<Map<String, Object>> items = new ArrayList<>();
        for (TeamUser member : request.store().teamUsers(team.id, "pass")) {
            if (member.userId.equals(folder.userId)) continue;
            Map<String, Object> item = memberItem(request.store(), team, member.userId);
            item.put("hasPermission", hasAccess(request.store(), folder, member.userId));
            items.add(item);
        }
        return items;
    }

    /** {inviteCode}: asks to join the team with that code; the owner approves or refuses. */
    static Object insertAudit(Request request) {
        User user = request.user();
        String code = request.required("inviteCode", "请输入邀请码").trim();
        Team team = request.store().teamByInviteCode(code);
        if (team == null) throw ApiException.biz("邀请码不存在");
        if (team.ownerId.equals(user.id)) throw ApiException.biz("您是该团队的创建者");
        TeamUser teamUser = request.store().teamUser(team.id, user.id);
        if (teamUser != null && "pass".equals(teamUser.auditStatus)) throw ApiException.biz("您已加入该团队");
        if (teamUser != null && "wait".equals(teamUser.auditStatus)) throw ApiException.biz("已申请，请等待审核");
        request.store().addTeamUser(team, user, "wait");
        request.setMessage("申请成功");
        return null;
    }

    /**
     * {teamId, teamUserIds (or teamUserId), auditStatus}: the owner approves ("pass") or refuses
     * ("refuse") the join requests of those users (user ids); each hears of it in a system
     * message. Answers {count} handled and {requestUserCount} still waiting.
     */
    static Object updateAudit(Request request) {
        Team team = owned(request);
        String status = request.required("auditStatus", "审核状态不能为空");
        if (!status.equals("pass") && !status.equals("refuse")) throw ApiException.biz("审核状态错误");
        List<String> userIds = new ArrayList<>(request.strings("teamUserIds"));
        userIds.addAll(request.strings("teamUserId"));
        if (userIds.isEmpty()) throw ApiException.biz("请选择成员");
        int count = 0;
        for (String userId : userIds) {
            TeamUser teamUser = request.store().teamUser(team.id, userId);
            if (teamUser == null || !"wait".equals(teamUser.auditStatus)) continue;
            request.store().setAudit(teamUser, status);
            User requester = request.store().user(userId);
            if (requester != null) {
                request.store().addMessage(requester, "system", "团队申请",
                        "您加入团队「" + team.name + "」的申请" + (status.equals("pass") ? "已通过" : "未通过"));
            }
            count++;
        }
        if (count == 0) throw ApiException.biz("申请不存在或已处理");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", count);
        data.put("requestUserCount", request.store().teamUsers(team.id, "wait").size());
        return data;
    }

    /**
     * {teamId, teamUserId}: the owner removes a member (user id), or a member removes itself
     * (leaves). The owner cannot leave its own team.
     */
    static Object removeTeamUser(Request request) {
        User user = request.user();
        Team team = joined(request, user);
        String userId = request.required("teamUserId", "成员id不能为空");
        if (team.ownerId.equals(userId)) throw ApiException.biz("创建者不能退出团队");
        if (!team.ownerId.equals(user.id) && !userId.equals(user.id)) throw ApiException.biz("只有团队创建者可以删除成员");
        TeamUser teamUser = request.store().teamUser(team.id, userId);
        if (teamUser == null || !"pass".equals(teamUser.auditStatus)) throw ApiException.biz("该成员不在团队中");
        request.store().removeTeamUser(teamUser);
        return null;
    }

    /** The request's team when the session user is a member of it. */
    static Team joined(Request request, User user) {
        Team team = request.store().team(request.required("teamId", "团队id不能为空"));
        if (team == null || !isMember(request.store(), team, user)) throw ApiException.biz("团队不存在");
        return team;
    }

    /** The request's team when the session user owns it. */
    static Team owned(Request request) {
        User user = request.user();
        Team team = joined(request, user);
        if (!team.ownerId.equals(user.id)) throw ApiException.biz("只有团队创建者可以操作");
        return team;
    }

    static boolean isMember(Store store, Team team, User user) {
        TeamUser teamUser = store.teamUser(team.id, user.id);
        return teamUser != null && "pass".equals(teamUser.auditStatus);
    }

    static boolean hasAccess(Store store, Folder folder, String userId) {
        return store.role(folder, userId) != null;
    }

    /** A team as the app reads it (TeamBean); only the owner sees the waiting requests. */
    static Map<String, Object> teamItem(Store store, Team team, User viewer) {
        User owner = store.user(team.ownerId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", team.id);
        item.put("teamName", team.name);
        item.put("count", store.teamUsers(team.id, "pass").size());
        item.put("requestUserCount", team.ownerId.equals(viewer.id) ? store.teamUsers(team.id, "wait").size() : 0);
        item.put("avatar", owner == null ? null : owner.headImg);
        item.put("nickname", owner == null ? null : owner.nickName);
        item.put("inviteCode", team.inviteCode);
        return item;
    }

    /** A user of the team as the app reads it (TeamDetailBean, MemberBean, ChildItem). */
    static Map<String, Object> memberItem(Store store, Team team, String userId) {
        User user = store.user(userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userId", userId);
        item.put("nickname", user == null ? null : user.nickName);
        item.put("avatar", user == null ? null : user.headImg);
        item.put("creator", team.ownerId.equals(userId));
        return item;
    }
}
