/*
 * Shows a monitor record's events as a time-ordered list where each event can be edited or
 * deleted, with the data repository as the source. The record id and reference time come from the
 * Bundle built by fromRecord. onPostViewBound sets up the RecyclerView, fab and toolbar and starts
 * loadEvents. loadEvents fetches the events, sorts them by timestamp, turns them into
 * EventViewModel rows and submits the rows to the ListAdapter. Tapping a row or the fab opens
 * EventDialog, and closing it reloads the list; a delete tap removes the event and reloads if that
 * succeeds.
 */
package vet.inpulse.inmonitor.profiles

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import java.util.UUID

import kotlinx.coroutines.launch

import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.EventDialog
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.getDateString
import vet.inpulse.inmonitor.utils.toUuid

/**
 * [ToolbarController] to display and manage the events of a monitor record.
 */
class EventsFromRecordController(bundle: Bundle) : ToolbarController(bundle) {

    /**
     * The id is stored as a string by fromRecord and parsed back here; a Bundle without this key
     * throws a NullPointerException when the controller is constructed.
     */
    private val recordId = bundle.getString(KEY_RECORD_ID)!!.toUuid()
    /**
     * Bundle.getLong returns 0 when the key is absent; the value is only handed on to EventDialog.
     */
    private val refTime = bundle.getLong(KEY_REF_TIME)

    override fun getContentLayoutId(): Int = R.layout.recycler_view_content

    private val callback = object : DiffUtil.ItemCallback<EventViewModel>() {

        // Rows keep their identity by event id, so an edited event is treated as a change to the
        // same row rather than a removal followed by an insertion.
        override fun areItemsTheSame(oldItem: EventViewModel, newItem: EventViewModel): Boolean =
            oldItem.event.id == newItem.event.id

        // Data class equality compares every field, including isFirst and isLast. So when an event
        // is appended, the old last row counts as changed and is rebound to show its bottom line.
        override fun areContentsTheSame(oldItem: EventViewModel, newItem: EventViewModel): Boolean =
            oldItem == newItem
    }

    /**
     * Row taps go to showEventsPopup. Deletes of events without an id are ignored. A failed delete
     * is only logged and the list stays as it was.
     */
    private val adapter =
        EventListAdapter(callback, ::showEventsPopup, { event ->
            val id = event.id ?: return@EventListAdapter
            scope.launch {
                dataRepo.deleteMonitorEvent(id, recordId)
                    .onSuccess { loadEvents() }
                    .onFailure { getLogger().e(it) { "failed to save monitor event on record $recordId: $event" } }
            }
        })

    override fun onPostViewBound(view: View) {

        // recycler view
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@EventsFromRecordController.adapter
        }

        // loadEvents suspends, so the first load runs in the controller's coroutine scope.
        scope.launch { loadEvents() }

        // set the fab
        fab.apply {
            setImageResource(R.drawable.ic_add_black_24dp)
            // Passing null opens the dialog without an existing event, for adding one.
            setOnClickListener { showEventsPopup(null) }
        }

        // set the toolbar
        toolbar.apply {
            setTitle(vet.inpulse.android.R.string.inp_manage_events)
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { router.popCurrentController() }
        }

        super.onPostViewBound(view)
    }

    private fun showEventsPopup(event: MonitorEventElement?) {

        // Throws if the controller has no activity; the dialog is registered with disposables.
        EventDialog(activity!!, dataRepo, recordId, refTime, event).let {
            it.disposeTo(disposables)
            // The list reloads on every dismissal, whether or not anything was saved, so changes
            // made in the dialog appear.
            it.setOnDismissListener { scope.launch { loadEvents() } }
            it.show()
        }
    }

    private suspend fun loadEvents() {

        // On failure the error is only logged and the displayed list is kept.
        dataRepo.loadMonitorEvents(recordId)
            .onSuccess { monitorEvents ->

                val eventModels = monitorEvents
                    .sortedBy {
                        // Ascending, stable sort: index 0 is the earliest event, and events with
                        // equal timestamps keep the repository's order.
                        it.timestamp
                    }
                    .mapIndexed { index, monitorEventElement ->

                        val text = when (monitorEventElement.eventType) {
                            // Custom events show their own description; the other known types show
                            // fixed localized labels.
                            MonitorEventType.CUSTOM -> monitorEventElement.eventDescription!!
                            MonitorEventType.SURGERY_START -> activity!!.getString(vet.inpulse.android.R.string.inp_surgery_start)
                            MonitorEventType.SURGERY_END -> activity!!.getString(vet.inpulse.android.R.string.inp_surgery_end)
                            MonitorEventType.DEATH -> activity!!.getString(vet.inpulse.android.R.string.inp_death)
                            else -> throw IllegalArgumentException("event type cannot be null")
                        }

                        val time = activity!!.getDateString(
                            monitorEventElement.timestamp,
                            vet.inpulse.android.R.string.inp_not_set
                        )

                        // Custom events use the ecg color, death uses the accent color, and every
                        // other type uses the primary color.
                        val markerColor = when (monitorEventElement.eventType) {

                            MonitorEventType.CUSTOM -> {
                                ContextCompat.getColor(activity!!, R.color.ecg)
                            }
                            MonitorEventType.DEATH -> {
                                ContextCompat.getColor(activity!!, R.color.colorAccent)
                            }
                            else -> {
                                ContextCompat.getColor(activity!!, R.color.colorPrimary)
                            }
                        }

                        // The flags come from the sorted index: with 3 events, index 0 is first
                        // and index 2 is last. A single event is both, so both of its connector
                        // lines are hidden.
                        EventViewModel(
                            text,
                            time,
                            index == 0,
                            index == monitorEvents.size - 1,
                            markerColor,
                            monitorEventElement
                        )
                    }

                // Replaces the whole list; ListAdapter diffs it against the current one with the
                // callback above.
                adapter.submitList(eventModels)
            }
            .onFailure { getLogger().e(it) { "failed to load monitor events" } }
    }

    data class EventViewModel(
        val label: String,
        val time: String,
        val isFirst: Boolean,
        val isLast: Boolean,
        val markerColor: Int,
        val event: MonitorEventElement
    )

    class EventListAdapter(
        callback: DiffUtil.ItemCallback<EventViewModel>,
        val editListener: (MonitorEventElement) -> Unit,
        val deleteListener: (MonitorEventElement) -> Unit
    ) : ListAdapter<EventViewModel, EventViewHolder>(callback) {

        /**
         * Created from the first parent's context and reused for later rows.
         */
        var inflater: LayoutInflater? = null

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {

            val item = getItem(position)

            holder.label.text = item.label
            holder.time.text = item.time
            // INVISIBLE rather than GONE keeps the space, so markers stay aligned while the
            // timeline line stops at the first and last events.
            holder.topLine.visibility = if (item.isFirst) View.INVISIBLE else View.VISIBLE
            holder.bottomLine.visibility = if (item.isLast) View.INVISIBLE else View.VISIBLE
            // SRC mode draws the row's color in place of the drawable's own colors.
            holder.marker.setColorFilter(item.markerColor, PorterDuff.Mode.SRC)

            // Listeners are set again on every bind and capture the current item, so a recycled
            // holder always acts on the event it now shows.
            holder.root.setOnClickListener { editListener(item.event) }
            holder.delete.setOnClickListener { deleteListener(item.event) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {

            if (inflater == null) {
                inflater = LayoutInflater.from(parent.context)
            }

            inflater!!.inflate(R.layout.event_list_item, parent, false).let {
                return EventViewHolder(it)
            }
        }

    }

    /**
     * Looks up each child view once per holder, so binding does not search the layout again.
     */
    class EventViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

        val label: TextView = root.findViewById(R.id.event_label)
        val time: TextView = root.findViewById(R.id.event_time)
        val topLine: ImageView = root.findViewById(R.id.top_line)
        val bottomLine: ImageView = root.findViewById(R.id.bottom_line)
        val marker: ImageView = root.findViewById(R.id.event_marker)
        val delete: ImageButton = root.findViewById(R.id.delete)
    }

    companion object {

        const val KEY_RECORD_ID = "EventsFromRecordController.recordId"
        const val KEY_REF_TIME = "EventsFromRecordController.refTime"

        /**
         * Controller for the monitor record [recordId].
         * [refTime] is passed on to the event dialog.
         */
        fun fromRecord(recordId: UUID, refTime: Long) =
            Bundle().apply {
                // The UUID is written as a string, which the constructor reads back with toUuid.
                putString(KEY_RECORD_ID, recordId.toString())
                putLong(KEY_REF_TIME, refTime)
            }.let {
                EventsFromRecordController(it)
            }
    }
}
