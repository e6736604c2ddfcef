package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.DrugItem
import kotlin.coroutines.cancellation.CancellationException

// Only Exceptions are turned into a failure; other Throwables propagate
internal suspend fun ClientDataRepositoryImpl.runCatchingListAllDrugItems(): Result<List<DrugItem>> =
    try {
        Result.success(listAllDrugItemsBlock())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // CancellationException is also an Exception, so it is rethrown above rather than
        // returned as a failure.
        Result.failure(e)
    }
