/*
 * Checks the rules under the server calls: how SignedParams builds and signs its map, that an
 * encrypted POST reaches the local SdkServer with non-ASCII and reserved characters intact, and
 * when InitRequester retries. The init tests point the SDK's api_base_url at a throwaway
 * HttpServer on a free port. That server counts requests and answers each with a fixed status and
 * body, or drops the connection when the status is 0. tearDown stops it after each test.
 */
package com.telvirio.baselib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.telvirio.listener.BKInf;
import com.telvirio.protocol.bean.InitBean;
import com.telvirio.protocol.param.EventParams;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.codec.SignUtil;
import app.init.InitRequester;
import app.util.SdkConfig;
import standin.SdkServer;
import testsupport.TestSupport;

/** The rules the server calls rest on: the signed, encoded body and the init retries. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    /**
     * Only initAgainst sets this, so tests that never call it leave it null, which tearDown checks
     * for.
     */
    private HttpServer http;

    @After
    public void tearDown() {
        if (http != null) {
            http.stop(0);
        }
    }

    @Test
    public void signIsOverTheSortedValuesAndNullIsEmpty() throws Exception {
        // Keys are added out of order, and one value is JSON null.
        JSONObject params = new JSONObject().put("b", "2").put("a", "1").put("n", JSONObject.NULL);
        Map built = new SignedParams().add(params).build(false);
        // A JSON null is sent as an empty string, not as the text "null".
        assertEquals("", built.get("n"));
        // The sign covers the values in key order, a then b, so its input is "1" + "2" + the app
        // key; n's empty value adds no characters.
        assertEquals(SignUtil.sign("12" + SdkConfig.getAppKey()), built.get("sign"));
    }

    @Test
    public void encodedBodyIsReadBackByTheServer() {
        SdkServer server = SdkServer.ensureStarted(SdkServer.DEFAULT_PORT);
        Object[] reply = new Object[1];
        // The event name mixes non-ASCII characters, and the parameter holds & and =, so a body
        // that was not fully encoded would arrive altered or split.
        ApiConfig.getInstance().postEncrypted(null, "/api/common/registrationConversion", new EventParams("caf\u00e9 \u4e2d", "p&q=1"), new BaseCallback<Object>() {
            @Override
            public java.lang.reflect.Type getTypeInfo() {
                return Object.class;
            }

            @Override
            public void onResponse(Object response, String rawData) {
                reply[0] = rawData;
            }

            @Override
            public void onFailure(Throwable t) {
                reply[0] = t;
            }
        });
        TestSupport.awaitMain(() -> reply[0] != null, 10000);
        // The raw reply is checked for code 200; on a failure reply[0] holds the Throwable, and
        // its text appears in the assertion message.
        assertTrue(String.valueOf(reply[0]), String.valueOf(reply[0]).contains("\"code\":200"));
        Map<String, String> read = server.lastParams("/api/common/registrationConversion");
        assertEquals("caf\u00e9 \u4e2d", read.get("event_name"));
        assertEquals("p&q=1", read.get("event_param"));
        // The appid was not set by the test, so the server only sees it because the SDK adds it to
        // every encrypted call.
        assertEquals(SdkConfig.getAppId(), read.get("appid"));
    }

    /** Runs an init against a local server answering each request with this HTTP status (0: drops it) and body. */
    private String initAgainst(int status, String body, AtomicInteger hits) throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress for the base
        // URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            hits.incrementAndGet();
            // With status 0 no headers are sent, so closing the exchange cuts the connection
            // without a reply, which the client sees as a transport failure.
            if (status > 0) {
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows; otherwise the exact byte
                // count is declared before writing.
                ex.sendResponseHeaders(status, body == null ? -1 : bytes.length);
                ex.getResponseBody().write(bytes);
            }
            ex.close();
        });
        http.start();
        Properties settings = SdkConfig.getProperties();
        // The settings object is changed in place, and the assertion below reads the same object
        // back after init.
        settings.setProperty("api_base_url", "http://127.0.0.1:" + http.getAddress().getPort());
        String[] out = new String[1];
        new InitRequester(Robolectric.buildActivity(Activity.class).setup().get(), new BKInf<InitBean>() {
            @Override
            public void onSuccess(InitBean data, String msg) {
                out[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                out[0] = "fail:" + msg;
            }
        }).requestInit();
        TestSupport.awaitMain(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the retry timer runs on the main clock
            return out[0] != null;
        }, 15000);
        // Init must leave the base URL as the test set it, whatever the outcome.
        assertEquals("http://127.0.0.1:" + http.getAddress().getPort(), settings.getProperty("api_base_url"));
        return out[0];
    }

    @Test
    public void initRetriesTransportFailuresThreeTimes() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        String result = initAgainst(0, null, hits);
        assertTrue(result, result.startsWith("fail:"));
        // One first attempt plus three retries gives 4 requests.
        assertEquals(4, hits.get());
    }

    @Test
    public void initDoesNotRetryAnApiException() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        String result = initAgainst(500, null, hits);
        assertTrue(result, result.startsWith("fail:HTTP 500"));
        // An HTTP 500 reply counts as an API error, not a transport failure, so it is sent once
        // and fails with the status in the message.
        assertEquals(1, hits.get());
    }

    @Test
    public void initFailsOnAnErrorReplyWithoutData() throws Exception {
        String result = initAgainst(200, "{\"code\":1002,\"msg\":\"sign error\",\"data\":null}", new AtomicInteger());
        // A 200 reply carrying an error code and null data still fails init, passing on the
        // server's msg.
        assertEquals("fail:sign error", result);
    }

    @Test
    public void tlsFactoryNamesItsCipherSuites() {
        // Built with a null argument; the test only checks that both cipher-suite lists are
        // non-empty.
        TlsSocketFactory factory = new TlsSocketFactory(null);
        assertTrue(factory.getDefaultCipherSuites().length > 0);
        assertTrue(factory.getSupportedCipherSuites().length > 0);
    }
}
