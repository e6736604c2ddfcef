/*
 * Converts NIBP message bodies to and from their binary form on okio streams, with one read and
 * one write function per message type. Each writer must emit fields in exactly the order and
 * widths that its matching reader consumes them, so a change to one side needs the same change to
 * the other. Floats travel as their raw IEEE 754 bits in a little-endian 32-bit int, shorts as 2
 * little-endian bytes and bytes as single bytes. Readers only ever build Result.success, so a
 * source that runs short makes the okio read calls throw instead.
 */
package vet.inpulse.libcomm.core.protocol.nibp

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.protocol.message.NibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.StartNibp

internal class NibpMessageSerializer {
    companion object {
        fun readNibpCalibrationParameters(source: BufferedSource): Result<NibpCalibrationParameters> {
            // Reinterprets the 4 bytes as float bits rather than converting a number, so the gain
            // round-trips exactly.
            val calibrationGain = Float.fromBits(source.readIntLe())

            return Result.success(NibpCalibrationParameters(calibrationGain = calibrationGain))
        }

        fun readSetNibpCalibrationParameters(source: BufferedSource): Result<SetNibpCalibrationParameters> {
            val calibrationGain = Float.fromBits(source.readIntLe())

            return Result.success(SetNibpCalibrationParameters(calibrationGain = calibrationGain))
        }

        fun readSetNibpCalibrationPressure(source: BufferedSource): Result<SetNibpCalibrationPressure> {
            val pressure = source.readShortLe()

            return Result.success(SetNibpCalibrationPressure(pressure = pressure))
        }

        /**
         * Consumes 19 bytes in total: two shorts (4 bytes), three bytes (3) and three float bit
         * patterns (12).
         */
        fun readStartNibp(source: BufferedSource): Result<StartNibp> {
            val maxPressure = source.readShortLe()
            val slope = source.readShortLe()
            // readByte yields a signed Byte, so wire values above 127 appear negative here.
            val finalCuffPressure = source.readByte()
            val minimumCurrent = source.readByte()
            val noCuffTime = source.readByte()
            val controlP = Float.fromBits(source.readIntLe())
            val controlI = Float.fromBits(source.readIntLe())
            val controlD = Float.fromBits(source.readIntLe())

            return Result.success(
                StartNibp(
                    maxPressure = maxPressure,
                    slope = slope,
                    finalCuffPressure = finalCuffPressure,
                    minimumCurrent = minimumCurrent,
                    noCuffTime = noCuffTime,
                    controlP = controlP,
                    controlI = controlI,
                    controlD = controlD,
                )
            )
        }

        fun writeNibpCalibrationParameters(sink: BufferedSink, calibrationGain: Float) {
            sink.writeIntLe(calibrationGain.toBits())
        }

        fun writeSetNibpCalibrationParameters(sink: BufferedSink, calibrationGain: Float) {
            sink.writeIntLe(calibrationGain.toBits())
        }

        fun writeSetNibpCalibrationPressure(sink: BufferedSink, pressure: Short) {
            sink.writeShortLe(pressure.toInt())
        }

        fun writeStartNibp(sink: BufferedSink, message: StartNibp) {
            sink.writeShortLe(message.maxPressure.toInt())
            sink.writeShortLe(message.slope.toInt())
            // writeByte keeps only the low 8 bits of the Int, so a negative Byte round-trips
            // unchanged.
            sink.writeByte(message.finalCuffPressure.toInt())
            sink.writeByte(message.minimumCurrent.toInt())
            sink.writeByte(message.noCuffTime.toInt())
            sink.writeIntLe(message.controlP.toBits())
            sink.writeIntLe(message.controlI.toBits())
            sink.writeIntLe(message.controlD.toBits())
        }
    }
}
