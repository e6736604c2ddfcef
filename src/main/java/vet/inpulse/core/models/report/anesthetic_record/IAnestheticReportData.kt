/*
 * Declares every value of the anaesthetic report as a mutable property, most of them as text that
 * is already formatted. The NIBP results, the events and the timed series are lists, and the drug
 * infusions are lists grouped under string keys. The data times and the logo URL may be null.
 */
package vet.inpulse.core.models.report.anesthetic_record

/** The data of an anaesthetic record's report, as the PDF service reads it. */
interface IAnestheticReportData {
    var softwareVersion: String
    var titleIdentification: String
    var titlePreanestheticEvaluation: String
    var titleProtocol: String
    var titlePostoperative: String
    var establishmentName: String
    var establishmentAddress: String
    var responsibleName: String
    var responsibleCRMV: String
    var patient: String
    var animalOwnerName: String
    var examRefCode: String
    var examDate: String
    var surgeon: String
    var auxiliars: String
    var procedure: String
    var preanestheticAsa: String
    var preanestheticState: String
    var preanestheticPain: String
    var preanestheticTemperature: String
    var preanestheticFc: String
    var preanestheticFr: String
    var preanestheticFasting: String
    var preanestheticHydration: String
    var preanestheticTpc: String
    var preanestheticDrugs: String
    var preanestheticExams: String
    var anesthesiaStart: String
    var anesthesiaEnd: String
    var ventilation: String
    var preoperativeMpa: String
    var preoperativeInduction: String
    var preoperativeRegionalBlock: String
    var postoperativesComment: String
    var nibpResultsList: List<NibpResultV1>
    var drugInfusionsList: Map<String, List<DrugInfusionV1>>
    var monitorEventList: List<MonitorEventV1>
    /**
     * One list of timed values for each series, so this can hold several series.
     */
    var hrvList: List<List<TimedFloat>>
    var spo2List: List<TimedFloat>
    var temp1List: List<TimedFloat>
    var temp2List: List<TimedFloat>
    var etco2List: List<TimedFloat>
    var respRateList: List<TimedFloat>
    /**
     * Null when the record has no data, as FullAnestheticRecord's first and last times are.
     */
    var firstDataTime: Long?
    var lastDataTime: Long?
    var logoUrl: String?
}
