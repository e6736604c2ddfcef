/*
 * States a channel reports: three singleton states whose toString prints their name, and Error,
 * which carries the throwable behind it.
 */
package vet.inpulse.libcomm.core.io.engine

sealed interface ChannelStatus {
    data object Connecting : ChannelStatus {
        override fun toString() = "Connecting"
    }

    data object Connected : ChannelStatus {
        override fun toString() = "Connected"
    }

    data object Disconnected : ChannelStatus {
        override fun toString() = "Disconnected"
    }

    data class Error(
        val e: Throwable,
    ) : ChannelStatus
}
