/*
 * Supplies fixed text marking a call to startAcquisition.
 */
package vet.inpulse.inmonitor.service

internal object StartAcquisitionMessage : () -> String {
    override fun invoke(): String = "startAcquisition() called"
}
