package org.valnerex.nconnect.client

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/**
 * The hosts' part of a run under Robolectric: Android's (VPN consent, the service's binder, the
 * activity's start) and the Dart side's (listening on the event channels, calling methods).
 */
class Host(private val onEvent: (String, Any?) -> Unit = { _, _ -> }) {
    companion object {
        val EVENT_CHANNELS = listOf("org.nconnect/client/event", "org.valnerex.pay/alipay/event")
    }

    /** The answer to one Dart call, printed as the start command prints it. */
    class Answer : MethodChannel.Result {
        var text: String? = null
        var value: Any? = null

        override fun success(result: Any?) {
            value = result
            text = "success $result"
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            text = "error $errorCode $errorMessage"
        }

        override fun notImplemented() {
            text = "notImplemented"
        }
    }

    val events = mutableListOf<Pair<String, Any?>>()
    lateinit var service: VpnTunnelService
    lateinit var activity: MainActivity
    private val dart: DartExecutor
        get() = activity.flutterEngine.dartExecutor

    fun start(consent: Boolean = true): Host {
        if (consent) ShadowVpnService.setPrepareResult(null)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VpnTunnelService::class.java)
        service = Robolectric.setupService(VpnTunnelService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, VpnTunnelService::class.java), service.onBind(intent))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (channel in EVENT_CHANNELS) {
            dart.listen(channel, null, object : EventChannel.EventSink {
                override fun success(event: Any?) = received(channel, event)
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    received(channel, "error $errorCode $errorMessage")
                override fun endOfStream() {}
            })
        }
        idle()
        return this
    }

    private fun received(channel: String, event: Any?) {
        events += channel to event
        onEvent(channel, event)
    }

    /** Sends one Dart call, hands its answer to onAnswer, then waits for the events it brings. */
    fun call(channel: String, method: String, arguments: Any? = null, onAnswer: (Answer) -> Unit = {}): Answer {
        val answer = Answer()
        dart.invokeMethod(channel, method, arguments, answer)
        if (answer.text == null) idle(0) { answer.text != null }
        onAnswer(answer)
        idle()
        return answer
    }

    /** Idles the main looper until done and no event has come for quietMillis, for 10 seconds at most. */
    fun idle(quietMillis: Long = 500, done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        var seen = events.size
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = System.currentTimeMillis()
            if (events.size != seen) {
                seen = events.size
                quietSince = now
            } else if (now - quietSince >= quietMillis && done()) {
                return
            }
            Thread.sleep(20)
        }
    }
}
