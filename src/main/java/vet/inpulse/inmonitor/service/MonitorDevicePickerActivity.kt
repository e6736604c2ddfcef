/*
 * Collects the launch options for the monitor device picker screen and exposes them as args, and
 * gives companion builders that write those options into an Intent. Callers take the returned
 * Intent and start it themselves. onCreate then reads back the same keys: the onlyConfig key
 * defined here and the presentation, species and record keys owned by MonitorAcquisitionActivity.
 * The builders and onCreate must stay in agreement on these keys and their value types.
 */
package vet.inpulse.inmonitor.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.R
import vet.inpulse.shared.all.utils.toUuidOrNull

class MonitorDevicePickerActivity : AppCompatActivity() {

    /**
     * Holds the extras parsed in onCreate; species is a species dbId, or 0 when the extra is
     * absent.
     */
    data class MonitorDevicePickerActivityArgs(
        val isPresentation: Boolean,
        val onlyConfig: Boolean,
        val species: Int,
        val recordId: UUID?,
    )

    /**
     * Null until onCreate runs, where it is assigned before the layout is inflated.
     */
    var args: MonitorDevicePickerActivityArgs? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onlyConfig = intent.getBooleanExtra(KEY_ONLY_CONFIG, false)
        val isPresentation =
            intent.getBooleanExtra(MonitorAcquisitionActivity.KEY_PRESENTATION, false)
        val species = intent.getIntExtra(MonitorAcquisitionActivity.KEY_SPECIES, 0)
        // The record id travels as UUID.toString(), and getStringExtra yields null when the
        // builder was given no record.
        val record = intent.getStringExtra(MonitorAcquisitionActivity.KEY_RECORD_UUID).toUuidOrNull()
        args = MonitorDevicePickerActivityArgs(
            isPresentation = isPresentation,
            onlyConfig = onlyConfig,
            species = species,
            recordId = record,
        )
        setContentView(R.layout.activity_monitor_device_picker)
    }

    companion object {
        const val KEY_ONLY_CONFIG = "MonitorDevicePickerActivity.onlyConfig"

        /**
         * Returns an Intent without starting it; species is stored as its dbId Int, which onCreate
         * reads with getIntExtra.
         */
        @JvmOverloads
        fun startAcquisitionWithRecord(
            context: Context,
            species: KnownSpecies,
            onlyConfig: Boolean = false,
            recordUuid: UUID? = null,
            presentation: Boolean = false
        ) = Intent(context, MonitorDevicePickerActivity::class.java).apply {
            putExtra(KEY_ONLY_CONFIG, onlyConfig)
            putExtra(MonitorAcquisitionActivity.KEY_PRESENTATION, presentation)
            putExtra(MonitorAcquisitionActivity.KEY_SPECIES, species.dbId)
            if (recordUuid != null) {
                putExtra(MonitorAcquisitionActivity.KEY_RECORD_UUID, recordUuid.toString())
            }
        }

        @JvmOverloads
        fun startAcquisitionPresentation(context: Context) =
            Intent(context, MonitorDevicePickerActivity::class.java).apply {
                putExtra(KEY_ONLY_CONFIG, false)
                putExtra(MonitorAcquisitionActivity.KEY_PRESENTATION, true)
                putExtra(MonitorAcquisitionActivity.KEY_SPECIES, KnownSpecies.DOG.dbId)
            }
    }
}
