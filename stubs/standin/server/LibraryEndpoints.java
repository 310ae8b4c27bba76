// Stand-in for the app's server (not the real one): library folder endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Library area: libraryFolder/listLibraryFolder, listLibraryFolderByType, listLibraryStatistic,
 * insertFolder, remove, updateFolderInfo; libraryFolderPermission/listPermissionUsers,
 * updateSwitchStatus. Also the access checks the other library areas use.
 */
public final class LibraryEndpoints {
    static final List<String> TYPES = Arrays.asList("content", "photo", "template");

    private LibraryEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryFolder/listLibraryFolder", LibraryEndpoints::listLibraryFolder);
        server.register("libraryFolder/listLibraryFolderByType", LibraryEndpoints::listLibraryFolderByType);
        server.register("libraryFolder/listLibraryStatistic", LibraryEndpoints::listLibraryStatistic);
        server.register("libraryFolder/insertFolder", LibraryEndpoints::insertFolder);
        server.register("libraryFolder/remove", LibraryEndpoints::remove);
        server.register("libraryFolder/updateFolderInfo", LibraryEndpoints::updateFolderInfo);
        server.register("libraryFolderPermission/listPermissionUsers", LibraryEndpoints::listPermissionUsers);
        server.register("libraryFolderPermission/updateSwitchStatus", LibraryEndpoints::updateSwitchStatus);
    }

    /** The folder when the session user may see it; a business error otherwise. */
    static Folder readable(Request request, String folderId) {
        Folder folder = request.store().folder(folderId);
        if (folder == null) throw ApiException.biz("库不存在");
        if (request.store().role(folder, request.user().id) == null) throw ApiException.biz("没有查看该库的权限");
        return folder;
    }

    /** The folder when the session user owns it or may edit it; a business error otherwise. */
    static Folder editable(Request request, String folderId) {
        Folder folder = readable(request, folderId);
        if ("view".equals(request.store().role(folder, request.user().id))) throw ApiException.biz("没有编辑该库的权限");
        return folder;
    }

    /** {userId, type, pageNum, pageSize}: a page of that user's folders of the type the session user may see, newest first. */
    static Object listLibraryFolder(Request request) {
        User user = request.user();
        String ownerId = request.str("userId") == null || request.str("userId").isEmpty() ? user.id : request.str("userId");
        String type = request.str("type");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Folder folder : request.store().folders()) {
            if (folder.userId.equals(ownerId) && (type == null || type.equals(folder.type))
                    && request.store().role(folder, user.id) != null) {
                items.add(0, folderItem(request.store(), folder, user));
            }
        }
        return Page.of(items, request);
    }

    /**
     * {type, roleType, pageNum, pageSize}: the session user's own folders of the type (roleType
     * "own") or those others share with the user (roleType "other"), newest first.
     */
    static Object listLibraryFolderByType(Request request) {
        User user = request.user();
        String type = request.required("type", "库类型不能为空");
        boolean own = !"other".equals(request.str("roleType"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Folder folder : request.store().folders()) {
            if (!folder.type.equals(type) || folder.userId.equals(user.id) != own) continue;
            if (request.store().role(folder, user.id) != null) items.add(0, folderItem(request.store(), folder, user));
        }
        return Page.of(items, request);
    }

    /**
     * {userId}: [{type, count}] for that user's folders the session user may see: entries
     * ("content"), photos ("photo"), timed tips items ("template") and videos (none are kept).
     */
    static Object listLibraryStatistic(Request request) {
        User user = request.user();
        String ownerId = request.str("userId") == null || request.str("userId").isEmpty() ? user.id : request.str("userId");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String type : TYPES) counts.put(type, 0);
        counts.put("video", 0);
        for (Folder folder : request.store().folders()) {
            if (folder.userId.equals(ownerId) && request.store().role(folder, user.id) != null) {
                counts.merge(folder.type, count(request.store(), folder), Integer::sum);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", entry.getKey());
            item.put("count", entry.getValue());
            data.add(item);
        }
        return data;
    }

    /** {name, type}: a new folder of the session user; answers it. */
    static Object insertFolder(Request request) {
        User user = request.user();
        String name = request.required("name", "请输入库名称").trim();
        String type = request.required("type", "库类型不能为空");
        if (name.isEmpty()) throw ApiException.biz("请输入库名称");
        if (!TYPES.contains(type)) throw ApiException.biz("库类型错误");
        Folder folder = request.store().addFolder(user, type, name);
        return folderItem(request.store(), folder, user);
    }

    /** {id}: the owner removes the folder and all it holds. */
    static Object remove(Request request) {
        Folder folder = readable(request, request.required("id", "库id不能为空"));
        if (!folder.userId.equals(request.user().id)) throw ApiException.biz("只有库的创建者可以删除");
        request.store().removeFolder(folder);
        return null;
    }

    /** {id, name, cover, description, type}: renames the folder; cover and description change when sent. */
    static Object updateFolderInfo(Request request) {
        Folder folder = editable(request, request.required("id", "库id不能为空"));
        String name = request.required("name", "请输入库名称").trim();
        if (name.isEmpty()) throw ApiException.biz("请输入库名称");
        folder.name = name;
        if (request.str("cover") != null) folder.cover = request.str("cover");
        if (request.str("description") != null) folder.description = request.str("description");
        return folderItem(request.store(), folder, request.user());
    }

    /**
     * {pageNum, pageSize}: the session user first, then each user who shares a folder with the
     * session user, in the order of their first shared folder; defaultFlag marks the one whose
     * libraries the session user chose as default.
     */
    static Object listPermissionUsers(Request request) {
        User user = request.user();
        List<User> users = new ArrayList<>();
        users.add(user);
        for (Folder folder : request.store().folders()) {
            User owner = request.store().user(folder.userId);
            if (owner != null && !users.contains(owner) && request.store().role(folder, user.id) != null) users.add(owner);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", u.id);
            item.put("nickName", u.nickName);
            item.put("headImg", u.headImg);
            item.put("defaultFlag", u.id.equals(user.defaultKnowledgeUserId));
            items.add(item);
        }
        return Page.of(items, request);
    }

    /** {folderId, switchStatus ("open"/"close")}: the session user's tips switch for the folder. */
    static Object updateSwitchStatus(Request request) {
        Folder folder = readable(request, request.required("folderId", "库id不能为空"));
        String status = request.required("switchStatus", "开关状态不能为空");
        if (!status.equals("open") && !status.equals("close")) throw ApiException.biz("开关状态错误");
        folder.switchStatus.put(request.user().id, status);
        return null;
    }

    /** The number of things the folder holds, by its type. */
    static int count(Store store, Folder folder) {
        switch (folder.type) {
            case "content":
                return store.contents(folder.id).size();
            case "photo":
                return store.photos(folder.id).size();
            default:
                int count = 0;
                for (Template template : store.templates(folder.id)) count += store.templateItems(template.id).size();
                return count;
        }
    }

    /** A folder as the app reads it (KnowledgeLibBean, AlbumLibBean, TipsLibBean) for the viewer. */
    static Map<String, Object> folderItem(Store store, Folder folder, User viewer) {
        User owner = store.user(folder.userId);
        String cover = folder.cover;
        if ((cover == null || cover.isEmpty()) && folder.type.equals("photo") && !store.photos(folder.id).isEmpty()) {
            cover = store.photos(folder.id).get(0).url;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", folder.id);
        item.put("userId", folder.userId);
        item.put("name", folder.name);
        item.put("type", folder.type);
        item.put("cover", cover);
        item.put("desc", folder.description);
        item.put("count", count(store, folder));
        item.put("authorNickname", owner == null ? null : owner.nickName);
        item.put("switchStatus", folder.switchStatus.getOrDefault(viewer.id, "close"));
        item.put("role", store.role(folder, viewer.id));
        item.put("createTime", folder.createTime);
        return item;
    }
}
