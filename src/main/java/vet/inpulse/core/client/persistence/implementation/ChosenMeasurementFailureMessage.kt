/*
 * Formats an error message naming a measurement's timestamp and its record ID.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

internal fun chosenMeasurementFailureMessage(timestamp: Long, recordId: UUID): String =
    "Failed to load NibpMeasurement $timestamp from record $recordId"
