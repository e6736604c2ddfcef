/*
 * Declares the suspending reads and writes of the static catalogue tables: species, breeds, drugs,
 * drug classifications and combinations, and the stored version of each table. Each call returns a
 * Result carrying either its value or its failure. The versions are read singly or as a map keyed
 * by DbVersionType, and updateDbVersion records one table's new version.
 */
package vet.inpulse.core.models.repository

import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.Species

/** The store of the static catalogue: species, breeds, drugs and the version of each table. */
interface StaticDataDatabaseConnector {
    suspend fun loadAllBreeds(): Result<List<Breed>>
    suspend fun loadAllDrugs(): Result<List<Drug>>
    suspend fun loadAllSpecies(): Result<List<Species>>
    suspend fun loadBreed(breedId: Int): Result<Breed>
    suspend fun loadBreedsFromSpecies(speciesId: Int): Result<List<Breed>>
    /**
     * The Int is nullable, so a table with no stored version can be told apart from a failed read.
     */
    suspend fun loadDbVersionOrNull(type: DbVersionType): Result<Int?>
    suspend fun loadDbVersions(): Result<Map<DbVersionType, Int>>
    suspend fun loadDrugClassifications(): Result<List<Drug.Classification>>
    suspend fun loadDrugCombinations(): Result<List<DrugCombination>>
    suspend fun loadSpecies(speciesId: Int): Result<Species>
    suspend fun saveBreeds(breedList: List<Breed>): Result<Unit>
    suspend fun saveDrugClassifications(list: List<Drug.Classification>): Result<Unit>
    suspend fun saveDrugCombinations(list: List<DrugCombination>): Result<Unit>
    suspend fun saveDrugs(drugList: List<Drug>): Result<Unit>
    suspend fun saveSpecies(species: List<Species>): Result<Unit>
    suspend fun updateDbVersion(type: DbVersionType, version: Int): Result<Unit>
}
