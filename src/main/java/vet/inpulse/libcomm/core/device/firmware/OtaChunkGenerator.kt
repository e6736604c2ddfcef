package vet.inpulse.libcomm.core.device.firmware

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okio.Source
import okio.buffer

import vet.inpulse.libcomm.core.protocol.message.OtaChunk

object OtaChunkGenerator {
    /**
     * Generates OtaChunk objects from an okio Source.
     *
     * @param source The okio Source to read data from
     * @param chunkSize The size of each chunk in bytes
     * @param dispatcher The dispatcher the source is read on
     * @return A Flow emitting OtaChunk objects
     */
    fun generateOtaChunks(
        source: Source,
        chunkSize: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): Flow<OtaChunk> {
        // The flow is cold, so the source is read only while the flow is collected. The rendezvous
        // buffer suspends the reader on each emit until the collector takes the chunk, so no
        // chunks queue up.
        return flow {
            val bufferedSource = source.buffer()
            var index = 0
            var currentOffset = 0

            // An empty source emits no chunks.
            while (!bufferedSource.exhausted()) {
                // Create a new ByteArray for each chunk
                val chunkData = ByteArray(chunkSize.toInt())
                // read may return fewer than chunkSize bytes, leaving zeros at the end of the
                // array, so length and offset follow bytesRead. A fresh array keeps emitted chunks
                // from sharing storage.
                val bytesRead = bufferedSource.read(chunkData)

                // Create an OtaChunk with the read data
                val chunk = OtaChunk(
                    sequenceNumber = index,
                    data = chunkData,
                    offset = currentOffset,
                    length = bytesRead
                )

                emit(chunk)
                index++
                currentOffset += bytesRead
            }
        }.flowOn(dispatcher)  // Read on the given dispatcher
            .buffer(0, BufferOverflow.SUSPEND)  // Rendezvous buffer that suspends the producer
    }
}
