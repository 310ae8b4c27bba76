/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the IWXAPI, which calls
 * onResp. A response of type WX_LOGIN is a login result; on success its code is exchanged over
 * HTTP for an access token and openid. Those are saved to preferences and used to request the
 * user's profile, which is posted on EventBus. Any other type is reported as a share result with a
 * toast. The activity asks to finish as soon as onResp has run, while the HTTP callbacks arrive
 * later.
 */
package com.elnonex.lazyhero.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.LoginWXSuccesEvent;
import com.elnonex.lazyhero.event.WxOpenSuccessEvent;
import com.elnonex.lazyhero.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI iwxapi;
    /**
     * Only a response of this type is cast to SendAuth.Resp; every other type takes the share
     * branch.
     */
    public int WX_LOGIN = 1;
    /**
     * Kept so the nested profile callback can copy the login errCode into the profile it posts.
     */
    private SendAuth.Resp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Dispatches the intent's request or response to onReq or onResp on this handler.
        iwxapi.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("------------------------"+baseResp.getType());
        if (baseResp.getType() == WX_LOGIN) {
            resp = (SendAuth.Resp) baseResp;

            // Error codes other than these three show no toast; in every case the activity still
            // finishes below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(WXEntryActivity.this, "用户拒绝授权", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXEntryActivity.this, "用户取消登录", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Only a successful authorization goes on to the token exchange.
                    getAccessToken(String.valueOf(resp.code));
                    break;
            }
        }else{
            System.out.println("------------分享回调------------");
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(WXEntryActivity.this, "分享拒绝", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXEntryActivity.this, "分享取消", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                   Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Runs right after the HTTP request is started, so its responses are handled after finish
        // has been requested.
        finish();
    }

    /**
     * 获取openid accessToken值用于后期操作
     *
     * @param code 请求码
     */
    private void getAccessToken(String code) {
        // WeChat's OAuth host; the system property lazyhero.wx.url names another (a stand-in).
        String wxApi = System.getProperty("lazyhero.wx.url", "https://api.weixin.qq.com");
        String accessUrl = wxApi + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + code + "&grant_type=authorization_code";
        OkHttpUtils.get(accessUrl, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = null;
                String accessToken = null;
                String openID = null;
                try {
                    jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent, as in a reply without
                    // access_token. That ends this path with nothing saved, no event posted and no
                    // toast.
                    accessToken = jsonObject.getString("access_token");
                    openID = jsonObject.getString("openid");
                    PreferencesUtils.putString(WXEntryActivity.this, "access_token", accessToken);
                    PreferencesUtils.putString(WXEntryActivity.this, "open_id", openID);
                    // WxOpenSuccessEvent is posted once both values are saved, before the profile
                    // is requested.
                    EventBus.getDefault().post(new WxOpenSuccessEvent());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                //获取个人信息
                String getUserInfo = wxApi + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openID;
                // The profile reply is delivered as a WeChatInfo, requested with the token and
                // openid just read.
                OkHttpUtils.get(getUserInfo, new OkHttpUtils.ResultCallback<WeChatInfo>() {
                    @Override
                    public void onSuccess(WeChatInfo response) {
                        // Copies the login errCode, which is ERR_OK on this path, into the profile
                        // before posting it.
                        response.setErrCode(WXEntryActivity.this.resp.errCode);
                        Log.i("TAG获取个人信息", new Gson().toJson(response));

                        EventBus.getDefault().post(new LoginWXSuccesEvent(response));

                        // A second finish call, after the one onResp already made.
                        WXEntryActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.i(TAG, "onFailure: " + e.toString());
                        // A failed profile request leaves the token and openid saved and
                        // WxOpenSuccessEvent already posted.
                        Toast.makeText(WXEntryActivity.this, "获取微信信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                Log.i(TAG, "onFailure:2222222222--- " + e.toString());
                // A failed token request saves nothing and posts no event, only this toast.
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

}
