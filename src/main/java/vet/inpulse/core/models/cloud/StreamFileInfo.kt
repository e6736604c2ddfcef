package vet.inpulse.core.models.cloud

/** One file of a stream: its path under the streams base folder, its size and its MD5 in hex. */
data class StreamFileInfo(
    val path: String,
    val fileSize: Long,
    val md5: String,
)
