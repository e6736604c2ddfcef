package vet.inpulse.shared.all.utils.collections

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * head is the next write index and tail the oldest unread index. When the two are equal, full
 * tells whether the buffer is full or empty.
 */
class RingBuffer<T>(private val capacity: Int, builder: (Int) -> T) {
  private val buffer = List(capacity, builder)
  private val head = AtomicInteger(0)
  private val tail = AtomicInteger(0)
  private val full = AtomicBoolean(false)

  /**
   * Drop [amount] items from the buffer
   */
  fun consume(amount: Int) = consume(amount) { _, _ ->}

  /**
   * Adds [amount] items into the buffer
   *
   * @param amount amount of items to add
   * @param op block that produces a sequence representing all the added items:
   *           each added item can be retrieved and modified by iterating over the sequence
   */
  fun produce(amount: Int, op: (Sequence<T>) -> Unit) =
    produce(amount) { first, second -> op(first.asSequence() + second.asSequence()) }

  /**
   * Consume (up to) [desiredAmount] items in the buffer
   *
   * @param desiredAmount amount of items to consume
   * @param op block that produces a sequence representing the desired items: the buffer
   *            will lose the first `$desiredAmount` items that the sequence iterates through
   *
   * This method is lenient: if less than [desiredAmount] item are present in the buffer
   * no exception will be thrown and the sequence will iterate over the existing items of the buffer
   */
  fun consume(desiredAmount: Int = size(), op: (Sequence<T>) -> Unit) =
    consume(desiredAmount) { first, second -> op(first.asSequence() + second.asSequence()) }

  /**
   * Adds [amount] items into the buffer
   *
   * @param amount amount of items to add
   * @param op block that produces two lists that represent all the added items:
   *           each added item can be retrieved and modified by iterating over the lists, since the buffer
   *           represents a circular array there are two lists representing the same sequence of contiguous items:
   *           this is to minimise the amount of copying done when getting a subset of the buffer
   */
  fun produce(amount: Int, op: (List<T>, List<T>) -> Unit) {
    // A larger amount would exceed the single wrap in getAndIncrementWrapping and leave head out
    // of range.
    if (amount > capacity) throw IllegalArgumentException(
      "Amount to be produced should not be bigger than the buffer capacity"
    )
    if (amount > 0) {
      val oldTail = tail.get()
      val start = getAndIncrementWrapping(head, amount)
      val sizeBefore = calculateSize(start, oldTail)
      val (firstList, secondList) = getBufferChunk(start, amount)
      op(firstList, secondList)
      // Writing reached or passed the unread items, so the oldest are overwritten. Tail then jumps
      // to the new head and the buffer is full. With capacity 8, 6 unread and 4 produced, the 2
      // oldest are overwritten.
      if (amount + sizeBefore >= capacity) {
        // If tail moved since it was read, neither tail nor full is changed.
        if (tail.compareAndSet(oldTail, head.get())) {
          full.set(true)
        }
      }
    }
  }

  /**
   * Consume (up to) [desiredAmount] items in the buffer
   *
   * @param desiredAmount amount of items to consume
   * @param op block that produces two list that represent the desired items: the buffer
   *            will lose the first `$desiredAmount` items when iterating over the lists
   *
   * This method is lenient: if less than [desiredAmount] item are present in the buffer
   * no exception will be thrown and the lists will reference the existing items of the buffer
   *
   * Each list is a subset of the existing buffer, and the concatenation of the two lists
   * represents the consumed items
   */
  fun consume(desiredAmount: Int = size(), op: (List<T>, List<T>) -> Unit) {
    if (desiredAmount > 0) {
      // Clamped to size, so tail never moves past head.
      val min = desiredAmount.coerceAtMost(size())
      val start = getAndIncrementWrapping(tail, min)
      // Cleared on every consume call, so a buffer that lost even one item no longer reads as
      // full.
      full.set(false)
      if (min > 0) {
        val (firstList, secondList) = getBufferChunk(start, min)
        op(firstList, secondList)
      }
    }
  }

  /**
   * Adds a single item into the buffer
   *
   * @param op block that produces a single item: each added item can be retrieved and modified
   */
  fun produce(op: (T) -> Unit) = produce(1) { first, _ -> op(first[0]) }

  private fun calculateSize(head: Int, tail: Int): Int {
    var i: Int = head - tail
    // With capacity 8, head 2 and tail 6, the size is 2 - 6 + 8 = 4. Equal indices mean 0 or
    // capacity, depending on full.
    if (i <= 0) {
      if (i == 0) {
        i = if (full.get()) capacity else 0
      } else {
        i += capacity
      }
    }
    return i
  }

  private fun getAndIncrementWrapping(counter: AtomicInteger, amount: Int): Int {
    var oldValue: Int
    var newValue: Int
    do {
      oldValue = counter.get()
      // Wraps only once, so amount must not exceed capacity. The value before the increment is
      // returned and used as the chunk start.
      newValue = (oldValue + amount).let { if (it >= capacity) it - capacity else it }
    } while (!counter.compareAndSet(oldValue, newValue)) //spin loop
    return oldValue
  }

  private data class FirstAndSecondList<T>(val first: List<T>, val second: List<T>)

  private fun getBufferChunk(startIndex: Int, length: Int): FirstAndSecondList<T> =
    when {
      /**
       * With capacity 8, start 6 and length 4, first is subList(6, 8) and second is subList(0, 2).
       * Both are views of the backing list, so no items are copied.
       */
      startIndex + length <= capacity -> {
        FirstAndSecondList(buffer.subList(startIndex, startIndex + length), emptyList())
      }
      else -> {
        val firstLength = length.coerceAtMost(capacity - startIndex)
        FirstAndSecondList(
          buffer.subList(startIndex, startIndex + firstLength),
          buffer.subList(0, (length - firstLength))
        )
      }
    }

  fun clear() {
    full.set(false)
    tail.set(0)
    head.set(0)
  }

  fun getCapacity() = capacity

  fun size(): Int = calculateSize(head.get(), tail.get())

  override fun toString(): String {
    return "Head: ${head.get()}   Tail: ${tail.get()}  Buffer: $buffer"
  }
}
