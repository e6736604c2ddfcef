/*
 * Converts battery info payloads to and from two little-endian 16-bit values, duration then
 * charge. Decoding never throws: any exception, such as a payload that ends early, is logged and
 * yields BatteryInfo.Unknown.
 */
package vet.inpulse.libcomm.core.protocol.payloadSerializer.impl

import okio.BufferedSink
import okio.BufferedSource
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.payloadSerializer.MessagePayloadSerializer
import vet.inpulse.shared.all.log.warn

internal object BatteryInfoSerializer: MessagePayloadSerializer<BatteryInfoMessage> {
    private val logger = libcommLogModule.getLogger(this::class)
    override fun deserializePayload(source: BufferedSource): BatteryInfoMessage = BatteryInfoMessage(try {
        val duration = source.readShortLe()
        val charge = source.readShortLe()

        // A negative duration marks charging and is kept as is, so -30 gives isCharging true and
        // durationInMinutes -30.
        BatteryInfo.Normal(
            charge = charge.toInt(),
            durationInMinutes = duration.toInt(),
            isCharging = duration < 0,
        )
    } catch (e: Exception) {
        logger.warn { "Failed to deserialize battery info: ${e.message}"}

        BatteryInfo.Unknown
    })

    override fun serializePayload(sink: BufferedSink, message: BatteryInfoMessage) {
        message.info.let {
            // Any info other than Normal produces an empty payload.
            if (it is BatteryInfo.Normal) {
                sink.writeShortLe(it.durationInMinutes)
                sink.writeShortLe(it.charge)
            }
        }
    }
}
