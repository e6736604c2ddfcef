/*
 * Returns the elements of buffer in order, wrapping back to index 0 after the last.
 */
package vet.inpulse.shared.all.utils.collections

class CircularList<T>(
  val buffer: List<T>,
  initialIndex: Int = 0
) {
  private var pointer = initialIndex

  operator fun next(): T = buffer[pointer].also {
    pointer++
    if (pointer >= buffer.size) pointer = 0
  }
}
