/*
 * Exposes the MonitorEventEntity constructor as a five-argument function value, ordered like the
 * monitor event cursor mapper's parameters.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import vet.inpulse.core.models.model.MonitorEventType

internal object MonitorEventEntityFactory : (
    UUID, String?, Long, MonitorEventType?, UUID
) -> MonitorEventEntity by ::MonitorEventEntity
