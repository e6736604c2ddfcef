/*
 * Supplies the fixed text reporting that the io has been closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosedIoMessage: () -> String {
    override fun invoke(): String {
        return "Closed io."
    }
}
