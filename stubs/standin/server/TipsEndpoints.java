// Stand-in for the app's server (not the real one): tips (posting plan) endpoints.
package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tips area: libraryUserTemplate/listUserTemplate, insertUserTemplate, remove (the days of a tips
 * library); libraryTemplateInfo/listLibraryTemplateInfo, insertTemplateInfo, updateTemplateInfo,
 * remove, view, getWarningTemplateInfo (the timed items of a day).
 */
public final class TipsEndpoints {
    /** A tips library holds at most this many days. */
    static final int MAX_DAYS = 10;

    private TipsEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("libraryUserTemplate/listUserTemplate", TipsEndpoints::listUserTemplate);
        server.register("libraryUserTemplate/insertUserTemplate", TipsEndpoints::insertUserTemplate);
        server.register("libraryUserTemplate/remove", TipsEndpoints::removeUserTemplate);
        server.register("libraryTemplateInfo/listLibraryTemplateInfo", TipsEndpoints::listLibraryTemplateInfo);
        server.register("libraryTemplateInfo/insertTemplateInfo", TipsEndpoints::insertTemplateInfo);
        server.register("libraryTemplateInfo/updateTemplateInfo", TipsEndpoints::updateTemplateInfo);
        server.register("libraryTemplateInfo/remove", TipsEndpoints::removeTemplateInfo);
        server.register("libraryTemplateInfo/view", TipsEndpoints::view);
        server.register("libraryTemplateInfo/getWarningTemplateInfo", TipsEndpoints::getWarningTemplateInfo);
    }

    /** {folderId}: [{id, folderId, name}] the library's days, day 1 first. */
    static Object listUserTemplate(Request request) {
        Folder folder = tipsFolder(request, request.required("folderId", "库id不能为空"), false);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Template template : request.store().templates(folder.id)) items.add(dayItem(template));
        return items;
    }

    /** {folderId, name, userId}: appends a day (at most ten); answers it. */
    static Object insertUserTemplate(Request request) {
        Folder folder = tipsFolder(request, request.required("folderId", "库id不能为空"), true);
        if (request.store().templates(folder.id).size() >= MAX_DAYS) throw ApiException.biz("最多添加" + MAX_DAYS + "天");
        String name = request.str("name") == null ? "" : request.str("name");
        return dayItem(request.store().addTemplate(folder, request.user(), name));
    }

    /** {id}: removes the day and its items. */
    static Object removeUserTemplate(Request request) {
        request.store().removeTemplate(day(request, request.required("id", "id不能为空"), true));
        return null;
    }

    /** {templateId, pageNum, pageSize}: a page of the day's items by time of day. */
    static Object listLibraryTemplateInfo(Request request) {
        Template template = day(request, request.required("templateId", "id不能为空"), false);
        List<Map<String, Object>> items = new ArrayList<>();
        for (TemplateItem item : request.store().templateItems(template.id)) items.add(item(request.store(), item));
        return Page.of(items, request);
    }

    /** {templateId, time, showTime}: a new unbound item of the day; answers it. */
    static Object insertTemplateInfo(Request request) {
        Template template = day(request, request.required("templateId", "id不能为空"), true);
        String time = request.required("time", "请选择时间");
        String showTime = showTime(request.required("showTime", "请选择时间"));
        return item(request.store(), request.store().addTemplateItem(template, time, showTime));
    }

    /**
     * {id, type, photoIds[] (type "photo", at most nine) | contentId (type "content"), time,
     * showTime}: binds the item to album photos or a knowledge entry the session user may see.
     */
    static Object updateTemplateInfo(Request request) {
        TemplateItem item = templateItem(request, request.required("id", "id不能为空"), true);
        String type = request.required("type", "请选择绑定类型");
        List<String> photoIds = new ArrayList<>();
        String contentId = null;
        if (type.equals("photo")) {
            photoIds = ContentEndpoints.strings(request, "photoIds");
            if (photoIds.isEmpty()) throw ApiException.biz("请选择图片");
            if (photoIds.size() > ContentEndpoints.MAX_IMAGES) throw ApiException.biz("最多选择" + ContentEndpoints.MAX_IMAGES + "张图片");
            for (String photoId : photoIds) {
                Photo photo = request.store().photo(photoId);
                if (photo == null) throw ApiException.biz("图片不存在");
                LibraryEndpoints.readable(request, photo.folderId);
            }
        } else if (type.equals("content")) {
            contentId = request.required("contentId", "请选择知识");
            Content content = request.store().content(contentId);
            if (content == null) throw ApiException.biz("知识不存在");
            LibraryEndpoints.readable(request, content.folderId);
        } else {
            throw ApiException.biz("绑定类型错误");
        }
        if (request.str("time") != null && !request.str("time").isEmpty()) item.time = request.str("time");
        if (request.str("showTime") != null && !request.str("showTime").isEmpty()) item.showTime = showTime(request.str("showTime"));
        item.type = type;
        item.contentId = contentId;
        item.photoIds.clear();
        item.photoIds.addAll(photoIds);
        return item(request.store(), item);
    }

    /** {id, type}: removes the item. */
    static Object removeTemplateInfo(Request request) {
        request.store().removeTemplateItem(templateItem(request, request.required("id", "id不能为空"), true));
        return null;
    }

    /** {templateInfoId}: the item. */
    static Object view(Request request) {
        return item(request.store(), templateItem(request, request.required("templateInfoId", "id不能为空"), false));
    }

    /**
     * {}: of the items of every tips library the session user may see and has switched "open",
     * the one due next today by time of day; null when none is left today.
     */
    static Object getWarningTemplateInfo(Request request) {
        User user = request.user();
        String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
        TemplateItem next = null;
        for (Folder folder : request.store().folders()) {
            if (!folder.type.equals("template") || request.store().role(folder, user.id) == null
                    || !"open".equals(folder.switchStatus.get(user.id))) {
                continue;
            }
            for (Template template : request.store().templates(folder.id)) {
                for (TemplateItem item : request.store().templateItems(template.id)) {
                    String at = Store.timeOfDay(item);
                    if (at.compareTo(now) > 0 && (next == null || at.compareTo(Store.timeOfDay(next)) < 0)) next = item;
                }
            }
        }
        return next == null ? null : item(request.store(), next);
    }

    /**
     * An item as the app reads it (TipsDetailBean): libraryContentVo is the bound entry, or
     * {libraryContentPhotoRelationEntityList} of the bound photos. A binding whose entry or photos
     * are all gone reads as unbound.
     */
    static Map<String, Object> item(Store store, TemplateItem item) {
        String type = item.type;
        Map<String, Object> vo = null;
        if ("content".equals(type) && store.content(item.contentId) != null) {
            vo = ContentEndpoints.contentItem(store, store.content(item.contentId));
        } else if ("photo".equals(type)) {
            Map<String, String> photos = new LinkedHashMap<>();
            for (String photoId : item.photoIds) {
                Photo photo = store.photo(photoId);
                if (photo != null) photos.put(photo.id, photo.url);
            }
            if (!photos.isEmpty()) {
                vo = new LinkedHashMap<>();
                vo.put("type", "photo");
                vo.put("libraryContentPhotoRelationEntityList", ContentEndpoints.pictures(photos));
            }
        }
        if (vo == null) type = null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", item.id);
        answer.put("templateId", item.templateId);
        answer.put("type", type);
        answer.put("time", item.time);
        answer.put("showTime", item.showTime);
        answer.put("libraryContentVo", vo);
        return answer;
    }

    static Map<String, Object> dayItem(Template template) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", template.id);
        item.put("folderId", template.folderId);
        item.put("name", template.name);
        item.put("createTime", template.createTime);
        return item;
    }

    private static Folder tipsFolder(Request request, String folderId, boolean edit) {
        Folder folder = edit ? LibraryEndpoints.editable(request, folderId) : LibraryEndpoints.readable(request, folderId);
        if (!folder.type.equals("template")) throw ApiException.biz("不是攻略库");
        return folder;
    }

    private static Template day(Request request, String id, boolean edit) {
        Template template = request.store().template(id);
        if (template == null) throw ApiException.biz("攻略不存在");
        tipsFolder(request, template.folderId, edit);
        return template;
    }

    private static TemplateItem templateItem(Request request, String id, boolean edit) {
        TemplateItem item = request.store().templateItem(id);
        if (item == null) throw ApiException.biz("攻略不存在");
        day(request, item.templateId, edit);
        return item;
    }

    /** The text when it is a "yyyy-MM-dd HH:mm:ss" time. */
    private static String showTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            format.parse(text.trim());
        } catch (ParseException e) {
            throw ApiException.biz("时间格式错误");
        }
        return text.trim();
    }
}
