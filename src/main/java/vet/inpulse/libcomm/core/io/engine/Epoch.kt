/*
 * Wraps a Long so epochs compare numerically, e.g. Epoch(2) > Epoch(1).
 */
package vet.inpulse.libcomm.core.io.engine

@JvmInline
value class Epoch(val value: Long) {
    operator fun compareTo(other: Epoch): Int = value.compareTo(other.value)
}
