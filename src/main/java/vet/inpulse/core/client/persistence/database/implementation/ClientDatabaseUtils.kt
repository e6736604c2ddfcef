/*
 * Computes the MD5 hash of everything left in an okio source by reading it in 8 KiB chunks, and
 * returns the 16-byte result as a ByteString.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.toByteString

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun BufferedSource.md5(): ByteString {
    val digestUtil = this.let { inputStream ->
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)

        var read: Int
        // Feed the digest chunk by chunk until the source is exhausted
        while (inputStream.read(buffer).also { read = it } > 0) {
            digest.update(buffer, 0, read)
        }
        digest.digest()
    }

    return digestUtil.toByteString()
}
