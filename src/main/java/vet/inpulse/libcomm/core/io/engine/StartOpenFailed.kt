/*
 * Supplies, only when invoked, text reporting an ioOperator.open() exception and its message.
 */
package vet.inpulse.libcomm.core.io.engine

private class StartOpenFailed(private val e: Exception) : () -> String {
    override fun invoke() = "start(): Exception during ioOperator.open(): ${e.message}"
}
