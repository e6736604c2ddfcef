/*
 * Represents an upload's state: not started, bytes sent against an optional total, finished with a
 * URL, or failed.
 */
package vet.inpulse.core.client.apis

sealed interface UploadProgress {
    object NotStarted : UploadProgress
    data class Uploading(val uploaded: Long, val total: Long?) : UploadProgress
    data class Completed(val url: String) : UploadProgress
    data class Failed(val error: Throwable) : UploadProgress
}
