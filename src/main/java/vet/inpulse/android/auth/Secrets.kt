package vet.inpulse.android.auth

/**
 * The account API's OAuth client, used only with an https account URL (createAppModule): the settings
 * INMONITOR_OAUTH_CLIENT_ID and INMONITOR_OAUTH_CLIENT_SECRET (a system property or an environment variable),
 * empty when unset.
 */
object Secrets {
    val authApiClientId: String get() = setting("INMONITOR_OAUTH_CLIENT_ID")
    val authApiClientSecret: String get() = setting("INMONITOR_OAUTH_CLIENT_SECRET")

    private fun setting(name: String) = System.getProperty(name) ?: System.getenv(name) ?: ""
}
