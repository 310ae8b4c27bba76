// Stand-in for the app's server (not the real one): a knowledge tag of the stand-in backend.
package standin.server;

/** A tag a user made; the entries of that user's folders may carry it. */
public class Tag {
    public String id;
    public String userId;
    public String tagName;
}
