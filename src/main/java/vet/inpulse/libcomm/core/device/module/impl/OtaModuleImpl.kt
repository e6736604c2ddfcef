/*
 * Runs an over-the-air firmware update as a cold Flow of OtaStatus values. The file is checked as
 * ESP32 firmware, an OtaStart must be acknowledged, every chunk is sent and acknowledged, and an
 * OtaCommit finishes the update. Chunk sending is a separate flow that the main flow collects and
 * re-emits, so the caller sees OtaStarted, then progress or a chunk error, then OtaSuccess or
 * OtaError. All device traffic goes through the shared Interactor, and supportsParallel lets two
 * chunks be in flight at once.
 */
package vet.inpulse.libcomm.core.device.module.impl

import java.io.File

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext

import okio.Source
import okio.source

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.firmware.FirmwareValidationResult
import vet.inpulse.libcomm.core.device.firmware.OtaChunkGenerator
import vet.inpulse.libcomm.core.device.firmware.OtaStatus
import vet.inpulse.libcomm.core.device.firmware.OtaStatus.OtaError
import vet.inpulse.libcomm.core.device.firmware.OtaStatus.OtaStarted
import vet.inpulse.libcomm.core.device.firmware.OtaStatus.OtaSuccess
import vet.inpulse.libcomm.core.device.firmware.OtaStatus.OtaUpdate
import vet.inpulse.libcomm.core.device.firmware.validateEsp32Firmware
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.OtaAbort
import vet.inpulse.libcomm.core.protocol.message.OtaAckChunk
import vet.inpulse.libcomm.core.protocol.message.OtaChunk
import vet.inpulse.libcomm.core.protocol.message.OtaCommit
import vet.inpulse.libcomm.core.protocol.message.OtaStart

/**
 * chunkSize is the byte length handed to the chunk generator; supportsParallel is both announced
 * to the device in OtaStart and used to pick chunk concurrency and retries.
 */
internal class OtaModuleImpl(
    val interactor: Interactor,
    private val chunkSize: Int,
    val supportsParallel: Boolean,
) : OtaModule {
    /**
     * Nothing runs until the flow is collected, and each collection repeats validation and the
     * whole update.
     */
    override fun flashFirmwareOta(
        firmwareFile: File,
        versionNumber: Int,
        deviceType: DeviceType,
    ): Flow<OtaStatus> = flow {
        // These flags decide in the catch block whether an OtaAbort is owed: only a session the
        // device accepted and that was not committed gets aborted there.
        var started = false
        var committed = false

        try {
            // Validation reads the file on the IO dispatcher; the file is opened again later for
            // chunking, so it is read twice.
            val result = withContext(Dispatchers.IO) {
                validateEsp32Firmware(firmwareFile.source(), deviceType)
            }
            when (result) {
                is FirmwareValidationResult.Failed -> {
                    emit(OtaError(IllegalArgumentException(result.reason.toString())))
                    return@flow
                }
                is FirmwareValidationResult.Error -> {
                    emit(OtaError(result.error))
                    return@flow
                }
                is FirmwareValidationResult.Success -> {
                    result.info
                }
            }

            val start = OtaStart(versionNumber, firmwareFile.length().toInt(), supportsParallel)
            // A single attempt with a 10 s timeout; a failed result throws here and is handled by
            // the catch below.
            started = interactor.sendAndCheckAckOrNack(start, retries = 0, timeoutMillis = 10 * 1000).getOrThrow()

            // A NACK leaves started false, so the abort is sent here rather than by the catch
            // block.
            if (!started) {
                interactor.send(OtaAbort)
                emit(OtaError(IllegalStateException("Could not start OTA.")))
                return@flow
            }

            emit(OtaStarted)

            // Set when the chunk flow emits an OtaError; that flow stops after its first error.
            var hasError = false
            loadAndSendChunksToDevice(
                source = firmwareFile.source(),
                totalSize = firmwareFile.length().toInt(),
                parallel = supportsParallel,
            ).collect {
                emit(it)
                if (it is OtaError) {
                    hasError = true
                }
            }

            // Reached only when every chunk was acknowledged; a NACK to the commit emits OtaError
            // without sending an abort.
            if (!hasError) {
                committed = interactor.sendAndCheckAckOrNack(OtaCommit, timeoutMillis = 30 * 1000L).getOrThrow()
                if (committed) {
                    emit(OtaSuccess)
                } else {
                    emit(OtaError(IllegalStateException("Could not commit OTA.")))
                }
            } else {
                // The abort must be acknowledged within 30 s; a failed result throws into the
                // catch, which sends OtaAbort again and emits a second OtaError.
                interactor.sendAndCheckAckOrNack(OtaAbort, timeoutMillis = 30 * 1000L).getOrThrow()
            }
        } catch (e: Exception) {
            if (started && !committed) {
                interactor.send(OtaAbort)
            }
            emit(OtaError(e))
        }
    }

    /**
     * All chunks are generated up front, so every sequence number and length is known before
     * anything is sent.
     */
    private suspend fun loadAndSendChunksToDevice(
        source: Source,
        totalSize: Int,
        parallel: Boolean,
    ): Flow<OtaStatus> {
        val chunksToSend = OtaChunkGenerator.generateOtaChunks(source, chunkSize = chunkSize.toLong()).toList()
        // Chunks sharing a sequence number would keep only the last one.
        val chunksToSendMap = chunksToSend.associateBy { it.sequenceNumber }

        // Ack state per chunk, all false at first; written only by the map stage, which runs
        // sequentially downstream of the merge.
        val chunksAcknowledged = chunksToSendMap
            .mapValues { false }
            .toMutableMap()

        // Written by map and read by takeWhile, so a NACK handled in map stops the next result
        // from passing.
        var hasError by atomic(false)
        // Chunks start in ascending sequence order; with concurrency 2 their results can arrive
        // out of order, while concurrency 1 sends strictly one after another.
        return chunksToSendMap.entries
            .sortedBy { it.key }
            .asFlow()
            .flatMapMerge(concurrency = if (parallel) 2 else 1) { (seqNo, chunk) ->
                flow {
                    val success = sendChunkAndWaitForAck(
                        chunk = chunk,
                        retries = if (parallel) 3L else 0L, // Only retry if parallel mode is enabled.
                        timeoutMillis = 10 * 1000,
                    )
                    emit(seqNo to success)
                }
            }
            // Stop sending further chunks once a chunk was rejected.
            .takeWhile { !hasError }
            .map { (seqNo, success) ->
                chunksAcknowledged[seqNo] = success
                // The failing chunk still yields its OtaError, because takeWhile checked hasError
                // before this element reached map.
                if (!success) {
                    hasError = true
                    return@map OtaError(IllegalStateException("Error writing chunk number: $seqNo. Device sent NACK."))
                }
                // Progress sums the sizes of the acknowledged chunks, so a shorter last chunk
                // counts only its own bytes.
                val dataWritten = chunksAcknowledged.filterValues { it }.keys.sumOf { chunksToSendMap.getValue(it).length }
                // With chunks of 4096, 4096 and 1808 bytes where the first and third are
                // acknowledged, progress is 4096 + 1808 = 5904 of 10000.
                return@map OtaUpdate(dataWritten, totalSize)
            }
    }

    /**
     * The predicate accepts only the OtaAckChunk matching this chunk's sequence number, and the
     * device's success flag is returned; a failed result throws, ending the chunk flow and
     * reaching the catch in flashFirmwareOta.
     */
    private suspend fun sendChunkAndWaitForAck(
        chunk: OtaChunk,
        retries: Long,
        timeoutMillis: Long,
    ): Boolean = (interactor.sendAndWaitForResponse(
        message = chunk,
        retries = retries,
        timeoutMillis = timeoutMillis,
        predicate = { it is OtaAckChunk && it.sequenceNumber == chunk.sequenceNumber }
    ).getOrThrow().message as OtaAckChunk).success
}
