/*
 * Turns a full anesthetic record into the data behind a printed report: localized label-and-value
 * strings for the header, pre-anesthetic evaluation, protocol and postoperative sections, plus
 * time series cut down for charts. buildReportData is the single public entry point. It fills a
 * new AnestheticReportDataV1 field by field, and private helpers map the record's elements to
 * their V1 forms and reduce the sampled streams. SpO2, temperature and capnography samples are
 * averaged per fixed time window. Heart-rate points derived from ECG pulses are split at gaps and
 * averaged in fixed-size chunks. The builder keeps no state between calls beyond the strings
 * repository and config.
 */
package vet.inpulse.core.models.report.anesthetic_record

import java.util.ArrayList
import java.util.Locale
import kotlin.math.ceil
import kotlin.time.Duration.Companion.minutes

import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.FullAnestheticRecord
import vet.inpulse.core.models.model.FullPatient
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.report.toReportString
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.repository.internationalization.CommonStrings
import vet.inpulse.core.models.repository.internationalization.CommonStrings.*

class AnestheticReportDataBuilder(
    private val strings: StringsRepository,
    val config: AnestheticReportDataBuilderConfig = AnestheticReportDataBuilderConfig()
) {

    // Continuous infusions get a "/unit" suffix on the amount, and bolus doses get no suffix and a
    // null final time; the amount is formatted with one decimal in the default locale, so 2.5 may
    // print as "2.5/" plus the unit string.
    private fun DrugInfusionElement.toV1(maximumFinalTime: Long?): DrugInfusionV1 {
        val amountString = "%1.1f".format(amount)
        return DrugInfusionV1(
            amount = amountString + if (continuous) {
                "/" + timeUnit.unitString
            } else {
                ""
            },
            initialTime = this.timestamp,
            finalTime = if (continuous) {
                // An infusion still running has no finalTime, so it is drawn up to the caller's
                // limit (the record's last data time), which may itself be null.
                finalTime ?: maximumFinalTime
            } else {
                null
            }
        )
    }

    // A null description becomes an empty string.
    private fun MonitorEventElement.toV1(): MonitorEventV1 {
        return MonitorEventV1(
            eventType = eventType,
            eventDescription = eventDescription ?: "",
            measurementTime = timestamp
        )
    }

    // Flattens the three pressure readings to plain mmHg values paired with the measurement time.
    private fun NibpResultElement.toV1(): NibpResultV1 {
        return NibpResultV1(
            systolicValue = bloodPressureValues.systolic.mmHg,
            meanValue = bloodPressureValues.mean.mmHg,
            diastolicValue = bloodPressureValues.diastolic.mmHg,
            measurementTime = timestamp
        )
    }

    // Returns one point whose time is the mean timestamp and whose value is the mean value of the
    // group; for example (0, 60f) and (1000, 80f) give (500, 70f). Callers only pass non-empty
    // groups.
    private fun compact(timeFloatList: List<TimedFloat>): TimedFloat {
        val time        = timeFloatList.sumOf { it.value.toDouble() }
        val value       = timeFloatList.sumOf { it.time.toDouble() }
        return TimedFloat((value/timeFloatList.size).toLong(), (time/timeFloatList.size).toFloat())
    }

    // Averages the samples that fall into each consecutive time window of the given length
    private fun compactElementsWithinATimeFrame(timeFloatList: List<TimedFloat>, secondsTimeGap: Long): List<TimedFloat> {
        // An empty input is returned as is.
        if(timeFloatList.isEmpty())
            return timeFloatList
        val compacted           = mutableListOf<TimedFloat>()
        // The bounds come from the first and last elements, so the input is expected in ascending
        // time order.
        var lowerTimeLimit      = timeFloatList.first().time
        val maximumTimeOfList   = timeFloatList.last().time
        var higherTimeLimit     = lowerTimeLimit + secondsTimeGap

        // The windows are half-open [lower, higher), and they step forward by secondsTimeGap until
        // the lower bound passes the last sample time. secondsTimeGap must be positive, or the
        // bound never advances.
        while (maximumTimeOfList >= lowerTimeLimit) {
            val lowerTimeLimitFinal     = lowerTimeLimit
            val higherTimeLimitFinal    = higherTimeLimit
            // Each window rescans the whole list. For example, with a 1000 ms gap and samples at
            // 0, 400 and 1200, the window [0,1000) averages the first two into time 200, and
            // [1000,2000) keeps 1200 alone.
            val subList = timeFloatList.filter {
                it.time in lowerTimeLimitFinal..<higherTimeLimitFinal
            }
            // A window with no samples adds nothing, so a gap in the data stays a gap in the chart
            // and is not drawn as zero.
            if (subList.isNotEmpty()) {
                compacted.add(compact(subList))
            }
            lowerTimeLimit      = higherTimeLimit
            higherTimeLimit     = higherTimeLimit + secondsTimeGap
        }
        return compacted
    }

    // Replaces each segment in place with averages of consecutive runs of minimumDivisor points.
    // The last run of a segment may be shorter, and the same list object is returned.
    private fun compactList(list: ArrayList<List<TimedFloat>>, minimumDivisor: Int): ArrayList<List<TimedFloat>> {
        for((index, sublist) in list.withIndex()) {
            list[index] = sublist.chunked(minimumDivisor) { chunkedSublist -> compact(chunkedSublist) }
        }

        return list
    }

    // Missing or non-positive Float and Int values print as "-", and floats get one decimal. Any
    // other non-null value uses its toString.
    private fun Any?.asString(): String {
        return if (this is Float) {
            if (this > 0) "%1.1f".format(this) else "-"
        } else if (this is Int) {
            if (this > 0) toString() else "-"
        } else {
            this?.toString() ?: "-"
        }
    }

    // Converts consecutive pulse timestamps into instantaneous rates per minute
    private fun getTimeDeltas(ecgPulseList: List<Long>): List<TimedFloat> {
        // Fewer than two pulses give no interval, so no rate.
        if (ecgPulseList.size < 2) return listOf()
        val list = mutableListOf<TimedFloat>()
        for (i in 1..<ecgPulseList.size) {
            val delta = ecgPulseList[i] - ecgPulseList[i - 1]
            // Each rate is stamped with the later pulse; pulses at 1000 and 1800 ms are 800 ms
            // apart, giving 75 per minute at time 1800.
            list += TimedFloat(ecgPulseList[i], 60_000f / delta)
        }
        return list
    }

    // Splits the series into runs whose neighbouring points are at most maxGapInMs apart. With a
    // limit of 2000, times 0, 1000 and 5000 give [0, 1000] and [5000]. Each run is a subList view
    // of the input.
    private fun splitIfThereIsAGap(
        ecgPulseList: List<TimedFloat>,
        maxGapInMs: Int
    ): ArrayList<List<TimedFloat>> {
        val list = ArrayList<List<TimedFloat>>()
        var initialIndex = 0
        ecgPulseList.forEachIndexed { index, timedFloat ->
            val currentGap = if (index == 0) 0L else timedFloat.time - ecgPulseList[index - 1].time
            // Only a gap strictly above the limit starts a new run.
            if (currentGap > maxGapInMs) {
                list.add(ecgPulseList.subList(initialIndex, index))
                initialIndex = index
            }
        }
        // Adds the final open run; an empty input yields an empty result.
        if(ecgPulseList.size > initialIndex)
            list.add(ecgPulseList.subList(initialIndex, ecgPulseList.size))
        return list
    }

    // Builds every report field from the record, with drugList used as the catalog for drug names.
    // Absent optional parts (establishment, responsible, surgeon, auxiliaries) leave their fields
    // at the defaults of AnestheticReportDataV1.
    fun buildReportData(fullAnestheticRecord: FullAnestheticRecord, drugList: List<Drug>): AnestheticReportDataV1 {
        val reportData = AnestheticReportDataV1()

        val anestheticRecord: AnestheticRecord = fullAnestheticRecord.record

        // Section titles are uppercased with the device's default locale.
        reportData.titleIdentification       = strings.get(IDENTIFICATION).uppercase(Locale.getDefault())
        reportData.titlePreanestheticEvaluation = strings.get(PRE_EVAL).uppercase(Locale.getDefault())
        reportData.titleProtocol             = strings.get(PROTOCOL).uppercase(Locale.getDefault())
        reportData.titlePostoperative        = strings.get(POST_PROCEDURE).uppercase(Locale.getDefault())


        fullAnestheticRecord.establishment?.let {
            reportData.establishmentName    = it.name
            reportData.establishmentAddress = it.address ?: ""
            reportData.logoUrl = it.logoUrl
        }

        fullAnestheticRecord.responsible?.also {
            val responsibleName = strings.get(CommonStrings.RESPONSIBLE) + ": " + it.name.asString()
            reportData.responsibleName  = responsibleName
            reportData.responsibleCRMV = it.crmv ?: ""
        }

        reportData.examRefCode = "Ref: " + anestheticRecord.refCode.asString()
        reportData.examDate = strings.getDate(anestheticRecord.recordStart)

        // The patient line is rendered with the record start time passed in, so it reflects the
        // patient as of the anesthesia date; with no patient it reads "-".
        reportData.patient = strings.get(PATIENT) + ": " +
                (fullAnestheticRecord.patient?.let {
                    FullPatient(
                        patient = it,
                        species = fullAnestheticRecord.species,
                        breed = fullAnestheticRecord.breed
                    ).toReportString(strings, anestheticRecord.recordStart)
                } ?: "-")
        reportData.animalOwnerName  = strings.get(OWNER) + ": " +
                (fullAnestheticRecord.patient?.let {
                    it.ownerName.asString()
                } ?: "-")

        fullAnestheticRecord.surgeon?.also {
            val surgeon = strings.get(SURGEON) + ": " + it.name.asString()
            reportData.surgeon = surgeon
        }

        val auxiliary1 = fullAnestheticRecord.aux1
        val auxiliary2 = fullAnestheticRecord.aux2

        // With both auxiliaries the line reads "name1 <and> name2"; with neither the field is not
        // set at all.
        if (auxiliary1 != null || auxiliary2 != null) {
            val auxiliars = StringBuilder()
            auxiliars.append(strings.get(AUXILIARS)).append(": ")

            when {
                auxiliary1 != null && auxiliary2 != null ->
                    auxiliars.append(auxiliary1.name).append(" ").append(strings.get(AND)).append(" ").append(auxiliary2.name)

                auxiliary1 != null ->
                    auxiliars.append(auxiliary1.name)

                auxiliary2 != null ->
                    auxiliars.append(auxiliary2.name)
            }

            reportData.auxiliars = auxiliars.toString()
        }

        reportData.procedure = strings.get(PROCEDURE) + ": " + anestheticRecord.procedureDescription.asString()

        reportData.preanestheticAsa    = strings.get(CLASSIFICATION_ASA) + ": " + strings.getClassificationASA(anestheticRecord.asaClassification)
        reportData.preanestheticState  = strings.get(STATE) + ": " + strings.getPatientState(anestheticRecord.state)
        reportData.preanestheticPain   = strings.get(PAIN) + ": " + strings.getPain(anestheticRecord.painScale)
        // Units are appended only when the value is positive, matching asString, so a "-" never
        // carries a unit. Null temperature and CRT are treated as -1 for this test.
        reportData.preanestheticTemperature = strings.get(TEMPERATURE) + ": " + anestheticRecord.temperature.asString() +
                        if ((anestheticRecord.temperature ?: -1f) > 0) " ºC" else ""
        reportData.preanestheticFc     = strings.get(CARDIAC_FREQUENCY) + ": " + anestheticRecord.cardiacFrequency.asString() +
                        if ((anestheticRecord.cardiacFrequency ?: 0) > 0) " bpm" else ""
        reportData.preanestheticFr     = strings.get(RESPIRATORY_FREQUENCY) + ": " + anestheticRecord.respiratoryFrequency.asString() +
                        if ((anestheticRecord.respiratoryFrequency ?: 0) > 0) " rpm" else ""
        reportData.preanestheticFasting = strings.get(FASTING) + ": " + anestheticRecord.hoursInFasting.asString() +
                        if ((anestheticRecord.hoursInFasting ?: 0) > 0) " ${strings.get(HOURS)}" else ""
        reportData.preanestheticHydration = strings.get(HYDRATION) + ": " + strings.getHydration(anestheticRecord.hydrationLevel)
        reportData.preanestheticTpc    = strings.get(TPC) + ": " + anestheticRecord.crt.asString() +
                        if ((anestheticRecord.crt ?: -1f) > 0.0f) " s" else ""
        reportData.preanestheticDrugs = strings.get(DRUGS_IN_COURSE) + ": " + anestheticRecord.preEvalDrugs.asString()
        reportData.preanestheticExams = strings.get(EXAMS) + ": " + anestheticRecord.preEvalExams.asString()

        reportData.anesthesiaStart = strings.get(ANESTHESIA_START) + ": " + strings.getTime(anestheticRecord.recordStart)
        reportData.anesthesiaEnd   = strings.get(ANESTHESIA_END) + ": " + strings.getTime(anestheticRecord.anesthesiaEnd)

        reportData.ventilation  = strings.get(VENTILATION) + ": " + strings.getVentilation(anestheticRecord.ventilation)

        reportData.preoperativeMpa = strings.get(MPA) + ": " + anestheticRecord.preanestheticMedication
        reportData.preoperativeInduction = strings.get(INDUCTION) + ": " + anestheticRecord.anestheticInductionMedication.asString()
        reportData.preoperativeRegionalBlock = strings.get(REGIONAL_BLOCK) + ": " +
                    anestheticRecord.regionalBlock.asString()

        reportData.firstDataTime = fullAnestheticRecord.firstRecordDataTime
        reportData.lastDataTime = fullAnestheticRecord.lastRecordDataTime

        // Window length used to average the sampled streams
        val secondsTimeGap = if (reportData.firstDataTime != null && reportData.lastDataTime != null) {
            val timeGap = reportData.lastDataTime!! - reportData.firstDataTime!!
            // Windows aim at about one point per two minutes, capped at maxNumberPoints. For
            // example, a 60-minute span (3,600,000 ms) gives ceil(60/2)=30 windows, so each window
            // is 120,000 ms if the cap is at least 30. The value is in milliseconds, like the
            // timestamps it is compared with.
            timeGap / (ceil(timeGap / 1.minutes.inWholeMilliseconds.toDouble() / 2).toInt()
                .coerceIn(1, config.maxNumberPoints))
        } else 3.minutes.inWholeMilliseconds

        val divisorForHrvReducingList =
            if (reportData.firstDataTime != null && reportData.lastDataTime != null)
                // This is the recording length in whole minutes, rounded up and clamped to [1,
                // maxNumberHrvPoints]; without both bounds it uses the maximum.
                ceil((reportData.lastDataTime!! - reportData.firstDataTime!!) / 1.minutes.inWholeMilliseconds.toDouble())
                    .toInt().coerceIn(1, config.maxNumberHrvPoints)
            else config.maxNumberHrvPoints

        val minimum2HrvPointedByPair =
            splitIfThereIsAGap(getTimeDeltas(fullAnestheticRecord.ecgPulseList),
                config.discontinuityGapLimit)

        // Gives the chunk size for heart-rate averaging. For example, 6000 pulses over 60 minutes
        // gives 100 beats per point. It is computed from the whole pulse count but applied to each
        // gap-free run separately.
        val divisorForHrvList = fullAnestheticRecord.ecgPulseList.size / divisorForHrvReducingList

        // With fewer pulses than the divisor the chunk size is 0, and the raw per-beat rates are
        // kept.
        reportData.hrvList = if (divisorForHrvList > 0)
            compactList(minimum2HrvPointedByPair, divisorForHrvList)
        else minimum2HrvPointedByPair

        // SpO2 samples are averaged per window without filtering.
        reportData.spo2List = compactElementsWithinATimeFrame(
            fullAnestheticRecord.spo2List.map { TimedFloat(it.timestamp, it.value) },
            secondsTimeGap)

        reportData.monitorEventList = fullAnestheticRecord.events.map { it.toV1() }
        reportData.nibpResultsList = fullAnestheticRecord.nibpList.map { it.toV1() }

        // Non-positive readings are dropped before averaging, so a missing probe does not pull the
        // average toward zero; each temperature channel is filtered on its own.
        reportData.temp1List = compactElementsWithinATimeFrame(
            fullAnestheticRecord.tempList.filter { it.t1 > 0f }.map { TimedFloat(it.timestamp, it.t1) },
            secondsTimeGap)
        reportData.temp2List = compactElementsWithinATimeFrame(
            fullAnestheticRecord.tempList.filter { it.t2 > 0f }.map { TimedFloat(it.timestamp, it.t2) },
            secondsTimeGap)

        reportData.etco2List = compactElementsWithinATimeFrame(
            fullAnestheticRecord.capnoList.map { TimedFloat(it.timestamp, it.etCO2.toFloat()) },
            secondsTimeGap)

        // EtCO2 and respiratory rate come from the same capnography samples and share the same
        // windows.
        reportData.respRateList = compactElementsWithinATimeFrame(
            fullAnestheticRecord.capnoList.map { TimedFloat(it.timestamp, it.respRate.toFloat()) },
            secondsTimeGap)

        // Only catalog drugs actually used in the record appear in the infusion map.
        val drugsUsedIds = fullAnestheticRecord.drugList.map { it.drugId }.distinct()
        drugList.filter {
            drugsUsedIds.contains(it.id)
        }.associate { des ->
            val firstIfgFromThisDrug = fullAnestheticRecord.drugList.filter { it.drugId == des.id }
            // first() cannot fail here because the id came from the record's own drug list; the
            // unit shown is the one on the first use.
            val concentrationDimension = firstIfgFromThisDrug.first().readableUnit
            val key = strings.getDrugName(des) + " ($concentrationDimension)"
            val valueList = firstIfgFromThisDrug
                .map { element ->
                    element.toV1(maximumFinalTime = reportData.lastDataTime)
                }
            // If two drugs produce the same name and unit key, associate keeps the later one.
            key to valueList
        }.let { reportData.drugInfusionsList = it }

        // The comments line must be set before the medication line, which is appended to it with
        // +=.
        anestheticRecord.postAnestheticComments.asString().also {
            reportData.postoperativesComment = strings.get(COMMENTS) + ": $it"
        }

        // Medication goes on a second line of the same comment field and shows "-" when absent.
        anestheticRecord.postAnestheticMedication.asString().also {
            reportData.postoperativesComment += "\n${strings.get(DRUGS)}: $it"
        }

        return reportData
    }

}
