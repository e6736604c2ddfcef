/*
 * Models a remote ECG report request as a sealed set of three states: requested, reported or
 * canceled. Each state repeats the exam, group, request date and urgency fields, so an exhaustive
 * `when` can read them from the base type without casting.
 */
package vet.inpulse.core.models.model

import java.util.UUID

sealed class EcgRemoteReport {
    abstract val examId: UUID;  abstract val groupId: UUID
    abstract val requestDate: Long?; abstract val isUrgent: Boolean

    data class Requested(
        override val examId: UUID, override val groupId: UUID,
        override val requestDate: Long?, override val isUrgent: Boolean,
    ) : EcgRemoteReport()

    /**
     * Carries the outcome. Report date and chat room URL stay nullable even after reporting.
     */
    data class Reported(
        override val examId: UUID, override val groupId: UUID,
        override val requestDate: Long?, override val isUrgent: Boolean,
        val pdfUrl: String, val comment: String, val conclusion: String,
        val cardiologistName: String, val reportDate: Long?, val chatRoomUrl: String?,
    ) : EcgRemoteReport()

    data class Canceled(
        override val examId: UUID, override val groupId: UUID,
        override val requestDate: Long?, override val isUrgent: Boolean,
        val reason: String, val comment: String, val cancelDate: Long?,
    ) : EcgRemoteReport()
}
