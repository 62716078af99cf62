package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodCall (not served): a method name and its arguments (maps, lists,
 * strings, numbers and booleans, as the channel codec carries them).
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
