/*
 * Supplies, only when invoked, a start() failure message that includes the dispatcher exception's
 * message.
 */
package vet.inpulse.libcomm.core.io.engine

private class StartDispatcherFailed(private val e: Exception) : () -> String {
    override fun invoke() = "start(): exception thrown during dispatcher creation: ${e.message}"

}
