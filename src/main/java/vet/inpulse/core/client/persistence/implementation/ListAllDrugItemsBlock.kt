/*
 * Builds one flat list of drug items by loading drugs, classifications and combinations
 * concurrently and joining them by id. The three loads run as children of one coroutineScope, so
 * if any of them throws, the others are cancelled and the exception leaves this function.
 */
package vet.inpulse.core.client.persistence.implementation

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugItem

/**
 * Returns [DrugItem]s from all [DrugCombination] and [Drug]
 *
 */
internal suspend fun ClientDataRepositoryImpl.listAllDrugItemsBlock(): List<DrugItem> = coroutineScope {

    val deferredDrugs = async { allDrugsAsync() }
    val deferredClassifications = async { allClassificationsAsync() }
    val deferredCombined = async { allCombinedDrugsAsync() }

    val drugs = deferredDrugs.await()
    val classifications = deferredClassifications.await()
    val combined = deferredCombined.await()

    val singles = drugs.map { it.toSingleItem(classifications) }
    // Each combination links only to drugs in the active list, so an id that is missing or belongs
    // to an inactive drug is dropped. For example, with drugIds [1, 5] and drug 5 inactive, the
    // item holds drug 1 only.
    val entries = combined.map { entry ->
        val linkedDrugs = drugs.filter { it.id in entry.drugIds }
        DrugItem.Combined(
            id = entry.id,
            drugs = linkedDrugs.map { it.toSingleItem(classifications) },
            name = entry.name,
        )
    }

    // Single items come first, then the combinations, each in the order they were loaded.
    singles + entries
}

/** The drug as a single item, with those of [classifications] that it belongs to. */
internal fun Drug.toSingleItem(classifications: List<Drug.Classification>) =
    DrugItem.Single(this, classifications.filter { it.id in classificationIds })
