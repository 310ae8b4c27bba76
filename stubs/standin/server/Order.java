// Stand-in for the app's server (not the real one): a shop order of the stand-in backend.
package standin.server;

/** An order of a shop; warning marks one whose status needs the shop's attention. */
public class Order {
    public String id;
    public String shopId;
    public String status;
    public boolean warning;
}
