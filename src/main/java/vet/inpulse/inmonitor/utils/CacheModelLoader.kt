/*
 * Glide model loader that turns a "chartimage:<uuid>" string into bytes read from the record data
 * cache. buildLoadData keys the request by the full model string and gives a fetcher the UUID
 * parsed after the first colon. The fetcher blocks on the suspending cache read, copies the whole
 * entry into a ByteBuffer and reports through the callback. cancel only sets a flag, and cleanup
 * closes any source still open.
 */
package vet.inpulse.inmonitor.utils

import com.bumptech.glide.load.Options

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher

import com.bumptech.glide.load.model.ModelLoader

import kotlinx.coroutines.runBlocking

import okio.Source
import okio.buffer

import com.bumptech.glide.signature.ObjectKey

import vet.inpulse.core.android.RecordDataCache

import java.nio.ByteBuffer
import java.util.UUID
import vet.inpulse.shared.all.utils.toUuid

import com.bumptech.glide.load.DataSource

/**
 * [ModelLoader] that supports loading data on `String` with prefix `chartimage:` where
 * the `String` is a valid [UUID] of cached data that holds a supported chart image.
 * Only supports loading synchronously.
 */
class CacheModelLoader(private val cache: RecordDataCache): ModelLoader<String, ByteBuffer> {

    /**
     * Loads data from the cache when the model is valid
     */
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer>
        = ModelLoader.LoadData(ObjectKey(model), CacheDataFetcher(cache, model.substringAfter(':').toUuid()))

    /**
     * Supports model with prefix `chartimage:` where the `String` is a valid [UUID]
     */
    override fun handles(model: String): Boolean
        = model.startsWith("chartimage:")

    private class CacheDataFetcher(val cache: RecordDataCache, val recordId: UUID): DataFetcher<ByteBuffer> {
        // Set by cancel and read once, after the cache read and before copying, so a cancel
        // arriving during the copy doesn't stop it.
        var isCanceled = false
        // Holds the entry while it is being read so cleanup can close it; the finally block resets
        // it to null.
        var source: Source? = null

        override fun getDataClass(): Class<ByteBuffer>
            = ByteBuffer::class.java


        override fun getDataSource(): DataSource
            = DataSource.LOCAL

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
            if (cache.isInCache(recordId)) {
                // runBlocking bridges the suspending read onto this thread; null means the entry
                // vanished or was being edited after the isInCache check.
                val cached = runBlocking { cache.readFromCache(recordId) }
                if (cached == null) {
                    callback.onLoadFailed(IllegalStateException("Cache entry $recordId was not found or was being edited"))
                    return
                }
                val (cacheSource, size) = cached
                if (!isCanceled) {
                    try {
                        source = cacheSource
                        val okioSource = cacheSource.buffer()
                        // The size is narrowed to Int, so the entry must fit in one array; if
                        // readFully hits the end of the source early it throws, and that exception
                        // is reported through the catch.
                        val bytes = ByteArray(size.toInt())
                        okioSource.readFully(bytes)
                        callback.onDataReady(ByteBuffer.wrap(bytes))
                    } catch (e: Exception) {
                        callback.onLoadFailed(e)
                    } finally {
                        source = null
                        cacheSource.close()
                    }
                } else {
                    // A cancelled load closes the entry and calls neither callback method.
                    cacheSource.close()
                }
            } else {
                callback.onLoadFailed(IllegalArgumentException("Resource was not found on cache: $recordId"))
            }
        }

        override fun cleanup() {
            // After a normal load the finally block has already nulled the source, so this closes
            // only one left set mid-read.
            source?.close()
        }

        override fun cancel() {
            isCanceled = true
        }
    }
}
