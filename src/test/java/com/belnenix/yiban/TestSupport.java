package com.belnenix.yiban;

import com.belnenix.yiban.modules.loginregist.model.LoginResponse;
import com.belnenix.yiban.utils.CacheUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stub.server.StubServer;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Serves the server stand-in's answers (StubServer, from stubs/server/data) at the app's base
 * URL, with answers a test sets in their place, and signs a user in through the app's cache.
 */
public final class TestSupport {
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static MockWebServer server;

    /**
     * Starts serving (once) and resets: the stand-in's answers, nothing sent, nobody signed in.
     */
    public static void serve() throws IOException {
        ANSWERS.clear();
        SENT.clear();
        CacheUtils.put("user_global", null);
        CacheUtils.put("config_global", null);
        CacheUtils.put("sysParam_global", null);
        if (server != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1), body = request.getBody().readUtf8();
                MockResponse answer = ANSWERS.get(path);
                try {
                    if (answer == null) {
                        byte[] standIn = StubServer.answer(new File("stubs/server/data"), path, body);
                        answer = standIn == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(standIn));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                SENT.put(path, body);
                return answer;
            }
        });
        server.start(InetAddress.getByName("localhost"), 8089);
    }

    public static void answer(String path, String json) {
        ANSWERS.put(path, new MockResponse().setBody(json));
    }

    public static void fail(String path) {
        ANSWERS.put(path, new MockResponse().setResponseCode(500));
    }

    /**
     * The body last sent to the path, or null.
     */
    public static String sent(String path) {
        return SENT.get(path);
    }

    public static void signIn(String userJson) {
        CacheUtils.put("user_global", new Gson().fromJson(userJson, LoginResponse.User.class));
    }

    public static void config(String configJson) {
        CacheUtils.put("config_global", new Gson().fromJson(configJson, LoginResponse.Config.class));
    }

    /**
     * Runs the main looper until done holds, for at most 5 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
    }
}
