/*
 * Supplies the fixed text announcing that the engine is about to open ioOperator.
 */
package vet.inpulse.libcomm.core.io.engine

internal object CallingIoOpenMessage: () -> String {
    override fun invoke(): String {
        return "start(): Calling ioOperator.open()"
    }
}
