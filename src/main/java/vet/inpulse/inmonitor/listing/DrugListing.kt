/*
 * Shows every drug item from the data repository as a list on top of EntityListingController, with
 * filtering and sorting passed through unchanged. The item loader emits the repository list once,
 * and buildModels turns each item into a text row whose click goes to itemClicked. The floating
 * button loads the list again and opens an infusion dialog for a new random id and the current
 * time.
 */
package vet.inpulse.inmonitor.listing

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.functions.Function
import java.util.UUID
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.SimpleRecyclerTextBindingModel_
import vet.inpulse.inmonitor.utils.DrugInfusionDialog
import vet.inpulse.inmonitor.utils.SimpleTextRecyclerAdapter
import vet.inpulse.inmonitor.utils.disposeTo

/**
 * The base class gets an empty string and an ascending DrugSort. itemFilter keeps every item and
 * itemSorter ignores the sorter and returns the data as given, so rows appear in repository order.
 */
internal class DrugListing(bundle: Bundle) : EntityListingController<
        DrugItem,
        DrugItem,
        DrugSorter,
        >(
    bundle,
    "",
    DrugSorter.DrugSort(DrugSortOrder.ASCENDING),
    itemLoader = { controller ->
        flow {
            // getOrThrow rethrows a failed repository result inside the flow, so a load error
            // reaches the flow's collector instead of showing up as an empty list.
            emit(controller.dataRepo.listAllDrugItems().getOrThrow())
        }
    },
    itemFilter = { _, _ -> true },
    itemSorter = { _, data -> data }
) {
    override val mapper: Function<List<DrugItem>, List<DrugItem>>
        get() = Function { list -> list }

    override val fabListener: View.OnClickListener
        get() = View.OnClickListener {
            // The dialog needs the full drug list up front, so the list is loaded on each click,
            // off the UI thread, and the dialog is shown once it arrives.
            scope.launch {
                // If the load fails, the coroutine just ends. If the controller has no activity by
                // the time the list arrives, the dialog is skipped.
                val list = dataRepo.listAllDrugItems().getOrElse { return@launch }
                val act = activity ?: return@launch
                val dialog = DrugInfusionDialog(
                    act,
                    UUID.randomUUID(),
                    System.currentTimeMillis(),
                    list,
                    null
                )
                dialog.show()
                dialog.disposeTo(disposables)
            }
        }

    // This throws if it is read while the controller has no activity.
    override val title: String
        get() = activity!!.getString(vet.inpulse.android.R.string.inp_drugs)

    override fun buildModels(data: List<DrugItem>): EpoxyController.() -> Unit = {
        data.forEach { drugItem ->
            add(SimpleRecyclerTextBindingModel_().apply {
                text(strings.getDrugName(drugItem))
                clickListener { model_, _, _, _ ->
                    itemClicked(drugItem)
                }
            })
        }
    }

    override val emptyViewLayout: Int get() = R.layout.list_empty_view

    override fun onPostViewBound(view: View) {
        super.onPostViewBound(view)
    }

    private val stringConverter: SimpleTextRecyclerAdapter.StringConverter<DrugItem> =
        SimpleTextRecyclerAdapter.StringConverter { item -> strings.getDrugName(item) }

    override fun onToolbarMenuClicked(menuItem: MenuItem): Boolean =
        false

    override fun onItemClicked(item: DrugItem): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun showAllDrugs(): DrugListing =
            DrugListing(Bundle.EMPTY)
    }
}
