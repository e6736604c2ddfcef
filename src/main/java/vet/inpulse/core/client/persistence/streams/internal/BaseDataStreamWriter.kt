/*
 * Writes a stream as a header file plus sample data that FileSplittingStreamWriter splits across
 * numbered pieces, each capped at maxPieceSizeBytes. The header is written at construction and can
 * be rewritten with updateHeader. Samples go through a buffered sink that is flushed after every
 * write call. Subclasses encode one sample in writeSampleToSink and expose collection access,
 * while the writeSamples overloads handle offset and stride.
 */
package vet.inpulse.core.client.persistence.streams.internal

import kotlinx.serialization.KSerializer
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.UUID
import okio.BufferedSink
import okio.buffer
import okio.sink
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * Writes data streams in the app's binary format.
 *
 * [Header] is a [StreamHeader].
 * [Sample] represents a single sample to the stream.
 * [Collection] represents different stream container type (e.g. a [FloatArray] or a [List]).
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BaseDataStreamWriter<Header : StreamHeader, Sample, Collection>(
    val folder: File,
    val name: StreamId,
    header: Header,
    private val serializer: KSerializer<Header>,
    maxPieceSizeBytes: Long = 2097152L // 2 MiB
) : Closeable {

    private val streamSplitter = FileSplittingStreamWriter(folder, name.value, maxPieceSizeBytes)
    private val headerFile = File(folder, "${name.value}.header")

    /**
     * Assigned before init because updateHeader reads the type id through header, which returns
     * this field.
     */
    private var _header: Header = header

    init {
        // Refuses to overwrite an existing stream.
        if (headerFile.exists()) throw IOException("Header file already exists: $name")
        updateHeader(header)
    }

    private val writer = streamSplitter.buffer()

    /**
     * This function must write all bytes related to a sample to the [sink] without
     * writing extra data.
     */
    protected abstract fun writeSampleToSink(sample: Sample, sink: BufferedSink)

    protected abstract fun getSampleFromCollection(collection: Collection, index: Int): Sample

    protected abstract fun getCollectionSize(collection: Collection): Int

    fun writeSamples(
        collection: Collection,
        offset: Int = 0,
        stride: Int = 1,
        length: Int = getCollectionSize(collection)
    ): BaseDataStreamWriter<Header, Sample, Collection> {
        for (i in 0 until length) {
            // The index is i * stride + offset, so offset 1, stride 3 and length 2 read indices 1
            // and 4.
            writeSampleToSink(getSampleFromCollection(collection, (i * stride) + offset), writer)
        }
        // Flushing pushes the buffered bytes to the splitter, so bytesWritten and the piece files
        // reflect them once the call returns.
        writer.flush()
        return this
    }

    @Suppress("SameParameterValue")
    fun writeSamples(
        collection: List<Sample>,
        offset: Int = 0,
        stride: Int = 1,
        length: Int = collection.size
    ): BaseDataStreamWriter<Header, Sample, Collection> {
        for (i in 0 until length) {
            writeSampleToSink(collection[i * stride + offset], writer)
        }
        writer.flush()
        return this
    }

    fun writeSample(
        sample: Sample
    ): BaseDataStreamWriter<Header, Sample, Collection> {
        writeSampleToSink(sample, writer)
        writer.flush()
        return this
    }

    val header: Header
        get() = _header

    private fun writeHeaderToSink(header: Header, sink: BufferedSink) {
        sink.writeUtf8(streamHeaderJson.encodeToString(serializer, header))
    }

    override fun close() {
        writer.close()
    }

    /**
     * Captures bytesWritten and type at the moment of the call.
     */
    fun createDbHeader(recordId: UUID, lastModified: Long = System.currentTimeMillis()) =
        StreamDataHeader(recordId, type, name.value, bytesWritten, lastModified)

    val bytesWritten get() = streamSplitter.bytesWritten

    val type: StreamDataType
        get() = header.type

    // Write methods for primitive types.
    protected fun BufferedSink.writeFloat(f: Float) {
        // Writes the raw IEEE bits as a big-endian int, the form that readFloat in the reader
        // reverses.
        writeInt(f.toRawBits())
    }

    protected fun BufferedSink.writeFloats(floats: FloatArray) {
        writeFloats(floats, 0, floats.size)
    }

    protected fun BufferedSink.writeFloats(floats: FloatArray, offset: Int, length: Int) {
        for (i in offset until offset + length) {
            writeFloat(floats[i])
        }
    }

    fun updateHeader(newHeader: Header) {
        // The sink replaces the file's contents each time, and use closes it even if writing
        // fails.
        headerFile.sink().buffer().use { sink ->
            // Magic number at the start of every header file
            sink.writeInt(956574492)
            // The type id comes from the currently stored header, not from newHeader.
            sink.writeInt(type.headerTypeId)
            // Stamps the caller's header object itself before it is serialised.
            newHeader.modified = System.currentTimeMillis()
            writeHeaderToSink(newHeader, sink)
        }
        this._header = newHeader
    }
}
