package org.valnerex.nconnect.client

import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.outline.OutlinePlugin.ConnectionStatus
import org.robolectric.RobolectricTestRunner
import shadows.ShadowVpnServiceBuilder

/**
 * The start command (README): starts the app under Robolectric and sends it the Dart side's calls
 * from the file named by -Dcalls, one a line: CHANNEL METHOD [JSON object of arguments].
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val calls = File(System.getProperty("calls") ?: error("name the calls file with -Dcalls=FILE"))
        val host = Host { channel, event -> println("event $channel $event${statusOf(event)}") }.start()
        for (line in calls.readLines().map { it.trim() }) {
            if (line.isEmpty() || line.startsWith("#")) continue
            val parts = line.split(Regex("\\s+"), limit = 3)
            val arguments = parts.getOrNull(2)?.let { plain(JSONObject(it)) }
            host.call(parts[0], parts[1], arguments) { println("${parts[0]} ${parts[1]} -> ${it.text}") }
        }
    }

    /** The name of an EVENT_STATUS event's status, and the VPN interface's routes once connected. */
    private fun statusOf(event: Any?): String {
        val map = event as? Map<*, *> ?: return ""
        val status = ConnectionStatus.values().find { map["event"] == "EVENT_STATUS" && map["action"] == it.value }
        return when (status) {
            null -> ""
            ConnectionStatus.CONNECTED -> " ($status, routes ${ShadowVpnServiceBuilder.established.routes})"
            else -> " ($status)"
        }
    }

    /** JSON as Dart's codec hands it over: objects as maps, lists as ArrayList. */
    private fun plain(json: Any?): Any? = when (json) {
        is JSONObject -> json.keys().asSequence().associateWithTo(HashMap()) { plain(json.get(it)) }
        is JSONArray -> (0 until json.length()).mapTo(ArrayList()) { plain(json.get(it)) }
        JSONObject.NULL -> null
        else -> json
    }
}
