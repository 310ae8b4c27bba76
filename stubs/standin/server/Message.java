// Stand-in for the app's server (not the real one): a user message of the stand-in backend.
package standin.server;

/** A message to one user. type is e.g. "system" or "contentUpdate"; status "read" once read. */
public class Message {
    public String id;
    public String userId;
    public String type;
    public String title;
    /** Text, or a JSON-able object for content messages. */
    public Object context;
    public String status = "unread";
    /** "yyyy-MM-dd HH:mm:ss". */
    public String showTime;
    /** Content messages: what changed ("template", "photo" or "content") and who changed it. */
    public String contextType;
    public String fromUserId;

    public boolean isRead() {
        return "read".equals(status);
    }
}
