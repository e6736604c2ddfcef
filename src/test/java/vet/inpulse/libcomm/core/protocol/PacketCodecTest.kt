/*
 * Frames protocol messages with EncoderSink and reads them back through DecoderSource and
 * InPulseProtocolV2 across a mix of message types. It then checks that a damaged checksum,
 * truncated input, an undersized size field and bad payloads are refused without losing the
 * packets around them. It also checks the Respironics packet checksum and output limit. frame and
 * unframe share the protocol and CodecSpec(2), so the start byte, size-field width and receive
 * limit agree on both sides.
 */
package vet.inpulse.libcomm.core.protocol

import java.io.EOFException
import okio.Buffer
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.data.WifiAuth
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.capno.CurrentCapabilities
import vet.inpulse.libcomm.core.protocol.capno.RespironicsProtocol
import vet.inpulse.libcomm.core.protocol.capno.SensorCapabilityFlags
import vet.inpulse.libcomm.core.protocol.capno.StopContinuousMode
import vet.inpulse.libcomm.core.protocol.message.*
import vet.inpulse.libcomm.core.protocol.packet.DecoderSource
import vet.inpulse.libcomm.core.protocol.packet.EncoderSink

class PacketCodecTest {
    private val protocol = InPulseProtocolV2()
    private val spec = CodecSpec(2)

    /**
     * Each message is written between startPacket and endPacket. The buffered body is flushed
     * first, so the payload reaches the encoder before the packet is closed.
     */
    private fun frame(messages: List<Message>) = Buffer().also { out ->
        val encoder = EncoderSink(out, spec.startByte, spec.sizeBytes)
        val body = encoder.buffer()
        messages.forEach { encoder.startPacket(); protocol.serialize(it, body); body.flush(); encoder.endPacket() }
    }

    /** The messages of the packets that the decoder accepts, until its input ends. */
    private fun unframe(bytes: ByteArray): List<Message> {
        val decoder = DecoderSource(Buffer().write(bytes), spec.startByte, spec.sizeBytes)
        val payload = Buffer()
        return generateSequence {
            // An EOFException at the end of input becomes -1, which ends the sequence just as a
            // read of zero bytes does.
            val read = try { decoder.read(payload, spec.maxReceiveSize) } catch (e: EOFException) { -1L }
            // A payload that fails to deserialize throws and fails the test; the buffer is cleared
            // so the next read starts empty.
            if (read <= 0) null else protocol.deserialize(payload).getOrThrow().also { payload.clear() }
        }.toList()
    }

    @Test
    fun messagesRoundTripThroughPacketsAndProtocol() {
        val messages = listOf(
            StartAcquisition(listOf(ModuleConfig.Ecg(EcgSamplingRate.Hz1000, EcgGain.Gain4), ModuleConfig.Ppg(), ModuleConfig.Temperature())),
            EcgDataMessage(ModulePacket(7, listOf(EcgModuleSample(byteArrayOf(1, 2, 3), intArrayOf(-2, 5, 8388607))), mapOf(OptionalDataType.TIMESTAMP to Timestamp(123L)))),
            PpgDataMessage(ModulePacket(9, listOf(PpgModuleSample(-5, 2097151, 0, -2097152, PpgState(3, 2, 200, 4, 1, 100, 7, PpgSampleStatus.NORMAL))))),
            NibpDataMessage(ModulePacket(3, listOf(NibpModuleSample(120.5f, NibpStatus.CONTROLLING, 1f, 2f, 3f)))),
            TempDataMessage(ModulePacket(1, listOf(TempModuleSample(-5, 4447)))),
            CapnoData(listOf(StopContinuousMode, CurrentCapabilities(listOf(SensorCapabilityFlags.CO2Mainstream, SensorCapabilityFlags.O2Mainstream)))),
            WifiConnect(WifiConnectionInfo("ward-3", WifiAuth.PreSharedKey(WifiAuthMode.Wpa2Psk, "secret"))),
            MyInfo(2, 7, 6, RemoteAddress("00:1A:22:33:44:55")),
            Ack(MessageType.StartAcquisition),
            Ping,
        )
        // The messages come back equal and in the order written.
        assertEquals(messages, unframe(frame(messages).readByteArray()))
    }

    @Test
    fun damagedOrTruncatedDataIsRefused() {
        // Three packets, each holding only an opcode.
        val bytes = frame(listOf(Ping, Pong, GetInfo)).readByteArray()
        // A packet is start byte, 2 size bytes, opcode and checksum: spoil the first checksum.
        assertEquals(listOf(Pong, GetInfo), unframe(bytes.copyOf().also { it[4]++ }))
        // Cutting the last byte removes GetInfo's checksum, so only the first two packets come
        // out.
        assertEquals(listOf(Ping, Pong), unframe(bytes.copyOf(bytes.size - 1)))
        // A size field below the framing overhead, with a checksum that fits it, is skipped up to the next start byte
        assertEquals(listOf(Ping, Pong, GetInfo), unframe(byteArrayOf(0x7E, 0, 3, 0x81.toByte()) + bytes))

        assertTrue(protocol.deserialize(Buffer().writeByte(0xFE)).isFailure) // unknown opcode
        assertTrue(protocol.deserialize(Buffer().writeByte(0x21).writeByte(1).writeByte(9)).isFailure) // unknown module
        assertTrue(protocol.deserialize(Buffer().writeByte(0x40).writeIntLe(1).writeByte(1).writeByte(12)).isFailure) // cut sample

        // serializePacket writes the packet into the 8-byte array, and its first 5 bytes must pass
        // isValidPacket.
        val capno = ByteArray(8).also { RespironicsProtocol.serializePacket(CurrentCapabilities(listOf(SensorCapabilityFlags.CO2Sidestream)), it) }
        assertTrue(RespironicsProtocol.isValidPacket(capno, 0, 5))
        // Changing a byte inside those five breaks the checksum, and deserializeMessage gives null
        // instead of throwing.
        capno[3]++
        assertNull(RespironicsProtocol.deserializeMessage(capno, 0, 5))
        // The five bytes of that packet don't fit a limit of four: the checksum isn't written past it
        assertThrows(IllegalStateException::class.java) {
            RespironicsProtocol.serializePacket(CurrentCapabilities(listOf(SensorCapabilityFlags.CO2Sidestream)), ByteArray(8), 0, 4)
        }
    }
}
