package vet.inpulse.core.client.acquisition.persistence

/** Records one kind of data of an acquisition into the record's streams while it runs. */
interface AcquisitionPersistenceModule {
    /** Suspends while the data flows, writing it as it comes. */
    suspend fun startRecording()
}
