package org.valnerex.nconnect.client

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.outline.OutlinePlugin.ConnectionStatus
import org.outline.OutlinePlugin.ErrorCode
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shadows.ShadowVpnServiceBuilder

@RunWith(RobolectricTestRunner::class)
class VpnConnectionTest {
    private val client = "org.nconnect/client"
    private val routes = arrayListOf("10.0.0.0/8", "192.168.1.0/24")

    private fun startArguments(seed: String = "01".repeat(32)) = hashMapOf(
        "seed" to seed, "identifier" to "phone", "to" to "exit.example", "tuna" to false,
        "seedRpcServers" to arrayListOf("http://127.0.0.1:30003"), "routes" to routes)

    private fun status(status: ConnectionStatus) = mapOf("event" to "EVENT_STATUS", "action" to status.value)

    private fun lastEvent(host: Host) = host.events.last().second as Map<*, *>

    @Test
    fun startConnectsWithRoutesAndStopDisconnects() {
        val host = Host().start()
        host.call(client, "start", startArguments())
        assertEquals(status(ConnectionStatus.CONNECTED), lastEvent(host))
        assertEquals(true, host.call(client, "isConnected").value)
        assertEquals(routes, ShadowVpnServiceBuilder.established.routes)

        host.call(client, "stop")
        assertEquals(status(ConnectionStatus.DISCONNECTED), lastEvent(host))
        assertEquals(false, host.call(client, "isConnected").value)
    }

    @Test
    fun startWithoutConsentAsksForItAndConnectsNothing() {
        val host = Host().start(consent = false)
        host.call(client, "start", startArguments())
        assertEquals(100, shadowOf(host.activity).nextStartedActivityForResult.requestCode)
        assertEquals(emptyList<Any>(), host.events)
        assertEquals(false, host.call(client, "isConnected").value)
    }

    @Test
    fun refusedConfigAndUnboundServiceBringErrors() {
        val host = Host().start()
        host.call(client, "start", startArguments(seed = "01"))
        assertEquals(mapOf("event" to "EVENT_ERROR", "action" to ErrorCode.UNEXPECTED.value, "message" to ""), lastEvent(host))
        assertEquals(false, host.call(client, "isConnected").value)

        MainActivity.vpnTunnelService = null
        host.events.clear()
        host.call(client, "start", startArguments())
        assertEquals(setOf("EVENT_ERROR"), host.events.map { (it.second as Map<*, *>)["event"] }.toSet())
    }

    @Test
    fun revokedVpnBringsDisconnected() {
        val host = Host().start()
        host.call(client, "start", startArguments())
        host.service.onRevoke()
        host.idle()
        assertEquals(status(ConnectionStatus.DISCONNECTED), lastEvent(host))
        assertEquals(false, host.call(client, "isConnected").value)
    }
}
