/*
 * Supplies the fixed text announcing that the writer is being closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosingWriterMessage: () -> String {
    override fun invoke(): String {
        return "Closing writer..."
    }
}
