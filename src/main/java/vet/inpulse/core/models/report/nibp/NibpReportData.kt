/*
 * Holds the data for one blood-pressure report: clinic, patient, owner and vet details, systolic,
 * mean and diastolic results as display strings, an optional successful measurement and a
 * collection of result elements. Every property is a mutable override of INibpReportData, so
 * callers can fill or change fields after construction.
 */
package vet.inpulse.core.models.report.nibp

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpResultElement

@Serializable
data class NibpReportData(
    @Contextual override var recordId: UUID?,
    override var refCode: String,
    override var examDate: String,
    override var clinicLogoUrl: String?,
    override var clinicName: String,
    override var clinicDetail: String,
    override var patient: String,
    override var owner: String,
    override var drugsInCourse: String,
    override var resultSystolicPressure: String,
    override var resultMeanPressure: String,
    override var resultDiastolicPressure: String,
    override var comments: String,
    override var conclusions: String,
    override var vetName: String,
    override var vetCRMV: String,
    override var vetSignatureUrl: String?,
    override var nibpMeasurement: NibpCalculatorOutput.Success?,
    override var nibpResults: Collection<NibpResultElement>,
): INibpReportData {

    /**
     * Companion members are not part of the serialized form.
     */
    companion object {
        const val plusMinusSymbol = "±"
    }

}
