/*
 * Exposes a Flutter method channel that lets Dart send the host Activity's task to the background.
 * install creates the channel and registers this object as its handler, onMethodCall dispatches by
 * method name, and backDesktop replies true. uninstall detaches the handler and needs install to
 * have run first. eventSink lives in the companion, so every instance shares it; onListen sets it
 * and onCancel clears it.
 */
package org.valnerex.nconnect.client.channels.impl

import android.app.Activity
import androidx.lifecycle.ViewModel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.valnerex.nconnect.client.channels.IChannelHandler

class Common(private var activity: Activity) : ViewModel(), IChannelHandler, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    companion object {
        /**
         * Shared by all instances; calling uninstall before any install throws, because this is
         * still uninitialized.
         */
        lateinit var methodChannel : MethodChannel
        val CHANNEL_NAME = "org.nconnect/native/common"
        var eventSink:EventChannel.EventSink? = null
    }

    override fun install(binaryMessenger: BinaryMessenger) {
        methodChannel = MethodChannel(binaryMessenger, CHANNEL_NAME)
        methodChannel.setMethodCallHandler(this)
    }

    override fun uninstall() {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "backDesktop" -> backDesktop(call, result)
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun backDesktop(call: MethodCall, result: MethodChannel.Result) {
        // With false, moveTaskToBack only acts when this activity is the task root; its return
        // value is ignored, so Dart always receives true.
        activity.moveTaskToBack(false)
        result.success(true)
    }

}
