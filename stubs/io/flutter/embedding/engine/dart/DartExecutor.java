package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for Flutter's DartExecutor (not served). It is the messenger of both sides of each
 * channel on this device: the Android side sets its handler and pushes calls through a
 * MethodChannel; the host side (playing Dart) calls that handler with callFromDart and takes
 * the pushes with setDartHandler. Calls are carried at once on the calling thread.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        androidHandlers.put(channel, handler);
    }

    /** A push from the Android side: handed to the host side's handler of channel, if any. */
    @Override
    public void send(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                }
            });
        }
    }

    /** Host side: a call on channel as Dart's invokeMethod makes it; reply gets the answer. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = androidHandlers.get(channel);
        // With no Android handler the reply is never called, where Flutter's Dart side would get a
        // MissingPluginException.
        if (handler != null) {
            handler.onMethodCall(call, reply);
        }
    }

    /** Host side: the handler that takes the Android side's calls (pushes) on channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }
}
