// Stand-in for the app's server (not the real one): a timed item of a tips day of the stand-in backend.
package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A posting time of a day, bound to nothing (type null), to a knowledge entry (type "content") or
 * to album photos (type "photo").
 */
public class TemplateItem {
    public String id;
    public String templateId;
    /** The time as shown, e.g. "上午9:30". */
    public String time;
    /** "yyyy-MM-dd HH:mm:ss"; its time of day is when the item is due. */
    public String showTime;
    public String type;
    public String contentId;
    public final List<String> photoIds = new ArrayList<>();
}
