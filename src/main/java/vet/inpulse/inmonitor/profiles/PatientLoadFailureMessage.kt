/*
 * Builds log text naming the patient id of the given anesthetic record whose patient failed to
 * load.
 */
package vet.inpulse.inmonitor.profiles

import vet.inpulse.core.models.model.AnestheticRecord

private class PatientLoadFailureMessage(private val record: AnestheticRecord) : () -> String {
    override fun invoke(): String {
        return "failed to load patient item: ${record.patientId}"
    }
}
