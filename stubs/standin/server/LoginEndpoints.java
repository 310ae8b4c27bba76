// Stand-in for the app's server (not the real one): SMS code, sign-up, password reset, WeChat
// login and mini-program bind endpoints.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login area: index/sendVerifyCode, index/checkSmsCode, index/lazyhero/registerByMobile,
 * index/updateUserPassword, wx/loginAppByWx, wx/getUnionId,
 * bindSmallUserRelation/hasNeedBindSmallUser, bindSmallUserRelation/insertBindSmallUser.
 */
public final class LoginEndpoints {
    /** Answer code when the union id has no mini-program user yet (the app then shows the code). */
    public static final int NO_SMALL_USER = 95013;

    private LoginEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("index/sendVerifyCode", LoginEndpoints::sendVerifyCode);
        server.register("index/checkSmsCode", LoginEndpoints::checkSmsCode);
        server.register("index/lazyhero/registerByMobile", LoginEndpoints::registerByMobile);
        server.register("index/updateUserPassword", LoginEndpoints::updateUserPassword);
        server.register("wx/loginAppByWx", LoginEndpoints::loginAppByWx);
        server.register("wx/getUnionId", LoginEndpoints::getUnionId);
        server.register("bindSmallUserRelation/hasNeedBindSmallUser", LoginEndpoints::hasNeedBindSmallUser);
        server.register("bindSmallUserRelation/insertBindSmallUser", LoginEndpoints::insertBindSmallUser);
    }

    /** {mobile}: sends a new six-digit code (kept in the store, printed in place of an SMS). */
    static Object sendVerifyCode(Request request) {
        String mobile = mobile(request);
        String code = request.store().sendSmsCode(mobile);
        System.out.println("sms code for " + mobile + ": " + code);
        request.setMessage("验证码已发送");
        return null;
    }

    /** {mobile, smsCode}: uses up the code; the mobile may then reset its password once. */
    static Object checkSmsCode(Request request) {
        String mobile = mobile(request);
        useCode(request, mobile);
        request.store().markMobileVerified(mobile);
        return null;
    }

    /** {mobile, password, smsCode}: a new account, logged in; answers the login info. */
    static Object registerByMobile(Request request) {
        String mobile = mobile(request);
        String password = request.required("password", "请输入密码");
        if (request.store().userByMobile(mobile) != null) throw ApiException.biz("该手机号已注册");
        checkPassword(password);
        useCode(request, mobile);
        User user = request.store().addUser(mobile, password, mobile);
        request.startSession(user);
        request.setMessage("注册成功");
        return UserEndpoints.loginInfo(user);
    }

    /** {mobile, newPassword}: sets the password of a mobile whose code was just checked. */
    static Object updateUserPassword(Request request) {
        String mobile = mobile(request);
        String password = request.required("newPassword", "请输入新密码");
        User user = request.store().userByMobile(mobile);
        if (user == null) throw ApiException.biz("该手机号尚未注册");
        checkPassword(password);
        if (!request.store().takeMobileVerified(mobile)) throw ApiException.biz("请先验证手机号");
        user.password = password;
        request.setMessage("密码修改成功");
        return null;
    }

    /**
     * {accessToken, openId}: logs in the account bound to the WeChat user, creating one on the
     * first login; answers the login info.
     */
    static Object loginAppByWx(Request request) {
        WxAccount account = wxAccount(request);
        User user = request.store().userByUnionId(account.unionId);
        if (user == null) {
            user = request.store().addUser(null, null, account.nickname);
            user.unionId = account.unionId;
            user.wxNickname = account.nickname;
        }
        request.startSession(user);
        return UserEndpoints.loginInfo(user);
    }

    /** {accessToken, openId, userId}: {unionId} of the WeChat user. */
    static Object getUnionId(Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unionId", wxAccount(request).unionId);
        return data;
    }

    /** {unionId}: true when a mini-program user with that union id is bound to no account yet. */
    static Object hasNeedBindSmallUser(Request request) {
        SmallUser smallUser = request.store().smallUser(request.required("unionId", "unionId不能为空"));
        return smallUser != null && smallUser.boundUserId == null;
    }

    /** {unionId}: binds the mini-program user to the session user, who then follows its shops. */
    static Object insertBindSmallUser(Request request) {
        User user = request.user();
        SmallUser smallUser = request.store().smallUser(request.required("unionId", "unionId不能为空"));
        if (smallUser == null) throw new ApiException(NO_SMALL_USER, "请先在小程序中关注店铺");
        if (smallUser.boundUserId != null && !smallUser.boundUserId.equals(user.id)) {
            throw ApiException.biz("该微信已绑定其他账号");
        }
        smallUser.boundUserId = user.id;
        for (String shopId : smallUser.followedShopIds) user.followedShops.putIfAbsent(shopId, "close");
        request.setMessage("绑定成功");
        return null;
    }

    /** The WeChat user the request's accessToken and openId were issued for. */
    static WxAccount wxAccount(Request request) {
        String accessToken = request.required("accessToken", "微信授权信息不能为空");
        String openId = request.required("openId", "微信授权信息不能为空");
        WxAccount account = request.store().wxAccount(accessToken, openId);
        if (account == null) throw ApiException.biz("微信授权已失效，请重新授权");
        return account;
    }

    /** The request's mobile; a business error unless it is a mainland mobile number. */
    static String mobile(Request request) {
        String mobile = request.required("mobile", "手机号码不能为空");
        if (!mobile.matches("1[3-9]\\d{9}")) throw ApiException.biz("手机号码格式不正确");
        return mobile;
    }

    /** Uses up the request's smsCode for the mobile; a business error when it is not the one sent. */
    static void useCode(Request request, String mobile) {
        String code = request.required("smsCode", "验证码不能为空");
        if (!request.store().useSmsCode(mobile, code)) throw ApiException.biz("验证码错误");
    }

    static void checkPassword(String password) {
        if (!password.matches("\\w{6,16}")) throw ApiException.biz("密码格式不正确,必须由6-16位数字,字母和下划线组成");
    }
}
