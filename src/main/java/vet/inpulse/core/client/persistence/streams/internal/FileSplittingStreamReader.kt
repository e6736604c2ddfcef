/*
 * Presents a stream stored as several piece files in one folder as a single okio Source, reading
 * the pieces back to back. Construction lists the pieces through FileSplittingPieceReader in the
 * order it returns them, records each file's length once and opens the first piece. Each read
 * drains the open piece up to its recorded length, then closes it and opens the next. The piece
 * index, the offset and the open source are shared mutable state, so one instance serves one
 * sequential reader.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import java.io.IOException
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.buffer
import okio.source

class FileSplittingStreamReader(
    folder: File,
    name: String
) : Source {

    private val pieces: List<File>
    /**
     * Lengths are taken once, at construction, so bytes appended to a piece later are never read.
     */
    private val piecesLength: List<Long>
    private var currentPieceIndex: Int = 0
    private var currentOffset: Long = 0
    private var eofReached: Boolean = false
    private var currentSource: Source


    init {
        if (!folder.isDirectory) throw IOException("'folder' is not a directory.")

        pieces = FileSplittingPieceReader.getPieces(folder, name)

        if (pieces.isEmpty()) {
            throw IOException("folders $folder does not contain stream with name $name.")
        }

        piecesLength = pieces.map { it.length() }
        currentSource = pieces.first().source().buffer()
    }

    private val currentPiece: File
        get() = pieces[currentPieceIndex]

    // Advances to the next piece, or returns null when there is none left.
    private val nextPiece: File?
        get() {
            if (currentPieceIndex + 1 >= pieces.size) return null
            return pieces[++currentPieceIndex]
        }


    override fun close() {
        currentSource.close()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (eofReached) return -1

        // For example, with lengths [100, 40], after 100 bytes from the first piece availableBytes
        // is 0 and the second piece is opened.
        var availableBytes = piecesLength[currentPieceIndex] - currentOffset

        if (availableBytes <= 0) {
            val nextPiece = nextPiece

            if (nextPiece == null) {
                return -1
            }

            currentSource.close()
            currentSource = nextPiece.source().buffer()
            currentOffset = 0
            availableBytes = piecesLength[currentPieceIndex]
        }

        // Capping the request at availableBytes stops one call from crossing into the next piece,
        // so asking for 8192 bytes returns at most 100 from the first piece above.
        val bytesRead = currentSource.read(sink, byteCount.coerceAtMost(availableBytes))
        if (bytesRead < 0L) return -1

        currentOffset += bytesRead
        return bytesRead
    }

    override fun timeout(): Timeout {
        return Timeout()
    }
}
