/*
 * Pairs the ECG and PPG sampling frequencies, and either one may be null.
 */
package vet.inpulse.libcomm.core.device.data

data class MonitorSamplingFrequencies(val ecgFs: Float?, val ppgFs: Float?)
