package vet.inpulse.libcomm.core.protocol.message

/** A run of module samples, numbered from [sampleIdOfFirst], with optional trailing records. */
data class ModulePacket<T>(
    val sampleIdOfFirst: Int,
    val samples: List<T>,
    val optionalData: Map<OptionalDataType, OptionalData>? = null,
)
