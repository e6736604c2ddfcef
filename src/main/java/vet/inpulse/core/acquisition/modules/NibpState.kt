/*
 * Maps NIBP state codes 1 to 4 to states; parseFrom returns null for any other code.
 */
package vet.inpulse.core.acquisition.modules

enum class NibpState(val value: Int) {
    IDLE(1),
    INFLATING(2),
    CONTROLLING(3),
    CALIBRATING(4)
    ;

    companion object {
        fun parseFrom(value: Int): NibpState? = entries.find { it.value == value }
    }
}
