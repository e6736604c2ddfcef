/*
 * Upserts static catalogue items: breeds, species, drugs, drug classifications and drug
 * combinations. Each function first runs the matching exists query, whose executeAsOneOrNull gives
 * null when no row has that id. It then runs either the update query with the item's fields, keyed
 * by id, or the insert of its toDbEntity() form. Each function returns whatever that update or
 * insert call returns.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.client.persistence.database.StaticDataQueries
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.Species

// Each static item is updated in place when a row with its id exists, else inserted.

fun Breed.saveInDatabase(queries: StaticDataQueries) =
    if (queries.breedExists(id).executeAsOneOrNull() != null) queries.updateBreed(speciesId, pt, en, es, rawVariants, active, id)
    else queries.insertBreed(toDbEntity())

/**
 * The id goes last because it is the key of the update, not a written column.
 */
fun Species.saveInDatabase(queries: StaticDataQueries) =
    if (queries.speciesExists(id).executeAsOneOrNull() != null) queries.updateSpecies(pt, en, es, active, id)
    else queries.insertSpecies(toDbEntity())

fun Drug.saveInDatabase(queries: StaticDataQueries) =
    if (queries.drugExists(id).executeAsOneOrNull() != null) {
        // The arguments are positional, so their order must follow updateDrug's parameters.
        queries.updateDrug(namePT, variantsPT, nameEN, variantsEN, nameES, variantsES, isActive, classificationIds, suggestedDosageUnit, id)
    } else queries.insertDrug(toDbEntity())

/**
 * A classification has no active flag, so only its three names are updated.
 */
fun Drug.Classification.saveInDatabase(queries: StaticDataQueries) =
    if (queries.drugClassificationExists(id).executeAsOneOrNull() != null) queries.updateDrugClassification(pt, en, es, id)
    else queries.insertDrugClassification(toDbEntity())

/**
 * The name may be null and is written as null.
 */
fun DrugCombination.saveInDatabase(queries: StaticDataQueries) =
    if (queries.drugCombinationExists(id).executeAsOneOrNull() != null) queries.updateDrugCombination(drugIds, name, id)
    else queries.insertDrugCombination(toDbEntity())
