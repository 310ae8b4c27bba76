// Stand-in for the app's server (not the real one): a mini-program user of the stand-in backend.
package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A WeChat user of the shop mini program, known by union id, with the shops followed there.
 * Binding it to an app account brings those shops into the account's followed shops.
 */
public class SmallUser {
    public String unionId;
    public final List<String> followedShopIds = new ArrayList<>();
    /** The app account it is bound to; null until bound. */
    public String boundUserId;
}
