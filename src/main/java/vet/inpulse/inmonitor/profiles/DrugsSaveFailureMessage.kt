package vet.inpulse.inmonitor.profiles

/**
 * Constant text for a failed save on the drugs path.
 */
private object DrugsSaveFailureMessage : () -> String {
    override fun invoke(): String {
        return "failed to save record"
    }
}
