/*
 * Appends each PPG sample's ir value times 20 to the graph at every slot index configured as Ppg.
 * The graphs field must be non-null.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.inmonitor.utils.Ppg

internal suspend fun List<PpgAcquisitionData>.addPpgDataToGraphs(activity: MonitorAcquisitionActivity) {
    activity.slotsConfigState.value.withIndex().forEach { (i, slot) ->
        if (slot is Ppg) {
            forEach { data ->
                activity.graphs!!.addData(i, (data.ir * 20))
            }
        }
    }
}
