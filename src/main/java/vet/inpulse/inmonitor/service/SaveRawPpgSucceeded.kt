package vet.inpulse.inmonitor.service

/**
 * Whether raw PPG should be saved according to the org configuration; false when it cannot be read.
 */
internal suspend fun MonitorAcquisitionService.saveRawPpgSucceeded(): Boolean =
    orgConfigRepo.getSaveRawPpg().getOrNull() ?: false
