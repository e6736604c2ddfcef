package vet.inpulse.core.models.model

import vet.inpulse.core.models.streams.CapnoSample
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.models.streams.TempSample

/**
 * A record with the people, places and data it refers to, as the report needs them.
 */
data class FullAnestheticRecord(
    val record: AnestheticRecord,
    val patient: Patient?,
    val species: Species?,
    val breed: Breed?,
    val aux1: Veterinarian?,
    val aux2: Veterinarian?,
    val establishment: Establishment?,
    val responsible: Veterinarian?,
    val surgeon: Veterinarian?,
    val ecgPulseList: List<Long>,
    val ppgPulseList: List<Long>,
    val spo2List: List<Spo2Sample>,
    val nibpList: List<NibpResultElement>,
    val tempList: List<TempSample>,
    val events: List<MonitorEventElement>,
    val drugList: List<DrugInfusionElement>,
    val capnoList: List<CapnoSample>,
) {
    /** The time of the record's first and last data of any kind, or null with no data. */
    val firstRecordDataTime: Long? get() = dataTimes().minOrNull()
    val lastRecordDataTime: Long? get() = dataTimes().maxOrNull()

    private fun dataTimes() = ecgPulseList + ppgPulseList + spo2List.map { it.timestamp } + nibpList.map { it.timestamp } +
        tempList.map { it.timestamp } + events.map { it.timestamp } + drugList.map { it.timestamp } + capnoList.map { it.timestamp }
}
