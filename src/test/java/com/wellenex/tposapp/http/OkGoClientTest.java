/*
 * Runs the shared OkGoClient against a fresh StubServer for each test and checks how it unwraps
 * replies. A code of 200 returns the data string. Codes 700 and -1002 become the exception
 * messages "-1001" and "-1002". Other codes use the reply's msg or a default, and an empty body
 * gives another default. The second test reads the recorded requests to check the token header,
 * the orgAppId field and query parameter, and multipart uploads.
 */
package com.wellenex.tposapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.http.base.OkGoClient;
import com.wellenex.tposapp.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class OkGoClientTest {

    private StubServer server;
    private OkGoClient client;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The client is a shared instance, while the server is new per test on its own port, so
        // URLs come from server.url each time.
        client = OkGoClient.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the message of the exception the post throws. If no exception comes, the test fails;
     * the final return only satisfies the compiler.
     */
    private String failureOf(String reply) {
        server.reply = reply;
        try {
            client.post(server.url("/api/x"), "{}");
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no failure for " + reply);
        return null;
    }

    @Test
    public void replyEnvelopeGivesDataOrTheMatchingFailure() {
        // data holds JSON as a string, and post returns that string unescaped.
        server.reply = "{\"code\":200,\"msg\":\"ok\",\"data\":\"{\\\"token\\\":\\\"t\\\"}\"}";
        assertEquals("{\"token\":\"t\"}", client.post(server.url("/api/x"), "{}"));

        assertEquals("-1001", failureOf("{\"code\":700,\"msg\":\"token expired\"}"));
        assertEquals("-1002", failureOf("{\"code\":-1002,\"msg\":\"other device\"}"));
        assertEquals("密码错误", failureOf("{\"code\":500,\"msg\":\"密码错误\"}"));
        assertEquals("业务处理异常", failureOf("{\"code\":500}"));
        assertEquals("服务器返回错误", failureOf(""));
    }

    @Test
    public void requestsCarryTheSavedTokenAndOrgAppId() throws Exception {
        server.reply = "{\"code\":200,\"data\":\"\"}";
        // With a saved blank User, the body's orgAppId is replaced with an empty value and no
        // token header is sent.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).put("ACH_USER_INFO", new User());
        client.post(server.url("/api/UserLogin"), "{\"phone\":\"13800000000\",\"orgAppId\":\"x\"}");
        JSONObject body = JSON.parseObject(server.last().body);
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("", body.getString("orgAppId"));
        assertFalse(server.last().headers.containsKey("token"));
        assertEquals("XinSheng", server.last().headers.get("content-sign"));

        // Once a user with a token is saved, a GET gains an empty orgAppId query parameter and
        // carries the token header.
        User user = new User();
        user.setAuthToken("tk-1");
        PosApplication.saveUser(RuntimeEnvironment.getApplication(), user);
        client.get(server.url("/api/info/7"));
        assertEquals("/api/info/7?orgAppId=", server.last().uri);
        assertEquals("tk-1", server.last().headers.get("token"));

        // A file post carries the token too and is sent as multipart form data with a part named
        // "img".
        client.post(server.url("/upload/dfs"), java.io.File.createTempFile("img", ".jpg"), "");
        assertEquals("tk-1", server.last().headers.get("token"));
        assertTrue(server.last().headers.get("content-type").startsWith("multipart/form-data"));
        assertTrue(server.last().body.contains("name=\"img\""));
    }
}
