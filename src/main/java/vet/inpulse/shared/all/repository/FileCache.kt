package vet.inpulse.shared.all.repository

import okio.Source

/** A store of files by key, such as a disk cache. */
interface FileCache {
    /** The cached content of [key], or null when there is none. */
    suspend fun readFromCache(key: String?): Source?

    suspend fun removeFromCache(key: String)

    suspend fun writeToCache(key: String, content: Source)
}
