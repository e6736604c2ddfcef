/*
 * Decodes the GetInfo answer by reading the fixed header fields in order, then lets
 * ExtendedMyInfoDeserializer read any extended fields onto a copy; encoding writes the same
 * header, then the extended part built from the message.
 */
package vet.inpulse.libcomm.core.protocol.payloadSerializer.impl

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.message.ExtendedMyInfo
import vet.inpulse.libcomm.core.protocol.message.ExtendedMyInfoDeserializer
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.payloadSerializer.MessagePayloadSerializer

/**
 * Protocol version, hardware byte and firmware version (a byte each), the MAC as 17 characters,
 * then the extended fields that are set.
 */
internal object MyInfoSerializer : MessagePayloadSerializer<MyInfo> {
    override fun deserializePayload(source: BufferedSource): MyInfo {
        // Bytes are signed, so a version byte 0xC8 reads as -56; the MAC is uppercased.
        val info = MyInfo(source.readByte().toInt(), source.readByte(), source.readByte().toInt(), RemoteAddress(source.readUtf8(17).uppercase()))
        // A null result keeps only the header fields.
        val extended = ExtendedMyInfoDeserializer.tryDeserialize(source) ?: return info
        return info.copy(
            serialNumber = extended.serialNumber,
            friendlyName = extended.friendlyName,
            batteryInfo = extended.batteryInfo,
            wifiConfig = extended.wifiConfig,
            wifiStatus = extended.wifiConnectionInfo,
        )
    }

    override fun serializePayload(sink: BufferedSink, message: MyInfo) {
        // Only the low 8 bits are written, so a version of 200 decodes back as -56.
        sink.writeByte(message.protocolVersion)
        sink.writeByte(message.hardwareByte.toInt())
        sink.writeByte(message.firmwareVersion)
        // Decoding reads exactly 17 characters, so the MAC text must be that long.
        sink.writeUtf8(message.macAddress.macAddress)
        ExtendedMyInfoDeserializer.serialize(sink, ExtendedMyInfo.fromMyInfo(message))
    }
}
