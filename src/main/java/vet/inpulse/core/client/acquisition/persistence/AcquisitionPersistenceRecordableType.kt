package vet.inpulse.core.client.acquisition.persistence

/** The kinds of acquisition data that a recording can write. */
enum class AcquisitionPersistenceRecordableType {
    ECG,
    ECG_PULSE,
    PPG,
    PPG_FULL,
    PPG_PULSE,
    SPO2,
    TEMPERATURE,
    NIBP,
    CAPNO,
}
