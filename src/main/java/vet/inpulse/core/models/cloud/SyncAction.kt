package vet.inpulse.core.models.cloud

/** Which way an element goes: to the server, or from it. */
enum class SyncAction {
    SEND,
    RETRIEVE,
}
