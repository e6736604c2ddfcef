/*
 * Supplies the fixed text announcing that the reader is being closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosingReaderMessage: () -> String {
    override fun invoke(): String {
        return "Closing reader..."
    }
}
