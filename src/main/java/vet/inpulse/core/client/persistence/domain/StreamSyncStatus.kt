package vet.inpulse.core.client.persistence.domain

/**
 * Where a record's stream files stand against the cloud, from its stream headers.
 */
enum class StreamSyncStatus {
    FULLY_SYNC,
    DOWNLOAD_REQUIRED,
    UPLOAD_REQUIRED,
    NO_DATA_AVAILABLE,
}
