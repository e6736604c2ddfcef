package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.asFlow
import vet.inpulse.libcomm.core.protocol.message.CapnoData

/**
 * Converts a CapnoData to a Flow of RespironicsPacket
 */
internal class CapnoDataToFlow {

    /**
     * Converts the data of a CapnoData to a Flow
     */
    fun convert(data: CapnoData) = data.data.asFlow()
}
