// Stand-in for the app's server (not the real one): a shop of the stand-in backend.
package standin.server;

/** A shop users can follow or bind as their mall shop. */
public class Shop {
    public String id;
    public String name;
    public String logoUrl;
    /** "pass" once audited. */
    public String auditStatus = "pass";
    /** "open" while published. */
    public String publishStatus = "open";
    /** Login of the shop's mall back office, with which users bind it as their mall shop. */
    public String loginName;
    public String password;
}
