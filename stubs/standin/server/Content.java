// Stand-in for the app's server (not the real one): a knowledge entry of the stand-in backend.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An entry of a "content" folder: text, up to 9 images and up to 2 tags. */
public class Content {
    public String id;
    public String folderId;
    /** The author. */
    public String userId;
    public String content;
    /** Image id to its url, in display order. */
    public final Map<String, String> photos = new LinkedHashMap<>();
    public final List<String> tagIds = new ArrayList<>();
    public String createTime;
}
