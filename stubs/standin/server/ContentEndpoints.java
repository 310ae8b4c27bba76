// Stand-in for the app's server (not the real one): knowledge entry and tag endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Knowledge area: libraryContent/listContentByFolderId, listContentsByKeyword, view,
 * insertContent, updateContent, removeByContentIds, updateContentFolder; libraryTag/insertTag,
 * removeTag; libraryContentTagRelation/listAllTagByFolderId; common/uploadFiles (the entry's images).
 */
public final class ContentEndpoints {
    static final int MAX_IMAGES = 9;
    static final int MAX_TAGS = 2;

    private ContentEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryContent/listContentByFolderId", ContentEndpoints::listContentByFolderId);
        server.register("libraryContent/listContentsByKeyword", ContentEndpoints::listContentsByKeyword);
        server.register("libraryContent/view", ContentEndpoints::view);
        server.register("libraryContent/insertContent", ContentEndpoints::insertContent);
        server.register("libraryContent/updateContent", ContentEndpoints::updateContent);
        server.register("libraryContent/removeByContentIds", ContentEndpoints::removeByContentIds);
        server.register("libraryContent/updateContentFolder", ContentEndpoints::updateContentFolder);
        server.register("libraryTag/insertTag", ContentEndpoints::insertTag);
        server.register("libraryTag/removeTag", ContentEndpoints::removeTag);
        server.register("libraryContentTagRelation/listAllTagByFolderId", ContentEndpoints::listAllTagByFolderId);
        server.register("common/uploadFiles", ContentEndpoints::uploadFiles);
    }

    /** {folderId, pageNum, pageSize}: a page of the folder's entries, newest first. */
    static Object listContentByFolderId(Request request) {
        Folder folder = LibraryEndpoints.readable(request, request.required("folderId", "库id不能为空"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Content content : request.store().contents(folder.id)) items.add(contentItem(request.store(), content));
        return Page.of(items, request);
    }

    /** {keyword, pageNum, pageSize}: entries whose text holds the keyword, in all knowledge folders the session user may see. */
    static Object listContentsByKeyword(Request request) {
        User user = request.user();
        String keyword = request.required("keyword", "请输入搜索内容").toLowerCase();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Folder folder : request.store().folders()) {
            if (!folder.type.equals("content") || request.store().role(folder, user.id) == null) continue;
            for (Content content : request.store().contents(folder.id)) {
                if (content.content != null && content.content.toLowerCase().contains(keyword)) {
                    items.add(contentItem(request.store(), content));
                }
            }
        }
        return Page.of(items, request);
    }

    /** {contentId}: the entry with the session user's role on its folder. */
    static Object view(Request request) {
        Content content = request.store().content(request.required("contentId", "知识id不能为空"));
        if (content == null) throw ApiException.biz("知识不存在");
        Folder folder = LibraryEndpoints.readable(request, content.folderId);
        Map<String, Object> item = contentItem(request.store(), content);
        item.put("role", request.store().role(folder, request.user().id));
        return item;
    }

    /** {folderId, content, urls[], tagIds[], type}: a new entry; answers it. */
    static Object insertContent(Request request) {
        Folder folder = knowledgeFolder(request, request.required("folderId", "库id不能为空"));
        List<String> urls = strings(request, "urls");
        List<String> tagIds = checkTags(request, folder, strings(request, "tagIds"));
        String text = request.str("content") == null ? "" : request.str("content");
        checkBody(text, urls);
        Content content = request.store().addContent(folder, request.user(), text);
        for (String url : urls) request.store().addContentPhoto(content, url);
        content.tagIds.addAll(tagIds);
        return contentItem(request.store(), content);
    }

    /**
     * {contentId, folderId, content, tagIds[], urls[], type}: replaces the entry's text, tags and
     * images; images whose url it already had keep their ids.
     */
    static Object updateContent(Request request) {
        Content content = request.store().content(request.required("contentId", "知识id不能为空"));
        if (content == null) throw ApiException.biz("知识不存在");
        Folder folder = knowledgeFolder(request, content.folderId);
        List<String> urls = strings(request, "urls");
        List<String> tagIds = checkTags(request, folder, strings(request, "tagIds"));
        String text = request.str("content") == null ? "" : request.str("content");
        checkBody(text, urls);
        Map<String, String> old = new LinkedHashMap<>(content.photos);
        content.photos.clear();
        for (String url : urls) {
            String id = null;
            for (Map.Entry<String, String> photo : old.entrySet()) {
                if (photo.getValue().equals(url)) id = photo.getKey();
            }
            if (id != null) {
                old.remove(id);
                content.photos.put(id, url);
            } else {
                request.store().addContentPhoto(content, url);
            }
        }
        content.content = text;
        content.tagIds.clear();
        content.tagIds.addAll(tagIds);
        return contentItem(request.store(), content);
    }

    /** {contentIds[], folderId}: removes the entries. */
    static Object removeByContentIds(Request request) {
        List<String> ids = strings(request, "contentIds");
        if (ids.isEmpty()) throw ApiException.biz("请选择要删除的知识");
        List<Content> removed = new ArrayList<>();
        for (String id : ids) {
            Content content = request.store().content(id);
            if (content == null) throw ApiException.biz("知识不存在");
            LibraryEndpoints.editable(request, content.folderId);
            removed.add(content);
        }
        for (Content content : removed) request.store().removeContent(content);
        return null;
    }

    /** {contentId, folderId}: moves the entry into the knowledge folder folderId. */
    static Object updateContentFolder(Request request) {
        Content content = request.store().content(request.required("contentId", "知识id不能为空"));
        if (content == null) throw ApiException.biz("知识不存在");
        LibraryEndpoints.editable(request, content.folderId);
        Folder target = knowledgeFolder(request, request.required("folderId", "请选择目标库"));
        content.folderId = target.id;
        return null;
    }

    /** {tagName}: a new tag of the session user; answers it. */
    static Object insertTag(Request request) {
        User user = request.user();
        String name = request.required("tagName", "请输入标签名称").trim();
        if (name.isEmpty()) throw ApiException.biz("请输入标签名称");
        for (Tag tag : request.store().tags(user.id)) {
            if (tag.tagName.equals(name)) throw ApiException.biz("标签已存在");
        }
        return tagItem(request.store().addTag(user, name));
    }

    /** {id}: the session user removes one of their tags; entries lose it. */
    static Object removeTag(Request request) {
        Tag tag = request.store().tag(request.required("id", "标签id不能为空"));
        if (tag == null) throw ApiException.biz("标签不存在");
        if (!tag.userId.equals(request.user().id)) throw ApiException.biz("只能删除自己的标签");
        request.store().removeTag(tag);
        return null;
    }

    /** {folderId}: [{id, tagName}] the tags of the folder's owner, which its entries may carry. */
    static Object listAllTagByFolderId(Request request) {
        Folder folder = LibraryEndpoints.readable(request, request.required("folderId", "库id不能为空"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Tag tag : request.store().tags(folder.userId)) items.add(tagItem(tag));
        return items;
    }

    /** Multipart parts "files": keeps each file; answers their paths under the image host, in order. */
    static Object uploadFiles(Request request) {
        request.user();
        List<Upload> files = request.files("files");
        if (files.isEmpty()) throw ApiException.biz("请选择要上传的文件");
        List<String> paths = new ArrayList<>();
        for (Upload file : files) paths.add(request.store().saveUpload(file).path);
        return paths;
    }

    /** An entry as the app reads it (KnowledgeItemBean, KnowledgeDetailBean). */
    static Map<String, Object> contentItem(Store store, Content content) {
        User author = store.user(content.userId);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String tagId : content.tagIds) {
            Tag tag = store.tag(tagId);
            if (tag != null) tags.add(tagItem(tag));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", content.id);
        item.put("folderId", content.folderId);
        item.put("userId", content.userId);
        item.put("type", "content");
        item.put("content", content.content);
        item.put("authorNickname", author == null ? null : author.nickName);
        item.put("libraryContentPhotoRelationEntityList", pictures(content.photos));
        item.put("libraryTagEntityList", tags);
        item.put("createTime", content.createTime);
        return item;
    }

    /** [{id, url}] (PictureInKnowledgeBean) from image id to url. */
    static List<Map<String, Object>> pictures(Map<String, String> photos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> photo : photos.entrySet()) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("id", photo.getKey());
            picture.put("url", photo.getValue());
            list.add(picture);
        }
        return list;
    }

    static Map<String, Object> tagItem(Tag tag) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", tag.id);
        item.put("tagName", tag.tagName);
        return item;
    }

    /** The field as a list of texts: a JSON array of strings (or of {url} objects), or one text. */
    static List<String> strings(Request request, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = request.body().get(name);
        if (e == null || e.isJsonNull()) return list;
        JsonArray array;
        if (e.isJsonArray()) {
            array = e.getAsJsonArray();
        } else {
            array = new JsonArray();
            array.add(e);
        }
        for (JsonElement value : array) {
            if (value.isJsonObject() && value.getAsJsonObject().has("url")) value = value.getAsJsonObject().get("url");
            if (value.isJsonPrimitive() && !value.getAsString().isEmpty()) list.add(value.getAsString());
        }
        return list;
    }

    private static Folder knowledgeFolder(Request request, String folderId) {
        Folder folder = LibraryEndpoints.editable(request, folderId);
        if (!folder.type.equals("content")) throw ApiException.biz("不是知识库");
        return folder;
    }

    private static void checkBody(String text, List<String> urls) {
        if (text.trim().isEmpty() && urls.isEmpty()) throw ApiException.biz("请输入内容");
        if (urls.size() > MAX_IMAGES) throw ApiException.biz("最多" + MAX_IMAGES + "张图片");
    }

    /** The tag ids when each is a tag of the folder's owner and there are at most two. */
    private static List<String> checkTags(Request request, Folder folder, List<String> tagIds) {
        if (tagIds.size() > MAX_TAGS) throw ApiException.biz("最多选择" + MAX_TAGS + "个标签");
        for (String tagId : tagIds) {
            Tag tag = request.store().tag(tagId);
            if (tag == null || !tag.userId.equals(folder.userId)) throw ApiException.biz("标签不存在");
        }
        return tagIds;
    }
}
