package vet.inpulse.inmonitor.service

/**
 * Whether raw ECG should be saved according to the org configuration; false when it cannot be read.
 */
internal suspend fun MonitorAcquisitionService.saveRawEcgSucceeded(): Boolean =
    orgConfigRepo.getSaveRawEcg().getOrNull() ?: false
