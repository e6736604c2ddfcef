/*
 * Generator of NIBP module samples, which may be null, that also accepts NIBP procedure requests.
 */
package vet.inpulse.libcomm.core.util.data_generator

import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample

interface NibpSampleGenerator : SampleGenerator<NibpModuleSample?> {
    fun requestNibpProcedure(request: NibpProcedureRequest)
}
