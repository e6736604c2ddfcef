package vet.inpulse.inmonitor.service

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.libcomm.core.util.timeInterval

/**
 * Ticks the NIBP countdown once per second while a controller is present.
 */
internal suspend fun MonitorAcquisitionService.collectNibpCountdown(controller: AcquisitionController?) {
    // Without a controller nothing ticks, and the countdown keeps its last value.
    if (controller == null) return
    // Suspends until the interval flow completes or the caller is cancelled.
    timeInterval(1.toDuration(DurationUnit.SECONDS)).collect(NibpCountdownTicker(this@collectNibpCountdown))
}
