/*
 * Formats a header's record id, stream id and stream type name into one bracketed label string.
 */
@file:JvmName("StreamDataHeaderKt")

package vet.inpulse.core.models.streams

val StreamDataHeader.reference get() = "<RecordId: $recordId, StreamId: $streamId, StreamType: ${streamType.name}>"
