/*
 * Plays one bundled beep through a SoundPool limited to two streams, in three ways: a short
 * notification burst, an endless loop, and single beeps at a chosen rate. While continuousStream
 * is positive, bursts and single beeps are suppressed. stopBeeping sets it back to 0, and release
 * ends use of the pool.
 */
package vet.inpulse.inmonitor.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.inmonitor.R
import vet.inpulse.shared.all.log.LoggerInterface

class Beeper(
    val context: Context,
) {

    private val logger: LoggerInterface = appLogModule.getLogger(Beeper::class)

    // Beep sound management
    private val pool: SoundPool
    private val beepId: Int

    private var notificationStream: Int = 0
    private var continuousStream: Int = 0

    init {
        val attrs = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
            .build()

        pool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(attrs)
            .build()

        // load is asynchronous, so a play made before loading completes returns 0, which the
        // callers treat as failure.
        beepId = pool.load(context, R.raw.beep, 1)
    }

    fun playNotification() {
        pool.stop(notificationStream)
        // Loop count 4 plays the beep five times at rate 1.5; the previous burst is stopped first
        // so bursts do not stack.
        if (continuousStream <= 0) {
            // no continuous beeping, play a short series of beeps
            notificationStream = pool.play(beepId, 1.0f, 1.0f, 2, 4, 1.5f)
        }
    }

    fun startBeeping() {
        if (continuousStream <= 0) {
            // A loop of -1 repeats until stopBeeping stops this stream id.
            continuousStream = pool.play(beepId, 1.0f, 1.0f, 2, -1, 1.0f)
            if (continuousStream <= 0) {
                logger.d { "error playing beep" }
            }
        }
    }

    fun playBeep(rate: Float) {
        if (continuousStream > 0) {
            return
        }
        // Priority 1 is below the other modes' 2, so this beep loses out when both streams are
        // busy.
        val streamId = pool.play(beepId, 0.5f, 0.5f, 1, 0, rate)
        if (streamId <= 0) {
            logger.d { "error playing beep" }
        }
    }

    fun stopBeeping() {
        if (continuousStream > 0) {
            pool.stop(continuousStream)
            continuousStream = 0
        }
    }

    fun release() {
        pool.release()
    }
}
