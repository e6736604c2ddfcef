/*
 * Tests the on-disk stream format, each test working in a fresh temporary folder.
 * FileSplittingStreamWriter cuts a byte stream into numbered piece files of a fixed maximum
 * length, and FileSplittingStreamReader joins them back in order. Typed writers and readers add a
 * header file that begins with a fixed int and the stream type's id, and they read samples only as
 * whole records. ClientStreamingController puts the files under a record/type folder and judges a
 * stream complete from its header file and its written size.
 */
package vet.inpulse.core.client.persistence.streams

import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.buffer
import okio.source
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.controller.implementation.ClientStreamingController
import vet.inpulse.core.client.persistence.streams.internal.FileSplittingPieceReader
import vet.inpulse.core.client.persistence.streams.internal.FileSplittingStreamReader
import vet.inpulse.core.client.persistence.streams.internal.FileSplittingStreamWriter
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamHeader
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamReader
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamWriter
import vet.inpulse.core.client.persistence.streams.types.TempStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.Spo2Sample

/** The stream file format: pieces cut at their limit, the header's framing, and when a stream counts as complete. */
class StreamFilesRulesTest {
    /**
     * The rule gives each test empty folders and deletes them afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val device = InPulseDeviceInfo(7, "INMONITOR_20", "AA:BB", 12)
    private val samples = listOf(Spo2Sample(1_000, 97f), Spo2Sample(2_000, 96.5f))

    @Test
    fun piecesAreCutAtTheirLimitAndReadBackAsOneStream() {
        val folder = tmp.newFolder()
        // The bytes count upward, wrapping at the byte range, so any piece read back out of order
        // would change the array.
        val bytes = ByteArray(320) { it.toByte() }
        val writer = FileSplittingStreamWriter(folder, "s", 100)
        // The writes are 70 and then 250 bytes, 320 in all. The first piece is filled to 100
        // across both writes, giving 100, 100, 100 and 20: pieces do not follow write boundaries.
        writer.write(Buffer().write(bytes, 0, 70), 70)
        writer.write(Buffer().write(bytes, 70, 250), 250)
        assertEquals(listOf(100L, 100L, 100L, 20L), FileSplittingPieceReader.getPieces(folder, "s").map { it.length() })
        // Reading the named stream back yields all 320 bytes in their original order.
        assertArrayEquals(bytes, FileSplittingStreamReader(folder, "s").buffer().use { it.readByteArray() })
        // A stream is never appended to by a second writer.
        assertThrows(IOException::class.java) { FileSplittingStreamWriter(folder, "s", 100) }
    }

    @Test
    fun theHeaderIsFramedByMagicAndTypeAndSamplesAreWhole() {
        val folder = tmp.newFolder()
        val writer = Spo2StreamWriter(Spo2StreamHeader(device), folder, StreamId("a"))
        // use closes the writer, so everything is written out before the files are read.
        writer.use { it.writeSamples(samples) }
        folder.resolve("a.header").source().buffer().use {
            // The first int is a fixed constant, and the second is the SpO2 type's headerTypeId.
            assertEquals(956574492 to StreamDataType.SPO2_STREAM.headerTypeId, it.readInt() to it.readInt())
        }
        // A trailing partial sample is not counted.
        folder.resolve("a.0").appendBytes(ByteArray(5))
        Spo2StreamReader(folder, StreamId("a")).use {
            assertEquals(device, it.header.device)
            // readAll still returns only the two samples that were written.
            assertEquals(samples, it.readAll())
        }
        // Another stream type's reader refuses the header.
        TempStreamReader(folder, StreamId("a")).use { reader -> assertThrows(IOException::class.java) { reader.header } }
    }

    @Test
    fun aStreamIsCompleteWithItsHeaderFileAndAtLeastTheDeclaredSize() = runBlocking {
        // The controller is rooted in a fresh folder, so record folders are created under it.
        val controller = ClientStreamingController(tmp.newFolder())
        val recordId = UUID.randomUUID()
        val header = controller.spo2StreamWriter(Spo2StreamHeader(device), recordId, StreamId("a"))
            .use { it.writeSamples(samples); it.createDbHeader(recordId) }
        // Writing the two samples gives a declared size of 24.
        assertEquals(24L, header.size)
        // The listed files are sorted first, since the test does not rely on their listing order.
        assertEquals(listOf("$recordId/spo2/a.0", "$recordId/spo2/a.header"),
            controller.listStreamFiles(recordId, StreamDataType.SPO2_STREAM, StreamId("a")).getOrThrow().map { it.path }.sorted())
        // Declared sizes 24 and 23 are at most the 24 bytes on disk, so those streams count as
        // complete; 25 asks for more than was written, so it does not.
        assertEquals(listOf(true, false, true), listOf(header, header.copy(size = 25), header.copy(size = 23))
            .map { controller.isStreamComplete(it).getOrThrow() })
        // With its header file gone, the stream is incomplete even though its piece is whole.
        controller.getStreamFolder(recordId, StreamDataType.SPO2_STREAM).resolve("a.header").delete()
        assertEquals(false, controller.isStreamComplete(header).getOrThrow())
    }
}
