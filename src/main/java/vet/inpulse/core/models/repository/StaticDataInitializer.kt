/*
 * Seeds reference data (species, breeds, drugs, drug classifications and drug combinations) from
 * bundled CSV resources into a database through StaticDataDatabaseConnector, using a stored
 * version number per data type. initializeStaticData reads the stored versions once, then calls
 * updateIfNecessary for each type in a fixed order. For each type the stored version is compared
 * with LAST_VERSIONS; if it is behind, that type's CSV is parsed, saved and its version recorded.
 * Every outcome lands in one shared result map, and a failure in one type is caught and does not
 * stop the later types.
 */
package vet.inpulse.core.models.repository

import java.io.FileNotFoundException
import java.io.InputStream

import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.Species

class StaticDataInitializer(internal val dbConnector: StaticDataDatabaseConnector) {

    /**
     * The leading "/" resolves the path from the classpath root; a missing file throws here, and
     * because this runs inside an update lambda, it surfaces as a Failed result.
     */
    private fun getResource(resourcePath: String): InputStream {
        return StaticDataInitializer::class.java.getResourceAsStream(resourcePath)
            ?: throw FileNotFoundException("Resource file not found: $resourcePath")
    }

    private suspend fun updateIfNecessary(
        versions: Map<DbVersionType, Int>,
        results: MutableMap<DbVersionType, StaticDataInitializationResult>,
        initializer: StaticDataInitializer,
        type: DbVersionType,
        function: suspend () -> Result<*>
    ) {
        val result = try {
            // A type with no stored version counts as 0, so it is loaded whenever its
            // LAST_VERSIONS entry is at least 1; for example, stored BREED 2 against last 3 gives
            // Updated(from = 2, to = 3).
            val versionFound = versions[type] ?: 0
            val lastVersion = LAST_VERSIONS[type] ?: 0
            if (versionFound >= lastVersion) {
                StaticDataInitializationResult.NotUpdated
            } else {
                // The data is saved before the version is written, so a failed save leaves the old
                // version in place and the type is retried on the next run; if only the version
                // write fails, the rows are saved again next time.
                function.invoke().getOrThrow()
                initializer.dbConnector.updateDbVersion(type, lastVersion).getOrThrow()
                StaticDataInitializationResult.Updated(from = versionFound, to = lastVersion)
            }
        } catch (e: Exception) {
            StaticDataInitializationResult.Failed(e)
        }
        results[type] = result
    }

    companion object {
        /**
         * Raising a number here makes every database with a lower stored version reload that
         * type's CSV on the next initialization.
         */
        val LAST_VERSIONS: Map<DbVersionType, Int> = mapOf(
            DbVersionType.BREED to 3,
            DbVersionType.SPECIES to 3,
            DbVersionType.DRUG to 2,
            DbVersionType.DRUG_CLASSIFICATION to 1,
            DbVersionType.DRUG_COMBINATION to 1,
        )

        fun <T> extractCsvAsList(
            resource: InputStream,
            delimiter: String = ",",
            firstLineAsHeader: Boolean = true,
            converter: (List<String>) -> T
        ): List<T> {
            // useLines closes the stream after the block, so toList must run inside it; the header
            // is skipped by dropping index 0, and fields are split on every delimiter occurrence,
            // with no quote handling.
            return resource.bufferedReader().useLines { lines ->
                lines
                    .filterIndexed { index, _ -> if (firstLineAsHeader) index >= 1 else index >= 0 }
                    .map { line -> converter.invoke(line.split(delimiter)) }
                    .toList()
            }
        }
    }

    internal fun getInitialBreedList() =
        extractCsvAsList(
            resource = getResource("/static_data/breeds.csv")
        ) {
            // Only the exact text "1" marks a breed active; any other value, including "true",
            // gives false.
            Breed(
                id = it[0].toInt(),
                speciesId = it[1].toInt(),
                pt = it[2],
                en = it[3],
                es = it[4],
                rawVariants = it[5],
                active = it[6] == "1"
            )
        }

    internal fun getInitialDrugClassificationList() =
        extractCsvAsList(
            resource = getResource("/static_data/drug_types.csv")
        ) {
            Drug.Classification(
                id = it[0].toInt(),
                pt = it[1],
                en = it[2],
                es = it[3],
            )
        }

    /**
     * A semicolon delimiter lets column 1 hold a comma list of drug ids; non-numeric entries are
     * dropped, so "3, 7,x" becomes [3, 7], and a blank name becomes null.
     */
    internal fun getInitialDrugCombinationList() =
        extractCsvAsList(
            resource = getResource("/static_data/drug_combinations.csv"),
            delimiter = ";"
        ) {
            DrugCombination(
                id = it[0].toInt(),
                drugIds = it[1].split(",")
                    .mapNotNull { x -> x.trim().toIntOrNull() },
                name = it[2].ifBlank { null },
            )
        }

    internal fun getInitialDrugList() =
        extractCsvAsList(
            resource = getResource("/static_data/drugs.csv"),
            delimiter = ";"
        ) {
            Drug(
                id = it[0].toInt(),
                namePT = it[1],
                variantsPT = it[2],
                nameEN = it[3],
                variantsEN = it[4],
                nameES = it[5],
                variantsES = it[6],
                isActive = it[7] == "1",
                classificationIds = it[8].split(",")
                    .mapNotNull { x -> x.trim().toIntOrNull() },
                suggestedDosageUnit = DrugDosageUnit.parse(it[9]),
            )
        }

    internal fun getInitialSpeciesList() =
        extractCsvAsList(
            resource = getResource("/static_data/species.csv")
        ) {
            Species(
                id = it[0].toInt(),
                pt = it[1],
                en = it[2],
                es = it[3],
                active = it[4] == "1",
            )
        }

    /**
     * Check if static data needs to be initialized for the current app version (check the db version against the current version)
     * If not, we do nothing. If so, we make the necessary updates for the new app version
     */
    suspend fun initializeStaticData(): Map<DbVersionType, StaticDataInitializationResult> {
        // Unlike the per-type updates, a failure to read the stored versions is not caught and
        // propagates out of this method.
        val loadDbVersions = dbConnector.loadDbVersions().getOrThrow()
        val result = mutableMapOf<DbVersionType, StaticDataInitializationResult>()
        // Species is handled before breeds, and drugs before their classifications and
        // combinations; each call writes its own key into result.
        updateIfNecessary(loadDbVersions, result, this, DbVersionType.SPECIES) {
            dbConnector.saveSpecies(getInitialSpeciesList())
        }
        updateIfNecessary(loadDbVersions, result, this, DbVersionType.BREED) {
            dbConnector.saveBreeds(getInitialBreedList())
        }
        updateIfNecessary(loadDbVersions, result, this, DbVersionType.DRUG) {
            dbConnector.saveDrugs(getInitialDrugList())
        }
        updateIfNecessary(loadDbVersions, result, this, DbVersionType.DRUG_CLASSIFICATION) {
            dbConnector.saveDrugClassifications(getInitialDrugClassificationList())
        }
        updateIfNecessary(loadDbVersions, result, this, DbVersionType.DRUG_COMBINATION) {
            dbConnector.saveDrugCombinations(getInitialDrugCombinationList())
        }
        return result
    }
}
