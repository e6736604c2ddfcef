/*
 * Defines the contract for storing and managing physiological data streams, grouped by record UUID
 * and StreamDataType and named within that group by StreamId. Queries and file operations such as
 * listing, completeness checks, deletion, copying and sizing are suspend functions that report
 * failure through Result instead of throwing. Writer factories are plain functions, one per stream
 * kind, each pairing a typed header with a typed writer. Most of them default the stream id to a
 * new random UUID string. Deprecated reader methods have default bodies that return a failed
 * Result.
 */
package vet.inpulse.core.client.persistence.streams.controller

import java.io.File
import java.io.IOException
import java.util.UUID

import vet.inpulse.core.client.persistence.streams.types.CapnoStreamHeader
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamWriter
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamHeader
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamWriter
import vet.inpulse.core.client.persistence.streams.types.EcgStreamHeader
import vet.inpulse.core.client.persistence.streams.types.EcgStreamWriter
import vet.inpulse.core.client.persistence.streams.types.NibpForDeltaPpStreamHeader
import vet.inpulse.core.client.persistence.streams.types.NibpForDeltaPpStreamWriter
import vet.inpulse.core.client.persistence.streams.types.NibpStreamHeader
import vet.inpulse.core.client.persistence.streams.types.NibpStreamWriter
import vet.inpulse.core.client.persistence.streams.types.PpgFullStreamWriter
import vet.inpulse.core.client.persistence.streams.types.PpgPulseStreamHeader
import vet.inpulse.core.client.persistence.streams.types.PpgPulseStreamWriter
import vet.inpulse.core.client.persistence.streams.types.PpgStreamHeader
import vet.inpulse.core.client.persistence.streams.types.PpgStreamWriter
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamHeader
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamWriter
import vet.inpulse.core.client.persistence.streams.types.TempStreamHeader
import vet.inpulse.core.client.persistence.streams.types.TempStreamWriter
import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

interface StreamsController {

    /**
     * Root folder of stream storage; copyStream takes its own destination base folder instead.
     */
    val baseFolder: File

    /**
     * Not suspend and not wrapped in Result, so null is the only way this call reports that no
     * timestamp is available.
     */
    fun getLastModifiedStreamOrNull(recordId: UUID): Long?

    fun getStreamFolder(
        recordId: UUID,
        streamType: StreamDataType,
    ): File

    /**
     * Because StreamId compares case-insensitively, sorting this list orders ids alphabetically
     * regardless of case.
     */
    suspend fun listStreams(
        recordId: UUID,
        type: StreamDataType,
    ): Result<List<StreamId>>

    /**
     * Lists file entries for a single stream, narrowed by record, type and id.
     */
    suspend fun listStreamFiles(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId,
    ): Result<List<StreamFileInfo>>

    /**
     * Only the header is passed, so the header itself must carry whatever identifies the stream to
     * check.
     */
    suspend fun isStreamComplete(
        header: StreamDataHeader,
    ): Result<Boolean>

    /**
     * Removes one stream; success carries Unit.
     */
    suspend fun deleteStream(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId,
    ): Result<Unit>

    /**
     * Takes no stream id, so it acts on every stream of this type for the record.
     */
    suspend fun deleteStreams(
        recordId: UUID,
        type: StreamDataType,
    ): Result<Unit>

    /**
     * Copies one stream to a location rooted at destBaseFolder instead of baseFolder.
     */
    suspend fun copyStream(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId,
        destBaseFolder: File,
    ): Result<Unit>

    /**
     * Returns the size as Int inside a Result; the unit depends on the implementation.
     */
    suspend fun getStreamSize(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId,
    ): Result<Int>

    /**
     * The default id is evaluated on each call, so every call that omits streamId gets a new
     * random UUID and therefore a distinct stream; to address an existing stream, pass its id
     * explicitly.
     */
    fun ppgStreamWriter(
        header: PpgStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): PpgStreamWriter

    fun ppgFullStreamWriter(
        header: PpgStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): PpgFullStreamWriter

    fun ppgPulseStreamWriter(
        header: PpgPulseStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): PpgPulseStreamWriter


    /**
     * ECG writer factories follow the same header, record and optional id pattern as the PPG ones.
     */
    fun ecgStreamWriter(
        header: EcgStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): EcgStreamWriter

    fun ecgPulseStreamWriter(
        header: EcgPulseStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): EcgPulseStreamWriter


    fun capnoStreamWriter(
        header: CapnoStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): CapnoStreamWriter

    fun nibpStreamWriter(
        header: NibpStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): NibpStreamWriter

    fun tempStreamWriter(
        header: TempStreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): TempStreamWriter

    fun spo2StreamWriter(
        header: Spo2StreamHeader,
        recordId: UUID,
        streamId: StreamId = StreamId(UUID.randomUUID().toString()),
    ): Spo2StreamWriter

    @Throws(IOException::class)
    fun nibpForDeltaPpStreamWriter(
        header: NibpForDeltaPpStreamHeader,
        recordId: UUID,
        streamId: StreamId,
    ): NibpForDeltaPpStreamWriter

    // Readers, available but should be replaced by processors

    @Deprecated("Use processors instead")
    fun ppgStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    /**
     * Each reader's default body returns Result.failure wrapping UnsupportedOperationException, so
     * callers get a failed Result, not a thrown exception, unless an implementation overrides it;
     * the value type is Any, so a successful result must be cast.
     */
    @Deprecated("Use processors instead")
    fun ppgFullStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun ppgPulseStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun ecgStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun ecgPulseStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun capnoStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun nibpStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    /**
     * This reader takes its id like the others, even though the matching writer requires the id
     * explicitly.
     */
    @Deprecated("Use processors instead")
    fun nibpForDeltaPpStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    @Deprecated("Use processors instead")
    fun tempStreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

    /**
     * Same default failure as the readers above.
     */
    @Deprecated("Use processors instead")
    fun spo2StreamReader(recordId: UUID, streamId: StreamId): Result<Any> =
        Result.failure(UnsupportedOperationException())

}
