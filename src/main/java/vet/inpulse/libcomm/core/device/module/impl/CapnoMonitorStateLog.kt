/*
 * Builds, only when invoked, a one-line status message naming the poll, the module's current
 * streaming flag and state, and the failure count.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.jvm.internal.Ref

internal class CapnoMonitorStateLog(
    private val pollingName: String,
    private val capnoModule: CapnoModuleImpl,
    private val hasFailedTimes: Ref.IntRef
) : () -> String {
    override fun invoke(): String =
        "$pollingName - " +
                "streaming: ${capnoModule.capnoIsStreaming.value}   " +
                "state: ${capnoModule.capnoStateStream.value}   " +
                "hasFailedTimes: ${hasFailedTimes.element}"
}
