/*
 * The ECG sampling rate to request: either fixed, or dynamic starting from a given initial rate.
 */
package vet.inpulse.core.acquisition

import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate

sealed interface RequestedEcgSamplingRate {
    data object Fixed: RequestedEcgSamplingRate
    data class Dynamic(val initialSamplingRate: EcgSamplingRate): RequestedEcgSamplingRate
}
