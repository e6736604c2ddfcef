package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.protocol.message.StartNibp

/** The StartNibp message that asks for this procedure. */
fun NibpProcedureRequest.toMessage() = StartNibp(
    maxPressure.toShort(), slope.toShort(), finalCuffPressure.toByte(), minimumCurrent.toByte(), noCuffTime.toByte(),
    controlP, controlI, controlD,
)

/** The procedure a StartNibp message asks for. */
fun StartNibp.toDeviceData() = NibpProcedureRequest(
    maxPressure.toInt(), slope.toInt(), finalCuffPressure.toInt(), minimumCurrent.toInt(), noCuffTime.toInt(),
    controlP, controlI, controlD,
)
