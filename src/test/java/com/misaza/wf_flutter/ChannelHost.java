package com.misaza.wf_flutter;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Dart side for the tests, as the app's host joins it: an engine stand-in handed to
 * ChannelManager with an activity; calls go in by name, pushes are kept. The MIMC host
 * (wf.mimc.base) is a MockWebServer that gives each account a token, unless refuseTokens,
 * and answers other paths with the bodies a test puts in answers.
 */
public class ChannelHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<MethodCall> pushes = new ArrayList<>();
    /**
     * This map is concurrent because the server's dispatcher reads it on its own threads while the
     * test thread writes it.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final MockWebServer server = new MockWebServer();
    /**
     * This is volatile for the same reason: the test thread sets it and the dispatcher threads
     * read it.
     */
    public volatile boolean refuseTokens;
    private final FlutterEngine engine = new FlutterEngine();

    public ChannelHost() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The token body is JSON carrying appAccount. The token is "token-" plus that
                // account, which tests compare against.
                if (request.getPath().equals("/api/account/token")) {
                    String account = JSON.parseObject(request.getBody().readUtf8()).getString("appAccount");
                    return new MockResponse().setBody(refuseTokens ? "{\"code\":500}"
                            : "{\"code\":200,\"data\":{\"token\":\"token-" + account + "\"}}");
                }
                String body = answers.get(request.getPath());
                // A path with no entry in answers gets a 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Both bases point at the one mock server, so a single dispatcher serves MIMC and HTTP
        // requests alike.
        System.setProperty("wf.mimc.base", server.url("/").toString());
        System.setProperty("wf.http.base", server.url("/").toString());
        ChannelManager.getInstance().initChannel(engine, activity);
        // This is the Dart-side handler. It records every push and never replies.
        engine.getDartExecutor().setDartHandler("wfMethodChannel", (call, result) -> pushes.add(call));
    }

    /** Sends a call and waits for its answer. */
    public Object call(String method, Object arguments) {
        List<Object> reply = new ArrayList<>();
        // The reply callback fills the list, and waitFor runs the main looper until it does.
        engine.getDartExecutor().callFromDart("wfMethodChannel", new MethodCall(method, arguments), reply::add);
        waitFor(() -> !reply.isEmpty());
        return reply.get(0);
    }

    /** Sends a call that has no answer, and lets what it started finish. */
    public void send(String method, Object arguments) {
        // This method expects no answer, so any reply fails the test. Idling the looper then runs
        // the work the call posted.
        engine.getDartExecutor().callFromDart("wfMethodChannel", new MethodCall(method, arguments),
                result -> fail(method + " answered " + result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the push of this name and gives its data. */
    public Object push(String method) {
        waitFor(() -> pushes.stream().anyMatch(p -> p.method.equals(method)));
        // This returns the first push of that name. Because pushes are never cleared, a second
        // push of the same name still yields the earlier data.
        return pushes.stream().filter(p -> p.method.equals(method)).findFirst().get().arguments;
    }

    /** Runs the main looper until the condition holds (a few seconds at most). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The wait allows at most 300 rounds of 10 ms, about 3 s plus the time spent idling.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Saves rows in the Bmob stand-in's store. */
    public static void save(BmobObject... rows) {
        for (BmobObject row : rows) {
            List<String> ids = new ArrayList<>();
            row.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    // The id is added even when e is set (then it may be null), so the wait ends
                    // on failure too.
                    ids.add(objectId);
                }
            });
            waitFor(() -> !ids.isEmpty());
        }
    }

    /** The next request to the server on this path. */
    public RecordedRequest request(String path) throws InterruptedException {
        // Requests are taken in arrival order, and ones on other paths are consumed and dropped.
        // Each take waits up to 3 s.
        for (RecordedRequest r; (r = server.takeRequest(3, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().equals(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** A call's arguments from keys and values. */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are read in key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps the last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
