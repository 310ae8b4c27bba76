// Stand-in for the app's server (not the real one): the in-memory data of the stand-in backend.
package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state, in memory. Every method locks the store; the server also runs each endpoint under
 * this lock, so endpoints may change the model objects directly.
 */
public class Store {
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Session id to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<AppVersion> versions = new ArrayList<>();
    private final Map<String, Folder> folders = new LinkedHashMap<>();
    private final List<FolderPermission> permissions = new ArrayList<>();
    private final Map<String, Content> contents = new LinkedHashMap<>();
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    private final Map<String, Photo> photos = new LinkedHashMap<>();
    private final Map<String, Template> templates = new LinkedHashMap<>();
    private final Map<String, TemplateItem> templateItems = new LinkedHashMap<>();
    /** Mall (big money) login token to user id. */
    private final Map<String, String> bigMoneyTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    /** A random hex string, for session ids and tokens. */
    public synchronized String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and sessions ----

    public synchronized User addUser(String mobile, String password, String nickName) {
        User user = new User();
        user.id = nextId();
        user.mobile = mobile;
        user.password = password;
        user.nickName = nickName;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    public synchronized String createSession(User user) {
        String sessionId = randomToken();
        sessions.put(sessionId, user.id);
        return sessionId;
    }

    public synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public synchronized User userBySession(String sessionId) {
        return sessionId == null ? null : user(sessions.get(sessionId));
    }

    // ---- shops and orders ----

    public synchronized Shop addShop(String name, String logoUrl) {
        Shop shop = new Shop();
        shop.id = nextId();
        shop.name = name;
        shop.logoUrl = logoUrl;
        shops.put(shop.id, shop);
        return shop;
    }

    public synchronized Shop shop(String id) {
        return id == null ? null : shops.get(id);
    }

    /** The user follows the shop; switchStatus "open" marks it as the user's current shop. */
    public synchronized void followShop(User user, Shop shop, String switchStatus) {
        user.followedShops.put(shop.id, switchStatus);
    }

    /** Binds the shop to the user's account as the mall shop (gives the user a shopName). */
    public synchronized void bindMallShop(User user, Shop shop) {
        user.mallShopId = shop == null ? null : shop.id;
    }

    public synchronized Order addOrder(Shop shop, String status, boolean warning) {
        Order order = new Order();
        order.id = nextId();
        order.shopId = shop.id;
        order.status = status;
        order.warning = warning;
        orders.add(order);
        return order;
    }

    public synchronized List<Order> orders(String shopId) {
        List<Order> result = new ArrayList<>();
        for (Order order : orders) {
            if (order.shopId.equals(shopId)) result.add(order);
        }
        return result;
    }

    /** A new token for the user's mall login. */
    public synchronized String issueBigMoneyToken(User user) {
        String token = randomToken();
        bigMoneyTokens.put(token, user.id);
        return token;
    }

    public synchronized User userByBigMoneyToken(String token) {
        return token == null ? null : user(bigMoneyTokens.get(token));
    }

    // ---- messages ----

    public synchronized Message addMessage(User user, String type, String title, Object context) {
        Message message = new Message();
        message.id = nextId();
        message.userId = user.id;
        message.type = type;
        message.title = title;
        message.context = context;
        message.showTime = now();
        messages.add(message);
        return message;
    }

    /** The user's messages, newest first. */
    public synchronized List<Message> messages(String userId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId.equals(userId)) result.add(0, message);
        }
        return result;
    }

    // ---- app versions ----

    /** Publishes an Android release. */
    public synchronized AppVersion publishVersion(String version, String url, boolean forceUpdate, String versionInfo) {
        AppVersion v = new AppVersion();
        v.version = version;
        v.versionName = version;
        v.url = url;
        v.forceUpdate = forceUpdate;
        v.versionInfo = versionInfo;
        return publishVersion(v);
    }

    public synchronized AppVersion publishVersion(AppVersion version) {
        versions.add(version);
        return version;
    }

    public synchronized List<AppVersion> versions(String deviceType) {
        List<AppVersion> result = new ArrayList<>();
        for (AppVersion v : versions) {
            if (v.deviceType.equalsIgnoreCase(deviceType)) result.add(v);
        }
        return result;
    }

    /** Compares dotted version numbers ("2.10.0" is after "2.9.1"); missing parts count as 0. */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) return Long.compare(x, y);
        }
        return 0;
    }

    // ---- library folders and permissions ----

    public synchronized Folder addFolder(User owner, String type, String name) {
        Folder folder = new Folder();
        folder.id = nextId();
        folder.userId = owner.id;
        folder.type = type;
        folder.name = name;
        folder.createTime = now();
        folders.put(folder.id, folder);
        return folder;
    }

    public synchronized Folder folder(String id) {
        return id == null ? null : folders.get(id);
    }

    /** All folders in creation order. */
    public synchronized List<Folder> folders() {
        return new ArrayList<>(folders.values());
    }

    /** Removes the folder with its permissions, entries, photos, days and their items. */
    public synchronized void removeFolder(Folder folder) {
        folders.remove(folder.id);
        permissions.removeIf(p -> p.folderId.equals(folder.id));
        contents.values().removeIf(c -> c.folderId.equals(folder.id));
        photos.values().removeIf(p -> p.folderId.equals(folder.id));
        for (Template template : templates(folder.id)) removeTemplate(template);
    }

    /** Gives the user role "view" or "edit" on the folder, replacing a direct grant it had. */
    public synchronized FolderPermission addPermission(Folder folder, User user, String role) {
        permissions.removeIf(p -> p.folderId.equals(folder.id) && user.id.equals(p.userId) && p.teamId == null);
        FolderPermission permission = new FolderPermission();
        permission.id = nextId();
        permission.folderId = folder.id;
        permission.userId = user.id;
        permission.role = role;
        permissions.add(permission);
        return permission;
    }

    public synchronized List<FolderPermission> permissions() {
        return new ArrayList<>(permissions);
    }

    public synchronized void removePermission(FolderPermission permission) {
        permissions.remove(permission);
    }

    /** "owner", "edit" or "view" for what the user may do with the folder; null for no access. */
    public synchronized String role(Folder folder, String userId) {
        if (folder.userId.equals(userId)) return "owner";
        String role = null;
        for (FolderPermission p : permissions) {
            if (p.folderId.equals(folder.id) && userId != null && userId.equals(p.userId)) {
                if ("edit".equals(p.role)) return "edit";
                role = p.role;
            }
        }
        return role;
    }

    // ---- knowledge entries and tags ----

    public synchronized Content addContent(Folder folder, User author, String text) {
        Content content = new Content();
        content.id = nextId();
        content.folderId = folder.id;
        content.userId = author.id;
        content.content = text;
        content.createTime = now();
        contents.put(content.id, content);
        return content;
    }

    /** Adds an image to the entry and answers its id. */
    public synchronized String addContentPhoto(Content content, String url) {
        String id = nextId();
        content.photos.put(id, url);
        return id;
    }

    public synchronized Content content(String id) {
        return id == null ? null : contents.get(id);
    }

    /** The folder's entries, newest first. */
    public synchronized List<Content> contents(String folderId) {
        List<Content> result = new ArrayList<>();
        for (Content content : contents.values()) {
            if (content.folderId.equals(folderId)) result.add(0, content);
        }
        return result;
    }

    public synchronized void removeContent(Content content) {
        contents.remove(content.id);
    }

    public synchronized Tag addTag(User user, String tagName) {
        Tag tag = new Tag();
        tag.id = nextId();
        tag.userId = user.id;
        tag.tagName = tagName;
        tags.put(tag.id, tag);
        return tag;
    }

    public synchronized Tag tag(String id) {
        return id == null ? null : tags.get(id);
    }

    /** The user's tags in creation order. */
    public synchronized List<Tag> tags(String userId) {
        List<Tag> result = new ArrayList<>();
        for (Tag tag : tags.values()) {
            if (tag.userId.equals(userId)) result.add(tag);
        }
        return result;
    }

    /** Removes the tag and takes it off every entry. */
    public synchronized void removeTag(Tag tag) {
        tags.remove(tag.id);
        for (Content content : contents.values()) content.tagIds.remove(tag.id);
    }

    // ---- album photos ----

    public synchronized Photo addPhoto(Folder folder, User user, String url) {
        Photo photo = new Photo();
        photo.id = nextId();
        photo.folderId = folder.id;
        photo.userId = user.id;
        photo.url = url;
        photo.createTime = now();
        photos.put(photo.id, photo);
        return photo;
    }

    public synchronized Photo photo(String id) {
        return id == null ? null : photos.get(id);
    }

    /** The folder's photos, newest first. */
    public synchronized List<Photo> photos(String folderId) {
        List<Photo> result = new ArrayList<>();
        for (Photo photo : photos.values()) {
            if (photo.folderId.equals(folderId)) result.add(0, photo);
        }
        return result;
    }

    public synchronized void removePhoto(Photo photo) {
        photos.remove(photo.id);
    }

    // ---- tips days and their timed items ----

    public synchronized Template addTemplate(Folder folder, User user, String name) {
        Template template = new Template();
        template.id = nextId();
        template.folderId = folder.id;
        template.userId = user.id;
        template.name = name;
        template.createTime = now();
        templates.put(template.id, template);
        return template;
    }

    public synchronized Template template(String id) {
        return id == null ? null : templates.get(id);
    }

    /** The folder's days in creation order (day 1 first). */
    public synchronized List<Template> templates(String folderId) {
        List<Template> result = new ArrayList<>();
        for (Template template : templates.values()) {
            if (template.folderId.equals(folderId)) result.add(template);
        }
        return result;
    }

    /** Removes the day and its items. */
    public synchronized void removeTemplate(Template template) {
        templates.remove(template.id);
        templateItems.values().removeIf(item -> item.templateId.equals(template.id));
    }

    public synchronized TemplateItem addTemplateItem(Template template, String time, String showTime) {
        TemplateItem item = new TemplateItem();
        item.id = nextId();
        item.templateId = template.id;
        item.time = time;
        item.showTime = showTime;
        templateItems.put(item.id, item);
        return item;
    }

    public synchronized TemplateItem templateItem(String id) {
        return id == null ? null : templateItems.get(id);
    }

    /** The day's items by time of day, earliest first. */
    public synchronized List<TemplateItem> templateItems(String templateId) {
        List<TemplateItem> result = new ArrayList<>();
        for (TemplateItem item : templateItems.values()) {
            if (item.templateId.equals(templateId)) result.add(item);
        }
        result.sort(Comparator.comparing(Store::timeOfDay));
        return result;
    }

    public synchronized void removeTemplateItem(TemplateItem item) {
        templateItems.remove(item.id);
    }

    /** "HH:mm:ss" of the item's showTime ("" when it has none). */
    public static String timeOfDay(TemplateItem item) {
        String showTime = item.showTime == null ? "" : item.showTime.trim();
        return showTime.length() >= 8 ? showTime.substring(showTime.length() - 8) : "";
    }

    // ---- SMS codes, WeChat accounts, mini-program users, mall logins and uploads ----

    /** Mobile to the last SMS code sent to it, until used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Mobiles whose code was checked by index/checkSmsCode: each may reset its password once. */
    private final List<String> verifiedMobiles = new ArrayList<>();
    /** WeChat open id to account. */
    private final Map<String, WxAccount> wxAccounts = new LinkedHashMap<>();
    /** WeChat access token to the open id it was issued for. */
    private final Map<String, String> wxAccessTokens = new HashMap<>();
    /** Union id to mini-program user. */
    private final Map<String, SmallUser> smallUsers = new LinkedHashMap<>();
    /** Path to uploaded file. */
    private final Map<String, Upload> uploads = new LinkedHashMap<>();

    /** Sends (keeps) a new six-digit code for the mobile, replacing an earlier one; answers it. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the mobile and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when the code is the one last sent to the mobile; that code is then used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    public synchronized void markMobileVerified(String mobile) {
        if (!verifiedMobiles.contains(mobile)) verifiedMobiles.add(mobile);
    }

    /** True once after markMobileVerified for the mobile. */
    public synchronized boolean takeMobileVerified(String mobile) {
        return verifiedMobiles.remove(mobile);
    }

    /** A WeChat user that can log in or bind (what WeChat's user info API would answer). */
    public synchronized WxAccount addWxAccount(String openId, String unionId, String nickname) {
        WxAccount account = new WxAccount();
        account.openId = openId;
        account.unionId = unionId;
        account.nickname = nickname;
        wxAccounts.put(openId, account);
        return account;
    }

    /** A new access token for the WeChat user (as WeChat's OAuth would give the app). */
    public synchronized String issueWxAccessToken(String openId) {
        if (!wxAccounts.containsKey(openId)) throw new IllegalArgumentException("no WeChat account " + openId);
        String token = randomToken();
        wxAccessTokens.put(token, openId);
        return token;
    }

    /** The WeChat user when the token was issued for that open id; null otherwise. */
    public synchronized WxAccount wxAccount(String accessToken, String openId) {
        if (accessToken == null || openId == null || !openId.equals(wxAccessTokens.get(accessToken))) return null;
        return wxAccounts.get(openId);
    }

    public synchronized User userByUnionId(String unionId) {
        for (User user : users.values()) {
            if (unionId != null && unionId.equals(user.unionId)) return user;
        }
        return null;
    }

    /** A mini-program user following the shops, bound to no account yet. */
    public synchronized SmallUser addSmallUser(String unionId, Shop... followedShops) {
        SmallUser smallUser = new SmallUser();
        smallUser.unionId = unionId;
        for (Shop shop : followedShops) smallUser.followedShopIds.add(shop.id);
        smallUsers.put(unionId, smallUser);
        return smallUser;
    }

    public synchronized SmallUser smallUser(String unionId) {
        return unionId == null ? null : smallUsers.get(unionId);
    }

    /** The shop whose mall back office has that login name, or null. */
    public synchronized Shop shopByLoginName(String loginName) {
        for (Shop shop : shops.values()) {
            if (loginName != null && loginName.equals(shop.loginName)) return shop;
        }
        return null;
    }

    /** Keeps the file under a new path "upload/<id>/<file name>" and sets upload.path. */
    public synchronized Upload saveUpload(Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName.replaceAll("[^\\w.-]", "_");
        upload.path = "upload/" + nextId() + "/" + (name.isEmpty() ? "file" : name);
        uploads.put(upload.path, upload);
        return upload;
    }

    /** The file kept under the path, or null. */
    public synchronized Upload upload(String path) {
        return path == null ? null : uploads.get(path);
    }

    /** A content change message to the user about what fromUser changed (info: its details). */
    public synchronized Message addContentMessage(User user, User fromUser, String title, String contextType, Object info) {
        Message message = addMessage(user, "contentUpdate", title, info);
        message.contextType = contextType;
        message.fromUserId = fromUser.id;
        return message;
    }

    // ---- teams, their users and their folder grants ----

    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final List<TeamUser> teamUsers = new ArrayList<>();
    /** Folders granted to teams (teamId set, no userId); kept apart from the user grants. */
    private final List<FolderPermission> teamGrants = new ArrayList<>();

    /** A new team with a fresh invite code; the owner is its first member. */
    public synchronized Team addTeam(User owner, String name) {
        Team team = new Team();
        team.id = nextId();
        team.name = name;
        team.ownerId = owner.id;
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(alphabet.charAt(random.nextInt(alphabet.length())));
            team.inviteCode = code.toString();
        } while (teamByInviteCode(team.inviteCode) != null);
        teams.put(team.id, team);
        addTeamUser(team, owner, "pass");
        return team;
    }

    public synchronized Team team(String id) {
        return id == null ? null : teams.get(id);
    }

    public synchronized Team teamByInviteCode(String inviteCode) {
        for (Team team : teams.values()) {
            if (team.inviteCode.equalsIgnoreCase(inviteCode)) return team;
        }
        return null;
    }

    /** All teams in creation order. */
    public synchronized List<Team> teams() {
        return new ArrayList<>(teams.values());
    }

    /** Removes the team, its users and its folder grants with the access they gave. */
    public synchronized void removeTeam(Team team) {
        teams.remove(team.id);
        teamUsers.removeIf(teamUser -> teamUser.teamId.equals(team.id));
        for (FolderPermission grant : new ArrayList<>(teamGrants)) {
            if (grant.teamId.equals(team.id)) removeTeamPermission(grant);
        }
    }

    /** Puts the user in the team with the status ("wait" for a join request, "pass" for a member). */
    public synchronized TeamUser addTeamUser(Team team, User user, String auditStatus) {
        TeamUser teamUser = teamUser(team.id, user.id);
        if (teamUser == null) {
            teamUser = new TeamUser();
            teamUser.id = nextId();
            teamUser.teamId = team.id;
            teamUser.userId = user.id;
            teamUsers.add(teamUser);
        }
        teamUser.createTime = now();
        setAudit(teamUser, auditStatus);
        return teamUser;
    }

    public synchronized TeamUser teamUser(String teamId, String userId) {
        for (TeamUser teamUser : teamUsers) {
            if (teamUser.teamId.equals(teamId) && teamUser.userId.equals(userId)) return teamUser;
        }
        return null;
    }

    /** The team's users with the audit status (all for null), in the order they came. */
    public synchronized List<TeamUser> teamUsers(String teamId, String auditStatus) {
        List<TeamUser> result = new ArrayList<>();
        for (TeamUser teamUser : teamUsers) {
            if (teamUser.teamId.equals(teamId) && (auditStatus == null || auditStatus.equals(teamUser.auditStatus))) {
                result.add(teamUser);
            }
        }
        return result;
    }

    /** Sets the audit status; a member ("pass") gets the folders granted to the team. */
    public synchronized void setAudit(TeamUser teamUser, String auditStatus) {
        teamUser.auditStatus = auditStatus;
        if (!"pass".equals(auditStatus)) return;
        for (FolderPermission grant : teamGrants) {
            if (grant.teamId.equals(teamUser.teamId)) grantThroughTeam(grant, teamUser.userId);
        }
    }

    /** Takes the user out of the team, with the folder access that came through it. */
    public synchronized void removeTeamUser(TeamUser teamUser) {
        teamUsers.remove(teamUser);
        permissions.removeIf(p -> teamUser.teamId.equals(p.teamId) && p.userId.equals(teamUser.userId));
        regrantThroughTeams();
    }

    /** Grants the folder to the team: its members, now and later, get the role on it. */
    public synchronized FolderPermission addTeamPermission(Folder folder, Team team, String role) {
        FolderPermission grant = teamPermission(folder.id, team.id);
        if (grant == null) {
            grant = new FolderPermission();
            grant.id = nextId();
            grant.folderId = folder.id;
            grant.teamId = team.id;
            grant.role = role;
            teamGrants.add(grant);
        }
        for (TeamUser member : teamUsers(team.id, "pass")) grantThroughTeam(grant, member.userId);
        return grant;
    }

    /** The team's grant of the folder, or null. */
    public synchronized FolderPermission teamPermission(String folderId, String teamId) {
        for (FolderPermission grant : teamGrants) {
            if (grant.folderId.equals(folderId) && grant.teamId.equals(teamId)) return grant;
        }
        return null;
    }

    /** Removes the team's grant and the access it gave (kept where another team grants it too). */
    public synchronized void removeTeamPermission(FolderPermission grant) {
        teamGrants.remove(grant);
        permissions.removeIf(p -> grant.teamId.equals(p.teamId) && grant.folderId.equals(p.folderId));
        regrantThroughTeams();
    }

    /** The user permission with that id, or null. */
    public synchronized FolderPermission permission(String id) {
        for (FolderPermission permission : permissions) {
            if (permission.id.equals(id)) return permission;
        }
        return null;
    }

    /** Gives the member the grant's role unless the member can already reach the folder. */
    private void grantThroughTeam(FolderPermission grant, String userId) {
        Folder folder = folder(grant.folderId);
        if (folder == null || role(folder, userId) != null) return;
        FolderPermission permission = new FolderPermission();
        permission.id = nextId();
        permission.folderId = folder.id;
        permission.userId = userId;
        permission.teamId = grant.teamId;
        permission.role = grant.role;
        permissions.add(permission);
    }

    /** Gives again what the remaining team grants give, after some access was taken away. */
    private void regrantThroughTeams() {
        for (FolderPermission grant : teamGrants) {
            for (TeamUser member : teamUsers(grant.teamId, "pass")) grantThroughTeam(grant, member.userId);
        }
    }
}
