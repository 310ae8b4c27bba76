// Stand-in for the app's server (not the real one): a WeChat account known to the stand-in backend.
package standin.server;

/** What WeChat tells about a user (in place of WeChat's user info API). */
public class WxAccount {
    public String openId;
    public String unionId;
    public String nickname;
    public String headImgUrl;
}
