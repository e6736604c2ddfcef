/*
 * Describes conditions a scanner interface reports about its adapter or platform. Every event
 * carries the IOOperator.Interface it concerns, and a negation wraps another event.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.io.IOOperator

sealed class InterfaceScannerEvent {
    abstract val scanner: IOOperator.Interface

    data class AdapterTurnedOff(override val scanner: IOOperator.Interface) : InterfaceScannerEvent()
    data class AdapterNotFound(override val scanner: IOOperator.Interface) : InterfaceScannerEvent()
    data class NotAvailableForThisOS(override val scanner: IOOperator.Interface) : InterfaceScannerEvent()

    class NegativeEvent(val negatedEvent: InterfaceScannerEvent) : InterfaceScannerEvent() {
        override val scanner: IOOperator.Interface = negatedEvent.scanner
    }

    /**
     * Writing !event yields a NegativeEvent that takes its scanner from the wrapped event, and
     * negations can nest.
     */
    operator fun not() = NegativeEvent(this)
}
