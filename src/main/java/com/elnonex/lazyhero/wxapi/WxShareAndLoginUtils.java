package com.elnonex.lazyhero.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elnonex.lazyhero.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat login and sharing through the open SDK. Each call hands one request to WeChat; the
 * answer comes back in WXEntryActivity. Without WeChat the SDK drops the request and the call
 * just returns.
 */
public class WxShareAndLoginUtils {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** Original id (gh_...) of the mini program that shared pages open in. */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    /** Shown instead of the mini program by WeChat versions that cannot open one. */
    private static final String MINI_PROGRAM_FALLBACK_URL = "https://h5.app.example/download";

    public static final int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;

    /** Thumbs must stay small (WeChat refuses more than 64 KB; 128 KB for mini programs). */
    private static final int THUMB_SIZE = 150;
    private static final int MINI_PROGRAM_THUMB_SIZE = 400;

    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /**
     * Asks WeChat for an auth code; WXEntryActivity trades it for the user's info.
     */
    public static void WxLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lazyhero_login";
        getApi(context).sendReq(req);
    }

    public static void WxTextShare(Context context, String text, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        send(context, "text", msg, scene);
    }

    /**
     * Shares a picture; a null bitmap (a failed download) shares nothing.
     */
    public static void WxBitmapShare(Context context, Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap, THUMB_SIZE);
        send(context, "img", msg, scene);
    }

    /**
     * Shares a picture WeChat reads from its file path.
     */
    public static void WxSDKBitmapShare(Context context, String path, int scene) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            msg.thumbData = thumb(bitmap, THUMB_SIZE);
        }
        send(context, "img", msg, scene);
    }

    /**
     * Shares a web page card. The thumb is the bitmap, or else the picture at thumbUrl.
     */
    public static void WxUrlShare(Context context, String url, String title, String description, String thumbUrl, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb == null && !TextUtils.isEmpty(thumbUrl)) {
            thumb = ImageUtil.returnBitmap(thumbUrl);
        }
        if (thumb != null) {
            msg.thumbData = thumb(thumb, THUMB_SIZE);
        }
        send(context, "webpage", msg, scene);
    }

    /**
     * Shares a page of the mini program to a friend (mini programs go to chats only). The thumb is
     * downloaded, so this runs off the main thread.
     */
    public static void WxMiniprogramShare(Context context, String path, String title, String description, String thumbUrl) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = MINI_PROGRAM_FALLBACK_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = WX_MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = TextUtils.isEmpty(thumbUrl) ? null : ImageUtil.returnBitmap(thumbUrl);
        if (thumb != null) {
            msg.thumbData = thumb(thumb, MINI_PROGRAM_THUMB_SIZE);
        }
        send(context, "miniProgram", msg, WECHAT_FRIEND);
    }

    private static void send(Context context, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        getApi(context).sendReq(req);
    }

    /**
     * Scales the bitmap so its longer side is at most maxSide and encodes it as JPEG.
     */
    private static byte[] thumb(Bitmap bitmap, int maxSide) {
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
