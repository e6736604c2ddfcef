/*
 * The kinds of synchronized entity; loadEntities has one branch for each.
 */
package vet.inpulse.core.models.model

enum class SynchronizableType {
    PATIENT,
    OWNER,
    VETERINARIAN,
    ESTABLISHMENT,
    ANESTHETIC_RECORD,
    NIBP_RECORD,
    ECG_RECORD,
    ECG_REPORT,
}
