/*
 * Two raw temperature readings of one sample, as unconverted shorts.
 */
package vet.inpulse.libcomm.core.protocol.message

data class TempModuleSample(val rawTemp1: Short, val rawTemp2: Short)
