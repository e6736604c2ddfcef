/*
 * Describes the sync result of one element, either success or failure, tagged with its element
 * type and sync action.
 */
package vet.inpulse.core.client.cloudSync

import vet.inpulse.core.models.cloud.SyncAction

sealed class SyncElement {
    abstract val type: SyncElementType
    abstract val action: SyncAction

    data class Failed(
        override val type: SyncElementType,
        override val action: SyncAction,
        val id: String,
        val error: Throwable
    ) : SyncElement()

    data class Success(
        override val type: SyncElementType,
        override val action: SyncAction,
        val id: String
    ) : SyncElement()

    /**
     * Holds several errors without per-element ids, and its action is fixed to RETRIEVE rather
     * than passed in.
     */
    data class FailedList(override val type: SyncElementType, val errors: List<Throwable>) : SyncElement() {
        override val action: SyncAction = SyncAction.RETRIEVE
    }
}
