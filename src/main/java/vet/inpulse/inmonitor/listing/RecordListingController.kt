/*
 * Shows a searchable, sortable list of anesthetic records, optionally limited to one establishment
 * whose UUID is carried in the controller's bundle. The base listing controller receives a loader,
 * a filter and a sorter as lambdas. The loader observes the repository, debounces for 100 ms,
 * orders records by start date and may drop records from other clinics. The filter and sorter then
 * apply the current search pattern and the sorter picked from the toolbar menu. buildModels turns
 * the final list into Epoxy rows, and a tapped row opens the record editor once the repository
 * reports whether the record holds data.
 */
package vet.inpulse.inmonitor.listing

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import io.reactivex.rxjava3.functions.Function
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem
import vet.inpulse.core.client.persistence.domain.StreamSyncStatus
import vet.inpulse.inmonitor.AnestheticRegisterItemBindingModel_
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.profiles.RecordEditController
import vet.inpulse.inmonitor.utils.containsNormalized
import vet.inpulse.inmonitor.utils.toUuid

/**
 * Bundle key for the establishment UUID, stored as a string; when it is absent, records from every
 * clinic are listed.
 */
private const val ESTABLISHMENT_ID_KEY = "RecordListingController.establishment_id"

class RecordListingController(bundle: Bundle) :
    EntityListingController<AnestheticRecordItem, AnestheticRecordItem, RecordSorter>(
        bundle,
        defaultPattern = "",
        defaultSorter = RecordSorter.DateSort(RecordSortOrder.DESCENDING),
        itemLoader = {
            it.dataRepo.observeAnestheticRecords()
                .debounce(100.toDuration(DurationUnit.MILLISECONDS))
                .map { it.sortedBy(AnestheticRecordItem::dateStartedLong) }
                .run {
                    // When the bundle holds an id that converts to a UUID, a further map keeps
                    // only records whose clinicId equals it; otherwise the flow passes through
                    // unchanged.
                    bundle.getString(ESTABLISHMENT_ID_KEY)?.toUuid()?.let { clinicId ->
                        map { registers ->
                            registers.filter { it.clinicId == clinicId }
                        }
                    } ?: this
                }
        },
        itemFilter = { pattern, item ->
            // when there is no search defined, it's always true
            pattern.isBlank()
                    || item.refCode?.containsNormalized(pattern) == true
                    || item.patientName?.containsNormalized(pattern) == true
                    || item.ownerName?.containsNormalized(pattern) == true
        },
        itemSorter = { sorter, items ->
            when (sorter) {
                is RecordSorter.RefCodeSort -> {
                    // sortedBy treats a null refCode as smaller than any value, so records without
                    // a reference code come first when ascending and last when descending.
                    when (sorter.order) {
                        RecordSortOrder.ASCENDING -> {
                            items.sortedBy(AnestheticRecordItem::refCode)
                        }
                        RecordSortOrder.DESCENDING -> {
                            items.sortedByDescending(AnestheticRecordItem::refCode)
                        }
                    }
                }
                is RecordSorter.DateSort -> {
                    // Same null ordering as for refCode: a null dateStartedLong sorts first
                    // ascending and last descending.
                    when (sorter.order) {
                        RecordSortOrder.ASCENDING -> {
                            items.sortedBy(AnestheticRecordItem::dateStartedLong)
                        }
                        RecordSortOrder.DESCENDING -> {
                            items.sortedByDescending(AnestheticRecordItem::dateStartedLong)
                        }
                    }
                }
            }
        }) {


    companion object {
        /**
         * An empty bundle has no establishment key, so neither the loader nor the clinicId field
         * filters anything.
         */
        @JvmStatic
        fun listAllRecords() = RecordListingController(Bundle())

        @JvmStatic
        fun listRecordsFromEstablishment(establishmentId: UUID) =
            RecordListingController(Bundle().apply {
                // Written as a string because the loader and the clinicId field both read it back
                // with getString and toUuid.
                putString(ESTABLISHMENT_ID_KEY, establishmentId.toString())
            })
    }

    // Parsed the same way as in the loader; a non-null value also triggers the establishment-name
    // lookup for the toolbar title.
    private val clinicId: UUID? = args.getString(ESTABLISHMENT_ID_KEY)?.toUuid()

    // The floating button opens the editor for a new record, with a fade used for both push and
    // pop.
    override val fabListener: View.OnClickListener = View.OnClickListener {
        router.pushController(
            RouterTransaction
                .with(RecordEditController.newRecord())
                .pushChangeHandler(FadeChangeHandler())
                .popChangeHandler(FadeChangeHandler())
        )
    }

    override val emptyViewLayout: Int = R.layout.list_empty_view
    override val inflateMenu: Int = R.menu.record_list_menu
    // Identity mapping, since the loaded items and the displayed items are the same type.
    override val mapper: Function<List<AnestheticRecordItem>, List<AnestheticRecordItem>> = Function { it }

    override fun onViewBound(view: View, container: ViewGroup) {
        super.onViewBound(view, container)
        if (clinicId != null) {
            // The establishment lookup runs in a coroutine, and the title is set once it finishes. If the
            // lookup fails, it is only logged and the toolbar keeps the title from `title`.
            scope.launch {
                // A successful lookup that returns no establishment sets the title to null.
                dataRepo.loadEstablishment(clinicId)
                    .onSuccess { toolbar.title = it?.name }
                    .onFailure { getLogger().e(it) { "Failed to load establishment $clinicId" } }
            }
        }
    }

    override fun onToolbarMenuClicked(menuItem: MenuItem): Boolean {
        // Maps the four sort menu entries to sorters, and any other item id maps to null.
        val sorter: RecordSorter? = when (menuItem.itemId) {
            R.id.date_ascending -> {
                RecordSorter.DateSort(RecordSortOrder.ASCENDING)
            }
            R.id.date_descending -> {
                RecordSorter.DateSort(RecordSortOrder.DESCENDING)
            }
            R.id.refcode_ascending -> {
                RecordSorter.RefCodeSort(RecordSortOrder.ASCENDING)
            }
            R.id.refcode_descending -> {
                RecordSorter.RefCodeSort(RecordSortOrder.DESCENDING)
            }
            else -> null
        }
        sorter?.also(this::setSorter)
        // Reports the click as handled only when a sorter was chosen, so other menu items are left
        // to other handlers.
        return sorter != null
    }

    // Reading this needs the controller to be attached to an activity, because of the non-null
    // assertion.
    override val title: String
        get() = activity!!.getString(vet.inpulse.android.R.string.inp_record_list)

    override fun buildModels(data: List<AnestheticRecordItem>): EpoxyController.() -> Unit = {
        data.forEach {
            // Each text field is passed with the current search pattern and a placeholder string
            // for when the value is null. The owner field falls back to the owner name stored on
            // the patient. The Epoxy id uses only the upper 64 bits of the record UUID.
            AnestheticRegisterItemBindingModel_()
                .id(it.recordId.mostSignificantBits)
                .refCode(
                    highlightIfFilterMatchesOrSwap(it.refCode,
                        pattern,
                        applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_reference_code)
                    ) { it }
                )
                .patientName(
                    highlightIfFilterMatchesOrSwap(it.patientName,
                        pattern,
                        applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_name)
                    ) { it }
                )
                .ownerName(
                    highlightIfFilterMatchesOrSwap(it.ownerName ?: it.ownerNameFromPatient,
                        pattern,
                        applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_owner)
                    ) { it }
                )
                .breedName(
                    highlightIfFilterMatchesOrSwap(it.breedName,
                        pattern,
                        applicationContext!!.getString(vet.inpulse.android.R.string.inp_no_breed)
                    ) { it }
                )
                .dateStarted(it.dateStarted.ifNullReplace(vet.inpulse.android.R.string.inp_no_date))
                .apply {
                    // FULLY_SYNC and DOWNLOAD_REQUIRED share the cloud-done icon. A null sync
                    // status gives no icon at all.
                    val res: Int? = it.streamsSyncStatus?.let { status ->
                        when (status) {
                            StreamSyncStatus.FULLY_SYNC, StreamSyncStatus.DOWNLOAD_REQUIRED -> {
                                R.drawable.ic_cloud_done_black_outline_24dp
                            }
                            StreamSyncStatus.UPLOAD_REQUIRED -> {
                                R.drawable.ic_cloud_upload_black_outline_24dp
                            }
                            StreamSyncStatus.NO_DATA_AVAILABLE -> {
                                R.drawable.outline_cloud_off_24
                            }
                        }
                    }
                    // INVISIBLE rather than GONE keeps the icon's space, so rows without a status
                    // stay aligned with the rest.
                    statusDrawableVisible(if (res != null) View.VISIBLE else View.INVISIBLE)
                    res?.also { statusDrawable(it) }

                }
                .clickListener { _, _, _, _ ->
                    itemClicked(it)
                }
                .also { model -> add(model) }
        }
    }

    override fun onItemClicked(item: AnestheticRecordItem): Boolean {
        // Navigation waits until the repository says whether the record has any data, and that
        // answer is passed to the editor. A failed check is only logged, so the tap opens nothing.
        scope.launch {
            dataRepo.doesRecordHasAnyData(item.recordId)
                .onSuccess {
                    router.pushController(
                        RouterTransaction
                            .with(RecordEditController.editRecord(item.recordId, it))
                            .pushChangeHandler(FadeChangeHandler())
                            .popChangeHandler(FadeChangeHandler())
                    )
                }
                .onFailure {
                    getLogger().e(it) { "failed to check if record has any data: ${item.recordId}" }
                }
        }
        // Returns true straight away, before the coroutine has finished its check.
        return true
    }

}
