/*
 * Supplies the fixed text reporting that the reader has been closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosedReaderMessage: () -> String {
    override fun invoke(): String {
        return "Closed reader"
    }
}
