package org.valnerex.nconnect.client

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasureSeedRPCServerTest {
    private val servers = mutableListOf<HttpServer>()

    /** A local RPC server that answers 200 after delayMillis; its address. */
    private fun server(delayMillis: Long): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            Thread.sleep(delayMillis)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        servers += server
        return "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServers() = servers.forEach { it.stop(0) }

    private fun measure(host: Host, seedRpcServers: ArrayList<String>) =
        host.call("org.nconnect/client", "measureSeedRPCServer",
            hashMapOf("seedRpcServers" to seedRpcServers, "timeout" to 1000)).value

    @Test
    fun answeringServersComeFastestFirst() {
        val host = Host().start()
        val slower = server(400)
        val faster = server(50)
        val closed = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        val tooSlow = server(2000)
        assertEquals("[\"$faster\",\"$slower\"]", measure(host, arrayListOf(tooSlow, slower, closed, faster)))
    }

    @Test
    fun measuringAnswersLaterOffTheMainThread() {
        val host = Host().start()
        val server = server(300)
        val answer = Host.Answer()
        host.activity.flutterEngine.dartExecutor.invokeMethod("org.nconnect/client", "measureSeedRPCServer",
            hashMapOf("seedRpcServers" to arrayListOf(server)), answer)
        assertNull(answer.text)
        host.idle(0) { answer.text != null }
        assertEquals("[\"$server\"]", answer.value)
    }

    @Test
    fun emptyListAnswersEmpty() {
        assertEquals("[]", measure(Host().start(), arrayListOf()))
    }
}
