/*
 * Finds a stream's piece files and sums their sizes for the reader's sample count.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File

class FileSplittingPieceReader {

    companion object {

        fun getPieces(folder: File, name: String): List<File> {
            val files = folder.listFiles { file: File ->
                file.nameWithoutExtension == name
            } ?: return emptyList()

            // Keeps only numeric extensions, which skips the header file, and sorts them
            // numerically so piece 10 follows piece 2.
            return files
                .filter { file ->
                    file.extension.toIntOrNull() != null
                }.sortedBy { file ->
                    file.extension.toInt()
                }
        }

        /**
         * An empty or missing folder gives 0.
         */
        fun getStreamSize(folder: File, name: String) = getPieces(folder, name).fold(0) { sum, piece ->
            sum + piece.length().toInt()
        }
    }
}
