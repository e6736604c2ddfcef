/*
 * Stores and reads file contents in a size-limited disk LRU cache, keyed by the MD5 hex of the
 * caller's key. Writes run on the IO dispatcher and commit only after the whole source is copied,
 * aborting on any exception.
 */
package vet.inpulse.core.client.shared.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.internal.io.FileSystem
import okio.ByteString.Companion.encodeUtf8
import okio.Source
import okio.buffer
import vet.inpulse.core.client.shared.cache.internal.DiskLruCache
import vet.inpulse.shared.all.repository.FileCache
import java.io.File

class DiskLruFileCache(folder: File, size: Long = 10 * 1024 * 1024) : FileCache {
    /**
     * App version 1 with one value per entry; size defaults to 10 MiB.
     */
    private val cache = DiskLruCache(FileSystem.SYSTEM, folder, 1, 1, size)

    // Cache entries are stored under the MD5 hex digest of the key
    private fun key(s: String): String = s.encodeUtf8().md5().hex()

    override suspend fun readFromCache(key: String?): Source? {
        if (key == null) {
            return null
        }
        // A null key or a missing entry yields null; index 0 is the only value.
        return cache.get(key(key))?.getSource(0)
    }

    override suspend fun removeFromCache(key: String) {
        withContext(Dispatchers.IO) {
            cache.remove(key(key))
        }
    }

    override suspend fun writeToCache(key: String, content: Source) {
        // With a null editor no write happens and content stays unconsumed.
        val editor = cache.edit(key(key)) ?: return
        withContext(Dispatchers.IO) {
            try {
                editor.newSink(0).buffer().use { sink ->
                    content.buffer().use { source ->
                        sink.writeAll(source)
                    }
                }
                editor.commit()
            } catch (e: Exception) {
                editor.abort()
            }
        }
    }
}
