package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (not served): carries method calls of a named channel
 * between the Android side and the host (Dart) side, as objects, on this device.
 */
public interface BinaryMessenger {
    /** The Android side's handler of the calls that come from the host side on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the Android side to the host side on channel. */
    void send(String channel, MethodCall call);
}
