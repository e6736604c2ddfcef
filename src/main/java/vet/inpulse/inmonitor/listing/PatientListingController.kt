/*
 * Shows patients in a searchable, sortable list built on EntityListingController, which receives
 * the data stream, a text filter and a sort function from the constructor. Patients come from the
 * repository's observed stream, pass the filter (name or owner name contains the pattern; a
 * missing owner name never matches) and the active sorter, then buildModels renders one Epoxy row
 * each. Toolbar items swap the sorter through setSorter, and the FAB and onItemClicked push the
 * patient editor with fade transitions. listAllPatients builds the instance and can attach a
 * picking receiver.
 */
package vet.inpulse.inmonitor.listing

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import io.reactivex.rxjava3.functions.Function
import java.security.InvalidParameterException
import kotlinx.coroutines.flow.map
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.inmonitor.PatientItemViewBindingModel_
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.profiles.PatientEditController2
import vet.inpulse.inmonitor.utils.containsNormalized
import vet.inpulse.inmonitor.utils.normalize

class PatientListingController (
    bundle: Bundle
): EntityListingController<PatientItem, PatientItem, PatientSorter>(
    bundle,
    "",
    PatientSorter.NameSort(PatientSortOrder.ASCENDING),
    {
        /**
         * The stream is pre-sorted by raw name, while the initial NameSort sorter orders by
         * normalized name instead.
         */
        it.dataRepo.observePatients().map { patients -> patients.sortedBy { it.name } }
    },
    itemFilter = { pattern, item ->
        item.name.containsNormalized(pattern)
            || (item.ownerName?.containsNormalized(pattern)) ?: false
    },
    itemSorter = { sorter, data ->
        when (sorter) {
            is PatientSorter.NameSort -> when (sorter.order) {
                PatientSortOrder.ASCENDING -> data.sortedBy { it.name.normalize() }
                PatientSortOrder.DESCENDING -> data.sortedByDescending { it.name.normalize() }
            }
            is PatientSorter.BreedSort -> when (sorter.order) {
                // Breed can be null; Kotlin's sortedBy treats null as smallest, so patients
                // without a breed come first ascending and last descending.
                PatientSortOrder.ASCENDING -> data.sortedBy { it.breed?.name }
                PatientSortOrder.DESCENDING -> data.sortedByDescending { it.breed?.name }
            }
            is PatientSorter.OwnerSort -> when (sorter.order) {
                // Same null ordering as breed: patients without an owner name lead the ascending
                // list and trail the descending one.
                PatientSortOrder.ASCENDING -> data.sortedBy { it.ownerName?.normalize() }
                PatientSortOrder.DESCENDING -> data.sortedByDescending { it.ownerName?.normalize() }
            }
        }
    }
) {
    companion object {
        @JvmOverloads
        fun listAllPatients (
            requestCode: Int = 0,
            receiver: Controller? = null
        ): PatientListingController {

            val args = Bundle()
            // The request code always goes into the bundle, with 0 when the caller gives none.
            args.putInt(EntityListingController.KEY_REQUEST_CODE, requestCode)

            return receiver?.let {
                // A null receiver skips this check and yields an instance with no target; a
                // receiver that does not implement ListPickReceiver throws
                // InvalidParameterException.
                if (receiver !is EntityListingController.ListPickReceiver) {
                    throw InvalidParameterException("receiver must implement ListPickReceiver")
                }

                PatientListingController(args).apply {
                    // Sets the receiver as the Conductor target controller of the new instance.
                    targetController = receiver
                }
            } ?: PatientListingController(args)
        }
    }



    override val emptyViewLayout: Int get() {
        return R.layout.list_empty_view
    }

    override val fabListener: View.OnClickListener get() {
        return View.OnClickListener {
            // Passes null instead of a patient id, unlike onItemClicked, which passes the tapped
            // item's id.
            router.pushController(RouterTransaction.with(PatientEditController2.editPatient(null))
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler()))
        }
    }

    override fun buildModels(data: List<PatientItem>): EpoxyController.() -> Unit = {
        for (patient in data) {
            PatientItemViewBindingModel_().apply {
                // The Epoxy model id is the high 64 bits of the patient's id, so it stays the same
                // for a patient across rebuilds.
                id(patient.id.mostSignificantBits)

                // Each highlighted field gets the value, the active pattern and a localized
                // fallback for a missing value; the trailing lambda returns its input unchanged.
                patientName(highlightIfFilterMatchesOrSwap(
                    patient.name,
                    pattern,
                    applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_name),
                ) { it })

                breedName(highlightIfFilterMatchesOrSwap(
                    patient.breed?.name,
                    pattern,
                    applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_breed)
                ) { it })

                // Falls back to ownerNameFromPatient for display, though the filter and OwnerSort
                // read only ownerName.
                ownerName(highlightIfFilterMatchesOrSwap(
                    patient.ownerName ?: patient.ownerNameFromPatient,
                    pattern,
                    applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_owner)
                ) { it })

                // Species bypasses highlighting, as the filter never matches on species.
                speciesName(patient.species?.name ?: applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_species))

                clickListener { _, _, _, _ ->
                    itemClicked(patient)
                }
            }
            .let { add(it) }
        }
    }

    override val title: String get() {
        return activity!!.getString(vet.inpulse.android.R.string.inp_patient_list).also {
            println("wtf patient list title: $it")
        }
    }

    override val inflateMenu: Int get() {
        return R.menu.patient_list_menu
    }

    override fun onToolbarMenuClicked(menuItem: MenuItem): Boolean {
        // Maps each sort menu item to a sorter; any other id returns false, reporting the click as
        // unhandled.
        val sorter = when(menuItem.itemId) {
            R.id.name_ascending -> PatientSorter.NameSort(PatientSortOrder.ASCENDING)
            R.id.name_descending -> PatientSorter.NameSort(PatientSortOrder.DESCENDING)

            R.id.owner_ascending -> PatientSorter.OwnerSort(PatientSortOrder.ASCENDING)
            R.id.owner_descending -> PatientSorter.OwnerSort(PatientSortOrder.DESCENDING)

            R.id.breed_ascending -> PatientSorter.BreedSort(PatientSortOrder.ASCENDING)
            R.id.breed_descending -> PatientSorter.BreedSort(PatientSortOrder.DESCENDING)

            else -> {
                return false
            }
        }
        setSorter(sorter)
        return true
    }

    override val mapper: Function<List<PatientItem>, List<PatientItem>> get() {
        // Item and display types are both PatientItem, so the list passes through as is.
        return Function { patients -> patients }
    }

    override fun onItemClicked(item: PatientItem): Boolean {
        router.pushController(RouterTransaction.with(PatientEditController2.editPatient(item.id))
            .pushChangeHandler(FadeChangeHandler())
            .popChangeHandler(FadeChangeHandler()))

        return true
    }
}
