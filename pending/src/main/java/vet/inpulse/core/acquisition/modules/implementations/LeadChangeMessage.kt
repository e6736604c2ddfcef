package vet.inpulse.core.acquisition.modules.implementations

import u8.c_2

// lastLeadIndex is read when the message is built, not when the lambda is created
private fun leadChangeMessage(lastLeadIndex: () -> Int, leadIndex: c_2) = {
    "changing lead index from ${lastLeadIndex()} to ${leadIndex.a()}. Resetting the rrDetector"
}
