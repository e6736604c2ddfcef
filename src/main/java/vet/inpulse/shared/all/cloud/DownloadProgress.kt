/*
 * Represents a download's state: not started, in progress with byte counts, completed, or failed
 * with its error.
 */
package vet.inpulse.shared.all.cloud

sealed interface DownloadProgress {
    data object NotStarted : DownloadProgress

    data class Downloading(
        val downloaded: Long,
        val total: Long?,
    ) : DownloadProgress {
        /**
         * A fraction rather than a 0–100 value, so 50 of 200 bytes gives 0.25; null when the total
         * is unknown.
         */
        val percent: Float? = total?.let { downloaded.toFloat() / it }
    }

    data object Completed : DownloadProgress

    data class Failed(
        val error: Throwable,
    ) : DownloadProgress
}
