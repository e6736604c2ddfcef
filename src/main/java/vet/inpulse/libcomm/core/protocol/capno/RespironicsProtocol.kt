/*
 * Encodes and decodes framed packets for a capnography sensor link. Each frame is a command byte
 * with its high bit set, a size byte, payload bytes and a 7-bit checksum. All decoding goes
 * through one core deserializeMessage that pulls bytes through three callbacks, so the
 * BufferedSource and ByteArray overloads differ only in how they supply bytes and check bounds.
 * The ByteArray path first runs isValidPacket, which locates the command with findCommand and
 * verifies the checksum. serializePacket writes the command, reserves the size byte and writes the
 * payload, then back-fills the size and appends the result of calculateChecksum.
 */
package vet.inpulse.libcomm.core.protocol.capno

import kotlin.math.roundToInt
import okio.BufferedSource
import okio.internal.commonToUtf8String

/**
 * Holds no state; everything is in the companion object, so callers use
 * RespironicsProtocol.deserializeMessage and the other functions without creating an instance.
 */
@Suppress("UnusedVariable", "LocalVariableName")
class RespironicsProtocol {
    companion object {
        /**
         * Command codes as signed bytes. Each is negative, so its high bit is set, which is what
         * findCommand relies on to tell a command byte apart from 7-bit data bytes. The same
         * constants drive both dispatch of incoming packets and writing of outgoing ones.
         */
        internal const val CO2_WAVEFORM_DATA_MODE: Byte = -128
        internal const val CAPNOSTAT_ZERO: Byte = -126
        internal const val GET_SET_SENSOR_SETTINGS: Byte = -124
        internal const val CO2_O2_WAVEFORM_MODE: Byte = -112
        internal const val NACK_ERROR: Byte = -56
        internal const val STOP_CONTINUOUS_MODE: Byte = -55
        internal const val GET_SOFTWARE_REVISION: Byte = -54
        internal const val SENSOR_CAPABILITIES: Byte = -53
        internal const val RESET_NO_BREATHS_DETECTED: Byte = -52
        internal const val RESET_CAPNOSTAT: Byte = -8

        /**
         * Core decoder shared by the public overloads. It reads the command and size bytes, asks
         * the caller to confirm that size more bytes are available, and decodes the payload
         * according to the command. It then consumes one trailing byte as the checksum, even when
         * the result is null; that byte's value is discarded here.
         */
        fun deserializeMessage(
            next: () -> Byte,
            readString: (Int) -> String,
            throwIfNotAvailable: (Int) -> Unit,
        ): RespironicsPacket? {

            val command = next()
            val size = next().toInt() //number of bytes that follow, checksum included
            // Runs before any payload read, so a short input fails up front rather than partway
            // through a field: EOFException from okio's require on a source, IllegalStateException
            // on an array.
            throwIfNotAvailable(size)

            // Combines two 7-bit data bytes, high first: bytes 0x08 and 0x34 give 8 * 128 + 52 =
            // 1076.
            fun read2ByteInt(): Int {
                return ((next().toInt() and 0xFF).shl(7)) + (next().toInt() and 0xFF)
            }

            // Reads five bytes in stream order and combines them as 7-bit groups, most significant
            // first, so bytes 0, 0, 0, 1, 5 give 128 + 5 = 133.
            fun read5ByteLong(): Long {

                fun get5ByteInt(
                    db1: Byte,
                    db2: Byte,
                    db3: Byte,
                    db4: Byte,
                    db5: Byte,
                ): Long {
                    return ((db1.toInt() and 0xFF).shl(28)).toLong() +
                            ((db2.toInt() and 0xFF).shl(21)) +
                            ((db3.toInt() and 0xFF).shl(14)) +
                            ((db4.toInt() and 0xFF).shl(7)) +
                            (db5.toInt() and 0xFF)
                }

                val db1 = next()
                val db2 = next()
                val db3 = next()
                val db4 = next()
                val db5 = next()
                return get5ByteInt(db1, db2, db3, db4, db5)
            }

            // Unlike the 7-bit readers, places bytes at 8-bit spacing with the first byte highest,
            // producing the raw bit field wrapped as CO2StatusError.
            fun read5ByteBitField(): Long {
                return ((next().toLong() and 0xFF).shl(32)) +
                        ((next().toInt() and 0xFF).shl(24)) +
                        ((next().toInt() and 0xFF).shl(16)) +
                        ((next().toInt() and 0xFF).shl(8)) +
                        (next().toInt() and 0xFF)
            }

            // Two bytes at 8-bit spacing, high first: 0x01 then 0x02 give 258.
            fun read2ByteBitfield(): Int {
                return ((next().toInt() and 0xFF).shl(8)) + (next().toInt() and 0xFF)
            }

            // a data parameter is only present when the packet is longer than its fixed fields
            fun deserializeDataParameter(size: Int, headerSize: Int): DataParameter? {
                // headerSize is the size value a packet has without a trailing parameter. An index
                // byte that fromByteOrNull does not recognise yields null, and no value bytes are
                // read after it.
                if (size > headerSize) {
                    val index = DataParameterIndex.fromByteOrNull(next())
                    return index?.run {
                        when (this) {
                            DataParameterIndex.CO2_STATUS -> {
                                val error = CO2StatusError(read5ByteBitField())
                                CO2Status.fromStatusBitfield(error)
                            }
                            DataParameterIndex.ETCO2_X10 -> ETCO2(read2ByteInt())
                            DataParameterIndex.RESPIRATION_RATE -> RespirationRate(read2ByteInt().toFloat())
                            DataParameterIndex.INSPIRED_CO2_X10 -> InspiredCO2(read2ByteInt())
                            // A flag-only parameter: no value bytes follow its index.
                            DataParameterIndex.BREATH_DETECTED -> BreathDetected
                            DataParameterIndex.HARDWARE_STATUS -> HardwareStatus(
                                HardwareStatusFlags(read2ByteBitfield())
                            )
                            DataParameterIndex.O2_STATUS -> O2Status(O2StatusError(read2ByteBitfield()))
                            DataParameterIndex.FiO2 -> FiO2(read2ByteInt())
                            DataParameterIndex.FeO2 -> FeO2(read2ByteInt())
                        }
                    }
                }
                return null
            }

            return when (command) {
                // The payload is a counter byte and a 2-byte sample offset by 1000 and scaled by
                // 100, so raw 1076 gives (1076 - 1000) / 100 = 0.76. Counter, two sample bytes and
                // checksum make size 4, so any larger size means a data parameter follows.
                CO2_WAVEFORM_DATA_MODE -> {
                    CO2Waveform(
                        counter = next(),
                        data = (read2ByteInt().toFloat() - 1000f) / 100f,
                        parameters = deserializeDataParameter(size, 4)
                    )
                }
                CAPNOSTAT_ZERO -> {
                    val zeroStatus = next()
                    CapnostatZero(zeroStatus.toZeroStatus())
                }
                // The payload starts with a setting identifier that decides the value layout. An
                // identifier byte that does not map yields SensorSetting.Invalid without reading
                // any value bytes.
                GET_SET_SENSOR_SETTINGS -> {
                    GetSensorSettings(
                        settings = when (val identifier = next().toSensorSettingIdentifier()) {
                            SensorSettingIdentifier.BAROMETRIC_PRESSURE -> SensorSetting.BarometricPressure(
                                pressureMmhg = read2ByteInt()
                            )
                            // Sent in tenths of a degree: raw 370 gives 37.0.
                            SensorSettingIdentifier.GAS_TEMPERATURE -> SensorSetting.GasTemperature(
                                tempCelsius = read2ByteInt().toFloat() / 10f
                            )
                            // Masked to read as unsigned, so the period ranges from 0 to 255.
                            SensorSettingIdentifier.CURRENT_ETCO2_TIME_PERIOD -> SensorSetting.ETCO2TimePeriod(
                                periodSeconds = next().toInt() and 0xFF
                            )
                            SensorSettingIdentifier.NO_BREATHS_DETECTED -> SensorSetting.NoBreathsDetectedTimeout(
                                timeoutSeconds = next().toInt() and 0xFF
                            )
                            SensorSettingIdentifier.CURRENT_CO2_UNITS -> SensorSetting.CurrentCO2Units(
                                unit = next().toCo2Unit()
                            )
                            SensorSettingIdentifier.SLEEP_MODE -> SensorSetting.SleepMode(
                                mode = next().toSleepMode()
                            )
                            SensorSettingIdentifier.ZERO_GAS_TYPE -> SensorSetting.ZeroGasType(
                                gas = next().toZeroGas()
                            )
                            // The o2 byte is kept raw, and the anesthetic value is in tenths, so
                            // raw 25 gives 2.5.
                            SensorSettingIdentifier.GAS_COMPENSATIONS -> SensorSetting.GasCompensations(
                                o2 = next(),
                                balanceGas = next().toBalanceGas(),
                                anestheticAgent = read2ByteInt().toFloat() / 10f
                            )
                            // A fixed 10-byte field decoded by readString as UTF-8.
                            SensorSettingIdentifier.SENSOR_PART_NUMBER -> SensorSetting.SensorPartNumber(
                                partNumber = readString(10)
                            )
                            SensorSettingIdentifier.OEM_ID -> SensorSetting.OemId(
                                id = next()
                            )
                            SensorSettingIdentifier.SENSOR_SERIAL_NUMBER -> SensorSetting.SerialNumber(
                                serial = read5ByteLong()
                            )
                            SensorSettingIdentifier.HARDWARE_REVISION -> SensorSetting.HardwareRevision(
                                hwRevision = readString(3)
                            )
                            SensorSettingIdentifier.TOTAL_USE_TIME -> SensorSetting.TotalUseTime(
                                useTimeMinutes = read5ByteLong()
                            )
                            SensorSettingIdentifier.LAST_ZERO_TIME -> SensorSetting.LastZeroTime(
                                elapsedMinutesSinceZero = read5ByteLong()
                            )
                            SensorSettingIdentifier.TOTAL_PUMP_USE_TIME -> SensorSetting.PumpTotalUseTime(
                                useTimeMinutes = read5ByteLong()
                            )
                            SensorSettingIdentifier.MAX_PUMP_USE_TIME -> SensorSetting.PumpMaxUseTime(
                                maxUseTime = read5ByteLong()
                            )
                            // Only byte 1 means disabled; any other value decodes as not disabled.
                            SensorSettingIdentifier.DISABLE_SAMPLING_PUMP -> SensorSetting.DisableSamplingPump(
                                disabled = next() == 1.toByte()
                            )
                            SensorSettingIdentifier.INVALID -> SensorSetting.Invalid
                            null -> SensorSetting.Invalid
                        }
                    )
                }
                // A co2 byte is followed by two 2-byte values using the same minus-1000,
                // divide-by-100 scaling as the CO2 waveform. These fixed fields plus the checksum
                // make size 6, so a larger size means a data parameter follows.
                CO2_O2_WAVEFORM_MODE -> {
                    CO2O2Waveform(
                        co2 = next(),
                        etco2Num10 = (read2ByteInt().toFloat() - 1000f) / 100f,
                        o2Num10 = (read2ByteInt().toFloat() - 1000f) / 100f,
                        d1 = deserializeDataParameter(size, 6)
                    )
                }
                NACK_ERROR -> {
                    NackError(next().toNackError())
                }
                STOP_CONTINUOUS_MODE -> {
                    StopContinuousMode
                }
                // size counts the format byte and the checksum, so the string spans size - 2
                // bytes: size 12 gives a 10-byte revision string.
                GET_SOFTWARE_REVISION -> {
                    SoftwareRevision(
                        revisionFormat = next().toRevisionFormat(),
                        revision = readString(size - 2)
                    )
                }
                // The type byte selects which capability set is reported, and flag bits 0, 1 and 2
                // become list entries, so flags 0x05 give CO2Mainstream and O2Mainstream. Types 1
                // and 2 both decode to CurrentCapabilities; any other type gives null.
                SENSOR_CAPABILITIES -> {
                    val type = next().toInt() and 0xFF
                    val flags = next()
                    val capabilities = mutableListOf<SensorCapabilityFlags>()
                    if ((flags.toInt() and 0x01) > 0) {
                        capabilities.add(SensorCapabilityFlags.CO2Mainstream)
                    }
                    if ((flags.toInt() and 0x02) > 0) {
                        capabilities.add(SensorCapabilityFlags.CO2Sidestream)
                    }
                    if ((flags.toInt() and 0x04) > 0) {
                        capabilities.add(SensorCapabilityFlags.O2Mainstream)
                    }
                    when (type) {
                        //available sensors
                        0x00 -> {
                            AvailableCapabilities(capabilities)
                        }
                        //current sensors
                        0x01 -> {
                            CurrentCapabilities(capabilities)
                        }
                        //current active
                        0x02 -> {
                            CurrentCapabilities(capabilities)
                        }
                        else -> null
                    }
                }
                RESET_NO_BREATHS_DETECTED -> {
                    ResetNoBreathsDetected
                }
                RESET_CAPNOSTAT -> {
                    ResetCapnostat
                }
                else -> null
            }.also {
                // Runs after every branch, including those returning null, so exactly one byte
                // past the decoded fields is consumed as the checksum.
                next() //checksum
            }
        }

        /**
         * Returns null without decoding when request(2) reports that fewer than 2 bytes can be
         * buffered. Otherwise it reads straight from the source, so a packet cut short after its
         * header surfaces as okio's EOFException from require.
         */
        fun deserializeMessage(source: BufferedSource): RespironicsPacket? {
            if (!source.request(2)) {
                return null
            }
            return deserializeMessage(
                next = { source.readByte() },
                readString = { source.readUtf8(it.toLong()) },
                throwIfNotAvailable = { source.require(it.toLong()) }
            )
        }

        /**
         * Returns null for data that fails isValidPacket, otherwise decodes from offset. Each
         * lambda checks the shared cursor against length measured from offset and calls error, so
         * reading past the window throws IllegalStateException instead of touching neighbouring
         * bytes.
         */
        fun deserializeMessage(
            data: ByteArray,
            offset: Int = 0,
            length: Int = data.size
        ): RespironicsPacket? {
            if (!isValidPacket(data, offset, length)) {
                return null
            }

            // A cursor captured by the lambdas; next and readString both advance it, so string
            // reads stay in sequence with byte reads.
            var current = offset

            return deserializeMessage(
                next = {
                    if (current - offset >= length) {
                        error("trying to read out of bounds")
                    }
                    data[current++]
                },
                readString = { count ->
                    if (count < 0 || count > length - (current - offset)) {
                        error("trying to read out of bounds")
                    }
                    data.commonToUtf8String(current, current + count).also {
                        current += count
                    }
                },
                throwIfNotAvailable = { amount ->
                    if (amount < 0 || amount > length - (current - offset)) {
                        error("not enough bytes to read")
                    }
                }
            )
        }

        /**
         * Returns the absolute index of the first byte in the window with any bit above 0x7F set,
         * meaning a negative byte, since data bytes are 7-bit. Returns -1 when there is none,
         * including for an empty window.
         */
        fun findCommand(
            data: ByteArray,
            offset: Int = 0,
            length: Int = data.size
        ): Int {
            for (i in offset until offset + length) {
                if ((data[i].toInt() and 0x7F.inv()) != 0) {
                    return i
                }
            }
            return -1
        }

        /**
         * Sums the window as a wrapping byte, then returns its two's-complement negation masked to
         * 7 bits, so adding it to the sum's low 7 bits wraps to zero. For StopContinuousMode,
         * command -55 plus size 1 sum to -54, and the checksum is 54; 0x4A plus 54 is 128, which
         * masks to 0.
         */
        fun calculateChecksum(
            data: ByteArray,
            offset: Int = 0,
            length: Int = data.size
        ): Byte {
            var sum: Byte = 0
            for (i in offset until offset + length) {
                sum = (sum + data[i]).toByte()
            }
            return ((((sum.toInt().inv() + 1) and 0x7F).toByte()).toInt() and 0x7F).toByte()
        }

        /**
         * Checks only the first frame found in the window. The size byte must exist and be
         * non-negative, the checksum must fall inside the window, and it must match the 7-bit sum
         * of command, size and payload. Bytes before the command and after the checksum are not
         * examined.
         */
        fun isValidPacket(
            data: ByteArray,
            offset: Int = 0,
            length: Int = data.size
        ): Boolean {
            val firstIndex = findCommand(data, offset, length)

            if (firstIndex < 0) return false

            val payloadSizeIndex = firstIndex + 1
            if (payloadSizeIndex >= length + offset) return false

            val payloadSize = data[payloadSizeIndex]

            if (payloadSize < 0) return false

            // The size counts the bytes after the size byte including the checksum, so the
            // checksum sits size bytes past the size byte.
            val checksumIndex = payloadSizeIndex + payloadSize

            if (checksumIndex >= length + offset) return false

            val checksum = data[checksumIndex]

            var sum: Byte = 0
            // Sums the command, size and payload bytes, stopping just before the checksum byte.
            for (i in firstIndex until firstIndex + payloadSize + 1) {
                sum = (sum + data[i]).toByte()
            }

            // the low 7 bits of the sum plus the checksum must wrap to zero
            return (((sum.toInt() and 0x7F) + checksum) and 0x7F) == 0
        }

        /**
         * Writes one frame into dest from offset and returns its total length including the
         * checksum, or 0 when the packet has no outgoing form. On a 0 return, bytes may already
         * have been written into dest. A write past offset + limit throws IllegalStateException.
         */
        @Suppress("DuplicatedCode")
        fun serializePacket(
            packet: RespironicsPacket,
            dest: ByteArray,
            offset: Int = 0,
            limit: Int = dest.size,
        ): Int {
            var writeIndex = offset

            fun skip(amount: Int) {
                if (writeIndex + amount > offset + limit) {
                    error("writing would go beyond limit")
                }
                writeIndex++
            }

            // Writes one byte after a bounds check and advances writeIndex.
            fun write(byte: Byte) {
                if (writeIndex >= offset + limit) {
                    error("writing would go beyond limit")
                }
                dest[writeIndex++] = byte
            }

            // The inverse of read2ByteInt: it splits the value into high and low 7-bit groups, so
            // 370 becomes 2 and 114. Only the low 14 bits survive, so values above 16383 wrap.
            fun write2ByteInt(int: Int) {
                write(((int shr 7) and 0b0111_1111).toByte())
                write((int and 0b0111_1111).toByte())
            }
            // Must be the first write. It puts the command at offset and moves writeIndex past a
            // reserved size byte, which is filled in once the payload length is known.
            fun writeCommand(byte: Byte) {
                if (writeIndex > offset + limit) {
                    error("writing would go beyond limit")
                }
                dest[offset] = byte
                writeIndex = offset + 2 //leave room for the size
            }

            when (packet) {
                is SetSensorSettings -> {
                    writeCommand(GET_SET_SENSOR_SETTINGS)
                    // SensorSetting.Invalid has no identifier, so nothing further is encoded and 0
                    // is returned.
                    val settingIdentifier = getSettingIsb(packet.settings) ?: return 0
                    write(settingIdentifier)

                    when (packet.settings) {
                        is SensorSetting.BarometricPressure -> {
                            write2ByteInt(packet.settings.pressureMmhg)
                        }
                        is SensorSetting.DisableSamplingPump -> {
                            if (packet.settings.disabled) {
                                write(1.toByte())
                            }
                            else {
                                write(0.toByte())
                            }
                        }
                        is SensorSetting.ETCO2TimePeriod -> {
                            // Masked to 7 bits so the value cannot set the high bit that marks
                            // command bytes; values above 127 wrap.
                            write((packet.settings.periodSeconds and 0b0111_1111).toByte())
                        }
                        is SensorSetting.GasCompensations -> {
                            write(packet.settings.o2)
                            write(packet.settings.balanceGas.byte)
                            // Sent in tenths, rounded: 2.5 becomes 25.
                            write2ByteInt(packet.settings.anestheticAgent.times(10F).roundToInt())
                        }
                        is SensorSetting.GasTemperature -> {
                            write2ByteInt(packet.settings.tempCelsius.times(10F).roundToInt())
                        }
                        is SensorSetting.NoBreathsDetectedTimeout -> {
                            write((packet.settings.timeoutSeconds and 0b0111_1111).toByte())
                        }
                        is SensorSetting.CurrentCO2Units -> {
                            write(packet.settings.unit.byte)
                        }
                        is SensorSetting.SleepMode -> {
                            write(packet.settings.mode.byte)
                        }
                        is SensorSetting.ZeroGasType -> {
                            write(packet.settings.gas.byte)
                        }
                        // These are getter objects or read-only values with no set form, so a
                        // SetSensorSettings carrying one encodes to 0.
                        SensorSetting.GetBarometricPressure,
                        SensorSetting.GetCurrentCO2Units,
                        SensorSetting.GetETCO2TimePeriod,
                        SensorSetting.GetGasCompensations,
                        SensorSetting.GetGasTemperature,
                        SensorSetting.GetHardwareRevision,
                        SensorSetting.GetLastZeroTime,
                        SensorSetting.GetNoBreathsDetectedTimeout,
                        SensorSetting.GetOemId,
                        SensorSetting.GetPumpMaxUseTime,
                        SensorSetting.GetPumpTotalUseTime,
                        SensorSetting.GetSensorPartNumber,
                        SensorSetting.GetSerialNumber,
                        SensorSetting.GetSleepMode,
                        SensorSetting.GetTotalUseTime,
                        SensorSetting.GetZeroGasType,
                        SensorSetting.Invalid,
                        is SensorSetting.SensorPartNumber,
                        is SensorSetting.HardwareRevision,
                        is SensorSetting.LastZeroTime,
                        is SensorSetting.OemId,
                        is SensorSetting.PumpMaxUseTime,
                        is SensorSetting.PumpTotalUseTime,
                        is SensorSetting.SerialNumber,
                        is SensorSetting.TotalUseTime -> {
                            return 0
                        }
                    }
                }

                StartCapnostatZero -> {
                    writeCommand(CAPNOSTAT_ZERO)
                }
                StartCO2DataMode -> {
                    writeCommand(CO2_WAVEFORM_DATA_MODE)
                    write(0x00)
                }
                StartCO2O2DataMode -> {
                    writeCommand(CO2_O2_WAVEFORM_MODE)
                    write(0x00)
                }
                StopContinuousMode -> {
                    writeCommand(STOP_CONTINUOUS_MODE)
                }
                // Type byte 0 asks for the available set and 1 for the current set, matching the
                // type values the decoder distinguishes.
                GetAvailableCapabilities -> {
                    writeCommand(SENSOR_CAPABILITIES)
                    write(0x00)
                }
                GetCurrentCapabilities -> {
                    writeCommand(SENSOR_CAPABILITIES)
                    write(0x01)
                }
                is CurrentCapabilities -> {
                    // Type 2 is followed by a bitmask with one bit set per capability at that
                    // capability's bit position.
                    writeCommand(SENSOR_CAPABILITIES)
                    write(0x02)
                    var set: Int = 0x00
                    for (capability in packet.capabilities) {
                        set = set or (1 shl capability.bit)
                    }
                    write(set.toByte())
                }
                is GetSensorSettings -> {
                    // A get request carries only the setting identifier, with no value bytes.
                    writeCommand(GET_SET_SENSOR_SETTINGS)
                    val settingIdentifier = getSettingIsb(packet.settings) ?: return 0
                    write(settingIdentifier)
                }
                is GetSoftwareRevision -> {
                    writeCommand(GET_SOFTWARE_REVISION)
                    write(packet.revisionFormat.byte)
                }
                ResetCapnostat -> {
                    writeCommand(RESET_CAPNOSTAT)
                }
                ResetNoBreathsDetected -> {
                    writeCommand(RESET_NO_BREATHS_DETECTED)
                }
                else -> {
                    // Any other packet type, such as the decoded waveform packets, encodes to
                    // nothing.
                    return 0
                }
            }

            // The length so far covers the command, size and payload bytes, not yet the checksum.
            val packetLength = writeIndex - offset

            if (packetLength - 1 < 1) return 0

            // StopContinuousMode has packetLength 2, giving size 1 (only the checksum);
            // StartCO2DataMode has packetLength 3, giving size 2.
            dest[offset + 1] = (packetLength - 1).toByte() //counts the bytes after the size byte, checksum included

            // The size is written before the checksum is computed, so the checksum covers it,
            // matching the bytes isValidPacket sums.
            write(calculateChecksum(dest, offset, packetLength))

            // For StopContinuousMode the frame is -55, 1, 54 and the return value is 3.
            return writeIndex - offset
        }

        /**
         * Maps both the getter object and the value-carrying class of a setting to the same
         * identifier byte, so a get and a set of one setting share it. Invalid maps to null.
         * DisableSamplingPump has only its value class here.
         */
        private fun getSettingIsb(settings: SensorSetting): Byte? = when(settings) {
            SensorSetting.GetBarometricPressure, is SensorSetting.BarometricPressure -> SensorSettingIdentifier.BAROMETRIC_PRESSURE
            SensorSetting.GetGasTemperature, is SensorSetting.GasTemperature -> SensorSettingIdentifier.GAS_TEMPERATURE
            SensorSetting.GetETCO2TimePeriod, is SensorSetting.ETCO2TimePeriod -> SensorSettingIdentifier.CURRENT_ETCO2_TIME_PERIOD
            SensorSetting.GetNoBreathsDetectedTimeout, is SensorSetting.NoBreathsDetectedTimeout -> SensorSettingIdentifier.NO_BREATHS_DETECTED
            SensorSetting.GetCurrentCO2Units, is SensorSetting.CurrentCO2Units -> SensorSettingIdentifier.CURRENT_CO2_UNITS
            SensorSetting.GetSleepMode, is SensorSetting.SleepMode -> SensorSettingIdentifier.SLEEP_MODE
            SensorSetting.GetZeroGasType, is SensorSetting.ZeroGasType -> SensorSettingIdentifier.ZERO_GAS_TYPE
            SensorSetting.GetGasCompensations, is SensorSetting.GasCompensations -> SensorSettingIdentifier.GAS_COMPENSATIONS
            SensorSetting.GetSensorPartNumber, is SensorSetting.SensorPartNumber -> SensorSettingIdentifier.SENSOR_PART_NUMBER
            SensorSetting.GetOemId, is SensorSetting.OemId -> SensorSettingIdentifier.OEM_ID
            SensorSetting.GetSerialNumber, is SensorSetting.SerialNumber -> SensorSettingIdentifier.SENSOR_SERIAL_NUMBER
            SensorSetting.GetHardwareRevision, is SensorSetting.HardwareRevision -> SensorSettingIdentifier.HARDWARE_REVISION
            SensorSetting.GetTotalUseTime, is SensorSetting.TotalUseTime -> SensorSettingIdentifier.TOTAL_USE_TIME
            SensorSetting.GetLastZeroTime, is SensorSetting.LastZeroTime -> SensorSettingIdentifier.LAST_ZERO_TIME
            SensorSetting.GetPumpTotalUseTime, is SensorSetting.PumpTotalUseTime -> SensorSettingIdentifier.TOTAL_PUMP_USE_TIME
            SensorSetting.GetPumpMaxUseTime, is SensorSetting.PumpMaxUseTime -> SensorSettingIdentifier.MAX_PUMP_USE_TIME
            is SensorSetting.DisableSamplingPump -> SensorSettingIdentifier.DISABLE_SAMPLING_PUMP
            SensorSetting.Invalid -> null
        }?.byte
    }
}
