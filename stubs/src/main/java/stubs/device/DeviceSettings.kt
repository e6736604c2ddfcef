// The network device stand-in's own settings, kept as the device keeps them (own code, not the maker's firmware):
// its info (the GetInfo answer), the friendly name and serial number it answers with, the Wi-Fi networks in its
// reach (scanned, joined with their password, left) and updates over the air (the chunks put together, the image
// checked as a bootloader does: its appended SHA-256 and its app descriptor; on commit the device restarts into it).
package stubs.device

import java.net.Inet4Address
import java.net.InetAddress
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okio.Buffer
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.Ipv4Info
import vet.inpulse.libcomm.core.device.data.WifiAuth
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiDisconnectReason
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.device.firmware.FirmwareValidationResult
import vet.inpulse.libcomm.core.device.firmware.validateEsp32Firmware
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.FriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.GetSerialNumber
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.OtaAbort
import vet.inpulse.libcomm.core.protocol.message.OtaAckChunk
import vet.inpulse.libcomm.core.protocol.message.OtaChunk
import vet.inpulse.libcomm.core.protocol.message.OtaCommit
import vet.inpulse.libcomm.core.protocol.message.OtaStart
import vet.inpulse.libcomm.core.protocol.message.SerialNumber
import vet.inpulse.libcomm.core.protocol.message.SetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.WifiConfigurationMessage
import vet.inpulse.libcomm.core.protocol.message.WifiConnect
import vet.inpulse.libcomm.core.protocol.message.WifiDisconnect
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage
import vet.inpulse.libcomm.core.protocol.message.WifiGetConfiguration
import vet.inpulse.libcomm.core.protocol.message.WifiGetStatus
import vet.inpulse.libcomm.core.protocol.message.WifiStartScan
import vet.inpulse.libcomm.core.protocol.message.WifiStatusMessage

class DeviceSettings(private val info: DeviceInfo) {
    var friendlyName: String? = info.friendlyName
        private set
    val serialNumber = info.serialNumber ?: info.macAddress.replace(":", "")
    var firmwareVersion = info.firmwareVersion
        private set
    /** The network the device is set to join. */
    var wifi: WifiConfiguration? = null
        private set
    private var joined: AccessPoint? = null
    private var update: ByteArray? = null
    private val address = Ipv4Info(loopback, loopback, loopback)

    /** The networks in reach, with their passwords (fixed data of the stand-in). */
    val networks = listOf(
        AccessPoint("Clinic", RemoteAddress("02:00:00:00:00:01"), WifiAuthMode.Wpa2Psk, -55) to "anesthesia-42",
        AccessPoint("Clinic", RemoteAddress("02:00:00:00:00:02"), WifiAuthMode.Wpa2Psk, -80) to "anesthesia-42",
        AccessPoint("Guests", RemoteAddress("02:00:00:00:00:03"), WifiAuthMode.Open, -85) to null,
    )

    /**
     * Answers [message] if it is one of these settings' own, through [reply]; what takes the device time runs in
     * [scope], and [restart] is called once an update is committed. False for any other message.
     */
    suspend fun answer(message: Message, scope: CoroutineScope, reply: suspend (Message) -> Unit, restart: () -> Unit): Boolean {
        when (message) {
            GetInfo -> reply(MyInfo(info.protocolVersion, info.deviceType.deviceTypeByte, firmwareVersion,
                RemoteAddress(info.macAddress), serialNumber, friendlyName))
            GetFriendlyName -> reply(FriendlyName(friendlyName.orEmpty()))
            is SetFriendlyName -> friendlyName = message.friendlyName.also { reply(Ack(message.type)) }
            GetSerialNumber -> reply(SerialNumber(serialNumber))
            WifiGetConfiguration -> reply(WifiConfigurationMessage(wifi ?: WifiConfiguration("", WifiAuthMode.Open)))
            WifiGetStatus -> reply(WifiStatusMessage(joined?.let { WifiStatus.Connected(it, address) } ?: WifiStatus.Disconnected))
            WifiStartScan -> {
                reply(Ack(message.type))
                scope.launch {
                    delay(300)
                    networks.forEach { reply(WifiEventMessage(WifiEvent.AccessPointFound(it.first))) }
                    reply(WifiEventMessage(WifiEvent.ScanFinished))
                }
            }
            is WifiConnect -> {
                val (ssid, auth) = message.connection
                wifi = WifiConfiguration(ssid, auth.mode)
                joined = null
                reply(Ack(message.type))
                val network = networks.firstOrNull { it.first.ssid == ssid }
                scope.launch {
                    delay(300)
                    if (network != null && network.second == (auth as? WifiAuth.PreSharedKey)?.password) {
                        joined = network.first
                        reply(WifiEventMessage(WifiEvent.Connected(network.first)))
                        reply(WifiEventMessage(WifiEvent.GotIpv4(network.first, address)))
                    } else repeat(4) {
                        // The device keeps retrying, and each try fails the same way.
                        val reason = if (network == null) WifiDisconnectReason.NoApFound else WifiDisconnectReason.AuthFailed
                        reply(WifiEventMessage(WifiEvent.Disconnected(reason)))
                        delay(200)
                    }
                }
            }
            WifiDisconnect -> {
                wifi = null
                joined = null
                reply(Ack(message.type))
            }
            is OtaStart -> {
                update = ByteArray(message.totalSize)
                reply(Ack(message.type))
            }
            is OtaChunk -> {
                val image = update
                val fits = image != null && message.offset >= 0 && message.offset + message.length <= image.size
                if (fits) message.data.copyInto(image!!, message.offset, 0, message.length)
                reply(OtaAckChunk(message.sequenceNumber, fits))
            }
            OtaCommit -> {
                val version = update?.let(::imageVersion)
                update = null
                if (version == null) return true.also { reply(Nack(message.type)) }
                firmwareVersion = version
                reply(Ack(message.type))
                scope.launch {
                    delay(300)
                    restart()
                }
            }
            OtaAbort -> {
                update = null
                reply(Ack(message.type))
            }
            else -> return false
        }
        return true
    }

    /** The version of a whole, unaltered application image, or null for any other. */
    private fun imageVersion(image: ByteArray): Int? {
        if (image.size <= 32) return null
        val body = image.copyOfRange(0, image.size - 32)
        if (!MessageDigest.getInstance("SHA-256").digest(body).contentEquals(image.copyOfRange(body.size, image.size))) return null
        val result = validateEsp32Firmware(Buffer().write(body), vet.inpulse.libcomm.core.device.DeviceType.UNKNOWN)
        return (result as? FirmwareValidationResult.Success)?.info?.version?.toIntOrNull()
    }

    private companion object {
        val loopback = InetAddress.getLoopbackAddress() as Inet4Address
    }
}
