/*
 * Espressif pattern provider that starts from the default pattern set and never fetches updates.
 */
package vet.inpulse.libcomm.core.device.types.bt_macs

import kotlinx.coroutines.flow.MutableStateFlow

internal object StaticEspressifBtMacPatternProvider : EspressifBtMacPatternProvider {
    override val espressifBtMacPatterns = MutableStateFlow(EspressifBtMacPatternProvider.defaultEspressifBtMACs)
    /**
     * Ignores retries, returns at once and leaves the patterns unchanged.
     */
    override suspend fun updateEspressifBtMacPatterns(retries: Int) = Unit
}
