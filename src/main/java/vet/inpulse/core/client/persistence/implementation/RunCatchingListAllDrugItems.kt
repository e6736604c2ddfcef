package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.DrugItem

// Only Exceptions are turned into a failure; other Throwables propagate
internal suspend fun ClientDataRepositoryImpl.runCatchingListAllDrugItems(): Result<List<DrugItem>> =
    try {
        Result.success(listAllDrugItemsBlock())
    } catch (e: Exception) {
        // CancellationException is also an Exception, so a cancelled load ends up here as a
        // failure.
        Result.failure(e)
    }
