/*
 * Writes one logical stream as numbered piece files named name.N in a folder, each holding at most
 * maxPieceBytes. The constructor requires an existing directory with no pieces yet and creates an
 * empty piece 0. Each write lists the pieces again, appends to the last one until it is full, and
 * sends the remaining bytes into new pieces with higher numbers. No file handle is kept between
 * writes, so close and flush have nothing to release.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import java.io.IOException
import kotlin.math.ceil
import okio.Buffer
import okio.Sink
import okio.Timeout
import okio.appendingSink
import okio.buffer

class FileSplittingStreamWriter(
    private val folder: File,
    private val name: String,
    private val maxPieceBytes: Long,
) : Sink {

    /**
     * Counts the bytes passed to write over the writer's life; bytesWritten exposes the same value
     * read-only.
     */
    var totalWritten = 0L

    val bytesWritten: Long
        get() = totalWritten

    init {
        if (!folder.isDirectory) {
            throw IOException("The folder [${folder.name}] is not a directory.")
        }

        val firstPieces = listPieces()

        if (firstPieces.isNotEmpty()) {
            throw IOException("Stream file already exists.")
        }

        val firstPieceFile = getPieceFile(0)

        if (!firstPieceFile.createNewFile()) {
            throw IOException("Failed to create the first piece: ${firstPieceFile.name}")
        }
    }

    private fun appendToSink(sink: Sink, source: Buffer, byteCount: Long) {
        sink.write(source, byteCount)
    }

    private fun getPieceFile(piece: Int): File = File(folder, "$name.$piece")

    /**
     * Fails if any existing piece is already larger than the cap, so both the constructor and
     * every write throw on an oversized piece.
     */
    private fun listPieces(): List<File> {
        val pieces = FileSplittingPieceReader.getPieces(folder, name)
        pieces.forEach {
            if (it.length() > maxPieceBytes) {
                throw IOException("piece $it has size bigger than $maxPieceBytes")
            }
        }

        return pieces
    }


    override fun close() {
    }

    override fun flush() {
    }

    override fun timeout(): Timeout {
        return Timeout()
    }

    override fun write(source: Buffer, byteCount: Long) {
        val currentPiece = listPieces().lastOrNull() ?: getPieceFile(0)
        // The piece number is parsed from the file extension, so piece names must end in a numeric
        // suffix.
        val currentPieceNumber = currentPiece.extension.toInt()
        val bytesUntilMax = when {
            currentPiece.exists() -> maxPieceBytes - currentPiece.length()
            else -> maxPieceBytes
        }

        if (byteCount <= bytesUntilMax) {
            val sink = currentPiece.appendingSink().buffer()
            sink.use {
                appendToSink(sink, source, byteCount)
            }
        } else {
            currentPiece.appendingSink().buffer().use { sink ->
                appendToSink(sink, source, bytesUntilMax)
                sink.flush()
            }

            // For example, with maxPieceBytes 100, a last piece name.2 holding 70 bytes and
            // byteCount 250: 30 bytes fill name.2, remaining is 220, and ceil(2.2) gives 3 extra
            // pieces. name.3, name.4 and name.5 then receive 100, 100 and 20 bytes.
            var remaining = byteCount - bytesUntilMax
            val numberOfExtraPieces = ceil(remaining.toDouble() / maxPieceBytes).toInt()

            for (pieceIndex in (currentPieceNumber + 1)..(currentPieceNumber + numberOfExtraPieces)) {
                val bytesToWrite = remaining.coerceAtMost(maxPieceBytes)

                getPieceFile(pieceIndex).appendingSink().buffer().use { newPieceSink ->
                    appendToSink(newPieceSink, source, bytesToWrite)
                }

                remaining -= bytesToWrite
            }
        }

        totalWritten += byteCount
    }
}
