package vet.inpulse.android.devicepicker

private object IgnoreString : (String) -> Unit {
    /**
     * Discards any string passed in, empty or not, changing no state.
     */
    override fun invoke(password: String) = Unit
}
