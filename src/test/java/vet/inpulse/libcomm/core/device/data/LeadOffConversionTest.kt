/*
 * Checks the lead-off converters of several device families. Fixed device words are decoded
 * through InCardioLeadOffConverter, and for each converter toDevice followed by fromDevice must
 * give back the same EcgLeadOff set.
 */
package vet.inpulse.libcomm.core.device.data

import org.junit.Assert.assertEquals
import org.junit.Test
import vet.inpulse.libcomm.core.device.data.EcgChannel.LA
import vet.inpulse.libcomm.core.device.data.EcgChannel.LL
import vet.inpulse.libcomm.core.device.data.EcgChannel.RA
import vet.inpulse.libcomm.core.device.data.EcgChannel.V1
import vet.inpulse.libcomm.core.device.data.EcgChannel.V6
import vet.inpulse.libcomm.core.device.data.converters.AgileV2EcgLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InCardioLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InCardioV3EcgLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InMonitorBasicLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InMonitorXEcgLeadOffConverter

class LeadOffConversionTest {
    @Test
    fun deviceLeadOffWordsConvertBothWays() {
        // The bytes 0x02 and 0x06 must decode to exactly RA and LA off, with no other channel
        // flagged.
        assertEquals(EcgLeadOff(RA, LA), InCardioLeadOffConverter.fromDevice(0x02, 0x06))
        // The low byte's top bit flags no channel, and must not spill into the high byte's.
        assertEquals(EcgLeadOff.ALL_ON, InCardioLeadOffConverter.fromDevice(0, 0x80.toByte()))
        val inCardio = EcgLeadOff(LA, V1)
        // The two entries of toDevice's array are fed back to fromDevice in the same order.
        assertEquals(inCardio, InCardioLeadOffConverter.toDevice(inCardio).let { InCardioLeadOffConverter.fromDevice(it[0], it[1]) })
        // Two different sets are used so that a converter which always returned the same value
        // could not pass.
        for (off in listOf(inCardio, EcgLeadOff(RA, V6))) {
            assertEquals(off, InCardioV3EcgLeadOffConverter.fromDevice(InCardioV3EcgLeadOffConverter.toDevice(off)))
        }
        val monitor = EcgLeadOff(RA, LL, V1)
        assertEquals(monitor, InMonitorXEcgLeadOffConverter.fromDevice(InMonitorXEcgLeadOffConverter.toDevice(monitor)))
        assertEquals(monitor, InMonitorBasicLeadOffConverter.fromDevice(InMonitorBasicLeadOffConverter.toDevice(monitor)))
        val agile = EcgLeadOff(RA, LL)
        assertEquals(agile, AgileV2EcgLeadOffConverter.fromDevice(AgileV2EcgLeadOffConverter.toDevice(agile)))
    }
}
