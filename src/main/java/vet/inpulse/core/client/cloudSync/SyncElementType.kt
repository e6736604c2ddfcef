package vet.inpulse.core.client.cloudSync

/** What a synchronization step moved: an entity of one type, a record's data, static data or streams. */
enum class SyncElementType {
    PATIENT,
    OWNER,
    VETERINARIAN,
    ESTABLISHMENT,
    ANESTHETIC_RECORD,
    NIBP_RECORD,
    ECG_RECORD,
    ECG_REPORT,
    RECORD_DATA,
    STATIC_DATA,
    STREAM_DATA,
    STREAM_DATA_HEADERS,
}
