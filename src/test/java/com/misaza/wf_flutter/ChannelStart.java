package com.misaza.wf_flutter;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter side's start (not a test): does the host's part. It creates the engine stand-in,
 * hands it to ChannelManager with an activity, sends one call (-Dmethod=NAME) with its arguments
 * (-Dargs=k=v,k=v: whole numbers go as numbers, true and false as booleans, the rest and
 * 'quoted' values as text) and prints the reply and the pushes that come within three seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStart {

    /**
     * Runs once under Robolectric so the Flutter channel code can be driven without a device or a
     * Dart side.
     */
    @Test
    public void start() throws Exception {
        FlutterEngine engine = new FlutterEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelManager.getInstance().initChannel(engine, activity);
        // Registered before the call so that pushes sent while the call is handled are printed
        // too.
        engine.getDartExecutor().setDartHandler("wfMethodChannel",
                (call, result) -> System.out.println("== push " + call.method + ": " + JSON.toJSONString(call.arguments)));

        String method = System.getProperty("method", "ftnUserInfo");
        Map<String, Object> arguments = new HashMap<>();
        // An empty property gives one empty pair, which is skipped. Pairs without '=' or with an
        // empty key are dropped. Only the first '=' splits, so a value may hold '=' but never ','.
        for (String pair : System.getProperty("args", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                arguments.put(pair.substring(0, eq), value(pair.substring(eq + 1)));
            }
        }
        System.out.println("== call " + method + ": " + JSON.toJSONString(arguments));
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().callFromDart("wfMethodChannel", new MethodCall(method, arguments), result -> {
            replies.add(result);
            System.out.println("== reply: " + JSON.toJSONString(result));
        });
        // 60 rounds of 50 ms is about three seconds. Idling the main looper runs replies and
        // pushes posted from other threads.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (replies.isEmpty()) {
            System.out.println("== no reply");
        }
    }

    private static Object value(String text) {
        // A lone "'" stays text. Quoting keeps "true" or "12" as text.
        if (text.length() > 1 && text.startsWith("'") && text.endsWith("'")) {
            return text.substring(1, text.length() - 1);
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        // Up to 18 digits always fits a long. Longer runs stay text. "5" becomes Integer 5 and
        // "3000000000" a Long.
        if (text.matches("-?\\d{1,18}")) {
            long number = Long.parseLong(text);
            return number == (int) number ? (Object) (int) number : (Object) number;
        }
        return text;
    }
}
