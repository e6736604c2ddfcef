package vet.inpulse.core.client.shared.cache.internal

import java.io.File
import okhttp3.internal.io.FileSystem

/** OkHttp's journaled disk LRU cache, which the caches keep under this name. */
typealias DiskLruCache = okhttp3.internal.cache.DiskLruCache

/** A cache of [valueCount] files per entry in [directory], trimmed to [maxSize] bytes; a new [appVersion] empties it. */
fun DiskLruCache(fileSystem: FileSystem, directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache =
    OkHttpDiskLruCache.create(fileSystem, directory, appVersion, valueCount, maxSize)
