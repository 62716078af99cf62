package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel (not served): a named channel on a BinaryMessenger. Its
 * handler answers the host side's calls; invokeMethod pushes a call to the host side.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        /**
         * Flutter's Result also has error and notImplemented.
         */
        void success(Object result);
    }
}
