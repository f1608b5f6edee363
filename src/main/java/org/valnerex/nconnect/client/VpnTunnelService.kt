package org.valnerex.nconnect.client

import android.content.Intent
import android.net.VpnService
import android.os.Binder
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import nkngomobile.StringArray
import org.json.JSONArray
import org.json.JSONObject
import org.outline.OutlinePlugin.Action
import org.outline.OutlinePlugin.ConnectionStatus
import org.outline.OutlinePlugin.ErrorCode
import org.outline.OutlinePlugin.IntentExtra
import org.valnerex.tunnel.client.Status
import tunnel.Client
import tunnel.ClientConfig
import tunnel.Tunnel

/**
 * Runs one connection: the Go library's tunnel client and Android's VPN interface with the given
 * routes. Every outcome is broadcast in-process to NConnect's receiver.
 */
class VpnTunnelService : VpnService() {
    private val TAG = VpnTunnelService::class.java.name

    companion object {
        /** The private address of the VPN interface. */
        const val PRIVATE_ADDRESS = "10.0.0.2"
    }

    /** What MainActivity binds; the system's android.net.VpnService binding gets VpnService's own. */
    inner class LocalBinder : Binder() {
        val service: VpnTunnelService
            get() = this@VpnTunnelService
    }

    private val localBinder = LocalBinder()

    private var connectionId: String? = null
    private var client: Client? = null
    private var tunInterface: ParcelFileDescriptor? = null

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else localBinder

    /**
     * Starts the tunnel client with the config that NConnect filled, then brings the VPN interface
     * up with its routes (a.b.c.d/n). On failure, whatever started is undone.
     */
    fun startConnection(id: String, config: JSONObject) {
        tearDown()
        try {
            val clientConfig = ClientConfig()
            clientConfig.setSeed(hexToBytes(config.optString("seed")))
            clientConfig.setIdentifier(config.optString("identifier"))
            clientConfig.setTo(config.optString("to"))
            clientConfig.setTuna(config.optBoolean("tuna"))
            clientConfig.setSeedRPCServerAddr(stringArrayOf(config.optJSONArray("seedRpcServers")))
            clientConfig.setPort(config.optLong("port"))
            client = Tunnel.newClient(clientConfig).also { it.start() }
            connectionId = id

            val builder = Builder().addAddress(PRIVATE_ADDRESS, 32)
            val routes = config.optJSONArray("routes") ?: JSONArray()
            for (i in 0 until routes.length()) {
                val (address, prefixLength) = routes.getString(i).split("/")
                builder.addRoute(address, prefixLength.toInt())
            }
            tunInterface = builder.establish() ?: throw IllegalStateException("VPN interface not established")
            broadcast(Action.START, id, ErrorCode.NO_ERROR)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start connection $id", e)
            tearDown()
            broadcast(Action.START, id, ErrorCode.UNEXPECTED)
        }
    }

    fun stopConnection(id: String) {
        tearDown()
        broadcast(Action.STOP, id, ErrorCode.NO_ERROR)
    }

    fun isConnectionActive(id: String): Boolean =
        id == connectionId && client?.status == Status.CONNECTED.value

    /** The system took the VPN away. */
    override fun onRevoke() {
        val id = connectionId
        tearDown()
        broadcast(Action.ON_STATUS_CHANGE, id, ErrorCode.NO_ERROR, ConnectionStatus.DISCONNECTED)
        super.onRevoke()
    }

    private fun tearDown() {
        client?.stop()
        client = null
        tunInterface?.close()
        tunInterface = null
        connectionId = null
    }

    private fun broadcast(action: Action, id: String?, error: ErrorCode, status: ConnectionStatus? = null) {
        val intent = Intent(action.value)
            .putExtra(IntentExtra.CONNECTION_ID.value, id)
            .putExtra(IntentExtra.ERROR_CODE.value, error.value)
        status?.let { intent.putExtra(IntentExtra.PAYLOAD.value, it.value) }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** The seed travels as hex text. */
    private fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    private fun stringArrayOf(list: JSONArray?): StringArray? {
        if (list == null || list.length() == 0) return null
        val array = StringArray(list.getString(0))
        for (i in 1 until list.length()) array.append(list.getString(i))
        return array
    }
}
