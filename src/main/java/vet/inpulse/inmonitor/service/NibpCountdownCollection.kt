/*
 * Renders the service's NIBP countdown on the activity; never returns normally.
 */
package vet.inpulse.inmonitor.service

suspend fun collectNibpCountdown(
    service: MonitorAcquisitionService,
    activity: MonitorAcquisitionActivity,
): Nothing = service.secondsToNextNibp.collect(NibpCountdownCollector(activity))
