/*
 * Supplies the fixed text announcing that resource cleanup is starting.
 */
package vet.inpulse.libcomm.core.io.engine

internal object CleaningUpResourcesMessage: () -> String {
    override fun invoke(): String = "Cleaning up resources"
}
