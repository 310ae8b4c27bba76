// Stand-in for the app's server (not the real one): a user account of the stand-in backend.
package standin.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** An account. Fields are plain data; endpoints build the answers the app reads from them. */
public class User {
    public String id;
    public String mobile;
    public String password;
    public String nickName;
    public String headImg;
    public String name;
    public String idcard;
    public String sex;
    /** WeChat binding; null when not bound. */
    public String unionId;
    public String wxNickname;
    /** Id of the mall shop bound to this account (its name is the user's shopName); null if none. */
    public String mallShopId;
    /** Last app version and device type the user reported. */
    public String appVersion;
    public String deviceType;
    /** Followed shops in follow order: shop id to switch status ("open"/"close"). */
    public final Map<String, String> followedShops = new LinkedHashMap<>();
    /** Mall shops bound to this account in binding order; mallShopId is the one in use. */
    public final Set<String> mallShopIds = new LinkedHashSet<>();
    /** Whose libraries the keyboard uses by default (this user's or a sharer's id); null if unset. */
    public String defaultKnowledgeUserId;
}
