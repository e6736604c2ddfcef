/*
 * Supplies the fixed text reporting that the writer has been closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosedWriterMessage: () -> String {
    override fun invoke(): String {
        return "Closed writer."
    }
}
