package vet.inpulse.libcomm.core.device.types.bt_macs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.use
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.cloud.FileDownloader
import vet.inpulse.shared.all.cloud.downloadFile
import vet.inpulse.shared.all.log.info
import vet.inpulse.shared.all.log.warn
import vet.inpulse.shared.all.repository.FileCache
import vet.inpulse.shared.all.utils.isCausedByNetworkError
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RemoteEspressifBtMacPatternProvider(
    private val cache: FileCache,
    private val downloader: FileDownloader,
    val espressifBtMacsUrl: String = DEFAULT_URL,
) : EspressifBtMacPatternProvider {
    companion object {
        private const val CACHE_FILE_NAME = "espressif.txt"

        // INMONITOR_BACKEND (system property or environment variable), as BackendConfig reads it, points the
        // list at the backend stand-in of stubs/.
        private val DEFAULT_URL = (System.getProperty("INMONITOR_BACKEND") ?: System.getenv("INMONITOR_BACKEND"))
            ?.let { "${it.trimEnd('/')}/files/device_locator/espressif-mac-patterns" }
            ?: "https://files.example/device_locator/espressif-mac-patterns"

        private fun readMacsFromFile(source: BufferedSource): List<String> {
            // Blank lines are dropped and the rest trimmed. An empty or all-blank file yields an
            // empty list, which replaces the current patterns.
            return source.readUtf8().lines().filter { it.isNotBlank() }.map { it.trim() }
        }
    }

    /**
     * Starts with the defaults, so collectors have a list before any cache read or download.
     */
    override val espressifBtMacPatterns: MutableStateFlow<List<String>> =
        MutableStateFlow(EspressifBtMacPatternProvider.defaultEspressifBtMACs)

    private val logger = libcommLogModule.getLogger(
        RemoteEspressifBtMacPatternProvider::class.simpleName ?: ""
    )

    /**
     * Updates the list of Espressif device MAC patterns.
     *
     * This function first tries to load the list from the local cache. If not found,
     * it remains on the default Espressif MAC pattern list.
     *
     * If a network error occurs, it retries with an exponential backoff strategy up
     * to a configurable number of retries (`retries`). The delay caps at 90 seconds.
     *
     * - If the download succeeds, the local `espressifBtMacPatterns` are updated and cached.
     * - If a caching error occurs, it will continue without aborting.
     * - If the data is corrupted in cache, it gets removed and the default list is used.
     * - If any unexpected (non-network) error occurs, the function aborts immediately.
     *
     * @param retries The maximum number of times to retry on network failure.
     */
    override suspend fun updateEspressifBtMacPatterns(retries: Int) {
        logger.d { "Reading MACs from cache." }
        try {
            // A cache hit replaces the defaults before the download, so a failed download keeps
            // the cached list.
            cache.readFromCache(CACHE_FILE_NAME)?.buffer()?.use { bufferedSource ->
                val filtered = readMacsFromFile(bufferedSource)
                espressifBtMacPatterns.update { filtered }
            } ?: run {
                logger.d { "No data on cache." }
            }
        } catch (e: Throwable) {
            logger.warn { "Cache was corrupted. Try to remove entry." }
            try {
                cache.removeFromCache(CACHE_FILE_NAME)
            } catch (_: Throwable) {
                // Will try caching again if a download succeeds
            }
        }

        var delayTime = 5.0
        var updated = false
        // The range is inclusive, so there are retries + 1 attempts: retries = 0 still downloads
        // once, and a negative value skips downloading.
        for (i in 0..retries) {
            try {
                logger.d { "trying to update espressif mac patterns from $espressifBtMacsUrl" }
                val buffer = Buffer()
                downloader.downloadFile(
                    espressifBtMacsUrl,
                    buffer,
                ).onSuccess {
                    // peek() reads a copy of the bytes, so the buffer still holds the full
                    // download when it is written to the cache below; a plain read would leave it
                    // empty.
                    val filtered = readMacsFromFile(buffer.peek())

                    val fileSize = filtered.size
                    val defaultFileSize = EspressifBtMacPatternProvider.defaultEspressifBtMACs.size

                    // A short list is still applied and cached; the size check only logs a
                    // warning.
                    if (fileSize <= defaultFileSize) {
                        logger.warn {
                            "Downloaded list is smaller than or the same size as the default list. downloaded=$fileSize, default=$defaultFileSize"
                        }
                    }

                    logger.d { "Espressif mac patterns will be successfully updated." }
                    logger.info { filtered.joinToString(prefix = "Espressif mac patterns: ", separator = ", ") }
                    espressifBtMacPatterns.update { filtered }
                    try {
                        cache.writeToCache(
                            CACHE_FILE_NAME,
                            buffer,
                        )
                    } catch (_: Throwable) {
                        // Caching is best effort; the patterns are already updated
                    }
                    updated = true
                }
                if (updated) break
            } catch (e: Exception) {
                if (e.isCausedByNetworkError()) {
                    logger.warn { "Failed to update Espressif mac patterns due to client network issues." }
                    delay(delayTime.toDuration(DurationUnit.SECONDS))
                    // Waits are 5, 8.09, 13.09, 21.18, 34.27, 55.45 and 89.72 seconds, then stay
                    // at 90. A wait also follows the final failed attempt.
                    delayTime =
                        (delayTime * 1.618033988).coerceAtMost(90.0) // grows by the golden ratio, capped at 90 seconds
                } else {
                    logger.e(e) { "Failed to update Espressif mac patterns due to an unexpected error." }
                    // A non-network error ends the retries and keeps whichever list is already
                    // set.
                    break
                }
            }
        }
    }
}
