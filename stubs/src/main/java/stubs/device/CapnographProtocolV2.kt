// Stand-in's part: protocol V2 as the network device stand-in speaks it, with its capnograph's side of CapnoData (own
// code, written from the app's RespironicsProtocol). The project's encoder writes only what the app sends to a
// capnograph and its decoder reads only what a capnograph sends, so here it goes the other way round: the capnograph's
// answers and waveform are written as that decoder reads them, and the app's requests are read as that encoder writes
// them. Every other message goes through InPulseProtocolV2 as it is.
package stubs.device

import kotlin.math.roundToInt
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.device.module.impl.CapnoModuleImpl
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.capno.AvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.BreathDetected
import vet.inpulse.libcomm.core.protocol.capno.CO2O2Waveform
import vet.inpulse.libcomm.core.protocol.capno.CO2Status
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.CapnostatZero
import vet.inpulse.libcomm.core.protocol.capno.CurrentCapabilities
import vet.inpulse.libcomm.core.protocol.capno.DataParameter
import vet.inpulse.libcomm.core.protocol.capno.DataParameterIndex
import vet.inpulse.libcomm.core.protocol.capno.ETCO2
import vet.inpulse.libcomm.core.protocol.capno.FeO2
import vet.inpulse.libcomm.core.protocol.capno.FiO2
import vet.inpulse.libcomm.core.protocol.capno.GetAvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.GetCurrentCapabilities
import vet.inpulse.libcomm.core.protocol.capno.GetSensorSettings
import vet.inpulse.libcomm.core.protocol.capno.GetSoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.HardwareStatus
import vet.inpulse.libcomm.core.protocol.capno.InspiredCO2
import vet.inpulse.libcomm.core.protocol.capno.NackError
import vet.inpulse.libcomm.core.protocol.capno.O2Status
import vet.inpulse.libcomm.core.protocol.capno.ResetCapnostat
import vet.inpulse.libcomm.core.protocol.capno.ResetNoBreathsDetected
import vet.inpulse.libcomm.core.protocol.capno.RespirationRate
import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.CAPNOSTAT_ZERO
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.CO2_O2_WAVEFORM_MODE
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.CO2_WAVEFORM_DATA_MODE
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.GET_SET_SENSOR_SETTINGS
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.GET_SOFTWARE_REVISION
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.NACK_ERROR
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.RESET_CAPNOSTAT
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.RESET_NO_BREATHS_DETECTED
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.SENSOR_CAPABILITIES
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol.Companion.STOP_CONTINUOUS_MODE
import vet.inpulse.libcomm.core.protocol.capno.SensorCapabilityFlags
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.SoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.StartCO2DataMode
import vet.inpulse.libcomm.core.protocol.capno.StartCO2O2DataMode
import vet.inpulse.libcomm.core.protocol.capno.StartCapnostatZero
import vet.inpulse.libcomm.core.protocol.capno.StopContinuousMode
import vet.inpulse.libcomm.core.protocol.capno.toRevisionFormat
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType

class CapnographProtocolV2 : Protocol() {
    private val v2 = InPulseProtocolV2()

    /** The setting requests that the app sends, by their identifier byte. */
    private val requests = CapnoModuleImpl.getSensorSettingResponseToClass.keys.associateBy(::identifier)

    override fun mapMessageTypeToByte(type: MessageType) = v2.mapMessageTypeToByte(type)

    override fun serialize(message: Message, sink: BufferedSink) {
        if (message !is CapnoData) return v2.serialize(message, sink)
        sink.writeByte(MessageType.CapnoData.byteForType())
        message.data.forEach { writeAnswer(it, sink) }
    }

    override fun deserialize(source: BufferedSource): Result<Message> = runCatching {
        if (source.peek().readByte() != mapMessageTypeToByte(MessageType.CapnoData)) return v2.deserialize(source)
        source.skip(1)
        // As the app's decoder does: packets back to back, and one that isn't known ends the message
        CapnoData(generateSequence { if (source.request(2)) readRequest(source) else null }.toList())
    }

    /** The identifier byte of [setting], as the app's encoder writes it in a settings request. */
    private fun identifier(setting: SensorSetting) =
        ByteArray(4).takeIf { RespironicsProtocol.serializePacket(GetSensorSettings(setting), it) > 0 }?.get(2)

    /** One packet of the app's (RespironicsProtocol.serializePacket): command, size, data, checksum. */
    private fun readRequest(source: BufferedSource): RespironicsPacket? {
        val command = source.readByte()
        val data = source.readByteArray(source.readByte() - 1L)
        source.readByte() // checksum
        return when (command) {
            CO2_WAVEFORM_DATA_MODE -> StartCO2DataMode
            CO2_O2_WAVEFORM_MODE -> StartCO2O2DataMode
            CAPNOSTAT_ZERO -> StartCapnostatZero
            STOP_CONTINUOUS_MODE -> StopContinuousMode
            SENSOR_CAPABILITIES -> if (data[0] == 0.toByte()) GetAvailableCapabilities else GetCurrentCapabilities
            GET_SOFTWARE_REVISION -> GetSoftwareRevision(data[0].toRevisionFormat())
            // The app asks for a setting, and sends a new value, with the identifier alone
            GET_SET_SENSOR_SETTINGS -> GetSensorSettings(requests[data[0]] ?: SensorSetting.Invalid)
            RESET_NO_BREATHS_DETECTED -> ResetNoBreathsDetected
            RESET_CAPNOSTAT -> ResetCapnostat
            else -> null
        }
    }

    /** One packet of the capnograph's, as RespironicsProtocol.deserializeMessage reads it; the app's requests are none. */
    private fun writeAnswer(packet: RespironicsPacket, sink: BufferedSink) {
        val data = Buffer()
        val command = when (packet) {
            is CO2Waveform -> CO2_WAVEFORM_DATA_MODE.also {
                data.writeByte(packet.counter.toInt()).writeDigits(2, co2(packet.data))
                packet.parameters?.let { data.writeParameter(it) }
            }
            is CO2O2Waveform -> CO2_O2_WAVEFORM_MODE.also {
                data.writeByte(packet.co2.toInt()).writeDigits(2, co2(packet.etco2Num10)).writeDigits(2, co2(packet.o2Num10))
                packet.d1?.let { data.writeParameter(it) }
            }
            is CapnostatZero -> CAPNOSTAT_ZERO.also { data.writeByte(packet.status.byte.toInt()) }
            is GetSensorSettings -> GET_SET_SENSOR_SETTINGS.also { data.writeSetting(packet.settings) ?: return }
            is NackError -> NACK_ERROR.also { data.writeByte(packet.error.byte.toInt()) }
            is SoftwareRevision -> GET_SOFTWARE_REVISION.also { data.writeByte(packet.revisionFormat.byte.toInt()).writeUtf8(packet.revision) }
            is AvailableCapabilities -> SENSOR_CAPABILITIES.also { data.writeByte(0).writeByte(flags(packet.capabilities)) }
            is CurrentCapabilities -> SENSOR_CAPABILITIES.also { data.writeByte(2).writeByte(flags(packet.capabilities)) }
            StopContinuousMode -> STOP_CONTINUOUS_MODE
            ResetNoBreathsDetected -> RESET_NO_BREATHS_DETECTED
            ResetCapnostat -> RESET_CAPNOSTAT
            else -> return
        }
        // The size counts the data and the checksum; the checksum covers the command, the size and the data
        val bytes = byteArrayOf(command, (data.size + 1).toByte()) + data.readByteArray()
        sink.write(bytes).writeByte(RespironicsProtocol.calculateChecksum(bytes).toInt())
    }

    /** A CO2 value as the decoder reads it back: (value - 1000) / 100. */
    private fun co2(value: Float) = (value * 100f + 1000f).roundToInt().toLong()

    private fun flags(capabilities: List<SensorCapabilityFlags>) = capabilities.fold(0) { set, it -> set or (1 shl it.bit) }

    /** [count] 7-bit digits, most significant first, as the decoder's read2ByteInt and read5ByteLong read them. */
    private fun Buffer.writeDigits(count: Int, value: Long) = apply {
        for (digit in count - 1 downTo 0) writeByte(((value shr (7 * digit)) and 0x7F).toInt())
    }

    /** [count] whole bytes, most significant first, as the decoder's bitfields read them. */
    private fun Buffer.writeBits(count: Int, value: Long) = apply {
        for (byte in count - 1 downTo 0) writeByte((value shr (8 * byte)).toInt())
    }

    private fun Buffer.writeParameter(parameter: DataParameter) {
        fun index(index: DataParameterIndex) = writeByte(index.byte.toInt())
        when (parameter) {
            is CO2Status -> index(DataParameterIndex.CO2_STATUS).writeBits(5, parameter.rawValue)
            is ETCO2 -> index(DataParameterIndex.ETCO2_X10).writeDigits(2, parameter.value.toLong())
            is RespirationRate -> index(DataParameterIndex.RESPIRATION_RATE).writeDigits(2, parameter.rate.roundToInt().toLong())
            is InspiredCO2 -> index(DataParameterIndex.INSPIRED_CO2_X10).writeDigits(2, parameter.value.toLong())
            BreathDetected -> index(DataParameterIndex.BREATH_DETECTED)
            is HardwareStatus -> index(DataParameterIndex.HARDWARE_STATUS).writeBits(2, parameter.flags.value.toLong())
            is O2Status -> index(DataParameterIndex.O2_STATUS).writeBits(2, parameter.error.value.toLong())
            is FiO2 -> index(DataParameterIndex.FiO2).writeDigits(2, parameter.value.toLong())
            is FeO2 -> index(DataParameterIndex.FeO2).writeDigits(2, parameter.value.toLong())
        }
    }

    /** A setting's identifier and value, or null for a request, which holds no value. */
    private fun Buffer.writeSetting(setting: SensorSetting): Buffer? {
        writeByte((identifier(setting) ?: return null).toInt())
        return when (setting) {
            is SensorSetting.BarometricPressure -> writeDigits(2, setting.pressureMmhg.toLong())
            is SensorSetting.GasTemperature -> writeDigits(2, (setting.tempCelsius * 10f).roundToInt().toLong())
            is SensorSetting.ETCO2TimePeriod -> writeByte(setting.periodSeconds)
            is SensorSetting.NoBreathsDetectedTimeout -> writeByte(setting.timeoutSeconds)
            is SensorSetting.CurrentCO2Units -> writeByte(setting.unit.byte.toInt())
            is SensorSetting.SleepMode -> writeByte(setting.mode.byte.toInt())
            is SensorSetting.ZeroGasType -> writeByte(setting.gas.byte.toInt())
            is SensorSetting.GasCompensations -> writeByte(setting.o2.toInt()).writeByte(setting.balanceGas.byte.toInt())
                .writeDigits(2, (setting.anestheticAgent * 10f).roundToInt().toLong())
            is SensorSetting.SensorPartNumber -> writeUtf8(setting.partNumber.padEnd(10))
            is SensorSetting.OemId -> writeByte(setting.id.toInt())
            is SensorSetting.SerialNumber -> writeDigits(5, setting.serial)
            is SensorSetting.HardwareRevision -> writeUtf8(setting.hwRevision.padEnd(3))
            is SensorSetting.TotalUseTime -> writeDigits(5, setting.useTimeMinutes)
            is SensorSetting.LastZeroTime -> writeDigits(5, setting.elapsedMinutesSinceZero)
            is SensorSetting.PumpTotalUseTime -> writeDigits(5, setting.useTimeMinutes)
            is SensorSetting.PumpMaxUseTime -> writeDigits(5, setting.maxUseTime)
            is SensorSetting.DisableSamplingPump -> writeByte(if (setting.disabled) 1 else 0)
            else -> null
        }
    }
}
