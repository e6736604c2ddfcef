/*
 * Base for timestamped record data entries, each reporting its RecordDataType.
 */
package vet.inpulse.core.models.model

sealed class RecordDataElement {
    abstract val timestamp: Long
    abstract fun type(): RecordDataType
}
