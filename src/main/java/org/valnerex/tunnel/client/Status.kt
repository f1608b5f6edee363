/*
 * Pairs each of three client states with a fixed Long code.
 */
package org.valnerex.tunnel.client

enum class Status(val value: Long) {
    /**
     * Each code equals the constant's ordinal.
     */
    CLOSED(0), CONNECTING(1), CONNECTED(2)
}
