// Stand-in for the app's server (not the real one): an album photo of the stand-in backend.
package standin.server;

/** A photo of a "photo" folder; url is the uploaded file's relative url. */
public class Photo {
    public String id;
    public String folderId;
    public String userId;
    public String url;
    public String createTime;
}
