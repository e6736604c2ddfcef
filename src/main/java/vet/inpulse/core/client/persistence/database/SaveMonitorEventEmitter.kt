/*
 * Passes the name MonitorEventEntity to the given callback on each call.
 */
package vet.inpulse.core.client.persistence.database

internal object SaveMonitorEventEmitter : Function1<(String) -> Unit, Unit> {
    override fun invoke(emit: (String) -> Unit) = emit("MonitorEventEntity")
}
