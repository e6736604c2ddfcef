/*
 * Describes one ECG lead as slot content, with a selector that reads that lead's value from
 * EcgLeadData, possibly null.
 */
package vet.inpulse.inmonitor.utils

import vet.inpulse.shared.all.models.EcgLeadData

data class Ecg(
    val lead: Int,
    override val label: String,
    val selector: (EcgLeadData) -> Float?,
) :
    SlotContent(SlotContentType.Ecg, label)
