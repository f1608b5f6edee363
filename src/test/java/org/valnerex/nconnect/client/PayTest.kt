package org.valnerex.nconnect.client

import com.alipay.sdk.app.PayTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @After
    fun unpaid() = PayTask.answerPaid(false)

    private fun pay(host: Host, id: String): Any? {
        host.call("org.valnerex.pay/alipay", "pay", hashMapOf("_id" to id, "params" to "app_id=1"))
        return host.events.last()
    }

    @Test
    fun payEventCarriesItsIdAndResult() {
        val host = Host().start()
        val channel = "org.valnerex.pay/alipay/event"
        assertEquals(channel to mapOf("_id" to "order-1", "result" to false), pay(host, "order-1"))
        PayTask.answerPaid(true)
        assertEquals(channel to mapOf("_id" to "order-2", "result" to true), pay(host, "order-2"))
    }
}
