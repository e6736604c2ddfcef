/*
 * Builds, on invocation, a log line listing the codec specs to try when building a MyInfo.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.CodecSpec

internal class TryingSpecsLog(
    private val specs: List<CodecSpec>,
) : () -> String {
    override fun invoke(): String {
        return "Trying to build MyInfo using these specs: $specs"
    }
}
