// Stand-in for the app's server (not the real one): a library folder of the stand-in backend.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * A library owned by one user: type "content" (knowledge), "photo" (album) or "template" (tips).
 * Other users reach it through {@link FolderPermission}s.
 */
public class Folder {
    public String id;
    /** The owner. */
    public String userId;
    public String name;
    public String type;
    public String cover;
    public String description;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String createTime;
    /** Each user's tips switch for this folder: user id to "open"/"close"; absent is "close". */
    public final Map<String, String> switchStatus = new HashMap<>();
}
