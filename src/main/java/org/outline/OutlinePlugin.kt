package org.outline

/**
 * What the VPN service and its listeners say to each other in broadcasts.
 */
object OutlinePlugin {
    enum class Action(val value: String) {
        START("org.outline.START"),
        STOP("org.outline.STOP"),
        ON_STATUS_CHANGE("org.outline.ON_STATUS_CHANGE");

        fun `is`(action: String?): Boolean = value == action
    }

    enum class IntentExtra(val value: String) {
        CONNECTION_ID("org.outline.CONNECTION_ID"),
        PAYLOAD("org.outline.PAYLOAD"),
        ERROR_CODE("org.outline.ERROR_CODE")
    }

    enum class ErrorCode(val value: Int) {
        NO_ERROR(0), UNEXPECTED(1)
    }

    enum class ConnectionStatus(val value: Int) {
        INVALID(-1), CONNECTED(0), DISCONNECTED(1)
    }
}
