// Stand-in for the app's server (not the real one): an uploaded file of the stand-in backend.
package standin.server;

/** One file part of a multipart request; path is set once the store keeps it. */
public class Upload {
    /** The form field name. */
    public String field;
    public String fileName;
    public String contentType;
    public byte[] bytes;
    /** Path relative to the image host, e.g. "upload/12/a.png". */
    public String path;
}
