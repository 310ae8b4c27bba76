/*
 * Runs ApiMethod calls against a local FrontServer and checks which IBaseApi callback each outcome
 * reaches. Before each test a fresh server is seeded with one user, and ApiClient is pointed at it
 * before any call is made. Recorder captures the callbacks, and await turns the Robolectric main
 * looper until one of them has fired, so that callbacks posted to the main thread get to run. In
 * the first test the successful login comes before the member-info call because the session it
 * stores is what lets that call succeed. The last test checks request-body encoding directly,
 * without the server.
 */
package com.elnonex.lazyhero.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.api.transform.RequestBodyTransformer;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.FrontServer;

@RunWith(RobolectricTestRunner.class)
public class ApiMethodTest {
    private FrontServer server;

    /** Records what the observers deliver. */
    static class Recorder implements IBaseApi {
        /**
         * Each field stays null or false until its callback fires; a second call to the same
         * callback overwrites the first value.
         */
        BaseResponse next;
        BaseResponse bizError;
        String netError;
        boolean sessionOutOfDate;

        @Override
        public void onNext(BaseResponse baseResponse) {
            next = baseResponse;
        }

        @Override
        public void onNetError(String errorMessage) {
            netError = errorMessage;
        }

        @Override
        public void onSessionOutOfDate() {
            sessionOutOfDate = true;
        }

        @Override
        public void onBizError(BaseResponse baseResponse) {
            bizError = baseResponse;
        }

        /**
         * True once any single callback has fired, which is the signal await polls for.
         */
        boolean answered() {
            return next != null || bizError != null || netError != null || sessionOutOfDate;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = FrontServer.start(0);
        server.store().addUser("13800000000", "secret1", "Tom");
        // The port is read back from the started server rather than assumed, and it must be set
        // before any ApiMethod call so requests go to this server.
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Recorder await(Recorder recorder) throws InterruptedException {
        // Polls for up to ten seconds; each turn runs queued main-looper work, and the short sleep
        // gives background work time between turns.
        long deadline = System.currentTimeMillis() + 10000;
        while (!recorder.answered() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "no answer" when the deadline passes without a callback, instead of handing
        // back a recorder whose fields are all empty.
        assertTrue("no answer", recorder.answered());
        return recorder;
    }

    private static Recorder login(String password) throws InterruptedException {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", "13800000000");
        map.put("password", password);
        Recorder recorder = new Recorder();
        // The third argument is the tag that later comes back from getApiName on the delivered
        // response.
        ApiMethod.loginByMobile(recorder, map, "loginByMobile");
        return await(recorder);
    }

    @Test
    public void successReachesOnNextWithItsTagAndTheSessionCookieIsKeptAndSent() throws Exception {
        Recorder login = login("secret1");
        assertEquals("loginByMobile", login.next.getApiName());
        // A successful login leaves a non-empty session id under this preference key, and the
        // getMemberInfo call below succeeds only with that session in place.
        String session = PreferencesUtils.getString(LazyheroApplication.getApplication(), "front_session_id", "");
        assertTrue(session.length() > 0);

        Recorder member = new Recorder();
        ApiMethod.getMemberInfo(member, "getUserInfo");
        await(member);
        assertEquals("getUserInfo", member.next.getApiName());
        // getData is re-serialised to JSON and parsed as UserDetailInfoBean to reach the nickname
        // seeded in startServer.
        UserDetailInfoBean user = JSONParseUtils.parse(GsonUtils.toJson(member.next.getData()), UserDetailInfoBean.class);
        assertEquals("Tom", user.getNickName());
    }

    @Test
    public void businessErrorAndSessionOutOfDateReachTheirCallbacks() throws Exception {
        // A wrong password is a business error: onNext stays null, and the response carries the
        // server's message and the call's tag.
        Recorder wrong = login("wrong");
        assertNull(wrong.next);
        assertEquals("密码错误", wrong.bizError.getMessage());
        assertEquals("loginByMobile", wrong.bizError.getApiName());

        // With no session stored after the failed login, the member call reports an expired
        // session instead of data.
        Recorder member = new Recorder();
        ApiMethod.getMemberInfo(member, "getUserInfo");
        assertTrue(await(member).sessionOutOfDate);
        assertNull(member.next);
    }

    @Test
    public void unreachableServerReachesOnNetErrorWithTheObserversMessage() throws Exception {
        // Stopping the server first makes the connection fail; the message is expected to name
        // ConnectException and end with the call's tag.
        server.stop();
        Recorder member = new Recorder();
        ApiMethod.getMemberInfo(member, "getUserInfo");
        await(member);
        assertNotNull(member.netError);
        assertTrue(member.netError, member.netError.endsWith("getUserInfo"));
        assertTrue(member.netError, member.netError.contains("ConnectException"));
    }

    @Test
    public void numbersAndArraysKeepTheirJsonTypeInTheBody() throws Exception {
        // The map mixes a JsonArray and a plain Integer; the body must keep pageNum as a JSON
        // number, not a quoted string, and ids as an array.
        HashMap<String, Object> map = new HashMap<>();
        JsonArray ids = new JsonArray();
        ids.add("7");
        map.put("ids", ids);
        map.put("pageNum", 2);
        // The body is written into an okio Buffer and read back as UTF-8 so the exact JSON sent
        // can be inspected.
        Buffer buffer = new Buffer();
        RequestBodyTransformer.getJsonRequestBody(map).writeTo(buffer);
        JsonObject body = JSONParseUtils.parse(buffer.readUtf8(), JsonObject.class);
        assertTrue(body.get("pageNum").getAsJsonPrimitive().isNumber());
        assertEquals(2, body.get("pageNum").getAsInt());
        assertEquals("7", body.get("ids").getAsJsonArray().get(0).getAsString());
    }
}
