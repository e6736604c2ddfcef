/*
 * Encodes and decodes the inPulse device messages as one opcode byte followed by a payload whose
 * layout depends on the message type, and supplies the opcode table in mapMessageTypeToByte.
 * deserialize reads the opcode, maps it to a MessageType and parses the payload itself or through
 * the companion readers, returning every outcome, thrown exceptions included, as a Result;
 * serialize writes the opcode and then the payload, wrapping any failure in
 * ProtocolSerializationException. Several payloads are read until the source has no bytes left
 * (acquisition module configs, capnography packets, the optional tail of sample packets), so the
 * source given to deserialize must hold one message and nothing after it. Most multi-byte integers
 * are little-endian, but ECG channel values, temperature samples and LED command integers are
 * big-endian. The only instance state is a scratch buffer used while serializing capnography data.
 */
package vet.inpulse.libcomm.core.protocol

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.nio.charset.Charset
import java.util.Locale
import okio.BufferedSink
import okio.BufferedSource
import okio.utf8Size
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.ButtonPress
import vet.inpulse.libcomm.core.device.data.Ipv4Info
import vet.inpulse.libcomm.core.device.data.NibpEvent
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.PersistenceKey
import vet.inpulse.libcomm.core.device.data.PersistenceType
import vet.inpulse.libcomm.core.device.data.PersistenceValue
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.WifiAuth
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.data.WifiDisconnectReason
import vet.inpulse.libcomm.core.device.data.WifiEvent
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.message.ButtonPressMessage
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.DeviceStreamModule
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgGetPadsStatus
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.EcgPadsControl
import vet.inpulse.libcomm.core.protocol.message.EcgPadsStatus
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.FriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.GetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.GetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.GetRawBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.GetSerialNumber
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.NibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.NibpDataMessage
import vet.inpulse.libcomm.core.protocol.message.NibpEventMessage
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.protocol.message.OptionalData
import vet.inpulse.libcomm.core.protocol.message.OptionalDataType
import vet.inpulse.libcomm.core.protocol.message.OtaAbort
import vet.inpulse.libcomm.core.protocol.message.OtaAckChunk
import vet.inpulse.libcomm.core.protocol.message.OtaChunk
import vet.inpulse.libcomm.core.protocol.message.OtaCommit
import vet.inpulse.libcomm.core.protocol.message.OtaStart
import vet.inpulse.libcomm.core.protocol.message.PersistenceGetKeys
import vet.inpulse.libcomm.core.protocol.message.PersistenceGetValue
import vet.inpulse.libcomm.core.protocol.message.PersistenceKeys
import vet.inpulse.libcomm.core.protocol.message.PersistenceSetValue
import vet.inpulse.libcomm.core.protocol.message.PersistenceValue as PersistenceValueMessage
import vet.inpulse.libcomm.core.protocol.message.Ping
import vet.inpulse.libcomm.core.protocol.message.Pong
import vet.inpulse.libcomm.core.protocol.message.PpgDataMessage
import vet.inpulse.libcomm.core.protocol.message.PpgDiagnosisMessage
import vet.inpulse.libcomm.core.protocol.message.PpgGetDiagnosis
import vet.inpulse.libcomm.core.protocol.message.PpgGetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgModuleSample
import vet.inpulse.libcomm.core.protocol.message.PpgParameters
import vet.inpulse.libcomm.core.protocol.message.PpgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.PpgSetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgStartCalibration
import vet.inpulse.libcomm.core.protocol.message.RawBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.RgbLedExecuteCmd
import vet.inpulse.libcomm.core.protocol.message.SerialNumber
import vet.inpulse.libcomm.core.protocol.message.SetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.SetSerialNumber
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StartNibp
import vet.inpulse.libcomm.core.protocol.message.StartNibpCalibration
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.protocol.message.StopNibp
import vet.inpulse.libcomm.core.protocol.message.TempDataMessage
import vet.inpulse.libcomm.core.protocol.message.TempModuleSample
import vet.inpulse.libcomm.core.protocol.message.TempSamplingRate
import vet.inpulse.libcomm.core.protocol.message.Timestamp
import vet.inpulse.libcomm.core.protocol.message.WifiConfigurationMessage
import vet.inpulse.libcomm.core.protocol.message.WifiConnect
import vet.inpulse.libcomm.core.protocol.message.WifiDisconnect
import vet.inpulse.libcomm.core.protocol.message.WifiEventMessage
import vet.inpulse.libcomm.core.protocol.message.WifiGetConfiguration
import vet.inpulse.libcomm.core.protocol.message.WifiGetStatus
import vet.inpulse.libcomm.core.protocol.message.WifiStartScan
import vet.inpulse.libcomm.core.protocol.message.WifiStatusMessage
import vet.inpulse.libcomm.core.protocol.message.WifiStopScan
import vet.inpulse.libcomm.core.protocol.nibp.NibpMessageSerializer
import vet.inpulse.libcomm.core.protocol.payloadSerializer.impl.MyInfoSerializer
import vet.inpulse.libcomm.core.protocol.ppg.PpgCommonSerializer
import vet.inpulse.libcomm.core.util.RgbColor
import vet.inpulse.libcomm.core.util.RgbEffect
import vet.inpulse.libcomm.core.util.RgbLedCmd
import vet.inpulse.libcomm.core.util.RgbTransition
import vet.inpulse.libcomm.core.util.toBooleanByte

/**
 * Stateless apart from capnoBuffer, so one instance can decode many messages in a row; the
 * companion functions hold the payload codecs shared with other serializers.
 */
class InPulseProtocolV2 : Protocol() {

    /**
     * Scratch space reused by every CapnoData serialization on this instance: packets are encoded
     * into it and then copied to the sink, so all packets of one message must fit in 8192 bytes,
     * and CapnoData serializations on one instance must not overlap in time.
     */
    private val capnoBuffer = ByteArray(8192)

    /**
     * Key layout is a length byte, that many bytes of name text read as ASCII, then one type byte;
     * the type byte decides how readPersistenceValue reads the value that may follow.
     */
    private fun readPersistenceKey(buffer: BufferedSource): PersistenceKey {
        val keySize = buffer.readByte()
        val key = buffer.readString(keySize.toLong(), Charset.forName("ASCII"))
        val type = buffer.readByte()
        // Only 1 and 2 are known; any other type byte, including 0, becomes Unknown, and a value
        // read for an Unknown key yields null.
        val persistenceType = when (type.toInt()) {
            1 -> PersistenceType.Integer
            2 -> PersistenceType.String
            else -> PersistenceType.Unknown
        }
        return PersistenceKey(key, persistenceType)
    }

    /**
     * Returns null for an Unknown key without reading anything, which the PersistenceSetValue and
     * PersistenceValue branches turn into a failed Result. Integers are 4 bytes little-endian;
     * strings are a length byte followed by that many UTF-8 bytes.
     */
    private fun readPersistenceValue(k: PersistenceKey, buffer: BufferedSource) =
        when (k.type) {
            PersistenceType.Unknown -> null
            PersistenceType.Integer -> {
                val v = buffer.readIntLe()
                PersistenceValue.PersistenceInt(k, v)
            }

            PersistenceType.String -> {
                val length = buffer.readByte()
                val str = buffer.readUtf8(length.toLong())
                PersistenceValue.PersistenceString(k, str)
            }
        }


    /**
     * Mirror of readPersistenceKey: length byte (UTF-8 byte count of the name), name bytes, then
     * the type byte with Unknown written as 0, which the reader maps back to Unknown.
     */
    private fun writePersistenceKey(sink: BufferedSink, key: PersistenceKey) {
        sink.writeByte(key.key.utf8Size().toInt())
        sink.writeUtf8(key.key)
        val type = when (key.type) {
            PersistenceType.Unknown -> 0
            PersistenceType.Integer -> 1
            PersistenceType.String -> 2
        }
        sink.writeByte(type)
    }

    /**
     * Writes only the value, never the key; callers write the key first so the reader knows
     * whether 4 bytes or a length-prefixed string follow. A value of any other subclass writes
     * nothing.
     */
    private fun writePersistenceValue(sink: BufferedSink, value: PersistenceValue) {
        if (value is PersistenceValue.PersistenceInt) {
            sink.writeIntLe(value.value)
        } else if (value is PersistenceValue.PersistenceString) {
            sink.writeByte(value.string.utf8Size().toInt())
            sink.writeUtf8(value.string)
        }
    }

    /**
     * Never throws for malformed input: every exception from a read (for example okio running out
     * of bytes) is caught and returned as Result.failure. The first byte is always the opcode;
     * everything after it is the payload of that one message.
     */
    override fun deserialize(source: BufferedSource): Result<Message> {
        return try {
            val opcode = source.readByte()

            val messageType = opcode.typeForByte()

            val deserializedMessage = when (messageType) {
                MessageType.Ack -> {
                    // Ack and Nack carry a single byte: the opcode of the message being
                    // acknowledged, decoded with the same opcode mapping as the header.
                    val ackedMessageType = source.readByte().typeForByte()
                    Ack(ackedMessageType)
                }

                MessageType.Nack -> {
                    val ackedMessageType = source.readByte().typeForByte()
                    Nack(ackedMessageType)
                }

                MessageType.MyInfo -> {
                    // Fixed layout of 3 version bytes followed by exactly 17 bytes of address
                    // text, which is upper-cased before being wrapped, so the whole payload is 20
                    // bytes.
                    val versionMajor = source.readByte()
                    val versionMinor = source.readByte()
                    val versionPatch = source.readByte()
                    MyInfo(
                        versionMajor.toInt(),
                        versionMinor,
                        versionPatch.toInt(),
                        RemoteAddress(source.readUtf8(17).uppercase(Locale.getDefault()))
                    )
                }

                MessageType.StartAcquisition -> {
                    var moduleConfigList = mutableListOf<ModuleConfig>()
                    // Each module entry is a type byte and a parameter count byte followed by its
                    // parameters; the loop runs while at least a header fits. Known modules read a
                    // fixed number of bytes (ECG 2, PPG 1, temperature 1) regardless of the count
                    // byte; e.g. bytes [ECG type, 2, rate, gain] give one Ecg config.
                    while (source.request(2)) {
                        val moduleType = source.readByte()
                        val paramsCount = source.readByte()
                        if (moduleType == DeviceStreamModule.ECG.type) {
                            val sRate = source.readByte()
                            val samplingRate =
                                EcgSamplingRate.fromByte(sRate) // todo: make this safe
                            val ecgGain = source.readByte()
                            val gain = EcgGain.fromByte(ecgGain)
                            moduleConfigList += ModuleConfig.Ecg(samplingRate, gain)
                        } else if (moduleType == DeviceStreamModule.PPG.type) {
                            val pRate = source.readByte()
                            val samplingRate =
                                PpgSamplingRate.fromByte(pRate) // todo: make this safe
                            moduleConfigList += ModuleConfig.Ppg(samplingRate)
                        } else if (moduleType == DeviceStreamModule.TEMPERATURE.type) {
                            val tRate = source.readByte()
                            val samplingRate =
                                TempSamplingRate.fromByte(tRate) // todo: make this safe
                            moduleConfigList += ModuleConfig.Temperature(samplingRate)
                        } else {
                            // Unknown module types are stepped over using their own count, so
                            // later entries in the same message are still parsed.
                            source.skip(paramsCount.toLong())
                        }
                    }
                    StartAcquisition(moduleConfigList)
                }

                MessageType.StartNibpProcedure -> {
                    return NibpMessageSerializer.readStartNibp(source)
                }

                MessageType.StopAcquisition -> {
                    // Layout is a count byte then one type byte per module; a count of 0 yields an
                    // empty list.
                    val moduleCount = source.readByte().toInt()
                    val moduleTypes = ArrayList<DeviceStreamModule>(moduleCount)
                    for (i in 0 until moduleCount) {
                        val moduleTypeByte = source.readByte()
                        // Any type byte not known to DeviceStreamModule aborts the whole parse;
                        // the exception is caught below and returned as a failure.
                        moduleTypes += DeviceStreamModule.fromTypeOrNull(moduleTypeByte)
                            ?: throw ProtocolParseException("StopAcquisition with unknown module: $moduleTypeByte")
                    }
                    StopAcquisition(moduleTypes)
                }

                MessageType.EcgData -> EcgDataMessage(deserializeEcgData(source))
                MessageType.PpgData -> PpgDataMessage(deserializePpgData(source))

                MessageType.PpgStartCalibration -> PpgStartCalibration(
                    PpgCommonSerializer.readPpgCalibrationParametersV2(
                        source
                    )
                )

                MessageType.PpgDiagnosis -> PpgDiagnosisMessage(PpgCommonSerializer.readPpgDiagnosis(source))
                MessageType.PpgParameters -> PpgParameters(PpgCommonSerializer.readPpgStateV2(source))
                MessageType.NibpData -> NibpDataMessage(deserializeNibpData(source))
                MessageType.TempData -> TempDataMessage(deserializeTempData(source))
                MessageType.CapnoData -> {
                    var res = mutableListOf<RespironicsPacket>()
                    // Packets are read back to back while two bytes remain; a null from the
                    // Respironics reader ends the loop and the packets already read are still
                    // returned.
                    while (source.request(2)) {
                        val packet = RespironicsProtocol.deserializeMessage(source)
                        val msgValidChecksum = packet != null
                        if (packet != null) {
                            res.add(packet)
                        }
                        // Stopping on the first null keeps the loop from re-reading the same bytes
                        // forever, since the reader position after a null result is not relied on.
                        if (!msgValidChecksum) break
                    }
                    CapnoData(res)
                }

                // The event type byte is read here and passed in, because deserializeWifiEvent is
                // also given the type separately by its other callers.
                MessageType.WifiEvent -> WifiEventMessage(deserializeWifiEvent(source.readByte(), source))
                MessageType.WifiStatus -> WifiStatusMessage(deserializeWifiStatus(source))
                MessageType.WifiConfiguration -> WifiConfigurationMessage(deserializeWifiConfiguration(source))

                MessageType.ButtonEvent -> {
                    val buttonPress = source.readIntLe()
                    ButtonPressMessage(
                        ButtonPress(buttonPress)
                    )
                }

                MessageType.OtaStart -> {
                    // Version is taken as unsigned so 0..255 survive (0xFF gives 255, not -1); the
                    // total size is a 4-byte little-endian int.
                    val versionNumber = source.readByte().toUByte().toInt()
                    val totalSize = source.readIntLe()
                    // The trailing parallel flag is optional: a 5-byte payload still parses with
                    // parallel false, and only the byte value 1 means true.
                    val parallel = if (source.request(1)) {
                        source.readByte() == 1.toByte()
                    } else {
                        false
                    }

                    OtaStart(versionNumber, totalSize, parallel)
                }

                MessageType.OtaChunk -> {
                    val sequenceNumber = source.readIntLe()
                    // Layout is sequence (4 bytes LE), chunk size (2 bytes LE), the chunk bytes,
                    // then the offset (4 bytes LE) after the data, so the size must be read before
                    // the offset can be located.
                    val chunkSize = source.readShortLe()
                    val data = source.readByteArray(chunkSize.toLong())
                    val offset = source.readIntLe()
                    OtaChunk(sequenceNumber, data, offset, chunkSize.toInt())
                }

                MessageType.OtaAbort -> OtaAbort
                MessageType.OtaCommit -> OtaCommit
                MessageType.OtaAckChunk -> {
                    val sequenceNumber = source.readIntLe()
                    // Any nonzero byte counts as success, while serialize writes exactly 1 or 0.
                    val success = source.readByte() != 0.toByte()
                    OtaAckChunk(sequenceNumber, success)
                }

                MessageType.PersistenceKeys -> {
                    // The count is one byte and each key is parsed with readPersistenceKey, so
                    // every key must be complete for the list to be returned.
                    val numberOfKeys = source.readByte()
                    val keys = mutableListOf<PersistenceKey>()
                    for (i in 0 until numberOfKeys) {
                        val key = readPersistenceKey(source)
                        keys.add(key)
                    }
                    PersistenceKeys(keys)
                }

                MessageType.PersistenceGetValue -> PersistenceGetValue(readPersistenceKey(source))

                MessageType.PersistenceSetValue -> {
                    // Key and value are read in that order from one stream; a key of Unknown type
                    // leaves the value unread and ends with a failure instead of a message.
                    val value = readPersistenceValue(readPersistenceKey(source), source)
                    if (value != null) {
                        PersistenceSetValue(value)
                    } else {
                        return Result.failure(IllegalStateException("Cant read value"))
                    }
                }

                MessageType.PersistenceValue -> {
                    val value = readPersistenceValue(readPersistenceKey(source), source)
                    if (value != null) {
                        PersistenceValueMessage(value)
                    } else {
                        return Result.failure(IllegalStateException("Cant read value"))
                    }
                }

                // The helper already returns a Result, so it is returned directly and skips the
                // success wrapping below.
                MessageType.BatteryInfo -> return deserializeBatteryInfoV2(source)
                MessageType.RawBatteryInfo -> {
                    val numOfItems = source.readByte()
                    // Each raw register is a 2-byte little-endian short, so e.g. 3 items need 6
                    // bytes after the count byte.
                    val itemsNeeded = numOfItems * Short.SIZE_BYTES
                    // Checking for all bytes up front returns a descriptive not-enough-bytes
                    // failure instead of a generic end-of-stream exception midway through the
                    // array.
                    if (source.request(itemsNeeded.toLong())) {
                        val data = ShortArray(numOfItems.toInt())
                        for (i in 0 until numOfItems) {
                            data[i] = source.readShortLe()
                        }
                        RawBatteryInfo(data)
                    } else {
                        return Result.failure(
                            getNotEnoughBytesException(
                                messageType,
                                itemsNeeded.toLong(),
                                TAG
                            )
                        )
                    }
                }

                MessageType.SetFriendlyName -> {
                    // The four name and serial number messages share one layout: a length byte
                    // counting UTF-8 bytes (not characters) followed by the text, so "é" takes a
                    // length of 2.
                    val nameLength = source.readByte()
                    val friendlyName = source.readUtf8(nameLength.toLong())
                    SetFriendlyName(friendlyName)
                }

                MessageType.FriendlyName -> {
                    val nameLength = source.readByte()
                    val friendlyName = source.readUtf8(nameLength.toLong())
                    FriendlyName(friendlyName)
                }

                MessageType.SetSerialNumber -> {
                    val nameLength = source.readByte()
                    val serialNumber = source.readUtf8(nameLength.toLong())
                    SetSerialNumber(serialNumber)
                }

                MessageType.SerialNumber -> {
                    val nameLength = source.readByte()
                    val serialNumber = source.readUtf8(nameLength.toLong())
                    SerialNumber(serialNumber)
                }

                // Only the byte value 1 means on; 0 and any other value mean off.
                MessageType.EcgPadsControl -> EcgPadsControl((source.readByte().toUInt() == 1u))
                MessageType.EcgPadsStatus -> EcgPadsStatus((source.readByte().toUInt() == 1u))
                MessageType.Ping -> Ping
                MessageType.Pong -> Pong
                MessageType.GetInfo -> GetInfo
                MessageType.StopAll -> StopAll
                MessageType.StopNibp -> StopNibp
                MessageType.GetBatteryInfo -> GetBatteryInfo
                MessageType.GetRawBatteryInfo -> GetRawBatteryInfo
                MessageType.GetFriendlyName -> GetFriendlyName
                MessageType.GetSerialNumber -> GetSerialNumber
                MessageType.NibpEvent -> NibpEventMessage(NibpEvent.withValue(source.readByte()))
                MessageType.StartNibpCalibration -> StartNibpCalibration

                MessageType.NibpCalibrationParameters -> return NibpMessageSerializer.readNibpCalibrationParameters(
                    source
                )

                MessageType.GetNibpCalibrationParameters -> GetNibpCalibrationParameters
                MessageType.SetNibpCalibrationParameters -> return NibpMessageSerializer.readSetNibpCalibrationParameters(
                    source
                )

                MessageType.SetNibpCalibrationPressure -> return NibpMessageSerializer.readSetNibpCalibrationPressure(
                    source
                )

                MessageType.PpgGetDiagnosis -> PpgGetDiagnosis
                MessageType.PpgGetParameters -> PpgGetParameters
                MessageType.EcgGetPadsStatus -> EcgGetPadsStatus
                MessageType.PersistenceGetKeys -> PersistenceGetKeys
                MessageType.WifiConnect -> return deserializeWifiConnect(source)
                MessageType.WifiDisconnect -> WifiDisconnect
                MessageType.WifiStartScan -> WifiStartScan
                MessageType.WifiStopScan -> WifiStopScan
                MessageType.WifiGetStatus -> WifiGetStatus
                MessageType.WifiGetConfiguration -> WifiGetConfiguration
                MessageType.RgbLedExecuteCmd -> return deserializeRgbLedCmdMessage(source)

                else -> throw getUnsupportedMessageParsing(opcode, TAG)
            }
            // Reached only by branches that produced a message; branches that return early already
            // hold their own Result.
            Result.success(deserializedMessage)
        } catch (e: Exception) {
            // Any exception, including the unsupported-opcode one from the else branch and casting
            // errors in the Wi-Fi readers, ends up here as a failure instead of propagating.
            Result.failure(e)
        }
    }

    /**
     * The literals are Ints; toByte keeps the low 8 bits, so 0xB0 becomes the signed byte -80,
     * which is also what readByte returns for that opcode. Types absent from the table map to
     * null.
     */
    override fun mapMessageTypeToByte(type: MessageType): Byte? =
        when (type) {
            MessageType.Ack -> 0x00
            MessageType.Nack -> 0x01
            MessageType.MyInfo -> 0x16

            MessageType.StartAcquisition -> 0x20
            MessageType.StopAcquisition -> 0x21

            MessageType.EcgData -> 0x40
            MessageType.StartNibpProcedure -> 0x22
            MessageType.PpgData -> 0x41
            MessageType.PpgStartCalibration -> 0x53
            MessageType.PpgDiagnosis -> 0x58
            MessageType.NibpData -> 0x42
            MessageType.TempData -> 0x43
            MessageType.CapnoData -> 0x44
            MessageType.WifiEvent -> 0xB0
            MessageType.WifiStatus -> 0xB6
            MessageType.WifiConfiguration -> 0xB8

            MessageType.ButtonEvent -> 0x80

            MessageType.OtaStart -> 0x90
            MessageType.OtaChunk -> 0x91
            MessageType.OtaAbort -> 0x93
            MessageType.OtaCommit -> 0x92
            MessageType.OtaAckChunk -> 0x94

            MessageType.PersistenceKeys -> 0xA1
            MessageType.PersistenceGetValue -> 0xA3
            MessageType.PersistenceSetValue -> 0xA2
            MessageType.PersistenceValue -> 0xA4

            MessageType.BatteryInfo -> 0x33
            MessageType.RawBatteryInfo -> 0x35

            MessageType.SetFriendlyName -> 0x37
            MessageType.FriendlyName -> 0x38
            MessageType.SetSerialNumber -> 0x3A
            MessageType.SerialNumber -> 0x3B

            MessageType.EcgPadsControl -> 0x60
            MessageType.EcgPadsStatus -> 0x62

            MessageType.Ping -> 0x04
            MessageType.Pong -> 0x05

            MessageType.GetInfo -> 0x15
            MessageType.StopAll -> 0x24
            MessageType.StopNibp -> 0x23
            MessageType.GetBatteryInfo -> 0x32
            MessageType.GetRawBatteryInfo -> 0x34
            MessageType.GetFriendlyName -> 0x36
            MessageType.GetSerialNumber -> 0x39
            MessageType.NibpEvent -> 0x26
            MessageType.StartNibpCalibration -> 0x2A
            MessageType.NibpCalibrationParameters -> 0x2E
            MessageType.GetNibpCalibrationParameters -> 0x2D
            MessageType.SetNibpCalibrationParameters -> 0x2C
            MessageType.SetNibpCalibrationPressure -> 0x2B

            MessageType.PpgGetDiagnosis -> 0x57
            MessageType.PpgGetParameters -> 0x50
            MessageType.PpgSetParameters -> 0x51
            MessageType.PpgParameters -> 0x52

            MessageType.EcgGetPadsStatus -> 0x61

            MessageType.PersistenceGetKeys -> 0xA0

            MessageType.WifiConnect -> 0xB1
            MessageType.WifiDisconnect -> 0xB2
            MessageType.WifiStartScan -> 0xB3
            MessageType.WifiStopScan -> 0xB4
            MessageType.WifiGetStatus -> 0xB5
            MessageType.WifiGetConfiguration -> 0xB7

            MessageType.RgbLedExecuteCmd -> 0xC0

            else -> null
        }?.toByte()

    /**
     * Writes the opcode first, then the payload chosen by the message's runtime class. Any
     * exception, including the size limits in the Wi-Fi writers, is rethrown as
     * ProtocolSerializationException carrying the message.
     */
    override fun serialize(message: Message, sink: BufferedSink) {
        try {
            val messageByte = message.type.byteForType()
            // 0xFF is refused before anything is written, so no opcode reaches the sink for such a
            // message.
            if (messageByte == 0xFF) {
                throw ProtocolSerializationException("InPulseProtocolV2: Cannot serialize message $message.")
            }
            // The opcode always precedes the payload, matching deserialize, which reads exactly
            // one opcode byte first.
            sink.writeByte(messageByte)
            when (message) {
                is Ack -> sink.writeByte(message.ackedMessage.byteForType())

                is Nack -> sink.writeByte(message.nackedMessage.byteForType())

                is StartAcquisition -> {
                    // Each config is written as type, size, then its parameters; the reader skips
                    // unknown types using the size byte, so size must equal the parameter count
                    // that follows (2 for ECG, 1 for PPG and temperature).
                    message.moduleConfigs.forEach { arg ->
                        sink.writeByte(arg.type.toInt())
                        sink.writeByte(arg.size.toInt())
                        when (arg) {
                            is ModuleConfig.Ecg -> {
                                sink.writeByte(arg.samplingRate.protocolByte.toInt()) // Ecg specific data
                                sink.writeByte(arg.gain.byteValue.toInt())
                            }

                            is ModuleConfig.Ppg -> {
                                sink.writeByte(arg.samplingRate.protocolByte.toInt())
                            }

                            is ModuleConfig.Temperature -> {
                                sink.writeByte(arg.samplingRate.value.toInt())
                            }
                        }
                    }
                }

                is StopAcquisition -> {
                    // Count byte then one type byte per module, the layout deserialize reads back.
                    sink.writeByte(message.modules.size)
                    message.modules.forEach {
                        sink.writeByte(it.type.toInt())
                    }
                }

                is EcgDataMessage -> serializeEcgData(sink, message.data)

                is CapnoData -> {
                    // Zeroing before use means bytes from a longer earlier message never leak into
                    // this one; only the first index bytes are sent anyway.
                    capnoBuffer.fill(0)
                    var index = 0
                    for (packet in message.data) {
                        val packetLength =
                            RespironicsProtocol.serializePacket(
                                packet,
                                capnoBuffer,
                                index,
                                capnoBuffer.size - index,
                            )
                        // Each packet is placed right after the previous one and given only the
                        // remaining capacity, so index is both the next write position and the
                        // total length; e.g. packets of 10 and 12 bytes leave index 22.
                        index += packetLength
                    }
                    // Writes only the used prefix of the scratch buffer, never its full 8192
                    // bytes.
                    sink.write(capnoBuffer, 0, index)
                }

                is ButtonPressMessage -> sink.writeIntLe(message.buttonPress.raw)

                is OtaChunk -> {
                    sink.writeIntLe(message.sequenceNumber)
                    // Length goes before the data and the offset after it, the order deserialize
                    // expects; only the first length bytes of data are sent.
                    sink.writeShortLe(message.length.toInt())
                    sink.write(message.data, 0, message.length.toInt())
                    sink.writeIntLe(message.offset)
                }

                is OtaStart -> {
                    sink.writeByte(message.newVersionNumber)
                    sink.writeIntLe(message.totalSize)
                    // Always written, even though the reader accepts its absence.
                    sink.writeByte(if (message.parallel) 1 else 0)
                }

                is OtaAckChunk -> {
                    sink.writeIntLe(message.sequenceNumber)
                    sink.writeByte(if (message.success) 1 else 0)
                }

                is PersistenceKeys -> {
                    sink.writeByte(message.keys.size)
                    message.keys.forEach { writePersistenceKey(sink, it) }
                }

                is PersistenceGetValue -> {
                    writePersistenceKey(sink, message.key)
                }

                is PersistenceSetValue -> {
                    writePersistenceKey(sink, message.value.key)
                    writePersistenceValue(sink, message.value)
                }

                is PersistenceValueMessage -> {
                    writePersistenceKey(sink, message.value.key)
                    writePersistenceValue(sink, message.value)
                }

                is WifiConnect -> serializeWifiConnect(message.connection, sink)
                is MyInfo -> MyInfoSerializer.serializePayload(sink, message)
                is WifiEventMessage -> serializeWifiEvent(message.event, sink)
                is WifiStatusMessage -> serializeWifiStatus(message.status, sink)
                is WifiConfigurationMessage -> serializeWifiConfiguration(sink, message.configuration)
                is BatteryInfoMessage -> serializeBatteryInfoV2(sink, message.info)

                is SetFriendlyName -> {
                    sink.writeByte(message.friendlyName.utf8Size().toInt())
                    sink.writeUtf8(message.friendlyName)
                }

                is FriendlyName -> {
                    sink.writeByte(message.friendlyName.utf8Size().toInt())
                    sink.writeUtf8(message.friendlyName)
                }

                is SetSerialNumber -> {
                    sink.writeByte(message.serialNumber.utf8Size().toInt())
                    sink.writeUtf8(message.serialNumber)
                }

                is SerialNumber -> {
                    sink.writeByte(message.serialNumber.utf8Size().toInt())
                    sink.writeUtf8(message.serialNumber)
                }

                is PpgDataMessage -> {
                    serializePpgData(sink, message.data)
                }

                is PpgStartCalibration -> {
                    val params = message.params
                    // Only V2 parameters have a wire format here; the call below is accepted with
                    // params typed as V2 only because the helper never returns, so any other
                    // variant fails before writing a payload.
                    if (params !is PpgCalibrationParameters.V2) {
                        throwUnsupportedMessageSerialization(message, TAG)
                    }
                    PpgCommonSerializer.writePpgCalibrationParametersV2(sink, params)
                }

                is PpgDiagnosisMessage -> {
                    PpgCommonSerializer.writePpgDiagnosis(sink, message.diagnosis)
                }

                is PpgSetParameters -> {
                    PpgCommonSerializer.writePpgStateV2(sink, message.params)
                }

                is StartNibp -> { // StartNibpProcedure
                    NibpMessageSerializer.writeStartNibp(sink, message)
                }

                is SetNibpCalibrationPressure -> {
                    NibpMessageSerializer.writeSetNibpCalibrationPressure(sink, message.pressure)
                }

                is NibpCalibrationParameters -> {
                    // Both calibration parameter messages use the same writer, so they share one
                    // payload layout when sent.
                    NibpMessageSerializer.writeSetNibpCalibrationParameters(
                        sink,
                        message.calibrationGain
                    )
                }

                is SetNibpCalibrationParameters -> {
                    NibpMessageSerializer.writeSetNibpCalibrationParameters(
                        sink,
                        message.calibrationGain
                    )
                }

                is NibpDataMessage -> {
                    serializeNibpData(sink, message.data)
                }

                is NibpEventMessage -> {
                    sink.writeByte(message.event.eventByte.toInt())
                }

                is TempDataMessage -> {
                    serializeTempData(sink, message.data)
                }

                is RawBatteryInfo -> {
                    // Count byte followed by one 2-byte little-endian short per register, matching
                    // the RawBatteryInfo reader.
                    sink.writeByte(message.fuelGaugeRegisters.size)
                    for (item in message.fuelGaugeRegisters) {
                        sink.writeShortLe(item.toInt())
                    }
                }

                // These messages consist of the opcode alone; the empty branches keep them from
                // reaching the else branch that throws.
                Ping -> {}
                Pong -> {}
                GetInfo -> {}
                GetBatteryInfo -> {}
                GetFriendlyName -> {}
                GetSerialNumber -> {}
                StopAll -> {}
                StartNibpCalibration -> {}
                StopNibp -> {}
                EcgGetPadsStatus -> {}
                is EcgPadsControl -> sink.writeByte(if (message.padIsOn) 1 else 0)
                is EcgPadsStatus -> sink.writeByte(if (message.padIsOn) 1 else 0)
                OtaAbort -> {}
                OtaCommit -> {}
                WifiDisconnect -> {}
                WifiStartScan -> {}
                WifiStopScan -> {}
                WifiGetStatus -> {}
                PpgGetParameters -> {}
                PpgGetDiagnosis -> {}
                PersistenceGetKeys -> {}
                WifiGetConfiguration -> {}
                GetNibpCalibrationParameters -> {}
                GetRawBatteryInfo -> {}
                is RgbLedExecuteCmd -> {
                    serializeRgbLedCmdMessage(sink, message)
                }

                else -> throw IllegalArgumentException("Unsupported message by this protocol.")
            }
        } catch (e: Exception) {
            // The original exception is kept as the cause, so the underlying reason remains
            // available to callers.
            throw ProtocolSerializationException("Error serializing message. Message: $message", e)
        }
    }

    companion object {
        const val TAG = "InPulseProtocolV2"

        /**
         * Exactly 12 bytes: address, netmask and gateway, 4 bytes each in that order. getByAddress
         * with a 4-byte array yields an Inet4Address, so the casts hold for this input.
         */
        fun deserializeIpv4Info(source: BufferedSource): Ipv4Info {
            val ip = source.readByteArray(4)
            val netmask = source.readByteArray(4)
            val gateway = source.readByteArray(4)
            return Ipv4Info(
                ipv4 = InetAddress.getByAddress(ip) as Inet4Address,
                netmask = InetAddress.getByAddress(netmask) as Inet4Address,
                gateway = InetAddress.getByAddress(gateway) as Inet4Address
            )
        }

        fun serializeIpv4Info(sink: BufferedSink, info: Ipv4Info) {
            // Writes the raw 4-byte forms in the same order the reader expects.
            sink.write(info.ipv4.address)
            sink.write(info.netmask.address)
            sink.write(info.gateway.address)
        }

        /**
         * Layout: SSID length byte and UTF-8 SSID, 6-byte BSSID, auth mode byte, signed RSSI byte.
         * The total length depends on the SSID, so every following field is located only by
         * reading in this order.
         */
        fun deserializeAccessPoint(source: BufferedSource): AccessPoint {
            val ssidSize = source.readByte()
            val ssid = source.readUtf8(ssidSize.toLong())
            val bssidByteArray = source.readByteArray(6)
            val authMode = source.readByte().let { byte ->
                WifiAuthMode.fromByte(byte)
            }
            // The RSSI byte is signed, so 0xC4 becomes -60.
            val rssi = source.readByte().toInt()

            return AccessPoint(
                ssid, RemoteAddress.fromByteArray(bssidByteArray), authMode, rssi
            )
        }

        /**
         * The 1-byte length limits the SSID to what one byte can count; no size check is done
         * here, unlike serializeWifiConnect.
         */
        fun serializeAccessPoint(ap: AccessPoint, sink: BufferedSink) {
            // String: size: 1B, Max 32B
            sink.writeByte(ap.ssid.utf8Size().toInt())
            sink.writeUtf8(ap.ssid)
            // 6B bssid
            sink.write(ap.bssid.toByteArray())
            // 1B: authMode
            sink.writeByte(ap.authMode.byte.toInt())
            // 1B: rssi
            sink.writeByte(ap.rssi)
        }

        fun deserializeBatteryInfoV2(source: BufferedSource): Result<BatteryInfoMessage> {
            // Needs 7 bytes (three shorts and one flag byte); with fewer the result is Unknown
            // rather than a failure, so an empty payload is valid and reads as Unknown.
            val info =
                if (source.request(Short.SIZE_BYTES.toLong() * 3 + Byte.SIZE_BYTES.toLong())) {
                    val tempKelvinTimes10 = source.readShortLe()
                    val charge = source.readShortLe()
                    val duration = source.readShortLe()
                    val isCharging = source.readByte() != 0.toByte()

                    BatteryInfo.Normal(
                        charge = charge.toInt(),
                        durationInMinutes = duration.toInt(),
                        tempKelvinTimes10 = tempKelvinTimes10.toInt(),
                        isCharging = isCharging
                    )
                } else BatteryInfo.Unknown
            return Result.success(BatteryInfoMessage(info))
        }

        /**
         * Normal writes temperature, charge, duration and the charging flag in the order the
         * reader expects; Unknown writes nothing, which the reader turns back into Unknown.
         */
        fun serializeBatteryInfoV2(sink: BufferedSink, info: BatteryInfo) {
            when (info) {
                is BatteryInfo.Normal -> {
                    // A null temperature is sent as 0, so it reads back as 0 rather than null.
                    sink.writeShortLe(info.tempKelvinTimes10 ?: 0)
                    sink.writeShortLe(info.charge)
                    sink.writeShortLe(info.durationInMinutes)
                    sink.writeByte(info.isCharging.toBooleanByte().toInt())
                }
                // BatteryInfo.Unknown has no payload
                else -> {}
            }
        }

        /**
         * The type byte selects the payload: scan events carry none, Disconnected carries a reason
         * byte, and the others start with an access point, with GotIpv4 adding 12 address bytes
         * and GotIpv6 16. An unknown type gives WifiEvent.Unknown and leaves any payload unread.
         */
        fun deserializeWifiEvent(eventType: Byte, source: BufferedSource): WifiEvent {
            return when (eventType) {
                WifiEvent.Type.ScanStarted.byte -> WifiEvent.ScanStarted
                WifiEvent.Type.ScanFinished.byte -> WifiEvent.ScanFinished
                WifiEvent.Type.AccessPointFound.byte -> {
                    val ap = deserializeAccessPoint(source)
                    WifiEvent.AccessPointFound(ap)
                }

                WifiEvent.Type.Connected.byte -> {
                    WifiEvent.Connected(deserializeAccessPoint(source))
                }

                WifiEvent.Type.Disconnected.byte -> {
                    WifiEvent.Disconnected(
                        WifiDisconnectReason.fromByte(
                            source.readByte()
                        )
                    )
                }

                WifiEvent.Type.GotIpv4.byte -> {
                    val ap = deserializeAccessPoint(source)
                    val info = deserializeIpv4Info(source)
                    WifiEvent.GotIpv4(ap, info)
                }

                WifiEvent.Type.LostIpv4.byte -> {
                    val ap = deserializeAccessPoint(source)
                    WifiEvent.LostIpv4(ap)
                }

                WifiEvent.Type.GotIpv6.byte -> {
                    val ap = deserializeAccessPoint(source)
                    // The IPv6 address is the 16 bytes right after the access point.
                    val ipv6 = InetAddress.getByAddress(source.readByteArray(16)) as Inet6Address
                    WifiEvent.GotIpv6(
                        ap, ipv6
                    )
                }

                WifiEvent.Type.LostIpv6.byte -> {
                    val ap = deserializeAccessPoint(source)
                    WifiEvent.LostIpv6(ap)
                }

                else -> WifiEvent.Unknown
            }
        }

        /**
         * Writes the type byte that deserializeWifiEvent expects to be passed in, then the payload
         * for that event; scan and unknown events add nothing.
         */
        fun serializeWifiEvent(event: WifiEvent, sink: BufferedSink) {
            sink.writeByte(event.byte.byte.toInt())
            when (event) {
                is WifiEvent.AccessPointFound -> serializeAccessPoint(event.ap, sink)
                is WifiEvent.Connected -> serializeAccessPoint(event.ap, sink)
                is WifiEvent.Disconnected -> sink.writeByte(event.reason.byte.toInt())
                is WifiEvent.GotIpv4 -> {
                    serializeAccessPoint(event.ap, sink)
                    serializeIpv4Info(sink, event.info)
                }

                is WifiEvent.GotIpv6 -> {
                    serializeAccessPoint(event.ap, sink)
                    sink.write(event.ipv6.address)
                }

                is WifiEvent.LostIpv4 -> serializeAccessPoint(event.ap, sink)
                is WifiEvent.LostIpv6 -> serializeAccessPoint(event.ap, sink)
                WifiEvent.ScanFinished, WifiEvent.ScanStarted -> {}
                else -> {}
            }
        }

        /**
         * Disconnected has no payload; Connected is followed by an access point and 12 bytes of
         * IPv4 info. Other type bytes give Unknown without reading further.
         */
        fun deserializeWifiStatus(source: BufferedSource): WifiStatus {
            val typeByte = source.readByte()
            return when (typeByte) {
                WifiStatus.Type.Disconnected.byte -> WifiStatus.Disconnected
                WifiStatus.Type.Connected.byte -> {
                    val ap = deserializeAccessPoint(source)
                    val info = deserializeIpv4Info(source = source)
                    WifiStatus.Connected(ap, info)
                }

                else -> WifiStatus.Unknown
            }
        }

        /**
         * Only Connected writes anything after the type byte, which matches the reader.
         */
        fun serializeWifiStatus(status: WifiStatus, sink: BufferedSink) {
            sink.writeByte(status.type.byte.toInt())
            when (status) {
                is WifiStatus.Connected -> {
                    serializeAccessPoint(status.ap, sink)
                    serializeIpv4Info(sink, status.info)
                }

                else -> {
                    return
                }
            }
        }

        /**
         * SSID length byte, UTF-8 SSID, then the auth mode byte; no password is part of this
         * layout.
         */
        fun deserializeWifiConfiguration(source: BufferedSource): WifiConfiguration {
            val size = source.readByte()
            val ssid = source.readUtf8(size.toLong())
            val wifiAuthMode = source.readByte().let { byte ->
                WifiAuthMode.fromByte(byte)
            }

            return WifiConfiguration(
                ssid, wifiAuthMode
            )
        }

        /**
         * Layout: SSID length and SSID, auth mode byte, then a password length and password only
         * for pre-shared-key modes. Returns a Result so an unsupported mode becomes a failure
         * without throwing.
         */
        fun deserializeWifiConnect(source: BufferedSource): Result<WifiConnect> {
            val ssidLen = source.readByte()
            val ssid = source.readUtf8(ssidLen.toLong())

            val wifiAuthModeByte = source.readByte();
            val wifiAuthMode = WifiAuthMode.fromByte(wifiAuthModeByte);
            // The when covers every WifiAuthMode value, so a new mode added to that type must be
            // placed in one of these groups for this to compile.
            val message = when (wifiAuthMode) {
                WifiAuthMode.Open -> WifiConnect(WifiConnectionInfo(ssid, WifiAuth.Open))

                WifiAuthMode.Wep,
                WifiAuthMode.WpaPsk,
                WifiAuthMode.Wpa2Psk,
                WifiAuthMode.WpaWpa2Psk,
                WifiAuthMode.Wpa3Psk,
                WifiAuthMode.Wpa2Wpa3Psk,
                WifiAuthMode.WapiPsk -> {
                    val passwordLen = source.readByte()
                    val password = source.readUtf8(passwordLen.toLong())
                    WifiConnect(WifiConnectionInfo(ssid, WifiAuth.PreSharedKey(wifiAuthMode, password)))
                }

                // These modes have no payload format here; the parse ends with a failure, and any
                // bytes after the mode byte are not read.
                WifiAuthMode.Unsupported,
                WifiAuthMode.Wpa2Enterprise,
                    -> {
                    return Result.failure(ProtocolParseException("WifiAuthMode unsupported"))
                }
            }
            return Result.success(message)
        }

        /**
         * Same SSID-plus-mode layout that deserializeWifiConfiguration reads.
         */
        private fun serializeWifiConfiguration(
            sink: BufferedSink,
            configuration: WifiConfiguration,
        ) {
            // String: size: 1B, Max 32B
            sink.writeByte(configuration.ssid.utf8Size().toInt())
            sink.writeUtf8(configuration.ssid)
            // authMode 1B
            sink.writeByte(configuration.wifiAuthMode.byte.toInt())
        }

        /**
         * Enforces the 32-byte SSID and 64-byte password limits before writing; the thrown
         * exception is wrapped by serialize, and a rejected SSID leaves nothing written for the
         * payload.
         */
        fun serializeWifiConnect(connection: WifiConnectionInfo, sink: BufferedSink) {
            // String: size: 1B, Max 32B
            val ssidSize = connection.ssid.utf8Size()
            // The limit counts UTF-8 bytes, so a 20-character SSID of 2-byte characters (40 bytes)
            // is rejected.
            if (ssidSize > 32) {
                throw IllegalArgumentException("ssid size is too big: $ssidSize.")
            }
            sink.writeByte(ssidSize.toInt())
            sink.writeUtf8(connection.ssid)
            val wifiAuth = connection.wifiAuth
            when (wifiAuth) {
                // These modes are written as the mode byte alone, with no password fields.
                WifiAuth.Open, WifiAuth.Wpa2Enterprise -> {
                    sink.writeByte(wifiAuth.mode.byte.toInt())
                }

                is WifiAuth.PreSharedKey -> {
                    // 1B: authMode
                    sink.writeByte(wifiAuth.mode.byte.toInt())
                    // 1B: password length
                    val passwordSize = wifiAuth.password.utf8Size()
                    // Checked before the length byte is written, but after the SSID and mode byte
                    // have already gone to the sink.
                    if (passwordSize > 64) {
                        throw IllegalArgumentException("Password size is too big: $passwordSize.")
                    }
                    sink.writeByte(passwordSize.toInt())
                    // password string max 64B
                    sink.writeUtf8(wifiAuth.password)
                }


            }
        }

        /**
         * Each sample starts with a byte counting its bytes including 3 lead-off bytes, so
         * channels = (count - 3) / 3; e.g. 9 gives 2 channels. Channel values are 3 bytes
         * big-endian.
         */
        fun deserializeEcgData(buffer: BufferedSource): ModulePacket<EcgModuleSample> =
            deserializeModuleData(
                buffer = buffer,
                readSample = { source ->
                    val channelCountWithStatus = source.readByte()
                    val leadOff = source.readByteArray(3) // LeadOff: always 24b (3 bytes)
                    val channelCount = (channelCountWithStatus - 3) / 3
                    val data = IntArray(channelCount)
                    for (i in 0 until channelCount) {
                        // The 3 bytes are placed in bits 31..8 so the top sample bit lands in the
                        // int's sign bit; e.g. FF FF FE becomes 0xFFFFFE00.
                        val sample24bits = ((source.readByte().toInt() and 0xFF) shl 24) or // Data: 24b each
                                ((source.readByte().toInt() and 0xFF) shl 16) or
                                ((source.readByte().toInt() and 0xFF) shl 8)
                        // Continuing the example, 0xFFFFFE00 shr 8 is 0xFFFFFFFE, i.e. -2.
                        data[i] =
                            sample24bits shr 8 // shr: make it signed - sign extension
                    }
                    EcgModuleSample(leadOff, data)
                })

        /**
         * Writes the byte count as 3 per channel plus 3 for lead-off, so 2 channels give 9, which
         * the reader turns back into 2.
         */
        private fun serializeEcgData(sink: BufferedSink, packet: ModulePacket<EcgModuleSample>) =
            serializeModuleData(sink = sink, packet = packet, serializeSample = { sample ->
                sink.writeByte(sample.channels.size * 3 + 3) // channelCountWithStatus
                sample.leadOff?.let {
                    // A missing lead-off array is sent as three zero bytes, so it reads back as a
                    // zero array, not null.
                    sink.write(it)
                } ?: run {
                    sink.writeByte(0)
                    sink.writeByte(0)
                    sink.writeByte(0)
                }
                sample.channels.forEach {
                    // Only the low 24 bits are sent, high byte first; -2 becomes FF FF FE, which
                    // the reader sign-extends back to -2.
                    sink.writeByte(it and 0x00FF0000 shr 16) // Data: 24b each
                    sink.writeByte(it and 0x0000FF00 shr 8)
                    sink.writeByte(it and 0x000000FF)
                }
            })

        /**
         * Each of the four values is 3 bytes low byte first. The third byte is shifted by 26, so
         * its top two bits fall outside the int and the result is a 22-bit signed value: -5 sent
         * as FB FF FF reads as 0xFFFFEC00, and shr 10 gives -5. The PPG state follows the four
         * values in every sample.
         */
        fun deserializePpgData(source: BufferedSource): ModulePacket<PpgModuleSample> =
            deserializeModuleData(buffer = source, readSample = {
                // Bytes are packed into the upper bits; shr 10 sign-extends the value
                val redRaw =
                    ((source.readByte().toInt() and 0xFF) shl 10) or
                            ((source.readByte().toInt() and 0xFF) shl 18) or
                            ((source.readByte().toInt() and 0xFF) shl 26)
                val irRaw =
                    ((source.readByte().toInt() and 0xFF) shl 10) or
                            ((source.readByte().toInt() and 0xFF) shl 18) or
                            ((source.readByte().toInt() and 0xFF) shl 26)
                val amRed =
                    ((source.readByte().toInt() and 0xFF) shl 10) or
                            ((source.readByte().toInt() and 0xFF) shl 18) or
                            ((source.readByte().toInt() and 0xFF) shl 26)
                val amIr =
                    ((source.readByte().toInt() and 0xFF) shl 10) or
                            ((source.readByte().toInt() and 0xFF) shl 18) or
                            ((source.readByte().toInt() and 0xFF) shl 26)
                val calibrationInfo = PpgCommonSerializer.readPpgStateV2(source)
                PpgModuleSample(
                    redRaw = redRaw shr 10,
                    infraredRaw = irRaw shr 10,
                    redLightRaw = amRed shr 10,
                    infraredLightRaw = amIr shr 10,
                    calibrationInfo = calibrationInfo
                )
            })

        /**
         * Writes the low 24 bits of each value low byte first, then the PPG state; only values
         * within the 22-bit signed range the reader keeps come back unchanged.
         */
        fun serializePpgData(sink: BufferedSink, packet: ModulePacket<PpgModuleSample>) =
            serializeModuleData(sink = sink, packet = packet, serializeSample = { sample ->
                sink.writeByte(sample.redRaw and 0x000000FF)
                sink.writeByte(sample.redRaw and 0x0000FF00 shr 8)
                sink.writeByte(sample.redRaw and 0x00FF0000 shr 16)

                sink.writeByte(sample.infraredRaw and 0x000000FF)
                sink.writeByte(sample.infraredRaw and 0x0000FF00 shr 8)
                sink.writeByte(sample.infraredRaw and 0x00FF0000 shr 16)

                sink.writeByte(sample.redLightRaw and 0x000000FF)
                sink.writeByte(sample.redLightRaw and 0x0000FF00 shr 8)
                sink.writeByte(sample.redLightRaw and 0x00FF0000 shr 16)

                sink.writeByte(sample.infraredLightRaw and 0x000000FF)
                sink.writeByte(sample.infraredLightRaw and 0x0000FF00 shr 8)
                sink.writeByte(sample.infraredLightRaw and 0x00FF0000 shr 16)

                PpgCommonSerializer.writePpgStateV2(sink, sample.calibrationInfo)
            })

        /**
         * Each sample is 17 bytes: the float pressure as its little-endian IEEE bits, a status
         * byte, then three more floats the same way.
         */
        fun deserializeNibpData(source: BufferedSource): ModulePacket<NibpModuleSample> =
            deserializeModuleData(
                buffer = source,
                readSample = { source ->
                    NibpModuleSample(
                        bloodPressure = Float.fromBits(source.readIntLe()),
                        status = NibpStatus.withValue(source.readByte()),
                        filter1 = Float.fromBits(source.readIntLe()),
                        filter2 = Float.fromBits(source.readIntLe()),
                        control = Float.fromBits(source.readIntLe()),
                    )
                },
            )

        /**
         * Null filter and control values are sent as 0 bits, which read back as 0.0f rather than
         * null.
         */
        fun serializeNibpData(sink: BufferedSink, packet: ModulePacket<NibpModuleSample>) =
            serializeModuleData(sink = sink, packet = packet, serializeSample = { sample ->
                sink.writeIntLe(sample.bloodPressure.toBits())
                sink.writeByte(sample.status.statusValue.toInt())
                sink.writeIntLe(sample.filter1?.toBits() ?: 0)
                sink.writeIntLe(sample.filter2?.toBits() ?: 0)
                sink.writeIntLe(sample.control?.toBits() ?: 0)
            })

        /**
         * Each sample is two 2-byte shorts read big-endian, unlike the little-endian fields
         * elsewhere in this file.
         */
        fun deserializeTempData(source: BufferedSource): ModulePacket<TempModuleSample> =
            deserializeModuleData(
                buffer = source,
                readSample = { source ->
                    TempModuleSample(rawTemp1 = source.readShort(), rawTemp2 = source.readShort())
                }
            )

        /**
         * Big-endian writes matching deserializeTempData.
         */
        fun serializeTempData(sink: BufferedSink, packet: ModulePacket<TempModuleSample>) =
            serializeModuleData(sink = sink, packet = packet, serializeSample = { sample ->
                sink.writeShort(sample.rawTemp1.toInt())
                sink.writeShort(sample.rawTemp2.toInt())
            })

        // Required data for module, not optional like timestamp
        private fun <T> deserializeModuleData(
            buffer: BufferedSource,
            readSample: (BufferedSource) -> T,
        ): ModulePacket<T> {
            // Header is the first sample's id (4 bytes LE) and a sample count byte, followed by
            // exactly that many samples read by readSample.
            val id = buffer.readIntLe()
            val samplesSize = buffer.readByte()
            val samples = List(samplesSize.toInt()) {
                readSample(buffer)
            }

            // Any bytes left after the samples are read as optional data, so this relies on the
            // source ending at the message end; with no bytes left the field is null rather than
            // an empty map.
            val optionalData = if (!buffer.exhausted()) {
                readOptionalData(buffer)
            } else null

            return ModulePacket(
                sampleIdOfFirst = id,
                samples = samples,
                optionalData = optionalData,
            )
        }

        // Required data for module, not optional like timestamp
        private fun <T> serializeModuleData(
            sink: BufferedSink,
            packet: ModulePacket<T>,
            serializeSample: (T) -> Unit,
        ) {
            // Same header as deserializeModuleData: first sample id, sample count, then the
            // samples in order.
            sink.writeIntLe(packet.sampleIdOfFirst)
            sink.writeByte(packet.samples.size)
            packet.samples.forEach {
                serializeSample(it)
            }

            // optional stuff
            if (packet.optionalData != null) {
                // Optional data is appended only when present, so a null map sends no trailing
                // bytes and reads back as null.
                serializeOptionalData(sink, packet.optionalData)
            }
        }

        /**
         * Each entry is written as type id, declared size, then the value; only Timestamp has a
         * value encoding (8 bytes LE), so the size byte must match that for the reader's size
         * check.
         */
        private fun serializeOptionalData(
            sink: BufferedSink,
            data: Map<OptionalDataType, OptionalData>,
        ) {
            val utils = data.entries
            for ((type, byte) in utils) {
                sink.writeByte(type.id.toInt())
                sink.writeByte(type.size.toInt())
                when (byte) {
                    is Timestamp -> sink.writeLongLe(byte.timestamp)
                }
            }
        }

        /**
         * Reads type-length-value entries until fewer than 2 bytes remain; a map with no entries
         * is returned when the tail holds only unknown types.
         */
        private fun readOptionalData(buffer: BufferedSource): MutableMap<OptionalDataType, OptionalData> {
            val res = mutableMapOf<OptionalDataType, OptionalData>()
            while (buffer.request(2)) {
                val type = buffer.readByte()
                val length = buffer.readByte()
                // An entry whose declared length exceeds the remaining bytes ends parsing, keeping
                // entries already read.
                if (!buffer.request(length.toLong())) {
                    break
                }
                when (OptionalDataType.fromByte(type)) {
                    OptionalDataType.UNKNOWN -> {
                        // Unknown types are skipped by their length, so later known entries are
                        // still found.
                        buffer.skip(length.toLong()) // skip unknown data
                    }

                    OptionalDataType.TIMESTAMP -> {
                        // A timestamp entry must declare exactly the timestamp size; any other
                        // length throws, which fails the whole deserialize call.
                        if (length != OptionalDataType.TIMESTAMP.size) {
                            throw IllegalArgumentException("optional data size error. expected: ${OptionalDataType.TIMESTAMP.size}, got $length.")
                        }
                        val timestamp = buffer.readLongLe()
                        // A second timestamp entry replaces the first in the map.
                        res[OptionalDataType.TIMESTAMP] = Timestamp(timestamp)
                    }
                }
            }

            return res
        }

        /**
         * Layout: command count byte, per-command size byte, then the commands, each being r, g,
         * b, transition, transition time, effect, effect period, repeat flag and repeat count. The
         * three ints are big-endian, so 18 bytes are read per command.
         */
        fun deserializeRgbLedCmdMessage(source: BufferedSource): Result<RgbLedExecuteCmd> {
            val commandsSize = source.readByte()
            val singleCmdSize = source.readByte()
            val cmds = ArrayList<RgbLedCmd>(commandsSize.toInt())
            for (i in 0 until commandsSize) {
                val r = source.readByte()
                val g = source.readByte()
                val b = source.readByte()
                val transition = source.readByte()
                // readInt is big-endian, so 00 00 01 F4 reads as 500.
                val transitionTimeMs = source.readInt()
                val effect = source.readByte()
                val effectPeriod = source.readInt()
                val repeat = source.readByte() != 0.toByte()
                val repeatCount = source.readInt()

                // Bytes beyond the 18 read per command are skipped using the declared size; e.g. a
                // size of 20 skips 2 bytes before the next command.
                val remainingBytes = singleCmdSize - 18
                source.skip(remainingBytes.toLong())
                cmds.add(
                    RgbLedCmd(
                        color = RgbColor(r.toUByte(), g.toUByte(), b.toUByte()),
                        transition = RgbTransition.fromByte(transition),
                        transitionTimeMs = transitionTimeMs,
                        effect = RgbEffect.fromByte(effect),
                        effectPeriodMs = effectPeriod,
                        repeat = repeat,
                        repeatTimes = repeatCount,
                    )
                )
            }
            return Result.success(RgbLedExecuteCmd(cmds))
        }

        /**
         * Writes the same fields in the reader's order with big-endian ints and always declares 18
         * bytes per command.
         */
        fun serializeRgbLedCmdMessage(sink: BufferedSink, message: RgbLedExecuteCmd) {
            val commandsSize = message.commands.size
            // 3 color bytes + transition byte + 4 + effect byte + 4 + repeat byte + 4 = 18,
            // matching exactly the bytes written per command below.
            val singleCmdSize = 18
            sink.writeByte(commandsSize)
            sink.writeByte(singleCmdSize)
            message.commands.forEach {
                sink.writeByte(it.color.r.toInt())
                sink.writeByte(it.color.g.toInt())
                sink.writeByte(it.color.b.toInt())
                sink.writeByte(it.transition.transitionByte.toInt())
                sink.writeInt(it.transitionTimeMs)
                sink.writeByte(it.effect.effectByte.toInt())
                sink.writeInt(it.effectPeriodMs)
                sink.writeByte(if (it.repeat) 1 else 0)
                sink.writeInt(it.repeatTimes)
            }
        }

    }
}
