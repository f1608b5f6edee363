package org.valnerex.nconnect.client

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun commonChannelAnswersBackDesktopAndNotImplemented() {
        val host = Host().start()
        assertEquals("success true", host.call("org.nconnect/native/common", "backDesktop").text)
        assertEquals("notImplemented", host.call("org.nconnect/native/common", "frontDesktop").text)
    }
}
