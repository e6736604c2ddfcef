/*
 * Supplies the disconnect log text as a singleton function object passed to the logger.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal object SendingDisconnectLog : () -> String {
    override fun invoke() = "sending disconnect message. Would that be received by the other side?"
}
