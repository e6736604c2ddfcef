/*
 * Converts an ExtendedMyInfo to and from a type-length-value byte stream. serialize writes only
 * the non-null fields. It builds each multi-byte payload in a scratch buffer first so that the
 * length byte can come before it. tryDeserialize reads records until the source runs out, keeps
 * the latest value seen for each field and leaves absent ones null.
 */
package vet.inpulse.libcomm.core.protocol.message

import java.io.IOException

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.utf8Size

import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2

object ExtendedMyInfoDeserializer {
    // Each present field is written as: type byte, payload length byte, payload.
    fun serialize(sink: BufferedSink, info: ExtendedMyInfo) {
        // Reused scratch buffer. writeAll drains it into the sink, and clear() leaves it empty
        // before the next field measures its size.
        val tmpBuf = Buffer()
        info.serialNumber?.let {
            val size = it.utf8Size().toInt()

            sink.writeByte(ExtendedMyInfoFields.SERIAL_NUMBER.typeByte.toInt())
            // The string payload length counts the inner size byte plus the UTF-8 bytes: a 10-byte
            // serial gives an outer length of 11 and an inner length of 10.
            sink.writeByte(1 + size)

            sink.writeByte(size)
            sink.writeUtf8(it)
        }
        info.friendlyName?.let {
            val size = it.utf8Size().toInt()

            sink.writeByte(ExtendedMyInfoFields.FRIENDLY_NAME.typeByte.toInt())
            sink.writeByte(1 + size)

            sink.writeByte(size)
            sink.writeUtf8(it)
        }
        info.batteryInfo?.let { info ->
            InPulseProtocolV2.serializeBatteryInfoV2(tmpBuf, info)

            sink.writeByte(ExtendedMyInfoFields.BATTERY_INFO_V2.typeByte.toInt())
            sink.writeByte(tmpBuf.size.toInt())

            sink.writeAll(tmpBuf)
            tmpBuf.clear()
        }
        info.wifiConfig?.let {
            // The Wi-Fi configuration payload is the SSID length byte, the SSID UTF-8 bytes, then
            // one auth-mode byte.
            tmpBuf.writeByte(it.ssid.utf8Size().toInt())
            tmpBuf.writeUtf8(it.ssid)
            tmpBuf.writeByte(it.wifiAuthMode.byte.toInt())

            sink.writeByte(ExtendedMyInfoFields.WIFI_CONFIGURATION_V1.typeByte.toInt())
            sink.writeByte(tmpBuf.size.toInt())

            sink.writeAll(tmpBuf)
            tmpBuf.clear()
        }
        info.wifiConnectionInfo?.let {
            InPulseProtocolV2.serializeWifiStatus(it, tmpBuf)

            sink.writeByte(ExtendedMyInfoFields.WIFI_CONNECTION_INFO_V1.typeByte.toInt())
            sink.writeByte(tmpBuf.size.toInt())

            sink.writeAll(tmpBuf)
            tmpBuf.clear()
        }
    }

    @Throws(IOException::class)
    fun tryDeserialize(source: BufferedSource): ExtendedMyInfo? {
        // Empty input yields null rather than an ExtendedMyInfo with every field null.
        if (source.exhausted()) return null

        var serialNumber: String? = null
        var friendlyName: String? = null
        var batteryInfo: BatteryInfo? = null
        var wifiConfig: WifiConfiguration? = null
        var wifiConnectionInfo: WifiStatus? = null

        while (!source.exhausted()) {
            val typeByte = source.readByte()
            val len = source.readByte().toLong()
            // If fewer than len bytes remain, the partial record is abandoned and the fields
            // parsed so far are returned.
            if (!source.request(len)) {
                break
            }
            when (ExtendedMyInfoFields.fromByte(typeByte)) {
                // String fields read their own inner size byte instead of using len.
                ExtendedMyInfoFields.SERIAL_NUMBER -> serialNumber =
                    source.readUtf8(source.readByte().toLong())

                ExtendedMyInfoFields.FRIENDLY_NAME -> friendlyName =
                    source.readUtf8(source.readByte().toLong())

                // A failed battery result leaves batteryInfo unchanged. A success is cast to
                // BatteryInfoMessage to extract its info.
                ExtendedMyInfoFields.BATTERY_INFO_V2 -> InPulseProtocolV2.deserializeBatteryInfoV2(source).onSuccess {
                    batteryInfo = (it as BatteryInfoMessage).info
                }

                ExtendedMyInfoFields.WIFI_CONFIGURATION_V1 -> wifiConfig =
                    InPulseProtocolV2.deserializeWifiConfiguration(source)

                ExtendedMyInfoFields.WIFI_CONNECTION_INFO_V1 -> wifiConnectionInfo =
                    InPulseProtocolV2.deserializeWifiStatus(source)

                // Records mapped to UNKNOWN are skipped by their declared length, so parsing
                // continues with the next record.
                ExtendedMyInfoFields.UNKNOWN -> source.skip(len)
                else -> {}
            }
        }

        return ExtendedMyInfo(
            serialNumber,
            friendlyName,
            batteryInfo,
            wifiConfig,
            wifiConnectionInfo
        )
    }
}
