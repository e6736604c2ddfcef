package vet.inpulse.core.acquisition.modules

/**
 * One part of a running acquisition (ECG, PPG, NIBP, ...). AcquisitionStarter builds them and
 * AcquisitionController holds them; callers pick them by their type.
 */
sealed interface AcquisitionControllerModule
