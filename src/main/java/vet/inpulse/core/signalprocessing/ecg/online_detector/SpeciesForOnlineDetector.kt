package vet.inpulse.core.signalprocessing.ecg.online_detector

/** The species the detector is tuned for: the shortest time between two beats it accepts. */
enum class SpeciesForOnlineDetector(val refractoryMs: Int) {
    DOG(180),
    CAT(100),
    HORSE(220),
}
