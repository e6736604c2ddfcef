/*
 * Turns an auth server's numeric response code into one of three singleton email-check outcomes.
 */
package vet.inpulse.core.client.apis

sealed interface CheckEmailResponse {
  object Registered : CheckEmailResponse
  object PendingConfirmation : CheckEmailResponse
  object NotFound : CheckEmailResponse

  companion object {
    /**
     * Maps 0, 1 and 2 in order; any other code throws IllegalStateException with the code and
     * message.
     */
    fun fromResponse(response: AuthServerResponse): CheckEmailResponse {
      return when (response.code) {
        0 -> Registered
        1 -> PendingConfirmation
        2 -> NotFound
        else -> error("Invalid code (${response.code}) for CheckEmailResponse. Response message: ${response.message}")
      }
    }
  }
}
