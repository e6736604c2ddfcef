package vet.inpulse.android.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import vet.inpulse.android.R
import vet.inpulse.core.models.model.KnownSpecies

/**
 * Written from its callers (WelcomeScreenController, RecordEditController): a dialog that lists the given species by
 * name and hands the one that is picked to onPicked.
 */
fun showSpeciesSelectionDialog(context: Context, species: List<KnownSpecies>, onPicked: (KnownSpecies) -> Unit): AlertDialog {
    val names = species.map {
        context.getString(
            when (it) {
                KnownSpecies.DOG -> R.string.dog
                KnownSpecies.CAT -> R.string.cat
                KnownSpecies.HORSE -> R.string.horse
                KnownSpecies.MUSTELINA -> R.string.mustelina
                KnownSpecies.UNKNOWN -> R.string.inp_unknown
            }
        )
    }.toTypedArray<CharSequence>()
    return AlertDialog.Builder(context)
        .setTitle(R.string.choose_patient_species)
        .setItems(names) { _, which -> onPicked(species[which]) }
        .show()
}
