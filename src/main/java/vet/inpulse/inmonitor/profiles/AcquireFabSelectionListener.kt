/*
 * Reacts to a species choice by saving the current record through RecordEditController and then
 * opening the monitor device picker for that record, expecting a result under
 * RECORD_DATA_REQ_CODE. All work runs in a coroutine on the controller's scope, and the listener
 * keeps no state beyond the controller reference. The order is fixed: the record's cached chart is
 * dropped, the record is saved, the picker is started with the saved record's id, and only then is
 * the acquisition logged to analytics.
 */
package vet.inpulse.inmonitor.profiles

import android.content.DialogInterface
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.service.MonitorDevicePickerActivity
import vet.inpulse.inmonitor.utils.logAcquisitionEvent

internal class AcquireFabSelectionListener(
    private val controller: RecordEditController
) : (KnownSpecies) -> Unit {
    override fun invoke(selected: KnownSpecies) {
        controller.scope.launch {
            controller.chartCache.removeFromCache(controller.recordId)

            // The picker needs the saved record's id, so a failed save is logged and ends the
            // coroutine without starting acquisition or logging analytics.
            val record = controller.saveRecord().getOrElse {
                controller.getLogger().e(it) { "Could not save record before acquisition" }
                return@launch
            }

            controller.startActivityForResult(
                MonitorDevicePickerActivity.startAcquisitionWithRecord(
                    controller.activity!!,
                    selected,
                    false,
                    record.id!!
                ),
                RecordEditController.RECORD_DATA_REQ_CODE
            )

            controller.firebaseAnalytics.logAcquisitionEvent(record.id!!, controller.hasData)
        }
    }

    // Starts acquisition with the option picked in a dialog; option 0 means a timed acquisition.
    private fun startAcquisitionFromDialog(
        controller: RecordEditController,
        species: KnownSpecies,
        record: AnestheticRecord,
        dialog: DialogInterface,
        which: Int
    ) {
        val timedAcquisition = which == 0
        // which is the index of the clicked dialog item, and the dialog is dismissed only after
        // the picker has been started.
        controller.startActivityForResult(
            MonitorDevicePickerActivity.startAcquisitionWithRecord(
                controller.activity!!,
                species,
                false,
                record.id!!,
                timedAcquisition
            ),
            RecordEditController.RECORD_DATA_REQ_CODE
        )
        dialog.dismiss()
    }
}
