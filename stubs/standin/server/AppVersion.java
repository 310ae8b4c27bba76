// Stand-in for the app's server (not the real one): a published app version of the stand-in backend.
package standin.server;

/** A released app build for one device type. */
public class AppVersion {
    public String version;
    public String versionName;
    public String deviceType = "android";
    public String url;
    public boolean forceUpdate;
    /** HTML shown in the update dialog. */
    public String versionInfo;
}
