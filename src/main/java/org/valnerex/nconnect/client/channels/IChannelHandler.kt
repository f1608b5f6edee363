package org.valnerex.nconnect.client.channels

import io.flutter.plugin.common.BinaryMessenger

/**
 * A handler of one or more Flutter channels, installed on the engine's messenger at start and
 * uninstalled when the activity goes.
 */
interface IChannelHandler {
    fun install(binaryMessenger: BinaryMessenger)

    fun uninstall()
}
