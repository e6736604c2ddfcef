/*
 * Lazily formats the wrapped service state as a "ServiceState: ..." text.
 */
package vet.inpulse.inmonitor.service

internal class ServiceStateMessage(private val serviceState: MonitorAcquisitionService.ServiceState) : () -> String {
    override fun invoke(): String {
        return "ServiceState: $serviceState"
    }
}
