package vet.inpulse.core.acquisition.modules

import vet.inpulse.core.models.utils.UtilityFrequency

/** A module whose filters follow the mains frequency that AcquisitionController is given. */
interface UtilityFrequencyChangeable {
    fun changeUtilityFrequency(newFrequency: UtilityFrequency)
}
