/*
 * Holds one sample: a blood pressure value and status, plus three optional readings that stay null
 * unless given.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.NibpStatus

data class NibpModuleSample(
    var bloodPressure: Float,
    var status: NibpStatus,
    var filter1: Float? = null,
    var filter2: Float? = null,
    var control: Float? = null,
)
