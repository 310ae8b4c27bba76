// Stand-in for the app's server (not the real one): folder collaborator endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collaborator area: libraryFolderPermission/listUserByFolderId, updateUserFolderPermission,
 * removeUserFolderPermission, insertFolderPermission, removeTeamFolderPermission.
 */
public final class CollaboratorEndpoints {
    private CollaboratorEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryFolderPermission/listUserByFolderId", CollaboratorEndpoints::listUserByFolderId);
        server.register("libraryFolderPermission/updateUserFolderPermission", CollaboratorEndpoints::updateUserFolderPermission);
        server.register("libraryFolderPermission/removeUserFolderPermission", CollaboratorEndpoints::removeUserFolderPermission);
        server.register("libraryFolderPermission/insertFolderPermission", CollaboratorEndpoints::insertFolderPermission);
        server.register("libraryFolderPermission/removeTeamFolderPermission", CollaboratorEndpoints::removeTeamFolderPermission);
    }

    /**
     * {folderId, pageNum, pageSize}: a page of the folder's users (CollaboratorBean): the owner
     * first (role "owner"; its id is the folder's), then one row per permission (its id).
     */
    static Object listUserByFolderId(Request request) {
        Folder folder = LibraryEndpoints.readable(request, request.required("folderId", "库id不能为空"));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item(request.store(), folder.id, folder.userId, "owner"));
        for (FolderPermission permission : request.store().permissions()) {
            if (permission.folderId.equals(folder.id)) {
                items.add(item(request.store(), permission.id, permission.userId, permission.role));
            }
        }
        return Page.of(items, request);
    }

    /** {folderPermissionId, role ("edit"/"view")}: the folder's owner changes a user's role. */
    static Object updateUserFolderPermission(Request request) {
        FolderPermission permission = permission(request, request.required("folderPermissionId", "权限id不能为空"));
        permission.role = role(request);
        return null;
    }

    /** {id}: the folder's owner takes a user's permission away. */
    static Object removeUserFolderPermission(Request request) {
        request.store().removePermission(permission(request, request.required("id", "权限id不能为空")));
        request.setMessage("删除成功");
        return null;
    }

    /**
     * {folderId, role, teamIds, userIds}: the folder's owner shares it with teams the owner
     * belongs to (their members, now and later) and with users, who lack access so far.
     */
    static Object insertFolderPermission(Request request) {
        User user = request.user();
        Folder folder = owned(request, request.required("folderId", "库id不能为空"));
        String role = request.str("role") == null || request.str("role").isEmpty() ? "view" : role(request);
        List<String> teamIds = request.strings("teamIds");
        List<String> userIds = request.strings("userIds");
        if (teamIds.isEmpty() && userIds.isEmpty()) throw ApiException.biz("请选择团队或成员");
        List<Team> teams = new ArrayList<>();
        for (String teamId : teamIds) {
            Team team = request.store().team(teamId);
            if (team == null || !TeamEndpoints.isMember(request.store(), team, user)) throw ApiException.biz("团队不存在");
            teams.add(team);
        }
        List<User> users = new ArrayList<>();
        for (String userId : userIds) {
            User other = request.store().user(userId);
            if (other == null) throw ApiException.biz("用户不存在");
            users.add(other);
        }
        for (Team team : teams) request.store().addTeamPermission(folder, team, role);
        for (User other : users) {
            if (request.store().role(folder, other.id) == null) request.store().addPermission(folder, other, role);
        }
        request.setMessage("添加成功");
        return null;
    }

    /** {teamId, folderId}: the folder's owner takes the team's grant and what came through it away. */
    static Object removeTeamFolderPermission(Request request) {
        Folder folder = owned(request, request.required("folderId", "库id不能为空"));
        FolderPermission grant = request.store().teamPermission(folder.id, request.required("teamId", "团队id不能为空"));
        if (grant == null) throw ApiException.biz("该团队没有此库的权限");
        request.store().removeTeamPermission(grant);
        return null;
    }

    /** The folder when the session user owns it. */
    static Folder owned(Request request, String folderId) {
        Folder folder = LibraryEndpoints.readable(request, folderId);
        if (!folder.userId.equals(request.user().id)) throw ApiException.biz("只有库的创建者可以管理协作者");
        return folder;
    }

    /** The user permission with that id, on a folder the session user owns. */
    static FolderPermission permission(Request request, String id) {
        if (request.store().folder(id) != null) throw ApiException.biz("不能修改创建者的权限");
        FolderPermission permission = request.store().permission(id);
        if (permission == null) throw ApiException.biz("协作者不存在");
        owned(request, permission.folderId);
        return permission;
    }

    static String role(Request request) {
        String role = request.required("role", "权限不能为空");
        if (!role.equals("edit") && !role.equals("view")) throw ApiException.biz("权限错误");
        return role;
    }

    /** A user of the folder as the app reads it (CollaboratorBean). */
    static Map<String, Object> item(Store store, String id, String userId, String role) {
        User user = store.user(userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("userId", userId);
        item.put("nickname", user == null ? null : user.nickName);
        item.put("avatar", user == null ? null : user.headImg);
        item.put("role", role);
        return item;
    }
}
