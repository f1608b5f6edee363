// Stand-in for the Flutter engine's BinaryMessenger (Flutter is a host program that is not
// served): channels register what answers them here, by channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);
}
