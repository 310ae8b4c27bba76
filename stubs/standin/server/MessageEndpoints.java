// Stand-in for the app's server (not the real one): message endpoints.
package standin.server;

/** Message area: message/hasNewMessage. */
public final class MessageEndpoints {
    private MessageEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("message/hasNewMessage", MessageEndpoints::hasNewMessage);
    }

    /** true when the session user has an unread message. */
    static Object hasNewMessage(Request request) {
        User user = request.user();
        for (Message message : request.store().messages(user.id)) {
            if (!message.isRead()) return true;
        }
        return false;
    }
}
