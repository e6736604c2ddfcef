/*
 * Stores each stream of a record as files under baseFolder/<recordId>/<type.path>, and builds
 * typed writers and readers bound to that folder. Writers get their folder created on demand,
 * while readers are only built when the folder already exists. A stream is identified by the file
 * name without its extension, so the copy, delete and list operations treat all files sharing that
 * base name as one stream. The suspend operations run on Dispatchers.IO and turn exceptions into a
 * failed Result instead of throwing, and isStreamComplete builds on listStreamFiles and
 * getStreamSize.
 */
package vet.inpulse.core.client.persistence.streams.controller.implementation

import java.io.File
import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okio.buffer
import okio.source

import vet.inpulse.core.client.persistence.database.implementation.md5
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.controller.StreamsController
import vet.inpulse.core.client.persistence.streams.internal.BaseDataStreamReader
import vet.inpulse.core.client.persistence.streams.internal.BaseDataStreamWriter
import vet.inpulse.core.client.persistence.streams.internal.FileSplittingPieceReader
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamHeader
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamWriter
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamHeader
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamWriter
import vet.inpulse.core.client.persistence.streams.types.EcgStreamHeader
import vet.inpulse.core.client.persistence.streams.types.EcgStreamReader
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
import vet.inpulse.core.models.model.StreamDataType.CAPNO_STREAM
import vet.inpulse.core.models.model.StreamDataType.ECG_PULSE_STREAM
import vet.inpulse.core.models.model.StreamDataType.ECG_STREAM
import vet.inpulse.core.models.model.StreamDataType.NIBP_FOR_DELTA_PP_STREAM
import vet.inpulse.core.models.model.StreamDataType.NIBP_STREAM
import vet.inpulse.core.models.model.StreamDataType.PPG_PULSE_STREAM
import vet.inpulse.core.models.model.StreamDataType.PPG_STREAM
import vet.inpulse.core.models.model.StreamDataType.SPO2_STREAM
import vet.inpulse.core.models.model.StreamDataType.TEMP_STREAM
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * baseFolder is the only state, so instances pointing at the same folder see the same streams
 * through the filesystem.
 */
class ClientStreamingController(
    override val baseFolder: File
) : StreamsController {

    /**
     * Returns null instead of throwing when the type folder is absent, letting callers treat
     * "nothing recorded yet" as a normal case; the creator receives the type folder, not a file.
     */
    private inline fun <H : StreamHeader, S : Any, C, READER : BaseDataStreamReader<H, S, C>> createReader(
        recordId: UUID,
        type: StreamDataType,
        creator: (File) -> READER
    ): READER? {
        val folder = getStreamFolder(recordId, type)
        return if (folder.exists()) {
            creator(folder)
        } else {
            null
        }
    }

    private inline fun <H : StreamHeader, S : Any, C, WRITER : BaseDataStreamWriter<H, S, C>> createWriter(
        recordId: UUID,
        type: StreamDataType,
        creator: (File) -> WRITER,
    ): WRITER {
        val folder = getStreamFolder(recordId, type)
        // mkdirs is only tried when the folder is missing; if it returns false, for example
        // because a plain file occupies that path, an IOException is raised before any writer is
        // built.
        if (!folder.exists() && !folder.mkdirs()) {
            throw IOException("Could not create folder $folder")
        }
        return creator(folder)
    }

    override fun capnoStreamWriter(header: CapnoStreamHeader, recordId: UUID, streamId: StreamId): CapnoStreamWriter =
        createWriter(recordId, CAPNO_STREAM) { CapnoStreamWriter(header, it, streamId) }

    override suspend fun copyStream(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId,
        destBaseFolder: File
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The return value of mkdirs is not used; the check below is what rejects a
            // non-directory, and its IllegalStateException is caught and returned as a failure.
            destBaseFolder.mkdirs()
            check(destBaseFolder.isDirectory) {
                "The given destination base folder is not a directory"
            }

            // A missing source folder is not an error: nothing is copied and success is returned.
            // The target mirrors the source layout, <recordId>/<type.path> under destBaseFolder.
            getStreamFolder(recordId, type).takeIf { it.exists() }?.let { recordStreamsFolder ->
                val basePath = destBaseFolder.resolve(recordId.toString()).resolve(type.path)
                // listFiles gives null for an unreadable folder, which the safe calls treat as no
                // files. nameWithoutExtension drops only the last extension, so for stream "abc"
                // the files "abc.header" and "abc.bin" match but "abc.1.bin" does not. Kotlin's
                // copyTo creates the target's parent folders, and overwrite lets a repeated copy
                // replace earlier files.
                recordStreamsFolder.listFiles()?.filter {
                    it.nameWithoutExtension == streamId.value
                }?.forEach { source ->
                    source.copyTo(basePath.resolve(source.name), overwrite = true)
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteStream(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Only thrown exceptions produce a failure here; delete() reports a failure by
            // returning false, and that value is not inspected.
            getStreamFolder(recordId, type).takeIf { it.exists() }?.let { folder ->
                folder.listFiles()?.filter {
                    it.nameWithoutExtension == streamId.value
                }?.forEach { source ->
                    source.delete()
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteStreams(
        recordId: UUID,
        type: StreamDataType,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Removes the whole type folder, meaning every stream of this type for the record, not
            // just one stream.
            getStreamFolder(recordId, type).takeIf { it.exists() }?.let { folder ->
                folder.deleteRecursively()
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun ecgPulseStreamWriter(header: EcgPulseStreamHeader, recordId: UUID, streamId: StreamId): EcgPulseStreamWriter =
        createWriter(recordId, ECG_PULSE_STREAM) { EcgPulseStreamWriter(header, it, streamId) }

    /**
     * The stream type is a parameter here, so the ECG reader is built over whichever type folder
     * is named; it returns null when that folder does not exist.
     */
    @Throws(IOException::class)
    fun ecgStreamReader(recordId: UUID, streamDataType: StreamDataType, streamId: StreamId): EcgStreamReader? =
        createReader(recordId, streamDataType) { EcgStreamReader(it, streamId) }

    override fun ecgStreamWriter(header: EcgStreamHeader, recordId: UUID, streamId: StreamId): EcgStreamWriter =
        createWriter(recordId, ECG_STREAM) { EcgStreamWriter(header, it, streamId) }

    override fun getLastModifiedStreamOrNull(recordId: UUID): Long? {
        val folder = baseFolder.resolve(recordId.toString())
        // File.lastModified yields 0 for a missing folder, which becomes null. This is the record
        // folder's own timestamp, not a scan of the files inside it.
        return folder.lastModified().takeIf { it > 0 }
    }

    override fun getStreamFolder(recordId: UUID, streamType: StreamDataType): File {
        // Every method locates streams through this one path formula, so changing it moves all
        // stored streams.
        return baseFolder.resolve(recordId.toString()).resolve(streamType.path)
    }

    override suspend fun getStreamSize(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId
    ): Result<Int> = withContext(Dispatchers.IO) {
        try {
            // The size calculation is delegated entirely; any exception it throws becomes a failed
            // Result.
            Result.success(
                FileSplittingPieceReader.getStreamSize(
                    folder = getStreamFolder(recordId, type),
                    name = streamId.value
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun isStreamComplete(header: StreamDataHeader): Result<Boolean> {
        // Destructuring relies on the component order of StreamDataHeader: record id, stream type,
        // then the raw stream id that is wrapped in StreamId.
        val (recordId, type, headerStreamId) = header
        val streamId = StreamId(headerStreamId)
        val files = listStreamFiles(
            recordId,
            type,
            streamId,
        ).getOrElse {
            // This return leaves isStreamComplete itself, passing the listing failure on
            // unchanged.
            return Result.failure(it)
        }

        // runCatching also captures the exception rethrown by getOrThrow, so a size failure comes
        // back as a failed Result. Example: with a .header file present, stored size 1200 and
        // header.size 1000, the result is true; without a .header file it is false whatever the
        // size.
        return kotlin.runCatching {
            val hasHeader = files.any { it.path.endsWith(".header") }
            val streamSize = getStreamSize(
                recordId = recordId,
                type = type,
                streamId = streamId,
            ).getOrThrow()
            hasHeader && streamSize >= header.size
        }
    }

    override suspend fun listStreamFiles(
        recordId: UUID,
        type: StreamDataType,
        streamId: StreamId
    ): Result<List<StreamFileInfo>> = withContext(Dispatchers.IO) {
        try {
            // A missing folder or a null listing yields an empty list, reported as success.
            Result.success(
                getStreamFolder(recordId, type).takeIf { it.exists() }?.let { folder ->
                    folder.listFiles()?.filter {
                        it.nameWithoutExtension == streamId.value
                    }?.map { source ->
                        val md5 = source.source().buffer().md5().hex()
                        StreamFileInfo(
                            path = source.absolutePath.substringAfter("${baseFolder.absolutePath}/"),
                            fileSize = source.length(),
                            md5 = md5
                        )
                    }
                }.orEmpty()
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun listStreams(
        recordId: UUID,
        type: StreamDataType
    ): Result<List<StreamId>> = withContext(Dispatchers.IO) {
        try {
            Result.success(
                getStreamFolder(recordId, type).let { folder ->
                    folder.listFiles()?.map {
                        it.nameWithoutExtension
                    }?.toSortedSet(String.CASE_INSENSITIVE_ORDER)?.map { the ->
                        StreamId(the)
                    }?.toList()
                }.orEmpty()
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @Throws(IOException::class)
    override fun nibpForDeltaPpStreamWriter(header: NibpForDeltaPpStreamHeader, recordId: UUID, streamId: StreamId): NibpForDeltaPpStreamWriter =
        createWriter(recordId, NIBP_FOR_DELTA_PP_STREAM) { NibpForDeltaPpStreamWriter(header, it, streamId) }

    override fun nibpStreamWriter(header: NibpStreamHeader, recordId: UUID, streamId: StreamId): NibpStreamWriter =
        createWriter(recordId, NIBP_STREAM) { NibpStreamWriter(header, it, streamId) }

    /**
     * This writer and ppgStreamWriter both use the PPG_STREAM folder, so their files end up side
     * by side in it.
     */
    override fun ppgFullStreamWriter(header: PpgStreamHeader, recordId: UUID, streamId: StreamId): PpgFullStreamWriter =
        createWriter(recordId, PPG_STREAM) { PpgFullStreamWriter(header, it, streamId) }

    override fun ppgPulseStreamWriter(header: PpgPulseStreamHeader, recordId: UUID, streamId: StreamId): PpgPulseStreamWriter =
        createWriter(recordId, PPG_PULSE_STREAM) { PpgPulseStreamWriter(header, it, streamId) }

    override fun ppgStreamWriter(header: PpgStreamHeader, recordId: UUID, streamId: StreamId): PpgStreamWriter =
        createWriter(recordId, PPG_STREAM) { PpgStreamWriter(header, it, streamId) }

    /**
     * The return type is inferred from createWriter, which here is Spo2StreamWriter.
     */
    override fun spo2StreamWriter(header: Spo2StreamHeader, recordId: UUID, streamId: StreamId) =
        createWriter(recordId, SPO2_STREAM) { Spo2StreamWriter(header, it, streamId) }

    override fun tempStreamWriter(header: TempStreamHeader, recordId: UUID, streamId: StreamId) =
        createWriter(recordId, TEMP_STREAM) { TempStreamWriter(header, it, streamId) }
}
