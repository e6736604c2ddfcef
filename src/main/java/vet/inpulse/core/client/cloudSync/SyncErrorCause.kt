package vet.inpulse.core.client.cloudSync

/** Where a synchronization failure came from. */
enum class SyncErrorCause {
    INTERNET_ISSUES,
    DATABASE_ISSUES,
    LOCAL_FILESYSTEM_ISSUES,
    UNKNOWN,
}
