/*
 * Shows a dialog that creates a new monitor event for a record, or edits the one passed in, and
 * saves it through the repository. onCreate fills the title, time and event-type chip from the
 * optional event. The time picker writes into selectedTime, which the save button reads later.
 * Saving runs in a coroutine on scope and closes the dialog only on success. onCreate must run
 * before dismiss, because dismiss uses the lateinit binding.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import android.os.Bundle
import androidx.core.view.isGone
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.launch
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.databinding.EventDialogBinding

/**
 * Dialog for creating a new monitor event or editing an existing one.
 *
 * @param context The base context.
 */
class EventDialog(context: Context, val dataRepo: ClientDataRepository, val recordId: UUID, private val refTime: Long, private val event: MonitorEventElement? = null) :
    BaseDialog(context) {
    val logger = appLogModule.getLogger(EventDialog::class)
    private lateinit var binding: EventDialogBinding

    /**
     * Stays null until the user picks a time or an existing event supplies one. Save then falls
     * back to a time computed from refTime and the current clock.
     */
    private var selectedTime: Long? = null

    override fun dismiss() {
        // Reads the lateinit binding, so calling this before onCreate throws
        // UninitializedPropertyAccessException.
        binding.unbind()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.eventDialogContent.title.text = context.getText(if (event == null) vet.inpulse.android.R.string.inp_new_event else vet.inpulse.android.R.string.inp_edit_event)

        // Setup default selected time
        selectedTime = event?.timestamp
        binding.eventDialogContent.timeOfEvent.text = context.getDateString(event?.timestamp, vet.inpulse.android.R.string.inp_not_set)

        // Set showing time picker when date field is clicked.
        binding.eventDialogContent.timeOfEvent.setOnClickListener {
            // When editing, the picker starts from the event's own timestamp; when creating, it
            // starts from the current time. refTime is passed beside it as a Calendar.
            val min = event?.timestamp?.toCalendar() ?: Calendar.getInstance()
            // The returned picker handle goes to disposables so it is released together with the
            // dialog.
            openTimePickerDialog(context, refTime.toCalendar(), min) {
                selectedTime = it
                binding.eventDialogContent.timeOfEvent.text = context.getDateString(it)
            }.disposeTo(disposables)
        }

        // Show the custom event text when custom event is selected.
        binding.eventDialogContent.eventTypes.setOnCheckedChangeListener { _, id -> binding.eventDialogContent.customEventTextLayout.isGone = id != R.id.custom }

        // Update the selection of the event type.
        binding.eventDialogContent.eventTypes.check(
            when (event?.eventType) {
                // A null event or an unlisted type falls through to surgery_start, which is the
                // default for new events.
                MonitorEventType.SURGERY_END -> R.id.surgery_end
                MonitorEventType.DEATH -> R.id.death
                MonitorEventType.CUSTOM -> R.id.custom
                else -> R.id.surgery_start
            }
        )

        // Setup custom event text.
        binding.eventDialogContent.customEventTextLayout.isGone = binding.eventDialogContent.eventTypes.checkedChipId != R.id.custom
        binding.eventDialogContent.customEventEditText.setText(event?.eventDescription)

        // Setup save button.
        binding.eventDialogContent.save.setOnClickListener {
            // Picking no time gives a timestamp taken at the moment of saving, not when the dialog
            // was opened.
            val t = selectedTime ?: getTimeBasedOnReference(refTime, System.currentTimeMillis())

            val type = when (binding.eventDialogContent.eventTypes.checkedChipId) {
                R.id.surgery_end -> MonitorEventType.SURGERY_END
                R.id.death -> MonitorEventType.DEATH
                R.id.custom -> MonitorEventType.CUSTOM
                else -> MonitorEventType.SURGERY_START
            }

            // Text typed while Custom was selected is dropped if the user then switches to another
            // chip.
            val customText = if (binding.eventDialogContent.eventTypes.checkedChipId == R.id.custom) {
                binding.eventDialogContent.customEventEditText.text.toString()
            } else {
                null
            }

            // Passes the edited event's id, or null when a new event is being created.
            val monitorEvent = MonitorEventElement(t, customText, type, event?.id)

            // On failure the dialog stays open and the error is only logged, so the user can press
            // save again.
            scope.launch {
                dataRepo.saveMonitorEvent(monitorEvent, recordId).onSuccess {
                    dismiss()
                }.onFailure {
                    logger.e(it) { "Failed to save monitor event" }
                }
            }
        }
    }
}
