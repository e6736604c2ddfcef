package vet.inpulse.android.utils

/**
 * Mean and standard deviation of each pressure over a list of readings (calculateStatistics).
 */
data class BloodPressureStats(val systolic: MeanStdDev, val mean: MeanStdDev, val diastolic: MeanStdDev)
