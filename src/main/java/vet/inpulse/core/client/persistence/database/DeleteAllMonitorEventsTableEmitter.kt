/*
 * Calls the given callback once with the table name MonitorEventEntity.
 */
package vet.inpulse.core.client.persistence.database

internal object DeleteAllMonitorEventsTableEmitter : ((String) -> Unit) -> Unit by {
    it("MonitorEventEntity")
}
