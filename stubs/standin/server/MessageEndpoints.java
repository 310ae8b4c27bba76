// Stand-in for the app's server (not the real one): message endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Message area: message/hasNewMessage, message/listMessage. */
public final class MessageEndpoints {
    private MessageEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("message/hasNewMessage", MessageEndpoints::hasNewMessage);
        server.register("message/listMessage", MessageEndpoints::listMessage);
    }

    /** true when the session user has an unread message. */
    static Object hasNewMessage(Request request) {
        User user = request.user();
        for (Message message : request.store().messages(user.id)) {
            if (!message.isRead()) return true;
        }
        return false;
    }

    /**
     * {type ("system"/"contentUpdate"), pageNum, pageSize}: a page of the session user's messages
     * of the type, newest first (SystemMessageBean, ContentModifyBean). Each answered message
     * shows its status as it was and is read from then on.
     */
    static Object listMessage(Request request) {
        User user = request.user();
        String type = request.str("type");
        List<Message> messages = new ArrayList<>();
        for (Message message : request.store().messages(user.id)) {
            if (type == null || type.isEmpty() || type.equals(message.type)) messages.add(message);
        }
        Map<String, Object> page = Page.of(messages, request);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            Message message = (Message) o;
            items.add(item(request.store(), message));
            message.status = "read";
        }
        page.put("list", items);
        return page;
    }

    static Map<String, Object> item(Store store, Message message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("type", message.type);
        item.put("title", message.title);
        item.put("status", message.status);
        item.put("showTime", message.showTime);
        if (message.contextType == null) {
            item.put("context", message.context);
        } else {
            User from = store.user(message.fromUserId);
            Map<String, Object> context = new LinkedHashMap<>();
            context.put("info", message.context);
            item.put("context", context);
            item.put("contextType", message.contextType);
            item.put("nickname", from == null ? null : from.nickName);
            item.put("avatar", from == null ? null : from.headImg);
        }
        return item;
    }
}
