/*
 * Bridges a Flutter app to an Android VPN tunnel service. Calls on a method channel start, stop or
 * query the tunnel, or measure seed RPC servers, and status and error maps go back to Dart over an
 * event channel. Constructing NConnect registers a local broadcast receiver, which turns the
 * service's START, STOP and ON_STATUS_CHANGE broadcasts into those event maps. install must run
 * before uninstall, because the lateinit channels are assigned there. Events reach Dart only while
 * a listener has set eventSink. A start call fills the shared connectConfig on an IO coroutine,
 * asks for VPN permission and hands the config to the bound vpnTunnelService.
 */
package org.valnerex.nconnect.client.channels.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nkngolib.Nkngolib

import nkngomobile.StringArray

import org.json.JSONArray
import org.json.JSONObject
import org.valnerex.nconnect.client.MainActivity.Companion.vpnTunnelService
import org.valnerex.nconnect.client.channels.IChannelHandler
import org.outline.OutlinePlugin
import org.outline.OutlinePlugin.Action.ON_STATUS_CHANGE
import org.outline.OutlinePlugin.Action.START
import org.outline.OutlinePlugin.Action.STOP
import org.outline.OutlinePlugin.ConnectionStatus
import org.outline.OutlinePlugin.ConnectionStatus.CONNECTED
import org.outline.OutlinePlugin.ConnectionStatus.DISCONNECTED
import org.outline.OutlinePlugin.ErrorCode.NO_ERROR
import org.outline.OutlinePlugin.ErrorCode.UNEXPECTED
import org.outline.OutlinePlugin.IntentExtra

import tunnel.Client

/**
 * The activity is used both to register the broadcast receiver and to launch the VPN permission
 * prompt, while context is what VpnService.prepare checks.
 */
class NConnect (
    private val context: Context,
    private val activity: Activity
): ViewModel(), IChannelHandler, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    private val TAG = NConnect::class.java.name

    companion object {
        /**
         * Flutter pairs channels by name, so the Dart side must open channels with exactly these
         * two strings.
         */
        val CHANNEL_NAME = "org.nconnect/client"
        val EVENT_NAME = "org.nconnect/client/event"
    }

    /**
     * Assigned only in install; touching either channel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var methodChannel: MethodChannel

    lateinit var eventChannel: EventChannel

    /**
     * These strings go into the "event" key of every map sent to Dart, which is how Dart tells a
     * status update from an error.
     */
    val EVENT_STATUS = "EVENT_STATUS"
    val EVENT_ERROR = "EVENT_ERROR"

    /**
     * Null while no Dart listener is attached; every send uses ?. so events emitted then are
     * dropped without notice.
     */
    var eventSink: EventSink? = null

    private var nConnectClient: Client? = null

    // nkntunnel 连接
    private var nknTunnelJob: Job? = null

    /**
     * The single id used for starting, stopping and querying, so only one tunnel connection is
     * tracked at a time.
     */
    private var connectionId: String = "nConnect"

    /**
     * Default config, mutated in place by start; values written by one start stay for the next one
     * unless overwritten.
     */
    private var connectConfig: JSONObject = JSONObject("{\"name\":\"nConnect\", \"host\":\"127.0.0.1\", \"port\":\"30192\", \"method\":\"chacha20-ietf-poly1305\", \"password\":\"\"}")

    var broadcastFilter: IntentFilter
    var vpnTunnelBroadcastReceiver: VpnTunnelBroadcastReceiver

    /**
     * The receiver is registered here, at construction, not in install, and is unregistered only
     * by uninstall.
     */
    init {
        vpnTunnelBroadcastReceiver = VpnTunnelBroadcastReceiver(this)

        broadcastFilter = IntentFilter().apply {
            addAction(OutlinePlugin.Action.START.value)
            addAction(OutlinePlugin.Action.STOP.value)
            addAction(OutlinePlugin.Action.ON_STATUS_CHANGE.value)
        }

        // 注册广播接收器
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            vpnTunnelBroadcastReceiver, broadcastFilter
        )
    }

    /**
     * Attaches this object as handler for both channels on the given messenger.
     */
    override fun install(binaryMessenger: BinaryMessenger) {
        methodChannel = MethodChannel(binaryMessenger, CHANNEL_NAME)
        methodChannel.setMethodCallHandler(this)
        eventChannel = EventChannel(binaryMessenger, EVENT_NAME)
        eventChannel.setStreamHandler(this)

    }

    /**
     * Detaches handlers and the broadcast receiver; after this, service broadcasts no longer reach
     * Dart.
     */
    override fun uninstall() {
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(vpnTunnelBroadcastReceiver)
    }

    override fun onListen(arguments: Any?, events: EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /**
     * Sends {event, action}; for example, a START broadcast becomes {"event": "EVENT_STATUS",
     * "action": CONNECTED.value}.
     */
    fun eventSinkSuccess(event: String, action: Int) {
        Log.d(TAG, "eventSinkSuccess")
        val map = hashMapOf<String, Any>("event" to event, "action" to action)
        Log.d(TAG, map.toString())
        Log.d(TAG, eventSink?.toString() ?: "null")
        eventSink?.success(map)
    }

    /**
     * Errors are delivered through success, not EventSink.error, so Dart sees them as normal
     * events keyed by "event"; message is "" unless given.
     */
    fun eventSinkError(event: String, action: Int, message: String? = "") {
        Log.d(TAG, "eventSinkError")
        val map = hashMapOf<String, Any?>("event" to event, "action" to action, "message" to message)
        Log.d(TAG, map.toString())
        Log.d(TAG, eventSink?.toString() ?: "null")
        eventSink?.success(map)
    }

    /**
     * Any method name other than the four below gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> {
                start(call, result)
            }
            "stop" -> {
                stop(call, result)
            }
            "isConnected" -> {
                isConnected(call, result)
            }
            "measureSeedRPCServer" -> {
                measureSeedRPCServer(call, result)
            }
            else -> result.notImplemented()
        }
    }

    // 开启加速连接
    @SuppressLint("LongLogTag")
    private fun start(call: MethodCall, result: MethodChannel.Result) {
        // 请求参数
        val seed = call.argument<String>("seed")
        // A missing identifier becomes an empty string, while the other arguments may stay null.
        val identifier = call.argument<String>("identifier") ?: ""
        val to = call.argument<String>("to")
        val tuna = call.argument<Boolean>("tuna")
        val seedRpcServers = call.argument<ArrayList<String>>("seedRpcServers")
        val routes = call.argument<ArrayList<String>>("routes")

        Log.v(TAG, "start params ( seed: ${seed?.let { "***" }}, identifier: $identifier, to: $to, seedRpc: $seedRpcServers, routes: $routes, tuna: $tuna )")

        // The Dart call completes right away with null; whether the tunnel came up is reported
        // only later through events.
        result.success(null)

        // Checked before launching, so an unbound service yields one error event and no config
        // change.
        if (vpnTunnelService == null) {
            viewModelScope.launch (Dispatchers.Main) {
                eventSinkError(
                    EVENT_ERROR,
                    UNEXPECTED.value,
                    "VPN service not bound."
                )
            }
            return
        }

        viewModelScope.launch (Dispatchers.IO){
            run {
                // 填充 vpn 配置
                if (routes != null) {
                    connectConfig.put("seed", seed)
                    connectConfig.put("identifier", identifier)
                    connectConfig.put("to", to)
                    connectConfig.put("tuna", tuna)
                    connectConfig.put("routes", JSONArray(routes))
                    connectConfig.put("seedRpcServers", JSONArray(seedRpcServers))
                    // The port is replaced on each start that carries routes, so the default port
                    // applies only when routes was null on every call so far.
                    connectConfig.put("port", Nkngolib.getFreePort())
                }

                // The seed is kept out of the log
                Log.d(TAG, "connectConfig: " + JSONObject(connectConfig.toString()).apply { remove("seed") })

                // 启动 vpn
                try {
                    // When permission is still needed, this returns false after launching the
                    // prompt, and this call ends without starting the connection.
                    val isServiceAuthorized = prepareVpnService()
                    if (isServiceAuthorized) {
                        Log.v(TAG, "prepareVpnService begin")
                        startVpnConnection()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main){
                        eventSinkError(
                            EVENT_ERROR,
                            UNEXPECTED.value, e.localizedMessage
                        )
                    }
                }

            }
        }

    }


    /**
     * Runs the stop even if the service is unbound, then always sends a status map with no
     * "action" key before completing the call.
     */
    private fun stop(call: MethodCall, result: MethodChannel.Result) {
        Log.d(TAG, "nkn tunnel client stop .............")

        stopVpnConnection(connectionId)

        val map = hashMapOf<String, Any>("event" to EVENT_STATUS)
        eventSink?.success(map)

        result.success(null)
    }

    /**
     * Besides returning false, an unbound service also emits an error event, so isConnected can
     * trigger EVENT_ERROR.
     */
    private fun isConnectionActive(connectionId: String): Boolean {
        if (vpnTunnelService == null) {
            onVpnTunnelServiceNotBound()
            return false
        }
        return vpnTunnelService!!.isConnectionActive(connectionId)
    }

    private fun isConnected(call: MethodCall, result: MethodChannel.Result) {
        result.success(isConnectionActive(connectionId))
    }

    private fun measureSeedRPCServer(call: MethodCall, result: MethodChannel.Result) {
        val seedRpcServers = call.argument<ArrayList<String>>("seedRpcServers")
        // The timeout is 3000 when Dart omits it, and it is passed to the measurement unchanged.
        val timeout = call.argument<Int>("timeout") ?: 3000

        var seedRpcServerArray: StringArray? = null

        // A null or empty list leaves seedRpcServerArray null, and null is what gets passed to
        // Nkngolib.measureSeedRPCServer.
        if (seedRpcServers != null && seedRpcServers.isNotEmpty()) {
            for ((i,s) in seedRpcServers.withIndex()) {
                if (i == 0) {
                    // The first element creates the StringArray and later ones are appended. That
                    // is why the !! on seedRpcServerArray cannot fail inside the loop.
                    seedRpcServerArray = StringArray(s)
                } else {
                    seedRpcServerArray!!.append(s)
                }
            }
        }

        // The measurement blocks for up to the timeout, so it runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The measurement result's json string is what Dart receives, and it is delivered back
            // on the main thread.
            val json = Nkngolib.measureSeedRPCServer(seedRpcServerArray, timeout).json
            withContext(Dispatchers.Main) { result.success(json) }
        }
    }

    // Helper methods.
    @Throws(ActivityNotFoundException::class)
    internal fun prepareVpnService(): Boolean {
        Log.v(TAG, "Preparing VPN.")
        val intent = VpnService.prepare(context)
        if (intent != null) {
            // Start an activity to prompt the user for permissions. Then return.
            Log.i(TAG, "prepare VPN with activity")
            // Request code 100 is what the activity's result handler would see for this prompt.
            activity.startActivityForResult(intent, 100)
            return false
        }
        return true
    }

    private fun onVpnTunnelServiceNotBound() {
        Log.v(TAG, "VPN service not bound.")
        eventSinkError(
            EVENT_ERROR,
            UNEXPECTED.value,
            "VPN service not bound."
        )
    }

    /**
     * Reads the shared connectConfig at call time, so it must follow the config updates in start.
     */
    fun startVpnConnection() {
        Log.i(TAG, "Starting VPN connection")

        if (vpnTunnelService == null) {
            onVpnTunnelServiceNotBound()
            return
        }
        vpnTunnelService!!.startConnection(connectionId, connectConfig)
    }

    /**
     * Stops only an active connection; for an inactive one this is a no-op apart from logging.
     */
    private fun stopVpnConnection(connectionId: String) {
        Log.i(TAG, "Stopping VPN connection")

        if (vpnTunnelService == null) {
            onVpnTunnelServiceNotBound()
            return
        }

        if (isConnectionActive(connectionId)) {
            vpnTunnelService!!.stopConnection(connectionId)
        }
    }

    // Event listener
    class VpnTunnelBroadcastReceiver(private val nConnect: NConnect) :
        BroadcastReceiver() {
        private val TAG = VpnTunnelBroadcastReceiver::class.java.name

        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val connectionId = intent.getStringExtra(IntentExtra.CONNECTION_ID.value)
            // A broadcast without ERROR_CODE defaults to UNEXPECTED, so it is reported as an
            // error, not as a status.
            val error =
                intent.getIntExtra(IntentExtra.ERROR_CODE.value, UNEXPECTED.value)
            Log.v(
                TAG,
                String.format(
                    Locale.ROOT,
                    "Service broadcast: %s, %s, %d",
                    action,
                    connectionId,
                    error
                )
            )

            if (error != NO_ERROR.value) {
                // The error code becomes the "action" of the error map, with message left as "".
                nConnect.eventSinkError(nConnect.EVENT_ERROR, error)
                return
            }

            when {
                // The payload carries the status; INVALID is the fallback when it is missing, and
                // such broadcasts are logged and dropped.
                ON_STATUS_CHANGE.`is`(action) -> {
                    val status = intent.getIntExtra(
                        IntentExtra.PAYLOAD.value,
                        ConnectionStatus.INVALID.value
                    )

                    if (status == ConnectionStatus.INVALID.value) {
                        Log.w(TAG, "Failed to retrieve connection status.")
                        return
                    }

                    nConnect.eventSinkSuccess(nConnect.EVENT_STATUS, status)
                }
                // START and STOP are mapped to fixed CONNECTED and DISCONNECTED statuses without
                // reading a payload; any other action is ignored.
                START.`is`(action) -> {
                    nConnect.eventSinkSuccess(nConnect.EVENT_STATUS, CONNECTED.value)
                }
                STOP.`is`(action) -> {
                    nConnect.eventSinkSuccess(nConnect.EVENT_STATUS, DISCONNECTED.value)
                }
            }

        }
    }


}
