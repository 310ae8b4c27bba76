// Stand-in for the app's server (not the real one): login, logout and user info endpoints.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Account area: index/loginByMobile, index/logout, muc/getMemberInfo, muc/getUserInfo. */
public final class UserEndpoints {
    private UserEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("index/loginByMobile", UserEndpoints::loginByMobile);
        server.register("index/logout", UserEndpoints::logout);
        server.register("muc/getMemberInfo", request -> detail(request.store(), request.user()));
        server.register("muc/getUserInfo", request -> detail(request.store(), request.user()));
    }

    /** {mobile, password}: opens a session and answers the login info. */
    static Object loginByMobile(Request request) {
        String mobile = request.required("mobile", "请输入手机号");
        String password = request.required("password", "请输入密码");
        User user = request.store().userByMobile(mobile);
        if (user == null) throw ApiException.biz("该手机号尚未注册");
        if (!password.equals(user.password)) throw ApiException.biz("密码错误");
        request.startSession(user);
        return loginInfo(user);
    }

    static Object logout(Request request) {
        request.endSession();
        return null;
    }

    /** What the app keeps after a login (UserLoginInfoEntity). */
    public static Map<String, Object> loginInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.id);
        info.put("unionId", user.unionId);
        return info;
    }

    /** The user's profile (UserDetailInfoBean). */
    public static Map<String, Object> detail(Store store, User user) {
        Shop mallShop = store.shop(user.mallShopId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", user.id);
        detail.put("mobile", user.mobile);
        detail.put("nickName", user.nickName);
        detail.put("headImg", user.headImg);
        detail.put("name", user.name);
        detail.put("idcard", user.idcard);
        detail.put("sex", user.sex);
        detail.put("hasBindMobile", user.mobile != null && !user.mobile.isEmpty());
        detail.put("hasBindWx", user.unionId != null);
        detail.put("wxNickname", user.wxNickname);
        detail.put("shopName", mallShop == null ? null : mallShop.name);
        return detail;
    }
}
