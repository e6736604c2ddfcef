/*
 * Names NIBP events by their byte codes, and withValue finds the entry that matches a byte.
 */
package vet.inpulse.libcomm.core.device.data

enum class NibpEvent(val eventByte: Byte) {
    NONE(eventByte = 0),
    PROCEDURE_STARTED(eventByte = 1),
    CANCELLED(eventByte = 2),
    CALIBRATION_STARTED(eventByte = 3),
    SET_PRESSURE_STARTED(eventByte = 4),
    ADJUST_ZERO_STARTED(eventByte = 5),
    PROCEDURE_FINISHED(eventByte = 6);

    companion object {

        @JvmStatic
        fun withValue(value: Byte?): NibpEvent {
            // A null byte or an unknown byte falls back to NONE instead of throwing.
            return entries.find { it.eventByte == value } ?: NONE
        }
    }
}
