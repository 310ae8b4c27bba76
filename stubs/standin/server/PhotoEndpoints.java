// Stand-in for the app's server (not the real one): album photo endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Album area: libraryPhoto/listLibraryPhoto, insert, remove, updatePhotoFolder. */
public final class PhotoEndpoints {
    /** An album holds at most this many photos. */
    static final int MAX_PHOTOS = 100;

    private PhotoEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryPhoto/listLibraryPhoto", PhotoEndpoints::listLibraryPhoto);
        server.register("libraryPhoto/insert", PhotoEndpoints::insert);
        server.register("libraryPhoto/remove", PhotoEndpoints::remove);
        server.register("libraryPhoto/updatePhotoFolder", PhotoEndpoints::updatePhotoFolder);
    }

    /** {folderId, pageNum, pageSize, type}: a page of the album's photos, newest first. */
    static Object listLibraryPhoto(Request request) {
        Folder folder = LibraryEndpoints.readable(request, request.required("folderId", "相册id不能为空"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Photo photo : request.store().photos(folder.id)) items.add(photoItem(photo));
        return Page.of(items, request);
    }

    /** {folderId, type, urls:[{url}]}: adds a photo per uploaded url; answers the new photos. */
    static Object insert(Request request) {
        Folder folder = album(request, request.required("folderId", "相册id不能为空"));
        List<String> urls = ContentEndpoints.strings(request, "urls");
        if (urls.isEmpty()) throw ApiException.biz("请选择图片");
        checkRoom(request.store(), folder, urls.size());
        List<Map<String, Object>> added = new ArrayList<>();
        for (String url : urls) added.add(photoItem(request.store().addPhoto(folder, request.user(), url)));
        return added;
    }

    /** {folderId, photoIds[]}: removes the photos. */
    static Object remove(Request request) {
        for (Photo photo : photos(request)) request.store().removePhoto(photo);
        return null;
    }

    /** {photoIds[], folderId}: moves the photos into the album folderId. */
    static Object updatePhotoFolder(Request request) {
        List<Photo> photos = photos(request);
        Folder target = album(request, request.required("folderId", "请选择目标相册"));
        int moving = 0;
        for (Photo photo : photos) {
            if (!photo.folderId.equals(target.id)) moving++;
        }
        checkRoom(request.store(), target, moving);
        for (Photo photo : photos) photo.folderId = target.id;
        return null;
    }

    /** A photo as the app reads it (AlbumImageBean). */
    static Map<String, Object> photoItem(Photo photo) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", photo.id);
        item.put("folderId", photo.folderId);
        item.put("url", photo.url);
        item.put("createTime", photo.createTime);
        return item;
    }

    /** The photos named by photoIds, each in an album the session user may edit. */
    private static List<Photo> photos(Request request) {
        List<String> ids = ContentEndpoints.strings(request, "photoIds");
        if (ids.isEmpty()) throw ApiException.biz("请选择图片");
        List<Photo> photos = new ArrayList<>();
        for (String id : ids) {
            Photo photo = request.store().photo(id);
            if (photo == null) throw ApiException.biz("图片不存在");
            LibraryEndpoints.editable(request, photo.folderId);
            photos.add(photo);
        }
        return photos;
    }

    private static Folder album(Request request, String folderId) {
        Folder folder = LibraryEndpoints.editable(request, folderId);
        if (!folder.type.equals("photo")) throw ApiException.biz("不是相册");
        return folder;
    }

    private static void checkRoom(Store store, Folder folder, int adding) {
        if (store.photos(folder.id).size() + adding > MAX_PHOTOS) {
            throw ApiException.biz("每个相册最多" + MAX_PHOTOS + "张图片");
        }
    }
}
