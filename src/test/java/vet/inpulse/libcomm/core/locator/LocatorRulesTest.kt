/*
 * Builds a locator with no scanners over a stub pattern provider whose prefix list is a
 * MutableStateFlow, so the test can swap the list between lookups. It checks which device types
 * each Bluetooth address maps to, and how RemoteAddress validates and parses text.
 */
package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import vet.inpulse.libcomm.core.device.DeviceType.BPSCAN
import vet.inpulse.libcomm.core.device.DeviceType.BPSCAN_V2
import vet.inpulse.libcomm.core.device.DeviceType.INCARDIO_V3
import vet.inpulse.libcomm.core.device.DeviceType.INMONITOR_20
import vet.inpulse.libcomm.core.device.DeviceType.INMONITOR_BASIC
import vet.inpulse.libcomm.core.device.types.bt_macs.EspressifBtMacPatternProvider
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

/** The device types the locator expects behind a Bluetooth MAC, with the Espressif list as it is updated. */
class LocatorRulesTest {
    @Test
    fun macPatternsGiveTheDeviceTypes() {
        val espressif = object : EspressifBtMacPatternProvider {
            override val espressifBtMacPatterns = MutableStateFlow(listOf("E0:5A:1B"))
            // Updating does nothing, so the patterns change only when the test assigns the flow's
            // value.
            override suspend fun updateEspressifBtMacPatterns(retries: Int) = Unit
        }
        val locator = DeviceLocatorImpl(emptyList(), espressif)
        fun types(mac: String) = locator.getPossibleDeviceTypes(DeviceInterfaceInfo.Bluetooth(RemoteAddress(mac), null))

        // A MAC that starts with a listed prefix maps to these three types.
        assertEquals(setOf(INCARDIO_V3, INMONITOR_20, BPSCAN_V2), types("E0:5A:1B:00:00:01"))
        // This prefix matches without being in the provider's list, and gives two other types.
        assertEquals(setOf(INMONITOR_BASIC, BPSCAN), types("00:0B:57:00:00:01"))
        // An unmatched prefix gives an empty set, not an error.
        assertEquals(emptySet<Any>(), types("12:34:56:00:00:01"))
        // A downloaded list replaces the patterns at the next lookup.
        espressif.espressifBtMacPatterns.value = listOf("12:34:56")
        assertEquals(setOf(INCARDIO_V3, INMONITOR_20, BPSCAN_V2), types("12:34:56:00:00:01"))
        // Once the list is replaced, the old prefix no longer matches.
        assertEquals(emptySet<Any>(), types("E0:5A:1B:00:00:01"))

        // Lowercase hex is rejected by isValid, and so is the all-zero address.
        assertFalse(RemoteAddress.isValid("e0:5a:1b:00:00:01"))
        assertFalse(RemoteAddress.isValid("00:00:00:00:00:00"))
        // fromNonSeparatedMac accepts twelve lowercase hex digits and gives the uppercase,
        // colon-separated form.
        assertEquals(RemoteAddress("E0:5A:1B:00:00:01"), RemoteAddress.fromNonSeparatedMac("e05a1b000001"))
    }
}
