package vet.inpulse.core.client.persistence.streams

import vet.inpulse.core.models.model.StreamDataType

/** What every stream's header file holds besides its own fields; [type] is fixed by each header class. */
interface StreamHeader {
    val device: InPulseDeviceInfo
    val headerVersion: Int
    val created: Long
    var modified: Long
    val coreVersion: String
    val type: StreamDataType
}
