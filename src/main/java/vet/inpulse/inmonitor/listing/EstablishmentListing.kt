/*
 * Shows the establishment list screen on top of the generic entity listing controller, supplying
 * it with a data source, a text filter, a sort function and Epoxy row models. Establishments are
 * observed from the data repository and pre-sorted by name. The base class then filters them by
 * pattern and re-sorts them with the active EstablishmentSorter, starting from name ascending.
 * Toolbar menu items swap the sorter, tapping a row opens the editor for that establishment, and
 * the floating button opens a blank editor, all with fade transitions.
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
import kotlinx.coroutines.flow.map
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.inmonitor.EstablishmentItemBindingModel_
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.EstablishmentSortOrder.ASCENDING
import vet.inpulse.inmonitor.listing.EstablishmentSortOrder.DESCENDING
import vet.inpulse.inmonitor.profiles.EstablishmentEditController
import vet.inpulse.inmonitor.utils.containsNormalized

class EstablishmentListing(bundle: Bundle) :
    EntityListingController<Establishment, Establishment, EstablishmentSorter>(
        bundle, "",
        EstablishmentSorter.NameSort(
            ASCENDING
        ),
        {
            /**
             * The first emission is already name-ascending, which matches the default sorter
             * passed just above.
             */
            it.dataRepo.observeEstablishments()
                .map { it.sortedBy(Establishment::name) }
        },
        { pattern, item -> item.name.containsNormalized(pattern) },
        { sorter, data ->
            when (sorter) {
                is EstablishmentSorter.NameSort ->
                    when (sorter.order) {
                        // The sealed EstablishmentSorter has only NameSort, so the outer when
                        // needs no else branch; adding a subclass means adding a branch here.
                        ASCENDING -> data.sortedBy(Establishment::name)
                        DESCENDING -> data.sortedByDescending(Establishment::name)
                    }
            }
        }
    ) {
    companion object {
        /**
         * Stores the request code in the arguments and sets the target only when it implements
         * ListPickReceiver, so any other target is silently dropped.
         */
        @JvmStatic
        fun listAllEstablishments(
            requestCode: Int = 0,
            target: Controller? = null
        ): EstablishmentListing {
            val args = Bundle()
            args.putInt(EntityListingController.KEY_REQUEST_CODE, requestCode)
            val instance = EstablishmentListing(args)
            if (target is ListPickReceiver) {
                instance.targetController = target
            }
            return instance
        }
    }

    override val title: String get() =
        activity!!.getString(vet.inpulse.android.R.string.inp_establishment_list)

    override val mapper: Function<List<Establishment>, List<Establishment>> get() =
        Function { establishments -> establishments }

    // Each row's Epoxy id comes from the id's mostSignificantBits. The name is passed with the
    // current pattern for highlighting plus a no-name fallback string, and a missing phone is
    // replaced by a placeholder resource.
    override fun buildModels(data: List<Establishment>): EpoxyController.() -> Unit =
        {
            data.forEach { item: Establishment ->
                EstablishmentItemBindingModel_()
                    .id(item.id?.mostSignificantBits)
                    .establishmentName(
                        highlightIfFilterMatchesOrSwap(
                            item.name,
                            pattern,
                            applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_name)
                        ) { it }
                    )
                    .phone(item.phone.ifNullReplace(vet.inpulse.android.R.string.inp_no_phone))
                    .clickListener { _, _, _, _ ->
                        itemClicked(item)
                    }
                    .also { add(it) }
            }
        }

    override val emptyViewLayout: Int get() = R.layout.list_empty_view

    override val fabListener: View.OnClickListener get() = View.OnClickListener { _ ->
        router.pushController(
            RouterTransaction
                .with(
                    EstablishmentEditController.newEstablishment()
                )
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler())
        )
    }

    override fun onToolbarMenuClicked(menuItem: MenuItem): Boolean {
        // A menu id other than the two name orders returns false before setSorter runs, so the
        // current sort stays unchanged.
        setSorter(when (menuItem.itemId) {
            R.id.name_ascending -> EstablishmentSorter.NameSort(ASCENDING)
            R.id.name_descending -> EstablishmentSorter.NameSort(DESCENDING)
            else -> return false
        })
        return true
    }

    override val inflateMenu: Int get() = R.menu.establishment_list_menu

    // Opens the editor for this establishment's id and reports the click as handled.
    override fun onItemClicked(item: Establishment): Boolean {
        router.pushController(
            RouterTransaction
                .with(EstablishmentEditController.editEstablishment(item.id))
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler())

        )
        return true
    }
}
