/*
 * Starts collecting the capno module's control state into a CapnoControlStateCollector, and
 * supplies the routine that styles and blinks the status views. setupCapnoStatus resolves one
 * color for both the text and the icon tint, then starts one repeating fade on both views. The
 * fade runs until clearAnimation is called on them.
 */
package vet.inpulse.inmonitor.service

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class CapnoControlStateObserver(
    private val capnoModule: CapnoAcquisitionControllerModule,
    private val activity: MonitorAcquisitionActivity,
) {

    /**
     * Suspends until the control-state flow completes or the calling coroutine is cancelled.
     */
    suspend fun CoroutineScope.observe() {
        capnoModule.capnoControlState.collect(CapnoControlStateCollector(activity))
    }

    companion object {

        fun setupCapnoStatus(
            activity: MonitorAcquisitionActivity,
            @StringRes text: Int,
            @ColorRes color: Int,
            @DrawableRes image: Int
        ) {
            val resolvedColor = ContextCompat.getColor(activity, color)
            activity.capnoControlStatusText.setTextColor(resolvedColor)
            activity.capnoControlStatusText.setText(text)
            activity.capnoControlStatusImage.setImageResource(image)
            activity.capnoControlStatusImage.setColorFilter(resolvedColor)

            // Blinks the status text and icon until the animation is cleared
            val animation = AlphaAnimation(1.0F, 0.0F).apply {
                // Fades from full to zero opacity in 750 ms and then back, so one full blink takes
                // 1.5 s.
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
                duration = 750
            }
            activity.capnoControlStatusText.startAnimation(animation)
            activity.capnoControlStatusImage.startAnimation(animation)
        }

    }

}
