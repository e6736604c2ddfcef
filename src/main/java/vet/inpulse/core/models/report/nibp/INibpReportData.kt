/*
 * Holds the values one NIBP record's report is filled from: record and exam identifiers, clinic,
 * patient, owner and vet texts, the three result pressures as ready-made text, and the measurement
 * with its result elements.
 */
package vet.inpulse.core.models.report.nibp

import java.util.UUID
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpResultElement

/** The data of a NIBP record's report, as the PDF service reads it. */
interface INibpReportData {
    var recordId: UUID?
    var refCode: String
    var examDate: String
    /**
     * Nullable, so a report can have no logo; vetSignatureUrl is nullable in the same way.
     */
    var clinicLogoUrl: String?
    var clinicName: String
    var clinicDetail: String
    var patient: String
    var owner: String
    var drugsInCourse: String
    var resultSystolicPressure: String
    var resultMeanPressure: String
    var resultDiastolicPressure: String
    var comments: String
    var conclusions: String
    var vetName: String
    var vetCRMV: String
    var vetSignatureUrl: String?
    var nibpMeasurement: NibpCalculatorOutput.Success?
    var nibpResults: Collection<NibpResultElement>
}
