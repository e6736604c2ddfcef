/*
 * Shows the error message left by a failed background sync job, queried from WorkManager in a
 * coroutine bound to the activity lifecycle. The toolbar's navigation button closes the screen.
 */
package vet.inpulse.inmonitor.sync

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import kotlinx.coroutines.launch
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.inmonitor.databinding.ActivitySyncErrorOutputBinding

class SyncErrorOutputActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySyncErrorOutputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // await suspends until WorkManager answers, and the coroutine is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            val workManager = WorkManager.getInstance(this@SyncErrorOutputActivity)
            // Shows the first FAILED sync job, by the tag and "error" key that the sync work writes.
            val info = workManager.getWorkInfosByTag(SyncWorkerShared.WORK_MANAGER_UNIQUE_WORK_NAME).await()
                .find { it.state == WorkInfo.State.FAILED }
            if (info != null) {
                // getString returns null when the failed job wrote no error value.
                binding.syncErrorText.text = info.outputData.getString("error")
            } else {
                binding.syncErrorText.text = "No errors."
            }
        }
    }
}
