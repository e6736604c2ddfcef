/*
 * Runs a database sync as an expedited WorkManager job that shows a progress notification in the
 * foreground, and publishes the sync's state through two process-wide StateFlows. A caller creates
 * the notification channel, then calls requestSync. requestSync enqueues at most one unique job,
 * and only when a session exists. When WorkManager runs the job, doWork checks the session again
 * and calls runSync. runSync collects the sync progress flow, maps each event to a Progress value,
 * updates the foreground notification and gathers every error. If any error was seen, doWork posts
 * a separate error notification and returns failure with the error text as output data.
 */
package vet.inpulse.android.sync

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.R
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.core.client.cloudSync.SyncElement
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.cloudSync.SyncManagerDefaults
import vet.inpulse.core.client.cloudSync.SynchronizationProgress
import vet.inpulse.android.utils.appLogModule

private val logger = appLogModule.getLogger("SyncWorkerShared")

/**
 * Implements KoinComponent so that sessionProvider and syncManager come from Koin lazily on first
 * use, while the constructor takes only what CoroutineWorker needs.
 */
class SyncWorkerShared(
    val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), KoinComponent {

    // These are the states observers see through syncProgress. Syncing carries the current step
    // and total step count exactly as the sync flow reports them.
    interface Progress {
        object Idle : Progress
        object Starting : Progress
        data class Syncing(val progress: Int, val total: Int) : Progress
        object Success : Progress
        object NetworkError : Progress
        object Error : Progress
    }

    // State kept here is shared by every instance in the process. isSyncing and syncProgress are
    // read-only views over private flows that only runSync writes, so the UI can observe them
    // without a worker reference. Nothing resets syncProgress to Idle, so it keeps the last run's
    // final state until the next run starts.
    companion object {
        const val SYNC_NOTIFICATION_ID = 19283
        const val SYNC_ERROR_NOTIFICATION_ID = 19284
        const val SYNC_NOTIFICATION_CHANNEL = "SyncWorkerShared.syncNotificationChannel"
        const val WORK_MANAGER_UNIQUE_WORK_NAME = "SyncWorkerShared.syncWorkName"

        private val isSyncing_: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val isSyncing: StateFlow<Boolean> = isSyncing_

        private val syncProgress_: MutableStateFlow<Progress> = MutableStateFlow(Progress.Idle)
        val syncProgress: StateFlow<Progress> = syncProgress_

        /**
         * Must run before any notification uses SYNC_NOTIFICATION_CHANNEL on API 26 and up. Below
         * O, or with no NotificationManager, it does nothing. The channel is created only when no
         * channel with that id exists, so repeated calls leave an existing channel untouched.
         */
        fun createNotificationChannelIfRequired(app: Application) {
            val notificationManager = ContextCompat.getSystemService(app, NotificationManager::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager != null) {
                    val name = app.getString(R.string.inp_synchronization)
                    val mChannel =
                        NotificationChannel(
                            SYNC_NOTIFICATION_CHANNEL,
                            name,
                            NotificationManager.IMPORTANCE_LOW,
                        )
                    if (notificationManager.getNotificationChannel(SYNC_NOTIFICATION_CHANNEL) == null) {
                        notificationManager.createNotificationChannel(mChannel)
                    }
                }
            }
        }

        /**
         * Returns null without enqueueing anything when there is no current session. Otherwise it
         * returns the enqueue Operation, which reports on the enqueue itself and not on the sync's
         * outcome.
         */
        fun requestSync(
            context: Context,
            sessionProvider: AuthSessionProvider,
        ): Operation? {
            val session = sessionProvider.getCurrentAuthSession()
            if (session == null) {
                return null
            }
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            // With DROP_WORK_REQUEST, the request is dropped instead of running as regular work
            // when the app has no expedited quota left. The tag reuses the unique work name.
            val myWorkRequest =
                OneTimeWorkRequest.Builder(SyncWorkerShared::class.java)
                    .setConstraints(constraints)
                    .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                    .addTag(WORK_MANAGER_UNIQUE_WORK_NAME)
                    .build()

            // KEEP ignores the new request while a job under this name is enqueued or running, so
            // repeated calls never start a second sync in parallel.
            val operation =
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        WORK_MANAGER_UNIQUE_WORK_NAME,
                        ExistingWorkPolicy.KEEP,
                        myWorkRequest,
                    )

            // The state is read right after enqueueing, so it may not yet show the final result of
            // the enqueue.
            logger.v { "enqueue(). operation.state: ${operation.state.value}" }

            return operation
        }
    }

    private val sessionProvider: AuthSessionProvider by inject()
    private val syncManager: SyncManager by inject()
    // Used only for the error notification; the progress notification goes through setForeground.
    private val notificationManager = NotificationManagerCompat.from(context)

    // Builds a new notification on each access. It is posted under SYNC_ERROR_NOTIFICATION_ID,
    // which keeps it apart from the foreground progress notification.
    private val errorNotification: Notification
        get() {
            val name = context.getString(R.string.inp_sync_error)
            return NotificationCompat.Builder(context, SYNC_NOTIFICATION_CHANNEL)
                .setContentTitle(name)
                .setTicker(name)
                .setContentText(context.getString(R.string.inp_error_during_sync))
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .build()
        }

    /**
     * Returns whether any error happened while syncing, together with a description of the
     * collected errors.
     */
    private suspend fun runSync(): Pair<Boolean, Data> {
        // Every throwable recorded here ends up in the "error" output string built at the end.
        val errors = mutableListOf<Throwable>()
        var anyError = false
        // Starting the clock at the current time means Steps that arrive within the first second
        // do not replace the indeterminate notification shown on CalculatingWhatToSync.
        var timeOfLastStepShown = System.currentTimeMillis()

        try {
            // collect suspends until the flow ends and handles events one at a time on this
            // coroutine, so state writes and setForeground calls happen in event order.
            SyncManagerDefaults.synchronizeDatabaseDefault(syncManager, true, false, 2, null).collect {
                logger.v { "SyncProgress -> $it" }
                when (it) {
                    is SynchronizationProgress.Step -> {
                        // syncProgress changes on every Step, while the notification below is
                        // throttled.
                        syncProgress_.value =
                            Progress.Syncing(it.currentStep, it.totalSteps)

                        val currentTime = System.currentTimeMillis()
                        val difference = currentTime - timeOfLastStepShown
                        // Example: Steps arrive 400 ms and 1300 ms after the last shown one. The
                        // first is skipped (400 is not above 1000). The second updates the
                        // notification and resets the reference time.
                        val twoSeconds = 1000

                        // Update the notification at most about once per second
                        if (difference > twoSeconds) {
                            timeOfLastStepShown = currentTime
                            setForeground(
                                getSyncingNotification(
                                    it.totalSteps,
                                    it.currentStep,
                                    false,
                                ),
                            )
                        }

                        // A failed element does not stop the flow. The sync continues, and the
                        // failure is only recorded.
                        when (val element = it.element) {
                            is SyncElement.Failed -> {
                                anyError = true
                                logger.e(element.error) {
                                    "sync failed"
                                }

                                errors.add(element.error)
                            }

                            is SyncElement.FailedList -> {
                                anyError = true
                                // Only the first error of the list is logged, together with the
                                // list's size, but all of the errors are still collected below.
                                var firstError = true

                                element.errors.forEach { error ->
                                    if (firstError) {
                                        logger.e(error) {
                                            "Failed to execute sync: returned ${element.errors.size} errors"
                                        }

                                        firstError = false
                                    }
                                }
                                errors.addAll(element.errors)
                            }

                            else -> {
                                // Do nothing
                            }
                        }
                    }

                    is SynchronizationProgress.Crashed -> {
                        val error = it.error
                        syncProgress_.value = Progress.Error
                        anyError = true
                        logger.e(error) { "sync crashed" }

                        errors += error
                    }

                    // Completed becomes Error if any earlier Failed, FailedList or Crashed event,
                    // or a caught exception, set anyError. Otherwise it becomes Success.
                    SynchronizationProgress.Completed -> {
                        syncProgress_.value =
                            if (anyError) {
                                Progress.Error
                            } else {
                                Progress.Success
                            }
                    }

                    // Both cases leave anyError unchanged. Without other errors, doWork then
                    // returns success and posts no error notification.
                    SynchronizationProgress.Interrupted,
                    SynchronizationProgress.Unauthorized,
                    -> {
                        syncProgress_.value = Progress.NetworkError
                    }

                    // This is the only place where isSyncing turns true. It also puts the worker
                    // in the foreground with an indeterminate bar (max 100, progress 0).
                    SynchronizationProgress.CalculatingWhatToSync -> {
                        isSyncing_.value = true
                        syncProgress_.value = Progress.Starting
                        setForeground(getSyncingNotification(100, 0, true))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown by the flow or by setForeground ends the collection and is
            // recorded like a crash.
            syncProgress_.value = Progress.Error
            anyError = true
            logger.e(e) { "failed to sync db" }

            errors.add(e)
        } finally {
            // Runs on every exit path, so isSyncing does not stay true after a run.
            isSyncing_.value = false
        }

        return Pair(
            anyError,
            Data
                .Builder()
                .putString(
                    "error",
                    buildString {
                        // Example: two errors give "0 -> error: A cause: X\n1 -> error: B\n". A
                        // null message is appended as "null".
                        errors.forEachIndexed { i, error ->
                            this.append(i)
                            this.append(" -> ")
                            this.append("error: ")
                            this.append(error.message)
                            if (error.cause != null) {
                                this.append(" cause: ")
                                this.append(error.cause)
                            }
                            this.append("\n")
                        }
                    },
                )
                .build(),
        )
    }

    override suspend fun doWork(): Result {
        return try {
            val session = sessionProvider.getCurrentAuthSession()
            // With no session, the job returns success without syncing.
            if (session == null) {
                logger.v { "No valid account located." }
                return Result.success()
            }

            logger.v { "Syncing with account: ${session.email}." }

            // The Boolean is true when any error was recorded during the run.
            val (result, data) = runSync()
            if (result) {
                notificationManager.notify(SYNC_ERROR_NOTIFICATION_ID, errorNotification)
                Result.failure(data)
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            // This catches exceptions outside runSync, such as from the session lookup or from
            // notify. They give a failure with no output data.
            logger.e(e) { "failed to execute sync work" }

            Result.failure()
        }
    }

    // Supplies the foreground info WorkManager asks for when running this expedited job. It
    // matches the indeterminate notification shown when the sync starts.
    override suspend fun getForegroundInfo(): ForegroundInfo = getSyncingNotification(100, 0, true)

    // Every call uses SYNC_NOTIFICATION_ID, so each setForeground replaces the previous progress
    // notification. The notification is ongoing, so the user cannot swipe it away while the sync
    // runs.
    private fun getSyncingNotification(
        max: Int,
        progress: Int,
        indeterminate: Boolean,
    ): ForegroundInfo {
        val name = context.getString(R.string.inp_syncing)
        val notification =
            NotificationCompat.Builder(context, SYNC_NOTIFICATION_CHANNEL)
                .setContentTitle(name)
                .setTicker(name)
                .setContentInfo(context.getString(R.string.inp_your_data_is_being_synchronized))
                .setOngoing(true)
                .setProgress(max, progress, indeterminate)
                .setSmallIcon(android.R.drawable.ic_popup_sync)
                .build()

        // From Q on, the data-sync foreground service type is passed. Older versions use the
        // constructor without a type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(SYNC_NOTIFICATION_ID, notification)
        }
    }
}
