/*
 * Holds the text fields and time-series lists that fill an anesthetic record report, as one
 * serializable value implementing IAnestheticReportData. Every property is a mutable var with a
 * default, so an instance can be built empty and filled field by field, and the data class gives
 * it value equality and copy. Strings default to empty, collections to empty, the two data times
 * to 0L and logoUrl to null.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, kotlinx.serialization treats all of them as optional:
 * decoding input that lacks a key, such as logoUrl, yields the default instead of failing.
 * firstDataTime and lastDataTime may be null yet default to 0L, so an absent value decodes as 0L,
 * not null.
 */
@Serializable
data class AnestheticReportDataV1(
    override var softwareVersion: String = "",
    override var titleIdentification: String = "",
    override var titlePreanestheticEvaluation: String = "",
    override var titleProtocol: String = "",
    override var titlePostoperative : String = "",
    override var establishmentName: String = "",
    override var establishmentAddress: String = "",
    override var responsibleName: String = "",
    override var responsibleCRMV: String = "",
    override var patient: String = "",
    override var animalOwnerName: String = "",
    override var examRefCode: String = "",
    override var examDate: String = "",
    override var surgeon: String = "",
    override var auxiliars: String = "",
    override var procedure: String = "",
    override var preanestheticAsa: String = "",
    override var preanestheticState: String = "",
    override var preanestheticPain: String = "",
    override var preanestheticTemperature: String = "",
    override var preanestheticFc: String = "",
    override var preanestheticFr: String = "",
    override var preanestheticFasting: String = "",
    override var preanestheticHydration: String = "",
    override var preanestheticTpc: String = "",
    override var preanestheticDrugs: String = "",
    override var preanestheticExams: String = "",
    override var anesthesiaStart: String = "",
    override var anesthesiaEnd: String = "",
    override var ventilation: String = "",
    override var preoperativeMpa: String = "",
    override var preoperativeInduction: String = "",
    override var preoperativeRegionalBlock: String = "",
    override var postoperativesComment: String = "",
    override var nibpResultsList: List<NibpResultV1> = emptyList(),
    override var drugInfusionsList: Map<String, List<DrugInfusionV1>> = emptyMap(),
    override var monitorEventList: List<MonitorEventV1> = emptyList(),
    override var hrvList: List<List<TimedFloat>> = emptyList(),
    override var spo2List: List<TimedFloat> = emptyList(),
    override var temp1List: List<TimedFloat> = emptyList(),
    override var temp2List: List<TimedFloat> = emptyList(),
    override var etco2List: List<TimedFloat> = emptyList(),
    override var respRateList: List<TimedFloat> = emptyList(),
    override var firstDataTime: Long? = 0L,
    override var lastDataTime: Long? = 0L,
    override var logoUrl: String? = null,
) : IAnestheticReportData
