/*
 * Debounces the beep source: a new source takes over only after repeated reports, with reads and
 * updates synchronized on the object.
 */
package vet.inpulse.core.acquisition.modules

class BeepSourceControl(private var currentSource: BeepSource = BeepSource.ECG, val changeSourceThreshold: Int = 3) {
    private var nextSource: BeepSource = BeepSource.ECG
    private var changeSourceCounter: Int = 0

    @Synchronized
    fun addCount(source: BeepSource) {
        if (currentSource != source) {
            if (nextSource != source) {
                nextSource = source
                changeSourceCounter = 0
            } else if (++changeSourceCounter >= changeSourceThreshold) {
                currentSource = source
            }
        }
    }

    val source: BeepSource
        @Synchronized get() = currentSource
}
