/*
 * Tests Http_Request against a StubServer started for each test on its own port, with Api.BIZ
 * pointed at that server. Each test passes an Answer callback, waits until the callback has fired
 * by idling the main looper, and checks the result and the thread it came on. One test checks the
 * fixed parameters and the sign and token that a successful post carries. Two more check that a
 * refused path and an unreachable server both end in onError.
 */
package com.zennoria.yzjapplication.net_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.server.StubServer;
import com.zennoria.yzjapplication.tools.Des3;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Http_RequestTest {

    /**
     * The server is started in startServer and stopped in stopServer for each test.
     */
    private StubServer server;

    /** What reached the Callback, and on which thread. */
    static class Answer implements Http_Request.Callback {
        /**
         * Only one of response and error is expected to be set, and the thread is recorded in both
         * callbacks.
         */
        String response;
        Exception error;
        Thread thread;

        @Override
        public void onResponse(String msg) {
            response = msg;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            thread = Thread.currentThread();
        }

        /**
         * The loop checks up to 500 times, about five seconds, idling the main looper on each pass
         * so that callbacks posted there can run, and thread being set marks that a callback
         * arrived.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 500 && thread == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no callback", thread);
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a port, which is then read back for the base URL.
        server = StubServer.start(0, new File("stubs/server/data"));
        Api.BIZ = "http://127.0.0.1:" + server.port() + "/";
        // The uid and token set here are expected on the wire as user_id "42" and "Bearer tok".
        UserConfig.instance().uid = "42";
        UserConfig.instance().token = "tok";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postReachesServerWithFixedParamsAndSignAndAnswersOnMainThread() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        Answer answer = new Answer();
        Http_Request.post_Data("sys", "index", map, answer);
        answer.await();

        assertNull(answer.error);
        assertTrue(answer.response.contains("\"code\":200"));
        // The callback must run on the main looper's thread, not on the HTTP thread.
        assertSame(Looper.getMainLooper().getThread(), answer.thread);

        // Only one request was sent, so the first hit is this post.
        StubServer.Hit hit = server.hits().get(0);
        assertEquals("POST", hit.method);
        assertEquals("/sys/index", hit.path);
        assertEquals("1", hit.form.get("type"));
        assertEquals("42", hit.form.get("user_id"));
        assertEquals("android", hit.form.get("mobile_globle_model"));
        assertFalse("the sign key is sent", hit.form.containsKey("signKey"));
        // The sign is the Des3 encoding of module, action and the sign key joined by commas:
        // "sys,index," followed by Configure.sign_key.
        assertEquals(Des3.encode("sys,index," + Configure.sign_key), hit.form.get("sign"));
        assertEquals("Bearer tok", hit.authorization);
    }

    @Test
    public void refusedActionEndsInOnError() throws Exception {
        Answer answer = new Answer();
        // No stub exists for this module and action, so the server refuses the request, and the
        // error message must mention 404.
        Http_Request.post_Data("no_module", "no_action", answer);
        answer.await();
        assertNull(answer.response);
        assertTrue(answer.error.getMessage().contains("404"));
    }

    @Test
    public void unreachableServerEndsInOnError() throws Exception {
        // Stopping the server first leaves nothing listening at the base URL, so the GET fails to
        // connect.
        server.stop();
        Answer answer = new Answer();
        Http_Request.get_Data("sys", "index", answer);
        answer.await();
        assertNull(answer.response);
        assertNotNull(answer.error);
    }
}
