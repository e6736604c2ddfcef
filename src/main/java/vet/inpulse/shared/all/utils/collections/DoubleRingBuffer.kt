/*
 * Produce calls write into the current RingBuffer, and each consume first swaps buffers. The
 * consumer then reads what was written, while new items go into a freshly cleared buffer.
 */
package vet.inpulse.shared.all.utils.collections

class DoubleRingBuffer<T>(
  private val capacity: Int,
  builder: (Int) -> T
) {
  private val buffer1 = RingBuffer(capacity, builder)
  private val buffer2 = RingBuffer(capacity, builder)
  var flagBuffer = true

  /**
   * The default desiredAmount is read before the swap, so it is the size of the buffer about to be
   * read.
   */
  fun consume(desiredAmount: Int = size(), op: (Sequence<T>) -> Unit) =
    swapBuffer().consume(desiredAmount, op)

  fun produce(amount: Int, op: (Sequence<T>) -> Unit) = currentBuffer.produce(amount, op)

  fun consume(desiredAmount: Int = size(), op: (List<T>, List<T>) -> Unit) =
    swapBuffer().consume(desiredAmount, op)

  fun produce(amount: Int, op: (List<T>, List<T>) -> Unit) = currentBuffer.produce(amount, op)

  fun produce(op: (T) -> Unit) = currentBuffer.produce(op)

  private val otherBuffer
    get() = if (flagBuffer) buffer2 else buffer1

  /**
   * Returns the buffer that was filled. That buffer is cleared at the next swap, so any items a
   * consume leaves unread are lost then.
   */
  private fun swapBuffer() = currentBuffer.also {
    otherBuffer.clear()
    flagBuffer = !flagBuffer
  }

  fun clear() {
    buffer1.clear()
    buffer2.clear()
  }

  fun isEmpty(): Boolean = size() == 0

  fun getCapacity() = capacity

  fun size(): Int = currentBuffer.size()

  internal val currentBuffer
    get() = if (flagBuffer) buffer1 else buffer2
}
