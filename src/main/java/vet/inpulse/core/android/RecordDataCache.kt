/*
 * Stores record files on disk in a DiskLruCache, keyed by each record's UUID string with one value
 * per entry. A save streams a file into an editor and commits it, aborting on any exception. A
 * read returns an open Source together with its byte length. The suspending methods switch to
 * Dispatchers.IO, while isInCache runs on the caller's thread.
 */
package vet.inpulse.core.android

import android.annotation.SuppressLint

import java.io.File
import java.util.UUID

import kotlinx.coroutines.withContext

import okhttp3.internal.io.FileSystem

import okio.Source
import okio.buffer
import okio.source

import kotlinx.coroutines.Dispatchers

import vet.inpulse.core.client.shared.cache.internal.DiskLruCache

@SuppressLint("VisibleForTests")
class RecordDataCache(directory: File, maxSize: Long, appVersion: Int) {

    /**
     * A value count of 1 means each entry holds a single file at index 0, which getSource(0),
     * getLength(0) and newSink(0) rely on.
     */
    private val cache = DiskLruCache(
        FileSystem.SYSTEM,
        directory,
        appVersion,
        1,
        maxSize
    )

    /**
     * The snapshot is closed at once because only its presence matters here.
     */
    fun isInCache(recordId: UUID): Boolean = cache.get(recordId.toString()).also { it?.close() } != null

    suspend fun readFromCache(recordId: UUID): Pair<Source, Long>? = withContext(Dispatchers.IO) {
        val snapshot = cache.get(recordId.toString())
        // The snapshot is not closed here, so the returned Source stays open for the caller to
        // read and close.
        if (snapshot != null) snapshot.getSource(0) to snapshot.getLength(0) else null
    }

    suspend fun removeFromCache(recordId: UUID?) {
        // A null id is a no-op.
        if (recordId == null) return
        withContext(Dispatchers.IO) {
            cache.remove(recordId.toString())
        }
    }

    suspend fun saveToCache(
        recordId: UUID,
        pdf: File,
    ) {
        withContext(Dispatchers.IO) {
            // When cache.edit returns null, the save is skipped without error.
            val editor = cache.edit(recordId.toString()) ?: return@withContext
            try {
                val source = pdf.source().buffer()
                source.use {
                    val sink = editor.newSink(0).buffer()
                    sink.use {
                        sink.writeAll(source)
                    }
                }
                // The commit happens only after both streams are closed, so the whole file has
                // been written first.
                editor.commit()
            } catch (e: Exception) {
                // Aborting discards the partial entry before the exception is rethrown to the
                // caller.
                editor.abort()
                throw e
            }
        }
    }
}
