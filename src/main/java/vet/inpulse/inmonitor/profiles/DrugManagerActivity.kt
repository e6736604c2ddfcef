/*
 * Opens the drug list for one anesthetic record, identified by a UUID string in the launching
 * intent. onCreate reads the id, then loads the record and its first data time in a lifecycle
 * coroutine. On success it attaches a Conductor router to the container, sets the root controller
 * from that id and time, and finishes the activity when the backstack empties. On failure the
 * error is logged and the router stays unassigned, which onBackPressed checks before delegating
 * back presses to it.
 */
package vet.inpulse.inmonitor.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.toUuid

class DrugManagerActivity : AppCompatActivity(), KoinComponent {

    /**
     * Assigned only in the success branch of the coroutine in onCreate, so any access must first
     * check isInitialized.
     */
    lateinit var router: Router

    private val disposables = CompositeDisposable()

    private val logger = appLogModule.getLogger(DrugManagerActivity::class)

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
        // The !! throws if the extra is absent, so callers should build the intent with
        // infusionsFromRecord.
        val id = intent.getStringExtra(KEY_RECORD_ID)!!.toUuid()
        val repository = get<ClientDataRepository>()
        lifecycleScope.launch {
            // Uses the first data time of the record, or its start when there is no data yet
            val dataTimeResult = repository.loadAnestheticRecord(id).mapCatching { record ->
                repository.calculateFirstRecordDataTimeOrNull(id).getOrThrow() ?: record.recordStart
            }
            dataTimeResult
                .onSuccess {
                    // attachRouter restores any saved backstack from savedInstanceState, which is
                    // why the root is set only when none exists; otherwise a recreated activity
                    // would get a second root.
                    router = Conductor.attachRouter(this@DrugManagerActivity, container!!, savedInstanceState)
                    if (!router.hasRootController()) {
                        router.setRoot(RouterTransaction.with(DrugsFromExamController.loadDrugsFromRecord(id, it)))
                    }
                    router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
                        // Closes the activity once the backstack is empty
                        override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
                            // Runs after every controller change, so popping the last controller
                            // closes the activity.
                            if (router.backstackSize <= 0) {
                                finish()
                            }
                        }

                        override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) = Unit
                    })
                }

            // Checked separately from onSuccess on the same Result, so a failure only logs and
            // leaves the screen without a router.
            dataTimeResult.exceptionOrNull()?.let {
                logger.e(it) { "failed ot load record $id" }
            }
        }
    }

    companion object {
        const val KEY_RECORD_ID = "DrugManagerActivity.recordId"

        @JvmStatic
        fun infusionsFromRecord(context: Context, recordId: UUID) = Intent(context, DrugManagerActivity::class.java).apply {
            putExtra(KEY_RECORD_ID, recordId.toString())
        }
    }
}
