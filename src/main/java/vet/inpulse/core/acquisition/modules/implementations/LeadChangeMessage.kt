package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.atomicfu.AtomicInt

// lastLeadIndex is read when the message is built, not when the lambda is created
private fun leadChangeMessage(lastLeadIndex: () -> Int, leadIndex: AtomicInt) = {
    "changing lead index from ${lastLeadIndex()} to ${leadIndex.value}. Resetting the rrDetector"
}
