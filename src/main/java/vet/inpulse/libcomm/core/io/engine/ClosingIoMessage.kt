/*
 * Supplies the fixed text announcing that the io is being closed.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ClosingIoMessage: () -> String {
    override fun invoke(): String {
        return "Closing io..."
    }
}
