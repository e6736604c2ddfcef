package vet.inpulse.libcomm.core.protocol

/**
 * The protocol the locator speaks to a device of a type not yet known: GetInfo and its MyInfo answer, in
 * the V2 encoding. A new instance each time, since a protocol keeps parse state per engine.
 */
val UnknownDeviceProtocol: Protocol
    get() = InPulseProtocolV2()

/** Thrown where a device of an unknown type would be built. */
class UnknownDeviceException(message: String) : Exception(message)
