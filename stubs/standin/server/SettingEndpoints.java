// Stand-in for the app's server (not the real one): personal info, binding, upload, shop switch
// and default library endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings area: index/updateMemberInfo, index/bindWx, index/bindMobile, index/checkOldUserInfo,
 * common/upload, saleShopFans/updateDefaultShop, bindMallUserRelation/listMallShops,
 * bindMallUserRelation/insertBindMallUser, bindMallUserRelation/updateSwitchStatus,
 * libraryUserDefaultPermissionRelation/changeDefaultUser.
 */
public final class SettingEndpoints {
    private SettingEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("index/updateMemberInfo", SettingEndpoints::updateMemberInfo);
        server.register("index/bindWx", SettingEndpoints::bindWx);
        server.register("index/bindMobile", SettingEndpoints::bindMobile);
        server.register("index/checkOldUserInfo", SettingEndpoints::checkOldUserInfo);
        server.register("common/upload", SettingEndpoints::upload);
        server.register("saleShopFans/updateDefaultShop", SettingEndpoints::updateDefaultShop);
        server.register("bindMallUserRelation/listMallShops", SettingEndpoints::listMallShops);
        server.register("bindMallUserRelation/insertBindMallUser", SettingEndpoints::insertBindMallUser);
        server.register("bindMallUserRelation/updateSwitchStatus", SettingEndpoints::updateMallSwitchStatus);
        server.register("libraryUserDefaultPermissionRelation/changeDefaultUser", SettingEndpoints::changeDefaultUser);
    }

    /**
     * {id, headImg, nickName, name, idcard, sex, mobile}: changes the session user's profile
     * fields that are sent. The mobile only changes through index/bindMobile.
     */
    static Object updateMemberInfo(Request request) {
        User user = request.user();
        String id = request.str("id");
        if (id != null && !id.isEmpty() && !id.equals(user.id)) throw ApiException.biz("只能修改自己的信息");
        String nickName = request.str("nickName");
        if (nickName != null && nickName.trim().isEmpty()) throw ApiException.biz("昵称不能为空");
        if (nickName != null) user.nickName = nickName.trim();
        if (request.str("headImg") != null) user.headImg = request.str("headImg");
        if (request.str("name") != null) user.name = request.str("name");
        if (request.str("idcard") != null) user.idcard = request.str("idcard");
        if (request.str("sex") != null) user.sex = request.str("sex");
        request.setMessage("修改成功");
        return null;
    }

    /** {accessToken, openId}: binds the WeChat user to the session user; answers {unionId}. */
    static Object bindWx(Request request) {
        User user = request.user();
        WxAccount account = LoginEndpoints.wxAccount(request);
        User other = request.store().userByUnionId(account.unionId);
        if (other != null && other != user) throw ApiException.biz("该微信已绑定其他账号");
        user.unionId = account.unionId;
        user.wxNickname = account.nickname;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unionId", user.unionId);
        return data;
    }

    /**
     * {mobile, smsCode, oldMobile, oldPassword}: binds the mobile, whose code was sent, to the
     * session user. oldMobile and oldPassword are checked when sent.
     */
    static Object bindMobile(Request request) {
        User user = request.user();
        String mobile = LoginEndpoints.mobile(request);
        User other = request.store().userByMobile(mobile);
        if (other != null && other != user) throw ApiException.biz("该手机号已被其他账号绑定");
        String oldMobile = request.str("oldMobile");
        if (oldMobile != null && !oldMobile.isEmpty() && !oldMobile.equals(user.mobile)) {
            throw ApiException.biz("原手机号不正确");
        }
        String oldPassword = request.str("oldPassword");
        if (oldPassword != null && !oldPassword.isEmpty() && !oldPassword.equals(user.password)) {
            throw ApiException.biz("原密码错误");
        }
        LoginEndpoints.useCode(request, mobile);
        user.mobile = mobile;
        request.setMessage("绑定成功");
        return null;
    }

    /** {oldMobile, oldPassword}: checks them against the session user. */
    static Object checkOldUserInfo(Request request) {
        User user = request.user();
        String oldMobile = request.required("oldMobile", "请输入原手机号");
        String oldPassword = request.required("oldPassword", "请输入密码");
        if (!oldMobile.equals(user.mobile)) throw ApiException.biz("原手机号不正确");
        if (!oldPassword.equals(user.password)) throw ApiException.biz("密码错误");
        return null;
    }

    /** Multipart part "file": keeps the bytes; answers {url}, the path under the image host. */
    static Object upload(Request request) {
        request.user();
        Upload file = request.file("file");
        if (file == null) throw ApiException.biz("请选择要上传的文件");
        request.store().saveUpload(file);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", file.path);
        return data;
    }

    /**
     * {shopId, switchStatus}: "open" makes the followed shop the session user's current one and
     * closes the others; "close" closes it.
     */
    static Object updateDefaultShop(Request request) {
        User user = request.user();
        String shopId = request.required("shopId", "店铺id不能为空");
        String status = switchStatus(request);
        if (!user.followedShops.containsKey(shopId)) throw ApiException.biz("未关注该店铺");
        if (status.equals("open")) user.followedShops.replaceAll((id, old) -> "close");
        user.followedShops.put(shopId, status);
        return null;
    }

    /** {pageNum, pageSize}: the mall shops bound to the session user (BusinessBean). */
    static Object listMallShops(Request request) {
        User user = request.user();
        List<Map<String, Object>> items = new ArrayList<>();
        for (String shopId : mallShopIds(user)) {
            Shop shop = request.store().shop(shopId);
            if (shop == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", shop.id);
            item.put("name", shop.name);
            item.put("switchStatus", shop.id.equals(user.mallShopId) ? "open" : "close");
            items.add(item);
        }
        return Page.of(items, request);
    }

    /** {loginName, password}: binds the mall shop with that back-office login to the session user. */
    static Object insertBindMallUser(Request request) {
        User user = request.user();
        String loginName = request.required("loginName", "请输入大赚钱商家后台登录名");
        String password = request.required("password", "请输入登录密码");
        Shop shop = request.store().shopByLoginName(loginName);
        if (shop == null || !password.equals(shop.password)) throw ApiException.biz("登录名或密码错误");
        if (mallShopIds(user).contains(shop.id)) throw ApiException.biz("已绑定该商家");
        user.mallShopIds.add(shop.id);
        request.setMessage("绑定成功");
        return null;
    }

    /**
     * {shopId, switchStatus, userId}: "open" makes the bound mall shop the session user's current
     * one (its name is the user's shopName); "close" leaves the user without one.
     */
    static Object updateMallSwitchStatus(Request request) {
        User user = request.user();
        String shopId = request.required("shopId", "店铺id不能为空");
        String status = switchStatus(request);
        if (!mallShopIds(user).contains(shopId)) throw ApiException.biz("未绑定该商家");
        if (status.equals("open")) {
            user.mallShopId = shopId;
        } else if (shopId.equals(user.mallShopId)) {
            user.mallShopId = null;
        }
        return null;
    }

    /**
     * {defaultUserId, switchStatus}: "open" makes that user's libraries (the session user's own,
     * or a user who shares libraries with the session user) the default ones; "close" clears it.
     */
    static Object changeDefaultUser(Request request) {
        User user = request.user();
        String defaultUserId = request.required("defaultUserId", "用户id不能为空");
        String status = switchStatus(request);
        if (status.equals("open")) {
            if (!defaultUserId.equals(user.id) && !sharesWith(request.store(), defaultUserId, user)) {
                throw ApiException.biz("该用户未向您共享知识库");
            }
            user.defaultKnowledgeUserId = defaultUserId;
        } else if (defaultUserId.equals(user.defaultKnowledgeUserId)) {
            user.defaultKnowledgeUserId = null;
        }
        return null;
    }

    /** True when the owner has a folder the user may see. */
    static boolean sharesWith(Store store, String ownerId, User user) {
        for (Folder folder : store.folders()) {
            if (folder.userId.equals(ownerId) && store.role(folder, user.id) != null) return true;
        }
        return false;
    }

    /** The bound mall shops, including one set directly as the current one. */
    static List<String> mallShopIds(User user) {
        List<String> ids = new ArrayList<>(user.mallShopIds);
        if (user.mallShopId != null && !ids.contains(user.mallShopId)) ids.add(user.mallShopId);
        return ids;
    }

    static String switchStatus(Request request) {
        String status = request.required("switchStatus", "开关状态不能为空");
        if (!status.equals("open") && !status.equals("close")) throw ApiException.biz("开关状态错误");
        return status;
    }
}
