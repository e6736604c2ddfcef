/*
 * Implements the static-data repository on top of the client database's shared `queries` object.
 * Each load method switches to the IO dispatcher and hands this connector to a helper or action
 * that produces the `Result`. Each save method goes through `executeAllSuspend`, which writes a
 * whole list inside one transaction. The save methods differ in whether one failing item fails the
 * whole batch.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.StaticDataQueries
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.repository.StaticDataDatabaseConnector

class ClientStaticDataDatabaseConnector(db: DatabaseMonitor) :
    StaticDataDatabaseConnector {
    /**
     * Read once from the monitor at construction. Every save uses this same instance, and every
     * load helper is given this connector rather than the queries directly.
     */
    internal val queries: StaticDataQueries = db.staticDataQueries

    // Runs op for every element of list in one transaction on the IO dispatcher.
    private suspend inline fun <reified T> executeAllSuspend(
        list: List<T>,
        crossinline op: (StaticDataQueries, T) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // An exception thrown inside the transaction body ends up here as `Result.failure` instead
        // of propagating to the caller. Since it leaves the transaction block, the batch is not
        // committed.
        runCatching {
            queries.transaction {
                // Items are written in list order, one `op` call each. An empty list opens a
                // transaction that writes nothing and returns success.
                list.forEach { op(queries, it) }
            }
        }
    }

    override suspend fun loadAllBreeds(): Result<List<Breed>> = withContext(Dispatchers.IO) {
        loadAllBreeds(this@ClientStaticDataDatabaseConnector)
    }

    override suspend fun loadAllDrugs(): Result<List<Drug>> = withContext(Dispatchers.IO) {
        loadAllDrugs(this@ClientStaticDataDatabaseConnector)
    }

    override suspend fun loadAllSpecies(): Result<List<Species>> = withContext(Dispatchers.IO) {
        loadAllSpecies(this@ClientStaticDataDatabaseConnector)
    }

    override suspend fun loadBreed(breedId: Int): Result<Breed> = withContext(Dispatchers.IO) {
        loadBreed(this@ClientStaticDataDatabaseConnector, breedId)
    }

    override suspend fun loadBreedsFromSpecies(speciesId: Int): Result<List<Breed>> =
        withContext(Dispatchers.IO) {
            loadAllBreedsFromSpecies(this@ClientStaticDataDatabaseConnector, speciesId)
        }

    override suspend fun loadDbVersionOrNull(type: DbVersionType): Result<Int?> =
        withContext(Dispatchers.IO) {
            // The action objects are called with the coroutine scope of the IO context as their
            // argument, unlike the plain helper functions used by the other loads.
            LoadDbVersionAction(this@ClientStaticDataDatabaseConnector, type)(this)
        }

    override suspend fun loadDbVersions(): Result<Map<DbVersionType, Int>> =
        withContext(Dispatchers.IO) {
            LoadAllDbVersionsAction(this@ClientStaticDataDatabaseConnector)(this)
        }

    override suspend fun loadDrugClassifications(): Result<List<Drug.Classification>> =
        withContext(Dispatchers.IO) {
            LoadAllDrugClassificationsAction(this@ClientStaticDataDatabaseConnector)(this)
        }

    override suspend fun loadDrugCombinations(): Result<List<DrugCombination>> =
        withContext(Dispatchers.IO) {
            loadAllDrugCombinationsCatching(this@ClientStaticDataDatabaseConnector)
        }

    override suspend fun loadSpecies(speciesId: Int): Result<Species> = withContext(Dispatchers.IO) {
        loadSpeciesCatching(this@ClientStaticDataDatabaseConnector, speciesId)
    }

    /**
     * `op` is not wrapped here, so one breed that fails to save aborts the whole transaction and
     * the call returns a failure.
     */
    override suspend fun saveBreeds(breedList: List<Breed>): Result<Unit> =
        executeAllSuspend(breedList) { staticDataQueries, breed ->
            breed.saveInDatabase(staticDataQueries)
        }


    /**
     * The per-item `runCatching` swallows each failure, so the loop continues and the method
     * reports success even if some classifications were not saved.
     */
    override suspend fun saveDrugClassifications(list: List<Drug.Classification>): Result<Unit> =
        executeAllSuspend(list) { staticDataQueries, classification ->
            runCatching { classification.saveInDatabase(staticDataQueries) }
        }

    override suspend fun saveDrugCombinations(list: List<DrugCombination>): Result<Unit> =
        executeAllSuspend(list) { staticDataQueries, combination ->
            runCatching { combination.saveInDatabase(staticDataQueries) }
        }

    /**
     * Example: for three drugs where the second throws, the first and third are still attempted
     * and the call returns success.
     */
    override suspend fun saveDrugs(drugList: List<Drug>): Result<Unit> =
        executeAllSuspend(drugList) { staticDataQueries, drug ->
            //this could error out for a duplicated name; such a drug is skipped.
            runCatching { drug.saveInDatabase(staticDataQueries) }
        }

    /**
     * Like `saveBreeds`, any single failing species fails the entire batch.
     */
    override suspend fun saveSpecies(species: List<Species>): Result<Unit> =
        executeAllSuspend(species) { staticDataQueries, species ->
            species.saveInDatabase(staticDataQueries)
        }

    override suspend fun updateDbVersion(type: DbVersionType, version: Int): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Unlike the saves, this write is not wrapped in `executeAllSuspend`, so its error
            // handling depends entirely on the helper.
            upsertDbVersion(this@ClientStaticDataDatabaseConnector, type, version)
        }

}
