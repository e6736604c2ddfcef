/*
 * Provides a Ktor Input over an okio Source, wrapping the same Source in a new buffer on each
 * call.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.utils.io.core.Input
import io.ktor.utils.io.streams.asInput
import okio.Source
import okio.buffer

class LogoInput(private val source: Source) : () -> Input {
    override fun invoke() = source.buffer().inputStream().asInput()
}
