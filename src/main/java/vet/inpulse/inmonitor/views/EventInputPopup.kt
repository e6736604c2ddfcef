/*
 * Shows a popup for adding a monitor event to one record and lists the events already saved for
 * it. The user picks a type with the radio buttons, types a description when the type is custom,
 * and can change the hour and minute. Save turns these into a MonitorEventElement, stores it
 * through the repository and dismisses the popup only on success. Loading and saving run in one
 * main-thread coroutine scope that dismiss cancels, so a dismissed popup is not reused.
 */
package vet.inpulse.inmonitor.views

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Calendar
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.SimpleTextRecyclerAdapter

@SuppressLint("InflateParams")
class EventInputPopup(context: Context, parent: View, recordId: UUID, db: ClientDataRepository) :
  PopupWindow(context) {
  private val logger = appLogModule.getLogger(EventInputPopup::class)
  private val disposables = CompositeDisposable()
  /**
   * The Main dispatcher lets the result callbacks touch views and call dismiss directly, and
   * SupervisorJob keeps one failed child from cancelling the other.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  private val inflater = LayoutInflater.from(context)
  private val content: View = inflater.inflate(R.layout.event_input_popup, null, false)
  private val radioGroup = content.findViewById<RadioGroup>(R.id.radio_group)
  private val customText = content.findViewById<EditText>(R.id.custom_event_text)
  private val eventTime = content.findViewById<TextView>(R.id.event_time)
  /**
   * Epoch milliseconds. It starts at the moment of construction, the time picker replaces it, and
   * save reads it.
   */
  var time: Long
  private val recycler: RecyclerView
  private val customEvent: EditText
  private val saveButton: Button

  init {
    // This listener only fires on user input after init has finished, so customEvent, which is
    // assigned further down, is set by then. Choosing custom clears and enables the text field;
    // any other choice disables it.
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
      when (checkedId) {
        R.id.custom -> {
          customEvent.setText("")
          customEvent.isEnabled = true
        }
        else -> customEvent.isEnabled = false
      }
    }

    // compoundDrawableTintList needs API 23, so on older devices the drawables keep their own
    // colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val tint = ColorStateList.valueOf(eventTime.currentTextColor)
      eventTime.compoundDrawableTintList = tint
    }

    time = Calendar.getInstance().time.time
    setEventTimeText(context)

    eventTime.setOnClickListener {
      val calendar = Calendar.getInstance()
      calendar.timeInMillis = time
      val hour = calendar.get(Calendar.HOUR_OF_DAY)
      val minute = calendar.get(Calendar.MINUTE)
      TimePickerDialog(context, { _, selectedHour, selectedMinute ->
        val selected = Calendar.getInstance()
        selected.set(Calendar.HOUR_OF_DAY, selectedHour)
        selected.set(Calendar.MINUTE, selectedMinute)
        time = selected.time.time
        setEventTimeText(context)
      }, hour, minute, true).show()
    }

    recycler = content.findViewById(R.id.recycler_view)
    recycler.layoutManager = LinearLayoutManager(context)
    val adapter = SimpleTextRecyclerAdapter(
      MonitorEventElement::class.java,
      null,
      { it.eventDescription },
      object : SimpleTextRecyclerAdapter.DiffCallback<MonitorEventElement> {
        // Relies on the element's equals; a null on either side counts as changed.
        override fun areContentsTheSame(oldItem: MonitorEventElement?, newItem: MonitorEventElement?): Boolean {
          if (oldItem != null && newItem != null) {
            return oldItem == newItem
          }
          return false
        }

        override fun areItemsTheSame(oldItem: MonitorEventElement?, newItem: MonitorEventElement?): Boolean {
          if (oldItem != null && newItem != null) {
            val oldId = oldItem.id
            val newId = newItem.id
            // Elements without an id never count as the same item.
            if (oldId != null && newId != null) {
              return oldId == newId
            }
          }
          return false
        }

        override fun compare(o1: MonitorEventElement?, o2: MonitorEventElement?): Int {
          if (o1 != null && o2 != null) {
            // Orders by timestamp ascending. For timestamps 1000 and 4000 it returns -3000, so the
            // first element sorts first.
            return (o1.timestamp - o2.timestamp).toInt()
          }
          return 0
        }
      }
    )
    recycler.adapter = adapter

    // Same view as customText, found by the same id.
    customEvent = content.findViewById(R.id.custom_event_text)
    saveButton = content.findViewById(R.id.save_event)
    saveButton.setOnClickListener {
      // Each radio id maps to one event type; any other checked id throws.
      val type = when (radioGroup.checkedRadioButtonId) {
        R.id.custom -> MonitorEventType.CUSTOM
        R.id.death -> MonitorEventType.DEATH
        R.id.surgery_start -> MonitorEventType.SURGERY_START
        R.id.surgery_end -> MonitorEventType.SURGERY_END
        else -> throw IllegalArgumentException("radio button id is invalid")
      }
      // Custom events store the typed text; the other types store the enum name, such as "DEATH".
      val description = when (type) {
        MonitorEventType.CUSTOM -> customText.text.toString()
        else -> type.name
      }

      val element = MonitorEventElement(
        time,
        description,
        type
      )
      scope.launch {
        // On failure the error is only logged and the popup stays open.
        db.saveMonitorEvent(element, recordId).onSuccess {
          dismiss()
        }.onFailure {
          logger.e(it) { "failed to save monitor event" }
        }
      }
    }

    // Events are loaded once, when the popup is built.
    scope.launch {
      db.loadMonitorEvents(recordId).onSuccess {
        adapter.setItems(it)
      }.onFailure {
        logger.e(it) { "failed to load monitor events" }
      }
    }

    contentView = content
    // Once measured, resize to the content height and re-show centered over the parent.
    content.afterMeasured {
      val height = content.measuredHeight
      setHeight(height)
      // Calls super so the overridden dismiss does not cancel the scope or clear the disposables
      // before the popup is shown again.
      super.dismiss()
      showAtLocation(parent, Gravity.CENTER, 0, 0)
    }
    // A focusable popup lets the EditText receive keyboard input.
    isFocusable = true
  }

  private fun setEventTimeText(context: Context) {
    val text = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME)
    eventTime.text = text
  }

  override fun dismiss() {
    disposables.clear()
    // Cancels any load or save still running. A cancelled scope cannot launch again.
    scope.cancel()
    super.dismiss()
  }
}
