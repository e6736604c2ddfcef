/*
 * Reads and writes the PPG calibration wire format: 5-byte sensor states that pack gain pairs and
 * status/ambdac into nibbles, 36-byte control phase configs, 2-byte diagnosis bit masks, and V2
 * calibration parameters built from these. Each read function consumes fields in the same order
 * and widths that the matching write function emits, so a layout change must be made on both
 * sides. Multi-byte integers are little-endian, and single-byte counts and levels are read as
 * unsigned 0 to 255.
 */
package vet.inpulse.libcomm.core.protocol.ppg

import kotlin.experimental.and
import kotlin.experimental.inv
import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.PpgState

object PpgCommonSerializer {
    /**
     * Packs upper above the bits covered by maskLower; the shift is the count of trailing zeros in
     * the inverted mask. For mask 0x0F the shift is 4, so upper 1 and lower 0 give 0x10, and any
     * lower bits outside the mask are dropped.
     */
    private fun assembleBitField(upper: Byte, lower: Byte, maskLower: Byte) = (((upper.toInt() shl maskLower.inv().toInt().countTrailingZeroBits()) and maskLower.inv().toInt()) or (lower and maskLower).toInt())

    /**
     * Five bytes: red gains, IR gains, red LED, IR LED, then status in the upper nibble and ambdac
     * in the lower. A gain byte 0x10 decodes to first gain 1 and second gain 0.
     */
    fun readPpgStateV2(source: BufferedSource): PpgState {
        val gain = source.readByte()
        val led = source.readByte()
        val ledRed = source.readByte().toUByte().toInt()
        val ledIr = source.readByte().toUByte().toInt()
        val statusAmb = source.readByte()

        return PpgState(
            gainRed1 = (gain.toUByte().toInt() and 0xF0) shr 4,
            gainRed2 = gain.toUByte().toInt() and 0xF,
            ledRed = ledRed,
            gainIR1 = (led.toUByte().toInt() and 0xF0) shr 4,
            gainIR2 = led.toUByte().toInt() and 0xF,
            ledIR = ledIr,
            ambdac = (statusAmb.toUByte().toInt() and 0xF),
            status = PpgSampleStatus.fromByte(((statusAmb.toUByte().toInt() and 0xF0) shr 4).toByte())
        )
    }

    /**
     * Four single bytes (phase, min, max, step) are followed by eight little-endian 32-bit bounds,
     * 36 bytes in all.
     */
    fun readPpgControlPhaseConfig(source: BufferedSource): PpgCalibrationParameters.ControlPhaseConfig {
        val controlPhase = source.readByte()
        val minValue = source.readByte().toUByte().toInt()
        val maxValue = source.readByte().toUByte().toInt()
        val step = source.readByte().toUByte().toInt()
        val redMin = source.readIntLe()
        val redMax = source.readIntLe()
        val aRedMin = source.readIntLe()
        val aRedMax = source.readIntLe()
        val irMin = source.readIntLe()
        val irMax = source.readIntLe()
        val aIrMin = source.readIntLe()
        val aIrMax = source.readIntLe()

        return PpgCalibrationParameters.ControlPhaseConfig(
            controlPhase = PpgCalibrationParameters.ControlPhase.fromByte(controlPhase),
            minValue = minValue,
            maxValue = maxValue,
            step = step,
            redMin = redMin,
            redMax = redMax,
            aRedMin = aRedMin,
            aRedMax = aRedMax,
            irMin = irMin,
            irMax = irMax,
            aIrMin = aIrMin,
            aIrMax = aIrMax
        )
    }

    /**
     * Bit positions mirror writePpgDiagnosis: register A uses bits 4 to 0 and register B uses bits
     * 7 to 0. Each test is (mask and bit) > 0, so the sign-extended top bit of register B still
     * reads as set.
     */
    fun readPpgDiagnosis(source: BufferedSource): PpgDiagnosis {
        val maskRegA = source.readByte()
        val maskRegB = source.readByte()
        return PpgDiagnosis(
            PD_ALM = maskRegA.toInt() and 16 > 0,
            LED_ALM = maskRegA.toInt() and 8 > 0,
            LED1OPEN = maskRegA.toInt() and 4 > 0,
            LED2OPEN = maskRegA.toInt() and 2 > 0,
            LEDSC = maskRegA.toInt() and 1 > 0,
            OUTPSHGND = maskRegB.toInt() and 128 > 0,
            OUTNSHGND = maskRegB.toInt() and 64 > 0,
            PDOC = maskRegB.toInt() and 32 > 0,
            PDSC = maskRegB.toInt() and 16 > 0,
            INNSCGND = maskRegB.toInt() and 8 > 0,
            INPSCGND = maskRegB.toInt() and 4 > 0,
            INNSCLED = maskRegB.toInt() and 2 > 0,
            INPSCLED = maskRegB.toInt() and 1 > 0
        )
    }

    fun readPpgCalibrationParametersV2(source: BufferedSource): PpgCalibrationParameters.V2 {
        val leadOffState = readPpgStateV2(source)
        val calibrationState = readPpgStateV2(source)
        val controlWindow = source.readByte().toUByte().toInt()
        val controlConfigs = mutableListOf<PpgCalibrationParameters.ControlPhaseConfig>()

        // No count is sent, so configs are read for as long as the source can supply 28 more
        // bytes. The list is empty when the payload ends after the window byte, and the
        // calibration block must therefore end the payload.
        while (source.request((4L * 7))) {
            controlConfigs.add(
                readPpgControlPhaseConfig(source)
            )
        }

        return PpgCalibrationParameters.V2(
            leadOffEvaluationState = leadOffState,
            initialCalibrationState = calibrationState,
            controlWindow = controlWindow,
            controlPhaseConfigOrder = controlConfigs
        )
    }

    fun writePpgStateV2(sink: BufferedSink, state: PpgState) {
        // Only the low 8 bits reach the sink, so each nibble field should be 0 to 15. The second
        // value is masked, and the first is shifted into bits 4 to 7.
        sink.writeByte(assembleBitField(state.gainRed1.toByte(), state.gainRed2.toByte(),0x0f))
        sink.writeByte(assembleBitField(state.gainIR1.toByte(), state.gainIR2.toByte(), 0xf))
        sink.writeByte(state.ledRed)
        sink.writeByte(state.ledIR)
        sink.writeByte(assembleBitField(state.status.byte, state.ambdac.toByte(), 0xf))
    }

    /**
     * writeByte keeps only the low 8 bits, so minValue, maxValue and step above 255 would wrap.
     */
    fun writePpgControlPhaseConfig(sink: BufferedSink, config: PpgCalibrationParameters.ControlPhaseConfig) {
        sink.writeByte(config.controlPhase.hwByte.toInt())
        sink.writeByte(config.minValue)
        sink.writeByte(config.maxValue)
        sink.writeByte(config.step)
        sink.writeIntLe(config.redMin)
        sink.writeIntLe(config.redMax)
        sink.writeIntLe(config.aRedMin)
        sink.writeIntLe(config.aRedMax)
        sink.writeIntLe(config.irMin)
        sink.writeIntLe(config.irMax)
        sink.writeIntLe(config.aIrMin)
        sink.writeIntLe(config.aIrMax)
    }

    fun writePpgDiagnosis(sink: BufferedSink, diagnosis: PpgDiagnosis) {
        // ORs mask into value only when cond is true; for example, with only PD_ALM and LEDSC set,
        // byteA is 0x11.
        fun maskIfTrue(value: Int, mask: Int, cond: Boolean) = value or (if (cond) mask else 0)

        val byteA = 0.let {
            maskIfTrue(it, 1 shl 4, diagnosis.PD_ALM)
        }.let {
            maskIfTrue(it, 1 shl 3, diagnosis.LED_ALM)
        }.let {
            maskIfTrue(it, 1 shl 2, diagnosis.LED1OPEN)
        }.let {
            maskIfTrue(it, 1 shl 1, diagnosis.LED2OPEN)
        }.let {
            maskIfTrue(it, 1 shl 0, diagnosis.LEDSC)
        }
        val byteB = 0.let {
            maskIfTrue(it, 1 shl 7, diagnosis.OUTPSHGND)
        }.let {
            maskIfTrue(it, 1 shl 6, diagnosis.OUTNSHGND)
        }.let {
            maskIfTrue(it, 1 shl 5, diagnosis.PDOC)
        }.let {
            maskIfTrue(it, 1 shl 4, diagnosis.PDSC)
        }.let {
            maskIfTrue(it, 1 shl 3, diagnosis.INNSCGND)
        }.let {
            maskIfTrue(it, 1 shl 2, diagnosis.INPSCGND)
        }.let {
            maskIfTrue(it, 1 shl 1, diagnosis.INNSCLED)
        }.let {
            maskIfTrue(it, 1 shl 0, diagnosis.INPSCLED)
        }

        sink.writeByte(byteA)
        sink.writeByte(byteB)
    }

    /**
     * Writes 10 bytes of states, one window byte, then 36 bytes per phase with no count. The
     * reader relies on this and consumes configs until the data ends.
     */
    fun writePpgCalibrationParametersV2(sink: BufferedSink, params: PpgCalibrationParameters.V2) {
        writePpgStateV2(sink, params.leadOffEvaluationState)
        writePpgStateV2(sink, params.initialCalibrationState)
        sink.writeByte(params.controlWindow)
        params.controlPhaseConfigOrder.forEach { writePpgControlPhaseConfig(sink, it) }
    }
}
