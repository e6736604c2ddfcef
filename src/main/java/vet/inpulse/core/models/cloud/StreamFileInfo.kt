package vet.inpulse.core.models.cloud

/** One file of a stream, by its path under the streams folder, with its size and MD5 (hex). */
data class StreamFileInfo(
    val path: String,
    val fileSize: Long,
    val md5: String,
)
