/*
 * Turns each lead-off status from the ECG module into four flags for the activity's electrode
 * indicator, one flag per channel.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.libcomm.core.device.data.EcgChannel

// Werkt de elektrode-status in de ECG-kaart bij.
internal suspend fun CoroutineScope.collectEcgLeadOff(
    ecgModule: EcgAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // Each flag is negated, so a cell is active when its electrode is attached; the order RA, LA,
    // LL, V1 sets each cell's position.
    ecgModule.ecgLeadOffStream.collect { leadOff ->
        activity.ecgLeadOff.setActiveCells(
            booleanArrayOf(
                !leadOff.isChannelOff(EcgChannel.RA),
                !leadOff.isChannelOff(EcgChannel.LA),
                !leadOff.isChannelOff(EcgChannel.LL),
                !leadOff.isChannelOff(EcgChannel.V1)
            )
        )
    }
}
