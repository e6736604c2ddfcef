/*
 * Blocking wrapper over a multi-producer single-consumer linked queue. A semaphore counts the
 * items that are offered, and each poll takes one permit before it reads from the queue.
 */
package vet.inpulse.libcomm.core.util

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue
import io.reactivex.rxjava3.operators.SimplePlainQueue

class MpscBlockingLinkedQueue<T : Any> : SimplePlainQueue<T> {

  private val queue = MpscLinkedQueue<T>()
  /**
   * Fair, so waiting pollers acquire permits in arrival order.
   */
  val available = Semaphore(0, true)

  override fun clear() {
    // Permits are drained first so that no poll is granted a permit for an item that is being
    // cleared.
    available.drainPermits()
    queue.clear()
  }

  override fun isEmpty(): Boolean {
    return queue.isEmpty()
  }

  override fun poll(): T? {
    // Blocks until an item has been offered instead of returning null on an empty queue.
    available.acquire()
    return queue.poll()
  }

  override fun offer(value: T): Boolean {
    return queue.offer(value).also { if (it) available.release() }
  }

  override fun offer(v1: T, v2: T): Boolean {
    queue.offer(v1, v2)
    available.release(2)
    return true
  }

  fun poll(timeout: Long, timeUnit: TimeUnit): T? {
    // Returns null if no item arrives within the timeout.
    val acquired = available.tryAcquire(timeout, timeUnit)
    return if (acquired) queue.poll() else null
  }

}
