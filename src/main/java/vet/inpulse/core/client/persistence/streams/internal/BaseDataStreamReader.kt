/*
 * Reads a stream stored as a header file plus numbered piece files in one folder. Construction
 * makes sure piece 0 exists and opens a buffered FileSplittingStreamReader over the pieces, and
 * the header is parsed on first access. Subclasses decode one sample in readSample, and readAll,
 * readAllChannels and readAllFlow loop over it. Only readAllFlow rewinds to the first piece; the
 * other two continue from the reader's current position.
 */
package vet.inpulse.core.client.persistence.streams.internal

import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import java.io.Closeable
import java.io.File
import java.io.IOException
import okio.BufferedSource
import okio.buffer
import okio.source
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

/**
 * Reads data streams in the app's binary format.
 *
 * [Header] is a [StreamHeader].
 * [Sample] represents a single sample from the stream.
 * [Collection] represents different stream container type (e.g. a [FloatArray] or a [List]).
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BaseDataStreamReader<Header : StreamHeader, Sample, Collection>(
    val folder: File,
    val name: StreamId,
    private val serializer: KSerializer<Header>,
) :
    Closeable {

    /**
     * The header type id expected in the header file.
     */
    abstract val headerType: Int

    abstract val sampleSize: Int

    private val headerFile = File(folder, "${name.value}.header")
    private val headerSource = headerFile.source().buffer()

    init {
        if (!headerFile.exists()) throw IOException("header file does not exist")
        // This runs before the reader property below is initialised, so the pieces reader always
        // finds at least an empty piece 0.
        createFirstReaderPieceIfNecessary()
    }

    protected var reader = FileSplittingStreamReader(folder, name.value).buffer()

    /**
     * It is lazy because readUtf8 consumes the rest of the header source, so a second parse would
     * find nothing left. The layout is a fixed magic int, then the header type id, then JSON.
     */
    val header by lazy {
        // Magic number at the start of every header file
        if (headerSource.readInt() != 956574492) throw IOException("header file is not a valid stream header")
        if (headerSource.readInt() != headerType) throw IOException("header file is not a valid stream header")
        streamHeaderJson.decodeFromString(serializer, headerSource.readUtf8())
    }

    fun readAllFlow() = flow {
        // Reopens the pieces so the flow starts at the first sample even after earlier reads.
        reset()
        while (!reader.exhausted()) {
            emit(readSample())
        }
    }

    /**
     * This function must consume all bytes related to a sample from the [reader] without reading extra data.
     */
    abstract fun readSample(): Sample

    protected abstract fun sampleToChannel(sample: Sample, channelIndex: Int): Float

    protected abstract val numChannels: Int

    @Deprecated("This is not used (yet?)")
    protected abstract fun getCollectionSize(collection: Collection): Int

    protected abstract fun createCollection(size: Int): Collection

    protected abstract fun addSampleToCollection(sample: Sample, collection: Collection, index: Int)

    override fun close() {
        headerSource.close()
        reader.close()
    }

    protected fun checkExhausted() {
        if (reader.exhausted()) {
            throw IOException("tried to read from exhausted source.")
        }
    }

    // Read methods for primitive types
    protected fun BufferedSource.readFloat() = Float.fromBits(let {
        // Throws EOFException when fewer than 4 bytes remain, rather than returning a partial
        // float.
        it.require(4)
        it.readInt()
    })

    protected fun BufferedSource.readFloats(dest: FloatArray): Int =
        readFloats(dest, 0, dest.size)

    protected fun BufferedSource.readFloats(dest: FloatArray, offset: Int, length: Int): Int {
        var actualSize = 0
        for (i in offset until offset + length) {
            // Stops early at the end of the data: asking for 10 floats with 3 left fills 3 slots
            // and returns 3.
            if (exhausted()) break
            dest[i] = readFloat()
            actualSize++
        }
        return actualSize
    }

    private fun createFirstReaderPieceIfNecessary() {
        val file = File(folder, "${name.value}.0")
        if (!file.exists() && !file.createNewFile()) {
            throw IOException("Failed to create the first piece: ${file.name}")
        }
    }

    fun readAll(): Collection {
        val totalSamples = totalSamples
        val data = createCollection(totalSamples)
        var i = 0
        while (i < totalSamples) {
            val sample = readSample()
            addSampleToCollection(sample, data, i++)
        }
        return data
    }

    /**
     * This is integer division over the summed piece sizes. Pieces of 1000 and 600 bytes with
     * sampleSize 8 give 200 samples, and a trailing partial sample is dropped.
     */
    val totalSamples get() = FileSplittingPieceReader.getStreamSize(folder, name.value) / sampleSize

    fun readAllChannels(): Array<FloatArray> {
        val totalSamples = totalSamples
        val numChannels = numChannels
        // The result is channel-major: one array per channel, each holding totalSamples values.
        val data = Array(numChannels) { FloatArray(totalSamples) }
        for (i in 0 until totalSamples) {
            val sample = readSample()
            for (j in 0 until numChannels) {
                data[j][i] = sampleToChannel(sample, j)
            }
        }
        return data
    }

    private fun reset() {
        // Closes the old reader first so its file handle is released.
        reader.close()
        reader = FileSplittingStreamReader(folder, name.value).buffer()
    }

}
