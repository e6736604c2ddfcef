/*
 * Capnography sensor code enums, each entry paired with its wire byte, plus Byte extensions that
 * find the entry for a received byte.
 */
package vet.inpulse.libcomm.core.protocol.capno

enum class SensorSettingIdentifier(val byte: Byte) {
    INVALID(0),
    BAROMETRIC_PRESSURE(1),
    GAS_TEMPERATURE(4),
    CURRENT_ETCO2_TIME_PERIOD(5),
    NO_BREATHS_DETECTED(6),
    CURRENT_CO2_UNITS(7),
    SLEEP_MODE(8),
    ZERO_GAS_TYPE(9),
    GAS_COMPENSATIONS(11),
    SENSOR_PART_NUMBER(18),
    OEM_ID(19),
    SENSOR_SERIAL_NUMBER(20),
    HARDWARE_REVISION(21),
    TOTAL_USE_TIME(23),
    LAST_ZERO_TIME(24),
    TOTAL_PUMP_USE_TIME(25),
    MAX_PUMP_USE_TIME(26),
    DISABLE_SAMPLING_PUMP(27),
}

enum class CO2Unit(val byte: Byte) { mmHg(0), kPa(1), Percent(2) }

enum class BalanceGas(val byte: Byte) { RoomAir(0), N2O(1), Helium(2) }

enum class RevisionFormat(val byte: Byte) { Standard(0) }

enum class ZeroStatus(val byte: Byte) { Started(0), NotReady(1), InProgress(2), Failed(3) }

enum class NackErrorCode(val byte: Byte) { Unknown(0), InvalidCommand(1), ChecksumError(2), Timeout(3), InvalidByteCount(4), InvalidData(5), SystemFaulty(6) }

/**
 * Scans every entry and returns the first whose byte, chosen by byteOf, matches; null when none
 * does.
 */
private inline fun <reified E : Enum<E>> Byte.toEntry(byteOf: (E) -> Byte): E? = enumValues<E>().firstOrNull { byteOf(it) == this }

/**
 * The only lookup without a default: an unknown setting byte gives null, which callers must
 * handle.
 */
fun Byte.toSensorSettingIdentifier() = toEntry(SensorSettingIdentifier::byte)
/**
 * The other lookups fall back to a fixed entry, so an unknown byte decodes silently, e.g. 5
 * becomes mmHg and 9 a ZeroStatus of Failed.
 */
fun Byte.toCo2Unit() = toEntry(CO2Unit::byte) ?: CO2Unit.mmHg
fun Byte.toSleepMode() = toEntry(SleepMode::byte) ?: SleepMode.Normal
fun Byte.toZeroGas() = toEntry(ZeroGas::byte) ?: ZeroGas.Ambient
fun Byte.toBalanceGas() = toEntry(BalanceGas::byte) ?: BalanceGas.RoomAir
fun Byte.toRevisionFormat() = toEntry(RevisionFormat::byte) ?: RevisionFormat.Standard
fun Byte.toZeroStatus() = toEntry(ZeroStatus::byte) ?: ZeroStatus.Failed
fun Byte.toNackError() = toEntry(NackErrorCode::byte) ?: NackErrorCode.Unknown
