/*
 * Feeds the module's capno data stream into a CapnoSampleMarkCollector built around
 * lastSampleMark.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.sample
import u8.e_2

class CapnoSampleMarkUpdater(
    private val capnoModule: CapnoModuleImpl,
    private val lastSampleMark: e_2<Byte?>,
) {
    /**
     * sample passes on only the newest value of each 300 ms window and drops the earlier ones;
     * collect suspends until the stream ends.
     */
    suspend operator fun invoke(scope: CoroutineScope) = capnoModule._capnoDataStream.sample(
        300.milliseconds
    ).collect(
        CapnoSampleMarkCollector(lastSampleMark)
    )
}
