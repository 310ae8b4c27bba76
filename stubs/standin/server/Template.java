// Stand-in for the app's server (not the real one): a day of a tips library of the stand-in backend.
package standin.server;

/** One day ("第N天") of a "template" folder; its timed items are {@link TemplateItem}s. */
public class Template {
    public String id;
    public String folderId;
    public String userId;
    public String name;
    public String createTime;
}
