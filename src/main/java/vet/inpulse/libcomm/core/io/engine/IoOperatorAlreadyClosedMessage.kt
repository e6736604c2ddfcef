/*
 * Supplies the fixed text noting that ioOperator was already closed during cleanup.
 */
package vet.inpulse.libcomm.core.io.engine

internal object IoOperatorAlreadyClosedMessage: () -> String {
    override fun invoke(): String {
        return "ioOperator is already closed when cleaning resources"
    }
}
