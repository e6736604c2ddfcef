/*
 * Wraps the zip source in a buffered stream and exposes it as a Ktor Input.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.utils.io.core.Input
import io.ktor.utils.io.streams.asInput
import okio.Source
import okio.buffer

internal class ZipFileInputProvider(
    val zipFile: Source
) : () -> Input {
    override fun invoke(): Input {
        return zipFile.buffer().inputStream().asInput()
    }

}
