package vet.inpulse.core.acquisition.modules

/** Where a pulse beep comes from; AUTO follows the source that BeepSourceControl settles on. */
enum class BeepSource {
    ECG,
    PPG,
    AUTO,
}
