/*
 * Shows the event list for one anesthetic record stored in the client data repository. A caller
 * starts it with the intent from eventsFromRecord, which carries the record id as a string.
 * onCreate parses that id, loads the record in a coroutine, and finds the time of its first
 * recorded data. On success it attaches a Conductor router whose root is an
 * EventsFromRecordController, and back presses are routed through that router. On failure the
 * error is only logged and the router is never assigned.
 */
package vet.inpulse.inmonitor.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.UUID
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.toUuid

class EventManagerActivity : AppCompatActivity(), KoinComponent {
    companion object {
        const val KEY_RECORD_ID = "EventManagerActivity.recordId"

        @JvmStatic
        fun eventsFromRecord(context: Context, recordId: UUID) = Intent(context, EventManagerActivity::class.java).also {
            it.putExtra(KEY_RECORD_ID, recordId.toString())
        }
    }

    private val logger = appLogModule.getLogger(EventManagerActivity::class)

    override fun onBackPressed() {
        // The router only exists once the record has been loaded
        if (!this::router.isInitialized || !router.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drug_manager)
        val container = findViewById<FrameLayout>(R.id.container)
        // Both non-null assertions throw if the activity was started without the record id extra.
        val recordId = intent!!.getStringExtra(KEY_RECORD_ID)!!.toUuid()
        val clientDataRepository = get<ClientDataRepository>()

        // lifecycleScope cancels this coroutine when the activity is destroyed, so a slow load
        // cannot attach a router afterwards.
        lifecycleScope.launch {
            // mapCatching turns an exception from getOrThrow into a failed result, so the single
            // onFailure handler covers both the record load and the time lookup.
            clientDataRepository.loadAnestheticRecord(recordId).mapCatching { record ->
                // Falls back to the record start when there is no recorded data yet
                clientDataRepository.calculateFirstRecordDataTimeOrNull(recordId).getOrThrow()
                    ?: record.recordStart
            }.onSuccess { startTime ->
                router = Conductor.attachRouter(this@EventManagerActivity, container!!, savedInstanceState)
                // After recreation, attachRouter restores the saved backstack, so the root is only
                // set on a fresh router.
                if (!router.hasRootController()) {
                    router.setRoot(
                        RouterTransaction.with(
                            EventsFromRecordController.fromRecord(
                                recordId,
                                startTime
                            )
                        )
                    )
                }

                // Closes the activity once the last controller has been popped
                router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
                    override fun onChangeStarted(
                        to: Controller?,
                        from: Controller?,
                        isPush: Boolean,
                        container: ViewGroup,
                        handler: ControllerChangeHandler,
                    ) {
                    }

                    override fun onChangeCompleted(
                        to: Controller?,
                        from: Controller?,
                        isPush: Boolean,
                        container: ViewGroup,
                        handler: ControllerChangeHandler,
                    ) {
                        if (router.backstackSize <= 0) finish()
                    }
                })

            }.onFailure { logger.e(it) { "Failed to load anesthetic record $recordId" } }
        }
    }

    /**
     * Assigned only on the success path, so any code that reads it earlier must check
     * isInitialized first.
     */
    lateinit var router: Router
    private val disposables = CompositeDisposable()
}
