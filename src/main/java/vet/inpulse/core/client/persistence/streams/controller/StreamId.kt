/*
 * Wraps a stream identifier string; its ordering ignores case, so "AB" and "ab" compare as 0.
 */
package vet.inpulse.core.client.persistence.streams.controller

@JvmInline
value class StreamId(val value: String): Comparable<StreamId> {
    override fun compareTo(other: StreamId): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(this.value, other.value)
    }
}
